package com.mx.pelrivio.friends;

import java.util.List;

/** One page of friend requests handed to the screen: its number, the page count and the requests. */
public class NewFriendResultBean {
  public int pageNumber;
  public int totalPage;
  public List<NewFriendBean> newFriends;

  public NewFriendResultBean(int pageNumber, int totalPage, List<NewFriendBean> newFriends) {
    this.pageNumber = pageNumber;
    this.totalPage = totalPage;
    this.newFriends = newFriends;
  }
}
