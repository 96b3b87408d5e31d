/*
 * Drives a five-column grid that shows a group invitation for confirmation: a header with the
 * group avatar, the inviter's nickname and a member count, one cell per invited member, and a
 * footer confirm button. Callers set the inviter, group and chat fields, then call showMembers. In
 * mode 1 every member starts checked and is added to selectedMembers, and checkbox clicks keep
 * that list and each member's check flag in step before rebinding. The confirm button posts
 * selectedMembers through IMApi. On a zero result code the proxy switches to mode 2, rewrites the
 * stored invitation message's extra JSON as confirmed, passes it to deleteMessage and notifies
 * chat listeners for the group.
 */
package com.cyroza.im.business.group.view.proxy;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.api.CallbackV2;
import cn.com.cyroza.meixin.utils.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.InvitedAddGroupMember;
import com.cyroza.im.chat.chat.utils.CardJumpUtil;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.bean.GroupNoticeBean;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.ChattingDataUpdater;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.google.gson.Gson;
import com.mx.network.MApi;
import com.mx.pelrivio.remark.RemarkManager;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能描述：群成员邀请确认的成员选择列表
 *
 */

public class GroupMemberInvitationRecycleProxy {

    private Context context;
    private RecyclerAdapter adapter;
    /**
     * Replaced by the adapter's setData/updateData with the caller's list object. Check flags are
     * written onto these same GroupMember objects, and the header count reads this list's size.
     */
    private List<GroupMember> allMembers = new ArrayList<>();
    /**
     * Source of the request built in submitInvitation and of the footer's count. showMembers
     * appends to it and never clears it.
     */
    private List<GroupMember> selectedMembers = new ArrayList<>();// 已经选择的用户。
    private String groupAvatar;
    private String inviterNickname;
    private String groupId;
    private String inviterId;
    private long createTime;
    private String chatId;
    /**
     * Read while binding the footer and the member cells. Value 2 hides the checkboxes, shows the
     * selected marks and locks the button; it is set by setConfirmMode or by a successful submit.
     */
    public int mode = 1;// 是否处于已确认的模式：1-未确认，2-已确认

    /**
     * Only mirrored into mode; nothing else reads it.
     */
    private boolean confirmMode;
    private WeakReference<RecyclerView> recyclerViewRef;
    /**
     * Used during onBindViewHolder to look up UserRealm rows. A Realm instance is tied to the
     * thread that opened it, so the proxy should be built on the thread that binds views.
     */
    private Realm realm;
    /**
     * Assigned only after a successful submit, from the message store.
     */
    private XMessage invitationMessage;

    /**
     * The weak reference must be set before initRecyclerView, which dereferences it while the view
     * is still held by the caller.
     */
    public GroupMemberInvitationRecycleProxy(RecyclerView recyclerView) {
        recyclerViewRef = new WeakReference<>(recyclerView);
        realm = CommonRealmHelper.getRealm();
        initRecyclerView();
    }

    /**
     * Does not rebind. Call it before showMembers, because showMembers only pre-checks members
     * when mode is 1.
     */
    public void setConfirmMode(boolean confirmMode) {
        this.confirmMode = confirmMode;
        if (this.confirmMode) {
            mode = 2;
        } else {
            mode = 1;
        }
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;

    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setInviterNickname(String inviterNickname) {
        this.inviterNickname = inviterNickname;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * In mode 1 each member gets check flag 1 and the whole list is added to the selection, so
     * three members give a footer reading "确认邀请(共3人)". In mode 2 the existing flags are kept. The
     * list must be non-null here in mode 1, since the loop runs before the adapter's null guard.
     */
    public void showMembers(List<GroupMember> members) {

        if (mode == 1) {
            for (GroupMember member : members) {
                member.setIsCheck(1);
            }
            this.selectedMembers.addAll(members);
        }
        adapter.setData(members);
    }

    public void setGroupInfo(GroupInfoBody groupInfoBody) {
        adapter.setGroupChatInfo(groupInfoBody);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Five members per row. The decoration spacing of 10dp is converted to pixels for this view's
     * display.
     */
    private void initRecyclerView() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerViewRef.get().getContext(), 5);
        recyclerViewRef.get().setLayoutManager(gridLayoutManager);
        recyclerViewRef.get().addItemDecoration(new SimpleItemDecoration(
                DensityUtils.dipTopx(recyclerViewRef.get().getContext(), 10.0F)));
        context = recyclerViewRef.get().getContext();
        adapter = new RecyclerAdapter(context);
        recyclerViewRef.get().setAdapter(adapter);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDateChanged();
        }
    }

