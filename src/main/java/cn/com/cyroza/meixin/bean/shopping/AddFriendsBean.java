package cn.com.cyroza.meixin.bean.shopping;

import com.cyroza.im.user.bean.BaseUserTypeBean;

import java.util.List;

/** Body of a batch of friend requests: the requester's nickname, the message and the users asked. */
public class AddFriendsBean {
  public String nickName;
  public String extraInfo;
  public List<BaseUserTypeBean> useList;

  public AddFriendsBean(String nickName, String extraInfo, List<BaseUserTypeBean> useList) {
    this.nickName = nickName;
    this.extraInfo = extraInfo;
    this.useList = useList;
  }
}
