/*
 * Loads pages of chat history for a group through the IMManager singleton. loadAllTypeMessage
 * picks the loading path from the current app id. loadMessage always uses the conversation loader
 * and turns the raw XMessage list into BaseViewBean items for display.
 */
package com.cyroza.im.customerservice.chat.model;

import com.cyroza.im.chat.chat.utils.Transformer;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.ILoadMessageCallBack;
import com.cyroza.mobile.core.rx.SubscriberResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于消息的获取都在这里面进行
 * 主要分页加载聊天记录
 */
public class MessageModel {
    private static MessageModel instance;

    public static MessageModel getInstance() {
        if (instance == null) {
            synchronized (MessageModel.class) {
                if (instance == null) {
                    instance = new MessageModel();
                }
            }
        }
        return instance;
    }

    /**
     * 加载所有类型的聊天记录
     *
     * @param groupId         群ID
     * @param groupType       群类型，如私聊、群聊
     * @param startXmessageId 开始的xMessage
     * @param limit           加载数量
     * @param callBack        聊天记录加载回调
     */
    public void loadAllTypeMessage(String groupId, int groupType, XMessage startXmessageId,
                                   int limit, final ILoadMessageCallBack callBack) {

        // Apps 7 and 8 take pullCusMsgByGroupId, which calls loadMoreMessages. Every other app
        // calls loadConversationMessages. Both paths receive the same paging arguments and
        // callback unchanged.
        if (IMConfigManager.getInstance().getCurrentApp() == 7
                || IMConfigManager.getInstance().getCurrentApp() == 8) {
            pullCusMsgByGroupId(groupId, groupType, startXmessageId, limit, callBack);
        } else {
            IMManager.getInstance().loadConversationMessages(groupId, groupType, startXmessageId,
                    limit, callBack);
        }


    }

    public void loadMessage(String groupId, int groupType, XMessage startXmessageId,
                            int limit, final SubscriberResult<List<BaseViewBean>> subscriberResult) {
        IMManager.getInstance().loadConversationMessages(groupId, groupType, startXmessageId,
                limit, new ILoadMessageCallBack() {
                    @Override
                    public void onSuccess(List<XMessage> beans, boolean isMore) {
                        if (beans != null) {
                            // The transformer gets a copy, so the list handed to the callback is
                            // never the caller's own list.
                            List<XMessage> xMessageList = new ArrayList<>(beans);
                            List<BaseViewBean> baseViewBeanList = Transformer.getInstance().transformNew(0L,
                                    xMessageList);
                            // Both branches call onSuccess. A null or empty transformed list
                            // therefore still counts as success.
                            if (baseViewBeanList == null || baseViewBeanList.size() == 0) {

                                subscriberResult.onSuccess(baseViewBeanList);
                            } else {
                                subscriberResult.onSuccess(baseViewBeanList);
                            }
                        } else {
                            // A null message list counts as failure and passes a null Throwable.
                            // onFail below does the same, so the code and msg are lost.
                            subscriberResult.onFailure(null);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        subscriberResult.onFailure(null);
                    }
                });
    }

    /**
     * Passes straight through to IMManager.loadMoreMessages, with local_count as the page size.
     */
    public void pullCusMsgByGroupId(String groupId, int groupType, XMessage xMessage,
                                    int local_count, final ILoadMessageCallBack callBack) {
        IMManager.getInstance().loadMoreMessages(groupId, groupType, xMessage, local_count,
                callBack);
    }

}
