/*
 * Reply for the settings list: a status result, plus data holding modules, each a titled group of
 * items.
 */
package com.cyroza.pop.ui.activity.datasetting.info;

import java.io.Serializable;
import java.util.List;

public class DataSettingInfo implements Serializable {
    public ResultBean result;
    public DataBean data;

    public static class ResultBean {
        public int code;
        public String message;
    }

    public static class DataBean {
        public List<Module> modules;
    }

    public static class Module{
        public String id;
        public String title;
        public List<ItemsBean> items;
    }

    public static class ItemsBean {
        public String id;
        public String text;
        public String change;
        /**
         * The holder writes "Y" or "N" here after a successful update.
         */
        public String display;
    }

}
