/*
 * Turns the raw messages that SearchConversationDao returns into list-item beans for the
 * conversation search screens: file messages (all, or bounded by send time) and text messages
 * matched by keyword (all, or bounded by send time). The four query methods share one pattern.
 * They ask the DAO, return null when it gives null or an empty list, and otherwise copy each
 * usable message into a new bean list. A message is skipped when it is null, has an empty message
 * id, or has a function tag equal to 1, so the result can also be an empty list rather than null.
 */
package com.cyroza.im.chat.searchconversation.service;

import android.text.TextUtils;

import com.cyroza.im.chat.searchconversation.model.ImageAndVideoItemBean;
import com.cyroza.im.chat.searchconversation.model.SearchFileMsgItemBean;
import com.cyroza.im.chat.searchconversation.model.SearchTextMsgItemBean;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * @desction：搜索会话的公用处理逻辑
 */

public enum SearchConversationService {
   INSTANCE;

    /**
     * 获取所有的文件类型的消息集合
     * @param groupId
     * @param direction
     */
    public List<SearchFileMsgItemBean> getAllFileMsgList(String groupId, int direction) {
        // Stays null unless the DAO returned at least one message, so callers must handle both
        // null and an empty list.
        List<SearchFileMsgItemBean> resultList = null;
        List<XMessage> msgList = SearchConversationDao.INSTANCE.getAllFileTypeMsg(groupId, direction);
        if (msgList != null && !msgList.isEmpty()) {
            resultList = new ArrayList<>();
            for (XMessage xMessage : msgList) {
                // Null messages, messages with an empty id and messages whose function tag is 1
                // are dropped; the rest keep the DAO's order.
                if (xMessage != null && !TextUtils.isEmpty(xMessage.getMsgId())
                        && 1 != xMessage.getMsgFuncTag())
                    resultList.add(new SearchFileMsgItemBean(xMessage));
            }
        }
        // May be an empty list when every fetched message was filtered out, for example two
        // messages that both carry function tag 1.
        return resultList;
    }

    /**
     * 获取给定时间之前的文件类型的消息集合
     * @param groupId
     * @param direction
     * @param beforeSendTime
     * @param sendTime
     * @return
     */
    public List<SearchFileMsgItemBean> getFileMsgListBeforeSendTime(String groupId, int direction, long beforeSendTime, long sendTime) {
        List<SearchFileMsgItemBean> resultList = null;
        // The direction and both time bounds are passed to the DAO unchanged; this method only
        // filters and wraps the result.
        List<XMessage> msgList = SearchConversationDao.INSTANCE.getFileMsgListBeforeSendTime(groupId, direction, beforeSendTime, sendTime);
        if (msgList != null && !msgList.isEmpty()) {
            resultList = new ArrayList<>();
            for (XMessage xMessage : msgList) {
                if (xMessage != null && !TextUtils.isEmpty(xMessage.getMsgId())
                        && 1 != xMessage.getMsgFuncTag())
                    resultList.add(new SearchFileMsgItemBean(xMessage));
            }
        }
        return resultList;
    }

    /**
     * 根据关键字（Keyword）来查询文本类型的消息集合
     * @param groupId
     * @param keyWord
     * @return
     */
    public List<SearchTextMsgItemBean> searchTextMsg(String groupId, String keyWord) {
        List<SearchTextMsgItemBean> resultList = null;
        // Keyword matching is done by the DAO query; the same filter as the file lists is then
        // applied before wrapping in text beans.
        List<XMessage> xMessageList = SearchConversationDao.INSTANCE.searchTextMsgByKeyword(groupId, keyWord);
        if (xMessageList != null && !xMessageList.isEmpty()) {
            resultList = new ArrayList<>();
            for (XMessage xMessage : xMessageList) {
                if (xMessage != null && !TextUtils.isEmpty(xMessage.getMsgId())
                        && 1 != xMessage.getMsgFuncTag())
                    resultList.add(new SearchTextMsgItemBean(xMessage));
            }
        }
        return resultList;
    }

    /**
     * 根据关键字（Keyword）与给定时间来查询文本类型的消息集合
     * @param groupId
     * @param keyWord
     * @return
     */
    public List<SearchTextMsgItemBean> searchTextMsgBeforeSendTimeByKeyword(String groupId, String keyWord, long beforeSendTime, long sendTime) {
        List<SearchTextMsgItemBean> resultList = null;
        // Same flow as searchTextMsg, with the two send-time bounds also forwarded to the DAO.
        List<XMessage> xMessageList = SearchConversationDao.INSTANCE.searchTextMsgBeforeSendTimeByKeyword(groupId,keyWord,beforeSendTime,sendTime);
        if (xMessageList != null && !xMessageList.isEmpty()){
            resultList = new ArrayList<>();
            for (XMessage xMessage : xMessageList) {
                if (xMessage != null && !TextUtils.isEmpty(xMessage.getMsgId())
                        && 1 != xMessage.getMsgFuncTag())
                    resultList.add(new SearchTextMsgItemBean(xMessage));
            }
        }
        return resultList;
    }

    public List<ImageAndVideoItemBean> getImageOrVideoMsgList(String groupId) {
        return null;
    }
}
