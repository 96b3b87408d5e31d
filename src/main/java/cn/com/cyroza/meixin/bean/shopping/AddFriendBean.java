package cn.com.cyroza.meixin.bean.shopping;

/** Body of a friend request: the requester's nickname and the message. */
public class AddFriendBean {
  public String applyNick;
  public String extraInfo;

  public AddFriendBean(String applyNick, String extraInfo) {
    this.applyNick = applyNick;
    this.extraInfo = extraInfo;
  }
}