    /**
     * Copies the group and inviter fields plus one InviteMember per selected member. userType is
     * sent as a string, so 1 becomes "1".
     */
    private void submitInvitation() {
        InvitedAddGroupMember invitedAddGroupMember = new InvitedAddGroupMember();
        invitedAddGroupMember.groupId = groupId;
        invitedAddGroupMember.inviterId = inviterId;
        invitedAddGroupMember.inviterNickname = inviterNickname;
        invitedAddGroupMember.createTime = createTime;

        invitedAddGroupMember.members = new ArrayList<>();
        for (GroupMember groupMember : selectedMembers) {
            InvitedAddGroupMember.InviteMember inviteMember = new InvitedAddGroupMember.InviteMember();
            inviteMember.userId = groupMember.getUserId();
            inviteMember.nickname = groupMember.getNickname();
            inviteMember.userType = "" + groupMember.getUserType();

            invitedAddGroupMember.members.add(inviteMember);
        }

        // The call is asynchronous, so the callbacks below run after the user has left the button.
        // Nothing stops a second tap from enqueuing another request meanwhile.
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).setValidateGroupMember(invitedAddGroupMember).enqueue(new CallbackV2<IMBaseRep>() {
            @Override
            protected void onSuccess(Response<IMBaseRep> response, Retrofit retrofit) {
                // Fails on a null response, a null body or any non-zero code. The server's own
                // message is shown when a body exists; otherwise the generic network string is
                // shown.
                if (response == null || null == response.body() || 0 != response.body().getCode()) {
                    if (response != null && null != response.body()) {
                        GCommonToast.show(context, response.body().getMessage());
                    } else {
                        GCommonToast.show(context, context.getString(R.string.comm_request_network_unavaliable));
                    }
                } else {
                    // Switch to confirmed mode first and rebind, so the footer shows "已确认" and
                    // checkboxes hide even if the message lookup below returns early.
                    mode = 2;
                    adapter.notifyDateChanged();
                    // Finds the invitation message by groupId and chatId within common group
                    // chats. An empty extra ends processing here, and no update is sent to chat
                    // listeners.
                    invitationMessage = ImUtil.getInstance().getMessage(groupId,chatId, Constant.GroupChatType.COMMON_GROUP.getGroupChatType());
                    String extra = invitationMessage.getExtra();
                    if (TextUtils.isEmpty(extra)) {
                        return;
                    }
                    Gson gson = new Gson();
                    // Round-trips the extra JSON through GroupNoticeBean just to set isConfirmed
                    // to true, keeping its other fields.
                    GroupNoticeBean groupNoticeBean = gson.fromJson(extra, GroupNoticeBean.class);
                    groupNoticeBean.isConfirmed = true;
                    String newExtra = gson.toJson(groupNoticeBean);
                    invitationMessage.setExtra(newExtra);

                    // The message is passed to deleteMessage after its extra is rewritten, and
                    // then listeners for this group are told to refresh.
                    IMManager.getInstance().deleteMessage(invitationMessage);

                    ChattingDataUpdater.getInstance().notifyDataUpdate(groupId);
                }
            }

            @Override
            protected void onError(int statusCode, String s, Retrofit retrofit) {
                // Shows the error text supplied by the callback as is.
                GCommonToast.show(context, s);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                GCommonToast.show(context, context.getString(R.string.comm_request_network_unavaliable));
            }
        });
    }

    /**
     * Layout is header at position 0, members at 1..n and footer at n+1. With 3 members
     * getItemCount is 5, members sit at 1–3 and map to shownMembers indexes 0–2, and the footer is
     * at 4.
     */
    private class RecyclerAdapter extends RecyclerView.Adapter {
        private final static int VIEW_TYPE_SIMPLE = 0;
        private static final int VIEW_TYPE_FOOTER = 1;
        private static final int VIEW_TYPE_HEADER = 2;
        private Context mContext;
        /**
         * After notifyDateChanged this refers to the very same list object as allMembers.
         */
        private List<GroupMember> shownMembers = new ArrayList<>();
        private GroupMember mine;
        GroupInfoBody groupChatInfo;

        RecyclerAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * A null list is ignored. Otherwise it replaces allMembers, records the current user's
         * entry (the first match only) and rebinds everything.
         */
        public void setData(List<GroupMember> groupMemberList) {
            if (groupMemberList == null) {
                return;
            }
            allMembers = groupMemberList;
            for (GroupMember member : groupMemberList) {
                if (CurrentUserApi.isCurrentUser(member.getUserId())) {
                    mine = member;
                    break;
                }
            }
            notifyDateChanged();
        }

        /**
         * Same as setData but with no null guard, so the list must not be null.
         */
        public void updateData(List<GroupMember> groupMemberList) {
            allMembers = groupMemberList;

            for (GroupMember member : groupMemberList) {
                if (CurrentUserApi.isCurrentUser(member.getUserId())) {
                    mine = member;
                    break;
                }
            }
            notifyDateChanged();
        }

        /**
         * Points shownMembers at allMembers and rebinds every row; no diffing is done.
         */
        private void notifyDateChanged() {
            shownMembers = allMembers;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The footer test comes first. With no members the count is 2, so position 1 is the
            // footer and position 0 is still the header.
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            } else if (position == 0) {
                return VIEW_TYPE_HEADER;
            } else {
                return VIEW_TYPE_SIMPLE;
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                // Header and footer take all five spans, while each member takes one.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return position == getItemCount() - 1 ||
                                position == 0 ? gridLayoutManager.getSpanCount() :
                                1;
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            if (viewType == VIEW_TYPE_HEADER) {
                View view = View.inflate(mContext, R.layout.item_new_group_owner_head, null);
                ViewHolder viewHolder = new ViewHolder(view);
                viewHolder.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_group_avatar);
                viewHolder.tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
                viewHolder.tvInvitationHint = (TextView) view.findViewById(R.id.tv_invitation_hint);
                return viewHolder;
            } else if (viewType == VIEW_TYPE_FOOTER) {
                View view = View.inflate(mContext, R.layout.item_new_group_owner_footer, null);
                final ViewHolder viewHolder = new ViewHolder(view);
                viewHolder.tvConfirmInvitation = (TextView) view.findViewById(R.id.tv_confirm_invitation);
                // In mode 1 binding replaces this listener. In mode 2 binding keeps it but makes
                // the view not clickable.
                viewHolder.tvConfirmInvitation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitInvitation();
                    }
                });
                return viewHolder;
            } else {
                View view = View.inflate(mContext, R.layout.item_invite_group_chat_member, null);
                final ViewHolder viewHolder = new ViewHolder(view);
                viewHolder.ivAvatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
                viewHolder.ivSelected = (ImageView) view.findViewById(R.id.iv_is_selected);
                viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.checkImageView = (CheckBox) view.findViewById(R.id.civ_user_check);
                viewHolder.content = view;

                return viewHolder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position == 0) {
                // header
                ViewHolder viewHolder = (ViewHolder) holder;
                // The header reads the proxy's own fields. The inviter name keeps the layout's
                // text when the nickname is empty.
                GImageLoader.displayImage(mContext, viewHolder.ivAvatar, groupAvatar);
                if (!TextUtils.isEmpty(inviterNickname)) {
                    viewHolder.tvGroupName.setText(inviterNickname);
                }

                // Counts every listed member, not just the checked ones.
                viewHolder.tvInvitationHint.setText("邀请" + allMembers.size() + "位朋友加入群聊");
            } else if (position == getItemCount() - 1) {
                // footer
                ViewHolder viewHolder = (ViewHolder) holder;
                // size is captured at bind time, and the click guard uses that captured value.
                // Each checkbox toggle rebinds through setData, so the footer refreshes.
                final int size = selectedMembers.size();
                if (mode == 2) {
                    viewHolder.tvConfirmInvitation.setText("已确认");
                    viewHolder.tvConfirmInvitation.setBackgroundResource(R.drawable.im_shape_invite_confirmed_button);
                    viewHolder.tvConfirmInvitation.setClickable(false);
                } else {
                    if (size == 0) {
                        viewHolder.tvConfirmInvitation.setBackgroundResource(R.drawable.im_shape_invite_confirmed_button);
                        viewHolder.tvConfirmInvitation.setText("确认邀请");
                        viewHolder.tvConfirmInvitation.setClickable(false);
                    } else {
                        viewHolder.tvConfirmInvitation.setBackgroundResource(R.drawable.im_shape_invite_confirm_button);
                        viewHolder.tvConfirmInvitation.setText("确认邀请(共" + size + "人)");
                        viewHolder.tvConfirmInvitation.setClickable(true);
                    }
                    // Rebuilt on every bind in mode 1, so the click always checks the latest bound
                    // count.
                    viewHolder.tvConfirmInvitation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (size == 0) {
                                return;
                            }
                            submitInvitation();
                        }
                    });
                }

            } else {
                //普通成员
                final ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.tvName.setVisibility(View.VISIBLE);
                // Offset by one to skip the header.
                final GroupMember member = shownMembers.get(position - 1);
                // With a local user row, the name prefers the remark, then the group nickname,
                // then the stored nickname. Without one, it prefers the remark, then the member's
                // own nickname.
                UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", member.getUserId()).findFirst();

                if (userRealm != null) {
                    if (!TextUtils.isEmpty(member.getAvatar())) {
                        // The tag holds the URL last loaded into this recycled view, so a rebind
                        // with the same avatar skips reloading. It is cleared when there is no
                        // avatar, so the next avatar always loads.
                        if (viewHolder.ivAvatar.getTag() == null) {
                            viewHolder.ivAvatar.setTag(member.getAvatar());
                            ImageLoadUtils.loadImage(mContext,viewHolder.ivAvatar, member.getAvatar(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                        } else {
                            if (((String) viewHolder.ivAvatar.getTag()).equals(member.getAvatar()) == false) {
                                //说明需要更新
                                viewHolder.ivAvatar.setTag(member.getAvatar());
                                ImageLoadUtils.loadImage(mContext,viewHolder.ivAvatar, member.getAvatar(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                            }
                        }
                    } else {
                        viewHolder.ivAvatar.setTag(null);
                        viewHolder.ivAvatar.setImageResource(R.drawable.comm_default_user_avatar);
                    }
                    // Long.valueOf throws on a non-numeric user id, so ids here must be decimal
                    // numbers.
                    String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(member.getUserId()));
                    if (TextUtils.isEmpty(remark)) {
                        viewHolder.tvName.setText(TextUtils.isEmpty(member.getGroupNickname()) ? userRealm.getNickname() : member.getGroupNickname());
                    } else {
                        viewHolder.tvName.setText(remark);
                    }
                } else {

                    if (!TextUtils.isEmpty(member.getAvatar())) {
                        if (viewHolder.ivAvatar.getTag() == null) {
                            viewHolder.ivAvatar.setTag(member.getAvatar());
                            ImageLoadUtils.loadImage(mContext,viewHolder.ivAvatar, member.getAvatar(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                        } else {
                            if (((String) viewHolder.ivAvatar.getTag()).equals(member.getAvatar()) == false) {
                                //说明需要更新
                                viewHolder.ivAvatar.setTag(member.getAvatar());
                                ImageLoadUtils.loadImage(mContext,viewHolder.ivAvatar, member.getAvatar(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                            }
                        }
                    } else {
                        viewHolder.ivAvatar.setTag(null);
                        viewHolder.ivAvatar.setImageResource(R.drawable.comm_default_user_avatar);
                    }

                    String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(member.getUserId()));
                    if (TextUtils.isEmpty(remark)) {
                        viewHolder.tvName.setText(member.getNickname());
                    } else {
                        viewHolder.tvName.setText(remark);
                    }

                }

                // INVISIBLE rather than GONE keeps the mark's space, so cells stay aligned.
                if (mode == 2) {
                    viewHolder.checkImageView.setVisibility(View.GONE);
                    if (member.getIsCheck() == 1) {
                        viewHolder.ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ivSelected.setVisibility(View.INVISIBLE);
                    }
                } else {
                    viewHolder.ivSelected.setVisibility(View.INVISIBLE);
                    viewHolder.checkImageView.setVisibility(View.VISIBLE);
                    // The member is tagged on the view because holders are recycled: the click
                    // reads whichever member is bound at click time.
                    viewHolder.checkImageView.setTag(member);
                    if (member.getIsCheck() == 1) {
                        viewHolder.checkImageView.setChecked(true);
                    } else {
                        viewHolder.checkImageView.setChecked(false);
                    }
                    viewHolder.checkImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            GroupMember member = (GroupMember) v.getTag();

                            // A CheckBox has already toggled when its click listener runs, so
                            // isChecked is the new state.
                            if (viewHolder.checkImageView.isChecked()) {
                                // contains and remove depend on GroupMember equality. The flag is
                                // then set on every allMembers entry with the same userId: 1 when
                                // checked, 2 when unchecked.
                                if (!selectedMembers.contains(member)) {
                                    selectedMembers.add(member);
                                }
                                for (GroupMember member1 : allMembers) {
                                    if (member1.getUserId().equals(member.getUserId())) {
                                        member1.setIsCheck(1);
                                    }
                                }
                            } else {
                                //删除
                                if (selectedMembers.contains(member)) {
                                    selectedMembers.remove(member);
                                }
                                for (GroupMember member1 : allMembers) {
                                    if (member1.getUserId().equals(member.getUserId())) {
                                        member1.setIsCheck(2);
                                    }
                                }
                            }

                            //通知adapter
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    setData(allMembers);
                                }
                            });
                        }
                    });
                }

                viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // User type 1 is passed as the boolean flag; any other type passes false.
                        CardJumpUtil.openUserCenter(mContext,
                                member.getUserType() == 1, member.getUserId());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Two extra rows, for the header and the footer.
            return shownMembers.size() + 2;
        }

        public void setGroupChatInfo(GroupInfoBody groupChatInfo) {
            this.groupChatInfo = groupChatInfo;
            notifyDateChanged();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View content;
        SimpleDraweeView ivAvatar;
        TextView tvName;
        ImageView ivSelected;
        CheckBox checkImageView;
        TextView tvGroupName;
        TextView tvInvitationHint;

        TextView tvConfirmInvitation;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Header and footer are found by their root view ids. Sides this method does not assign keep
     * the values passed in.
     */
    private static class SimpleItemDecoration extends RecyclerView.ItemDecoration {

        private int space = 0;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            if (view.getId() == R.id.ll_footerview) {
                outRect.left = 0;
                outRect.right = 0;
            } else if (view.getId() == R.id.ll_headerview) {
                outRect.left = 0;
                outRect.right = 0;

                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                // Every member cell gets the spacing on all four sides, so neighbours end up
                // 2×space apart. With 10dp that is 20dp between cells and 10dp at the grid's
                // edges.
                outRect.top = space;
                outRect.bottom = space;
                outRect.left = space;
                outRect.right = space;
            }

        }
    }
}
