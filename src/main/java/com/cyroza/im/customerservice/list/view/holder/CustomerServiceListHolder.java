/*
 * Renders one row of the customer-service conversation list and opens the chat screen when the row
 * is tapped. bindData first clears the avatar, name and status, then refreshInfo draws whatever
 * the bean already holds. If the bean lacks an avatar or title, ConversationInfoHelper fetches
 * them asynchronously, and its callbacks redraw only while the holder is still bound to the same
 * bean. Each redraw also hands the conversation to CustomerStatusView, which tracks that group's
 * live service status on its own.
 */
package com.cyroza.im.customerservice.list.view.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.customerservice.CustomerServiceHelper;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.conversationlist.adapter.holder.MsgItemViewHolder;
import com.cyroza.im.conversationlist.bean.ConversationBaseBean;
import com.cyroza.im.conversationlist.bean.ConversationBean;
import com.cyroza.im.conversationlist.util.CustomerConversationHelper;
import com.cyroza.im.conversationlist.util.ViewUtils;
import com.cyroza.im.customerservice.chat.view.CustomerServiceChatActivity;
import com.cyroza.im.helper.ConversationInfoHelper;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.mim.R;

public class CustomerServiceListHolder extends MsgItemViewHolder {

    /**
     * Colours for the status labels that updateViews writes when customerStatus is 1 (online) or 2
     * (offline).
     */
    private int onlineColor = Color.parseColor("#09BB07");
    private int offlineColor = Color.parseColor("#888888");

    private CustomerStatusView statusView;
    private TextView customerGradeView;
    private TextView tagView;
    /**
     * Bean most recently given to refreshInfo. Async callbacks compare against it by identity, so
     * a holder recycled for another row ignores results that arrive late.
     */
    private ConversationBean boundBean;

    public CustomerServiceListHolder(Context context, ViewGroup parent, RecyclerView.Adapter adapter) {
        super(context, parent, adapter);
        initViews();
    }

    private void initViews(){
        statusView = (CustomerStatusView) itemRoot.findViewById(R.id.im_msg_item_status);
        customerGradeView = (TextView)itemRoot.findViewById(R.id.im_msg_customer_grade);
        tagView = (TextView)itemRoot.findViewById(R.id.im_msg_item_tag);
    }

    @Override
    public void bindData(ConversationBaseBean base, int position){
        super.bindData(base, position);

        // The delete button is hidden only for a CusConversation whose type is 2. Every other
        // conversation, including a plain Conversation, shows it, and the visibility is set
        // explicitly on each bind because holders are reused.
        ConversationBean itemBean = (ConversationBean)base;
        // 类型为 2 的客服会话隐藏删除按钮
        if(itemBean!=null && itemBean.getConversation()!=null && itemBean.getConversation() instanceof CusConversation
                && 2 == ((CusConversation)itemBean.getConversation()).getType()){
            deleteView.setVisibility(View.GONE);
        }else{
            deleteView.setVisibility(View.VISIBLE);
        }

        // Placeholder avatar, empty name and hidden status clear whatever the recycled view showed
        // for its previous row before refreshInfo draws the new one.
        GImageLoader.displayImageRes(context,avatar,R.drawable.common_no_user_hint);
        ViewUtils.bindText(nameView, "");
        statusView.setVisibility(View.GONE);
        refreshInfo(itemBean);
    }

    /**
     * Records the binding first, then draws immediately with the current data, and starts a
     * network refresh only when isInfoComplete says something is missing.
     */
    private void refreshInfo(final ConversationBean itemBean) {
        boundBean = itemBean;
        updateViews(itemBean);
        if(!isInfoComplete(itemBean)) {
            new ConversationInfoHelper().refreshConversation(itemBean, new ConversationInfoHelper.OnConversationRefreshListener() {
                @Override
                public void onSuccess(ConversationBean conversation) {
                    // Both success and failure redraw with the bean the helper returns, but only
                    // if the holder has not been rebound to a different bean meanwhile.
                    if (boundBean == itemBean) updateViews(conversation);
                }
                @Override
                public void onFail(ConversationBean conversation) {
                    if (boundBean == itemBean) updateViews(conversation);
                }
            });
        }
    }

