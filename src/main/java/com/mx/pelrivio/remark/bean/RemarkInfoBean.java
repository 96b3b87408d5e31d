package com.mx.pelrivio.remark.bean;

/** Body of a remark update: the new remark. */
public class RemarkInfoBean {
  private String name;

  public void setName(String name) {
    this.name = name;
  }
}
