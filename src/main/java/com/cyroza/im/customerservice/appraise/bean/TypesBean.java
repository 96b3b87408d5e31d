package com.cyroza.im.customerservice.appraise.bean;

/**
 * A chosen rating tag.
 */
public class TypesBean {
    public String code;
    public String name;
}
