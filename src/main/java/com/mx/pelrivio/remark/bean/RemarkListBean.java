package com.mx.pelrivio.remark.bean;

import java.util.List;

/** The remarks (names the user gave friends). */
public class RemarkListBean {

    /** One remark: the friend and the name given. */
    public static class RemarkBean {
        public long userId;
        public String name;
    }

    public List<RemarkBean> data;
}
