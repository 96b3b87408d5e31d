package com.mx.pelrivio.friends;

import com.mx.mine.model.bean.ComboPersonInfoBean;
import com.mx.network.MBean;

import java.util.List;

/** One page of friend requests, as the server answers it. */
public class NewFriendsBean extends MBean {
  public Data data;

  public static class Data {
    public int totalPage;
    public List<NewFriend> applications;
  }

  public static class NewFriend {
    public ComboPersonInfoBean.User user;
    public int status;
    public String memo;
  }
}
