package com.cyroza.fxbim.domain.entity.im_entity;

import com.cyroza.im.user.bean.UserEntity;
import com.mx.network.MBean;

/** A user's base profile, as the server answers it (the user as {@link UserEntity}). */
public class UserInfoData extends MBean {
  private UserEntity data;

  public UserEntity getData() {
    return data;
  }

  public static class Data {
    private long id;
    private String nickname;
    private String facePicUrl;

    public long getId() {
      return id;
    }

    public String getNickname() {
      return nickname;
    }

    public String getFacePicUrl() {
      return facePicUrl;
    }
  }
}
