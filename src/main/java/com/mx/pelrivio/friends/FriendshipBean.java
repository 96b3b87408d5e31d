package com.mx.pelrivio.friends;

import com.mx.network.MBean;

/** The friendship between two users, as the server answers it. */
public class FriendshipBean extends MBean {
  public Friendship data;

  public static class Friendship {
    public boolean isFriend;
  }
}