    /**
     * Info counts as complete when the bean is marked initialised, or the bean has both avatarUrl
     * and conversationTitle, or the conversation entity has both an avatar and a group name. For
     * example, a bean with a title but an empty avatarUrl falls through to the entity check.
     */
    private boolean isInfoComplete(ConversationBean itemBean) {
        if(itemBean.isInit) {
            return true;
        }
        if(!TextUtils.isEmpty(itemBean.avatarUrl) && !TextUtils.isEmpty(itemBean.conversationTitle)) {
            return true;
        }
        Conversation conversation = itemBean.getConversation();
        return !TextUtils.isEmpty(conversation.getAvatar()) && !TextUtils.isEmpty(conversation.getGroupName());
    }

    private void updateViews(ConversationBean itemBean) {
        if(itemBean == null)
            return;
        Conversation conversation = itemBean.getConversation();

        // The bean's own title and avatar take precedence over the entity's group name and avatar.
        // When neither avatar is set, the default drawable is shown.
        if (!TextUtils.isEmpty(itemBean.conversationTitle)) {
            ViewUtils.bindText(nameView, itemBean.conversationTitle);
        } else {
            ViewUtils.bindText(nameView, conversation.getGroupName());
        }

        if(!TextUtils.isEmpty(itemBean.avatarUrl)){
            GImageLoader.displayImage(context, avatar, itemBean.avatarUrl);
        }else if(!TextUtils.isEmpty(conversation.getAvatar())){
            GImageLoader.displayImage(context, avatar, conversation.getAvatar());
        }else{
            GImageLoader.displayImageRes(context, avatar, R.drawable.common_no_user_hint);
        }

        // Status 2 shows grey "[离线]", 1 shows green "[在线]" and 0 hides the label. Any other value
        // leaves the label as it was, which after bindData is hidden.
        if(itemBean.customerStatus == 2){
            statusView.setTextColor(offlineColor);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("[离线]");
        }else if(itemBean.customerStatus == 1){
            statusView.setTextColor(onlineColor);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("[在线]");
        }else if(itemBean.customerStatus == 0){
            statusView.setVisibility(View.GONE);
        }
        // May overwrite the text and colour just set, when a cached status or one stored in the
        // conversation's extra JSON exists. It also registers the view for live updates on this
        // group.
        statusView.notifyView(itemBean.getConversation());
        // The grade label appears only when a grade string is present.
        if(!TextUtils.isEmpty(itemBean.customerGrade)){
            customerGradeView.setText(itemBean.customerGrade);
            customerGradeView.setVisibility(View.VISIBLE);
        }else{
            customerGradeView.setVisibility(View.GONE);
        }
        ViewUtils.bindText(tagView, itemBean.tag);
    }

    @Override
    protected void onItemClicked(ConversationBean conversation, int status){
        // A bean without a conversation entity ignores the click completely, so the superclass
        // handling is skipped too.
        Conversation conversationEntity = conversation.getConversation();
        if(conversationEntity==null){
            return;
        }
        super.onItemClicked(conversation, status);

        // The chat screen receives the group type, group id and, for CusConversation, its channel
        // id.
        Intent intent = new Intent(context,CustomerServiceChatActivity.class);
        intent.putExtra("groupChatType",conversationEntity.getGroupChatType());
        intent.putExtra("groupId",conversation.groupId);
        if(conversationEntity instanceof CusConversation){
            intent.putExtra("orgi",((CusConversation) conversationEntity).getChannelid());
        }
        intent.putExtra("entryType", "composite");
        // showLabel comes from the helper's stored bean for this entity, not from the tapped bean.
        ConversationBean bean = CustomerConversationHelper.getInstance().getConversation(conversationEntity);
        intent.putExtra("showLabel", bean.showLabel);
        context.startActivity(intent);

        // Tracking is gated on the helper bean's staffid, but it reports the tapped bean's
        // storeid, staffid and groupId.
        if(!TextUtils.isEmpty(bean.staffid)){
            CustomerServiceHelper.trackConsultEvent(context, "4", conversation.storeid,"","",conversation.staffid,"",conversation.groupId);
        }
    }
}
