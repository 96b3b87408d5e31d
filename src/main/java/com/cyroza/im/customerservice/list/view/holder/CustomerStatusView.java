/*
 * Text view that shows a customer-service group's status title and colour and keeps them live.
 * notifyView(Conversation) records the group and its conversation, then takes any pending status
 * from DataHelper. A pending status is merged into the conversation's extra JSON and saved;
 * otherwise the status is parsed from the extra. It then draws the status and registers mCallback
 * under the group id. Registration is repeated on attach and removed on detach, so the view
 * receives pushes only while it is on screen and bound to a group.
 */
package com.cyroza.im.customerservice.list.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.ServiceStatusInfo;
import com.cyroza.im.conversationlist.util.DataHelper;
import com.cyroza.im.conversationlist.util.JSONUtils;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.sdk.ImSDKManager;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerStatusView extends AppCompatTextView {

    /**
     * Key under which mCallback is registered with DataHelper. It stays empty until
     * notifyView(Conversation) runs, and while it is empty no registration happens.
     */
    private String mGroupID;
    private Conversation mConversation;

    /**
     * Receives pushed status changes and ignores any whose group id differs from the group
     * currently bound, since a reused view may have moved on to another row.
     */
    private final ImInterface.CustomeCallback mCallback = new ImInterface.CustomeCallback() {

        @Override
        public void onServiceStatusChange(ServiceStatusInfo serviceStatusInfo) {
            if (TextUtils.isEmpty(mGroupID)) {
                return;
            }
            if (mGroupID.equals(serviceStatusInfo.getGroupId())) {
                // Posted so that drawing and the extra update run on the view's UI thread,
                // whatever thread delivered the callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        notifyView(serviceStatusInfo);

                        if (mConversation != null) {
                            // The pushed status is merged into the extra in memory only. Unlike
                            // notifyView(Conversation), this path does not save the conversation.
                            String extra = JSONUtils.mergeJson(mConversation.getExtra(), new Gson().toJson(serviceStatusInfo));
                            mConversation.setExtra(extra);
                        }
                    }
                });
            }
        }

        @Override
        public void onAgentStatusChange(int i) {

        }
    };

    public CustomerStatusView(Context context) {
        super(context);
    }

    public CustomerStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomerStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Applies the status title and colour. A colour string that Color.parseColor rejects is
     * swallowed, so the previous colour is kept.
     */
    public void notifyView(ServiceStatusInfo serviceStatusInfo) {
        ViewUtils.bindText(this, serviceStatusInfo.getServiceStatusTitle());
        try {
            setTextColor(Color.parseColor(serviceStatusInfo.getServiceStatusColor()));
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters by group id, so callbacks stop while the view is off screen.
        // onAttachedToWindow registers again.
        DataHelper.getInstance().unregisterCallback(mGroupID);
    }

    public void notifyView(com.cyroza.im.model.entity.Conversation conversation) {
        mConversation = conversation;
        mGroupID = conversation.getGroupId();
        // The cached status is popped, so it is consumed once. Merging and saving it below keeps
        // it available from the extra on later binds.
        ServiceStatusInfo serviceStatusInfo = DataHelper.getInstance().popCachedStatus(mGroupID);
        String extra = conversation.getExtra();
        if (serviceStatusInfo == null) {
            serviceStatusInfo = getTag(extra);
        } else {
            String newExtra = JSONUtils.mergeJson(extra, new Gson().toJson(serviceStatusInfo));
            conversation.setExtra(newExtra);
            ImSDKManager.getInstance().saveConversation(conversation);
        }
        if (serviceStatusInfo != null) {
            notifyView(serviceStatusInfo);
        }
        if(!TextUtils.isEmpty(mGroupID)){
            DataHelper.getInstance().registerCallback(mGroupID, mCallback);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!TextUtils.isEmpty(mGroupID)){
            DataHelper.getInstance().registerCallback(mGroupID, mCallback);
        }
    }

    /**
     * Returns null for an empty extra, for "{}" or for text that JSONObject cannot parse.
     * Otherwise Gson maps the extra's matching fields onto ServiceStatusInfo.
     */
    private ServiceStatusInfo getTag(String source) {
        if (TextUtils.isEmpty(source) || "{}".equals(source)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(source);
            ServiceStatusInfo serviceStatusInfo = new Gson().fromJson(jsonObject.toString(), ServiceStatusInfo.class);
            return serviceStatusInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
