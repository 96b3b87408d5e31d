package com.mx.mine.model.bean;

/** A person's profile as the servers answer it. */
public class ComboPersonInfoBean {
  public static class User {
    public long id;
    public String nickname;
    public String facePicUrl;
  }
}
