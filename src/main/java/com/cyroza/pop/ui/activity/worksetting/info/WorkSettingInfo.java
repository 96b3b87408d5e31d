/*
 * Holds a parsed response in public fields. data wraps a list of groups, and each group carries
 * the text fields id, logo, title and min. result uses the ResultBean type of
 * DataSettingUpdataInfo, not the nested ResultBean declared here.
 */
package com.cyroza.pop.ui.activity.worksetting.info;

import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;

import java.util.List;

public class WorkSettingInfo {


    /**
     * groups : [{"id":"1","logo":"1","title":"123","min":"100%"},{"id":"2","logo":"1","title":"456","min":"100%"}]
     */

    public DataBean data;

    public DataSettingUpdataInfo.ResultBean result;

    public static class DataBean {
        public List<GroupsBean> groups;
    }

    public static class ResultBean {
        /**
         * code : 0
         * message : 请求成功
         */

        public int code;
        public String message;
    }

    public static class GroupsBean {
        /**
         * id : 1
         * logo : 1
         * title : 123
         * min : 100%
         */

        public String id;
        public String logo;
        public String title;
        /**
         * min is kept as text, as the sample value with a percent sign shows, so nothing here
         * parses it as a number.
         */
        public String min;
    }
}
