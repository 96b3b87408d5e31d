/*
 * One page of the session list: the entries, the total count and a 0/1 flag telling whether
 * another page follows.
 */
package com.cyroza.pop.popim.bean.response;

import com.cyroza.pop.popim.bean.ServiceTransListBean;

import java.util.List;

public class ServiceTransReceptionBean {

    /**
     * 0:没有 ，1:有
     */
    public int hasNextPage;
    /**
     * 会话列表信息
     */
    public List<ServiceTransListBean> list;
    public int total;
}
