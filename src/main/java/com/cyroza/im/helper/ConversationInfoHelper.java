/*
 * Refreshes a conversation's name, avatar, extra data and label from the customer service group
 * lookup and persists the result. refreshConversation sends the request through
 * CustomerServiceInfoModel; on success it reloads the stored ConversationBean, copies the returned
 * group fields into it, hands it to the listener and then saves it in three places. On error the
 * listener still receives the stored, unrefreshed bean through onSuccess.
 */
package com.cyroza.im.helper;

import android.text.TextUtils;

import cn.com.cyroza.meixin.api.CallbackV2;

import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.CustomerConversationHelper;
import com.cyroza.im.conversationlist.util.DataHelper;
import com.cyroza.im.conversationlist.util.JSONUtils;
import com.cyroza.im.customerservice.list.bean.CustomerServiceGroupInfoResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoExtra;
import com.cyroza.im.customerservice.list.model.CustomerServiceInfoModel;
import com.cyroza.im.sdk.ImSDKManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ConversationInfoHelper {
    public enum GroupChatType {
        /**
         * 系统聊天
         */
        SystemChatType,
        /**
         * 单聊
         */
        SingleChatType,
        /**
         * 群聊
         */
        GroupChatType,
        /**
         * 客服聊天
         */
        CustomeType
    }

    /**
     * Uses CustomeType as the chat type.
     */
    public void refreshConversation(final ConversationBean conversationBean, final OnConversationRefreshListener listener) {
        refreshConversation(conversationBean, GroupChatType.CustomeType, listener);
    }

    public void refreshConversation(final ConversationBean conversationBean, final GroupChatType groupChatType, final OnConversationRefreshListener listener) {
        CustomerServiceInfoModel.getInstance().getByUserId(conversationBean, new CallbackV2<CustomerServiceGroupInfoResponse>() {
            @Override
            protected void onSuccess(Response<CustomerServiceGroupInfoResponse> response, Retrofit retrofit) {
                // With no data or no respEsGroup the response is dropped: there is no listener
                // call and nothing is saved.
                if (response.body().data != null && response.body().data.respEsGroup != null) {

                    final CustomerServiceGroupInfoResponse.RespGroup respGroup = response.body().data.respEsGroup;
                    String icon = respGroup.avatar;
                    String conversationTitle = respGroup.name;
                    // Works on the bean looked up from CustomerConversationHelper by its
                    // conversation, not on the argument, so fields already stored there are kept.
                    ConversationBean conversationBeanFromDB = CustomerConversationHelper.getInstance().getConversation(conversationBean.getConversation());
                    conversationBeanFromDB.getConversation().setAvatar(response.body().data.respEsGroup.avatar);
                    conversationBeanFromDB.getConversation().setGroupName(response.body().data.respEsGroup.name);
                    // Merges the returned extra JSON into the stored extra through
                    // JSONUtils.mergeJson rather than replacing it.
                    conversationBeanFromDB.getConversation().setExtra(JSONUtils.mergeJson(conversationBeanFromDB.getConversation().getExtra(), response.body().data.respEsGroup.extra));
                    conversationBeanFromDB.conversationTitle = conversationTitle;
                    conversationBeanFromDB.isInit = true;
                    conversationBeanFromDB.avatarUrl = icon;
                    // An empty label becomes an empty tag; when the extra parses to null, tag and
                    // showLabel keep their stored values.
                    CustomerServiceInfoExtra extraBean = parseExtra(respGroup.extra);
                    if (extraBean != null) {
                        if (TextUtils.isEmpty(extraBean.label)) {
                            conversationBeanFromDB.tag = "";
                        } else {
                            conversationBeanFromDB.tag = extraBean.label;
                        }
                        conversationBeanFromDB.showLabel = extraBean.showlabel;
                    }
                    // The listener sees the updated bean before it is saved.
                    if (listener != null) {
                        listener.onSuccess(conversationBeanFromDB);
                    }
                    DataHelper.getInstance().addConversation(conversationBeanFromDB);
                    CustomerConversationHelper.getInstance().saveConversation(conversationBeanFromDB);
                    ImSDKManager.getInstance().saveConversation(conversationBeanFromDB.getConversation());
                }

            }

            // onFail is not called in this class; a failed request is reported through onSuccess
            // with the stored bean.
            @Override
            protected void onError(int errorCode, String errorInfo, Retrofit retrofit) {
                ConversationBean conversationBeanFromDB = CustomerConversationHelper.getInstance().getConversation(conversationBean.getConversation());
                if (listener != null) {
                    listener.onSuccess(conversationBeanFromDB);
                }
            }
        });

    }

    /**
     * Returns null for empty text, for "{}" or for text that JSONObject rejects; valid JSON is
     * serialized again and mapped by Gson onto CustomerServiceInfoExtra.
     */
    private CustomerServiceInfoExtra parseExtra(String string) {
        CustomerServiceInfoExtra extraBean = null;
        if (!TextUtils.isEmpty(string) && !"{}".equals(string)) {
            JSONObject testJsonObject = null;
            try {
                testJsonObject = new JSONObject(string);

                Gson gson = new Gson();
                extraBean = gson.fromJson(testJsonObject.toString(), CustomerServiceInfoExtra.class);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extraBean;
    }

    /**
     * Callback for refreshConversation; this class only invokes onSuccess.
     */
    public interface OnConversationRefreshListener {
        void onSuccess(ConversationBean conversationBean);

        void onFail(ConversationBean conversationBean);
    }
}
