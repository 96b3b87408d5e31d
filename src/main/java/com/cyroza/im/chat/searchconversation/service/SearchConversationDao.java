package com.cyroza.im.chat.searchconversation.service;

import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.tab.imlibrary.IMSDKManager;

import java.util.List;

/**
 * @desction：搜索会话数据、逻辑的获取
 */

public enum SearchConversationDao {
   /**
    * Enum singleton; each query hands its arguments to IMManager or IMSDKManager and returns the
    * result as it comes back.
    */
   INSTANCE;
   /**
    * 获取所有的文件类型的消息集合
    * @param groupId
    * @param direction
    * @return
    */
   public List<XMessage> getAllFileTypeMsg(String groupId, int direction){
       // Type code 6 must match the one in getFileMsgListBeforeSendTime, or the two file lists
       // will hold different kinds of messages.
       return IMManager.getInstance().getMessagesByGroupIdAndTypes(groupId,direction,new int[]{6});
   }

    /**
     * 获取给定时间之前的文件类型的消息集合
     * @param groupId
     * @param direction
     * @param beforeSendTime
     * @param sendTime
     * @return
     */
    public List<XMessage> getFileMsgListBeforeSendTime(String groupId, int direction, long beforeSendTime, long sendTime) {
        return IMManager.getInstance().getMessagesBeforeSendTime(groupId,direction,beforeSendTime,sendTime,6);
    }

    /**
     * 通过关键字（Keyword）来查询文本类型的消息集合
     * @param groupId
     * @param keyWord
     * @return
     */
    public List<XMessage> searchTextMsgByKeyword(String groupId, String keyWord) {
        // Keyword search goes through IMSDKManager, while the file queries go through IMManager.
        return IMSDKManager.getInstance().getMessageListByKeyWord(groupId,keyWord);
    }

    /**
     * 通过关键字（Keyword）来查询文本类型的消息集合
     * @param groupId
     * @param keyWord
     * @return
     */
    public List<XMessage> searchTextMsgBeforeSendTimeByKeyword(String groupId, String keyWord, long beforeSendTime, long sendTime) {
        return IMSDKManager.getInstance().getMessageListBeforeSendTimeByKeyWord(groupId,keyWord,beforeSendTime,sendTime);
    }

    /**
     * 获取所有的图片与视频类型的消息集合
     * @param groupId
     * @return
     */
    public List<XMessage> getAllImageOrVideoTypeMsg(String groupId) {
        return null;
    }
}
