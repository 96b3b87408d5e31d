/*
 * Holds the details of one notice and a result with an int code and a message. The details are an
 * int id plus the title, send time, read flag and content, all kept as strings.
 */
package com.cyroza.pop.bean.message;

import java.io.Serializable;

public class NoticeDetailInfo implements Serializable {

    public DataBean data;
    public ResultBean result;

    public static class DataBean {

        public int noticeId;
        public String title;
        public String sendTime;
        public String hasRead;
        public String content;
    }

    public static class ResultBean {

        public int code;
        public String message;
    }
}
