/*
 * UI callbacks for a conversation list: show or hide a no-network bar, end loading, refresh one
 * item or all data, friend-request count, title status, load-more.
 */
package com.cyroza.im.conversationlist.view;

import com.cyroza.im.conversationlist.bean.ConversationBaseBean;

import java.util.List;

public interface IView {

    void showNoNetBar(boolean show);
    void finishLoadUI();
    void updateItem(int pos);
    void updateAllData(List<ConversationBaseBean> dataCollection);
    void updateFriendRequstNum(String unconfirmedCount);
    void updateTitleStatus(String statusTip, boolean isSync);
    void enableLoadMore(boolean enableLoad);

}
