package com.mx.pelrivio.remark.bean;

/** One remark, as the server answers it. */
public class RemarkSingleBean {
    public RemarkListBean.RemarkBean data;
}
