/*
 * Holds the parsed workbench-settings response: a result status plus a data block that lists the
 * work groups. Each group has an id, a title, a short label and a logo address. The activity sends
 * the data block to WorkSettingHolder, which hands the groups list to the adapter.
 */
package com.cyroza.pop.ui.activity.worksetting.bean;

import com.cyroza.pop.ui.activity.datasetting.info.DataSettingUpdataInfo;

import java.util.List;

public class WorkSettingInfo {

    /**
     * result : {"code":"00","message":"成功"}
     * data : {"groups":[{"id":"111","title":"门店工作组","min":"门店","logo":"..."},{"id":"111","title":"广告工作组","min":"广告","logo":"..."},{"id":"111","title":"店务工作组","min":"店务","logo":"..."},{"id":"111","title":"营销工作组","min":"营销","logo":"..."}]}
     */

    public DataSettingUpdataInfo.ResultBean result;
    public DataBean data;

    public static class DataBean {
        public List<GroupsBean> groups;

    }

    public static class ResultBean {
        /**
         * code : 00
         * message : 成功
         */

        public int code;
        public String message;

    }

    public static class GroupsBean {
        /**
         * id : 111
         * title : 门店工作组
         * min : 门店
         * logo : 图标地址
         */

        public String id;
        public String title;
        public String min;
        public String logo;
    }
}
