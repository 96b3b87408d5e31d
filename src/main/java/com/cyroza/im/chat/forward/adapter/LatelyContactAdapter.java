/*
 * Binds rows of the recent-contacts list used when forwarding. Each row has an avatar, a display
 * name, a member-count view and a selection checkbox. getItemView picks a data source by the row's
 * group type: type 1 reads a locally stored user record and falls back to bindUserInfo's remote
 * fetch, while type 2 loads group info asynchronously. Resolved names and icons are written back
 * into the LatelyContactBean, so rendering also updates the bean. updateSelection recomputes every
 * bean's select flag from the chosen forward targets and refreshes the list, and the checkbox
 * shows that flag on the next bind.
 */
package com.cyroza.im.chat.forward.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.chat.forward.bean.LatelyContactBean;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.user.bean.UserEntity;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.pelrivio.remark.RemarkManager;

import java.util.List;

import org.cyroza.widget.CheckableImageView;

/**
 * 最近联系人列表适配器
 */
public class LatelyContactAdapter extends FwdBaseAdapter<LatelyContactBean> {

    public LatelyContactAdapter(Context context){
        super(context);
    }

    /**
     * Reuses the holder stored in a recycled row's tag, or inflates a new row and attaches a
     * holder to it. Binding then branches on the bean's group type. Rows whose type is neither 1
     * nor 2 get only their checkbox bound.
     */
    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        LatelyInnerHolder viewHolder;
        if (null == convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lately_contact_fragment,
                    parent, false);
            viewHolder = new LatelyInnerHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (LatelyInnerHolder) convertView.getTag();
        }

        final LatelyInnerHolder holder = viewHolder;

        final LatelyContactBean conversation = getItem(position);
        if(conversation != null){
            final String groupId = conversation.getGroupId();
            // The group id kept as the name view's tag marks which row this view currently shows.
            // The asynchronous callbacks below compare against it and drop results that arrive
            // after the view has been rebound to another row.
            holder.tvGroupName.setTag(groupId);
            // The checkbox appears only in select mode, and its checked state mirrors the select
            // flag that updateSelection maintains.
            holder.checkBox.setVisibility(mIsSelectMode ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(conversation.isSelect());
            if(conversation.getGroupType() == 1){
                // A type 1 row represents one user. That user's id is derived from the
                // conversation's group id and is used for the local lookup, the remark and the
                // remote fallback.
                long userId = ImUtil.getInstance().getUserIdFromGroupId(conversation.getGroupId());
                /**
                 * 单聊团聊的成员数不展示
                 */
                holder.tvGroupMemberNum.setVisibility(View.GONE);
                // Synchronous local query on the user table by the user id as a string. findFirst
                // yields null when no record is stored, which sends the row to bindUserInfo.
                UserRealm realm = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(userId)).findFirst();
                if (realm != null) {
                    String userPic = realm.getUserPic();
                    if(!TextUtils.isEmpty(userPic)){
                        // The icon view's tag holds the URL last requested for it, so an unchanged
                        // URL skips a reload. A null tag or a different URL starts a new load and
                        // also records the URL on the bean.
                        if (holder.ivGroupIcon.getTag() == null) {
                            conversation.setIcon(userPic);
                            holder.ivGroupIcon.setTag(userPic);
                            ImageLoadUtils.loadImage(mContext, holder.ivGroupIcon, userPic, ImageWidth.IMAGE_WIDTH_1_8,AspectRatio.RATIO_1_1);
                        } else if (!userPic.equals(holder.ivGroupIcon.getTag())) {
                            conversation.setIcon(userPic);
                            holder.ivGroupIcon.setTag(userPic);
                            ImageLoadUtils.loadImage(mContext, holder.ivGroupIcon, userPic, ImageWidth.IMAGE_WIDTH_1_8,AspectRatio.RATIO_1_1);
                        }
                    }else{
                        //设置替代图
                        holder.ivGroupIcon.setTag(null);
                        // Clearing the tag means a later bind with a real URL always loads it,
                        // even if this view showed the same URL before.
                        holder.ivGroupIcon.setImageResource(R.drawable.common_no_user_hint);
                    }
                    // A non-empty remark takes precedence over the stored nickname, and whichever
                    // is used is copied into the bean as its group name.
                    String remark = RemarkManager.getInstance().getRemarkAsync(userId);
                    if (TextUtils.isEmpty(remark)) {
                        remark = realm.getNickname();
                    }
                    holder.tvGroupName.setText(remark);
                    conversation.setGroupName(remark);
                    // The bean's user id comes from the stored record, not from the id derived
                    // from the group id.
                    conversation.setUserId(realm.getUserId());

                } else {
                    // With no local record, the name and icon are filled in only when a remote
                    // fetch succeeds.
                    bindUserInfo(conversation, holder, userId, groupId);
                }
            }else if(conversation.getGroupType() == 2){
                holder.tvGroupMemberNum.setVisibility(View.VISIBLE);
                // Group rows are resolved through GroupInfoHelper with a callback that may run
                // after this method returns. This is why holder, groupId and conversation are
                // captured as finals.
                GroupInfoHelper.getInstance().loadGroupInfo(conversation.getGroupId(),
                        new SubscriberResult<GroupInfoBody>() {
                            @Override
                            public void onSuccess(GroupInfoBody groupInfoBody) {
                                // Drops the result if the view now shows a different group. When
                                // groupId is null the check is skipped and the result is applied.
                                if (groupId != null && !groupId.equals(holder.tvGroupName.getTag())) {
                                    return;
                                }
                                // Name fallback order is groupName, then groupChatName, then a
                                // name built by IMRealmHelper from the group info.
                                String groupName = TextUtils.isEmpty(groupInfoBody.groupName) ? groupInfoBody.groupChatName : groupInfoBody.groupName;
                                if(TextUtils.isEmpty(groupName)){
                                    groupName = IMRealmHelper.getInstance().getGroupName(groupInfoBody);
                                }
                                /**
                                 * 群成员数放在群名字尾部展示
                                 */
                                holder.tvGroupMemberNum.setText("");
                                // The member count is appended to the name while the separate
                                // count view is emptied. For example, a group named Team with
                                // memberQuantity 5 becomes Team(5), and that suffixed text is also
                                // stored on the bean.
                                groupName += "(" + groupInfoBody.memberQuantity + ")";
                                conversation.setGroupName(groupName);
                                holder.tvGroupName.setText(groupName);
                                String icon = groupInfoBody.groupIcon;
                                if (!TextUtils.isEmpty(icon)) {
                                    // Same tag-based reload check as the user avatar, but group
                                    // icons go through GImageLoader without a width or ratio hint.
                                    if (holder.ivGroupIcon.getTag() == null) {
                                        conversation.setIcon(icon);
                                        holder.ivGroupIcon.setTag(icon);
                                        GImageLoader.loadImage(mContext, holder.ivGroupIcon, icon);
                                    } else if (!icon.equals(holder.ivGroupIcon.getTag())) {
                                        conversation.setIcon(icon);
                                        holder.ivGroupIcon.setTag(icon);
                                        GImageLoader.loadImage(mContext, holder.ivGroupIcon, icon);
                                    }
                                }else{
                                    holder.ivGroupIcon.setTag(null);
                                    holder.ivGroupIcon.setImageResource(R.drawable.common_no_user_hint);
                                }
                            }

                            // Errors and failures leave the row as it is.
                            @Override
                            public void onError(int code, String message) {

                            }

                            @Override
                            public void onFailure(Throwable e) {

                            }
                        });
            }
        }
        return convertView;
    }

    /**
     * Fetches the user remotely and, on success, sets the name to the nickname and the avatar to
     * the face picture or the placeholder. Unlike the local path, it neither consults remarks nor
     * stores the name or user id on the bean.
     */
    private void bindUserInfo(final LatelyContactBean contactBean, final LatelyInnerHolder holder, long userId, final String groupId) {
        UserInfoHelper.getInstance().fetchUserEntity(userId, new SubscriberResult<UserEntity>() {
            @Override
            public void onSuccess(UserEntity userObject) {
                if (userObject != null) {
                    // A null groupId, or a view already rebound to another group, discards the
                    // result.
                    if (groupId == null || !groupId.equals(holder.tvGroupName.getTag())) {
                        return;
                    }
                    holder.tvGroupName.setText(userObject.getNickname());
                    if(!TextUtils.isEmpty(userObject.getFacePicUrl())){
                        contactBean.setIcon(userObject.getFacePicUrl());
                        holder.ivGroupIcon.setTag(userObject.getFacePicUrl());
                        ImageLoadUtils.loadImage(mContext, holder.ivGroupIcon, userObject.getFacePicUrl() ,
                                ImageWidth.IMAGE_WIDTH_1_8,AspectRatio.RATIO_1_1);
                    }else{
                        //设置替代图
                        holder.ivGroupIcon.setTag(null);
                        holder.ivGroupIcon.setImageResource(R.drawable.common_no_user_hint);
                    }
                }
            }

            // Error and failure callbacks do nothing, so the row keeps its current content.
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**刷新最近联系人选择状态
     * @param multiFwdBeens
     */
    public void updateSelection(List<MultiFwdBean> multiFwdBeens){
        // Outside select mode, or with no chosen targets, every bean is simply cleared.
        if(!mIsSelectMode || ListUtils.isEmpty(multiFwdBeens)){
            for(LatelyContactBean contact: getDataList()){
                contact.setSelect(false);
            }
        }else{
            // Each bean is cleared and then set if any chosen target has the same group id.
            // Duplicate targets therefore have no extra effect, and beans that are no longer
            // chosen end up unselected. This costs one comparison per bean and target pair.
            for(LatelyContactBean contact: getDataList()){
                contact.setSelect(false);
                for(MultiFwdBean fwdBean : multiFwdBeens){
                    if(fwdBean.getGroupId().equals(contact.getGroupId())){
                        if(!contact.isSelect()){
                            contact.setSelect(true);
                        }
                    }
                }
            }
        }
        // Rebinding all rows pushes the new flags into the checkboxes.
        notifyDataSetChanged();
    }

    /**
     * Holds a row's views and is stored as that row view's tag, so getItemView can find it again
     * when the row is recycled.
     */
    private static class LatelyInnerHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView ivGroupIcon;
        private TextView tvGroupName;
        private TextView tvGroupMemberNum;
        private CheckableImageView checkBox;

        LatelyInnerHolder(View itemView) {
            super(itemView);
            ivGroupIcon = itemView.findViewById(R.id.img_avatar);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            tvGroupMemberNum = itemView.findViewById(R.id.tv_member_num);
            checkBox = itemView.findViewById(R.id.fwdCheckBox);
        }
    }
}
