/*
 * Holds the work home reply: a data payload with today's and yesterday's eight sales figures, a
 * block of counts, the shop name, messages, menu values and a list of draggable groups, plus a
 * result code and message.
 */
package com.cyroza.pop.bean.work;

import com.cyroza.pop.ui.fragment.work.model.DragModel;

import java.io.Serializable;
import java.util.List;

public class WorkInfo implements Serializable {

    public DataBean data;
    public ResultBean result;

    public static class DataBean {

        public SurveyTodayBean surveyToday;
        public SurveyYesterdayBean surveyYesterday;
        public CountBean count;
        public String shopName;
        public String messages;
        public MenuBean menu;
        /**
         * Groups reuse the UI model's drag content type directly, so changing that type changes
         * what this payload holds.
         */
        public List<DragModel.DragContent> groups;

        public static class SurveyTodayBean {

            public String totalVisitors;
            public String pageImpression;
            public String customerQuantity;
            public String orderQuantity;
            public String orderGoodsQuantity;
            public String orderConversionRate;
            public String orderAmount;
            public String perCustomerTransection;
        }

        /**
         * Has the same eight string fields as the today block, so both days are read by the same
         * field names.
         */
        public static class SurveyYesterdayBean {

            public String totalVisitors;
            public String pageImpression;
            public String customerQuantity;
            public String orderQuantity;
            public String orderGoodsQuantity;
            public String orderConversionRate;
            public String orderAmount;
            public String perCustomerTransection;
        }

        public static class CountBean {

            public String rsc;
            public String cws;
            public String rwa;
            public String stock;
            public String pr;
        }

        /**
         * Menu entries are integers, unlike the string figures above.
         */
        public static class MenuBean {

            public int goods;
            public int storage;
            public int order;
            public int customer;
        }
    }

    public static class ResultBean {

        public int code;
        public String message;
    }
}
