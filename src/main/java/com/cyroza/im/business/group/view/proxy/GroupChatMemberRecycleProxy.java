/*
 * Drives the member grid and settings footer of a group chat detail screen inside one RecyclerView
 * laid out five columns wide. The constructor builds the grid and adapter and registers a group
 * change listener, which unregisterListener removes. Callers supply the group id, group info and
 * member list; a member list is stored at once but drawn only after group info carrying a member
 * list has reached the adapter. Group info from callers or the listener keeps the known notice,
 * refetches it from the server, saves it in Realm and redraws; the outer members list, groupId and
 * chatType are shared with the adapter.
 */
package com.cyroza.im.business.group.view.proxy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.api.CallbackV2;
import cn.com.cyroza.meixin.utils.CommonConstants;
import cn.com.cyroza.meixin.utils.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.friend.FriendBridge;
import com.cyroza.ecmall.business.bridge.topic.TopicBridge;
import com.cyroza.ecmall.business.bridge.topic.param.TopicBridgeParam;
import com.cyroza.ecmall.business.scheme.SchemeJumpUtil;
import com.cyroza.ecmall.core.app.AppConstants;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.frame.image.imageload.ImageLoadUtils;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.business.group.GroupMemberActivity;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.AddOrQuitGroup;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.GroupNoticeBean;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.view.activity.ChatGroupDetailActivity;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberDelActivity;
import com.cyroza.im.business.group.view.activity.GroupQRCodeActivity;
import com.cyroza.im.chat.chat.utils.CardJumpUtil;
import com.cyroza.im.chat.searchconversation.activtiy.SearchConversationMainActivity;
import com.cyroza.im.config.outconfig.OutConfigManager;
import com.cyroza.im.config.theme.IMChatListTheme;
import com.cyroza.im.config.theme.IMThemeManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.GroupUpdateHelper;
import com.cyroza.im.listener.GroupChangeListener;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.network.MApi;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.ToggleButton;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupChatMemberRecycleProxy {
    /**
     * Weak reference to the grid; it is dereferenced only during construction, while the caller
     * still holds the view.
     */
    private WeakReference<RecyclerView> recyclerViewRef;
    /**
     * Created in setupRecyclerView, so it exists once the constructor returns; the public setters
     * and refresh methods forward to it.
     */
    private RecyclerAdapter adapter;
    /**
     * Set by setGroupId and used as the key in requests, intents and the listener's id checks, so
     * it must be set before group updates or taps arrive.
     */
    private String groupId;
    /**
     * Optional source of member lists; only the listener's full info update reads it, and while it
     * is null nothing is fetched there.
     */
    private GMemberTask memberTask;
    /**
     * Store id of the group owner's Realm member record, handed to the friend bridge by the
     * add-member tile when cards are enabled; it stays null when setGroupId finds no owner record.
     */
    private String ownerStoreId;
    /**
     * Overwritten from groupChatType whenever the adapter receives group info; value 1 shows the
     * related-circle row and selects history-clear mode 1.
     */
    private int chatType;

    /**
     * Full member list, replaced by reference (not copied) in the adapter's setData and
     * updateData; the adapter slices it into shownMembers for drawing.
     */
    private List<GroupMemberRealm> members = new ArrayList<>();

    /**
     * Invite limit passed to the member picker when a non-owner taps the add tile.
     */
    private int memberLimit = 40;

    /**
     * Realm obtained once at construction; the adapter queries it synchronously while binding to
     * resolve nicknames and avatars.
     */
    private Realm realm;
    /**
     * Registered in the constructor; one callback handles full group info pushes, the other
     * handles notices that carry only a group id.
     */
    GroupChangeListener groupChangeListener = new GroupChangeListener(){

        @Override
        public void onGroupInfoUpdate(GroupInfoBody info) {
            if (info == null) {
                return;
            }
            // Pushes for other groups reach this listener too, so only a matching id touches the
            // adapter.
            if (groupId.equals(info.groupId)) {
                if (adapter != null && adapter.groupInfoBody != null) {
                    // Keeps the notice already held by the adapter, so the pushed info does not
                    // blank it; fetchGroupNotice then replaces it with the server's copy.
                    info.groupNotice = adapter.groupInfoBody.groupNotice;
                }
                adapter.setGroupChatInfo(info);

                fetchGroupNotice(info);
            }

            //收到群信息改变后
            if (memberTask != null && groupId.equals(info.groupId)) {
                // The task key joins id and owner with '#', e.g. group "g1" owned by 42 gives
                // "g1#42"; an empty or null result leaves the current members untouched.
                List<GroupMemberRealm> memberList = memberTask
                        .addFirst(groupId + "#" + info.ownerId);
                if (!ListUtils.isEmpty(memberList)) {
                    updateMembers(memberList);
                }
            }
        }

        @Override
        public void onGroupInfoUpdate(String groupId) {
            if (!TextUtils.isEmpty(groupId) || !GroupChatMemberRecycleProxy.this.groupId.equals(groupId)) {
                // Reloads using this proxy's own groupId, not the argument; only a successful load
                // continues, and both error callbacks are silent.
                GroupInfoHelper.getInstance().loadGroupInfoFromNet(GroupChatMemberRecycleProxy.this.groupId, new SubscriberResult<GroupInfoBody>() {
                    @Override
                    public void onError(int code, String message) {

                    }

                    @Override
                    public void onSuccess(GroupInfoBody groupInfoBody) {
                        // The reloaded info reaches the adapter only through fetchGroupNotice, and
                        // only when that notice request also succeeds.
                        if (groupInfoBody != null) {
                            fetchGroupNotice(groupInfoBody);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
            }
        }
    };

    /**
     * Order matters: the reference must exist before setupRecyclerView reads it, the Realm must be
     * open before any bind queries it, and the listener is added after the adapter exists.
     */
    public GroupChatMemberRecycleProxy(RecyclerView recyclerView) {
        recyclerViewRef = new WeakReference<>(recyclerView);

        realm = CommonRealmHelper.getRealm();

        setupRecyclerView();

        GroupUpdateHelper.getInstance().addListener(groupChangeListener);
    }

    /**
     * Requests the notice for this proxy's groupId; on a reply with code 0 and data it builds a
     * fresh GroupNotice on info, pushes info to the adapter and saves it through IMRealmHelper.
     * Any other outcome leaves info unchanged and redraws nothing.
     */
    private void fetchGroupNotice(final GroupInfoBody info) {
        AddOrQuitGroup addOrQuitGroup = new AddOrQuitGroup();
        addOrQuitGroup.groupId = groupId;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getGroupNotice(addOrQuitGroup).enqueue(new CallbackV2<IMBaseRep<GroupNoticeBean>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<GroupNoticeBean>> response, Retrofit retrofit) {
                IMBaseRep<GroupNoticeBean> body = response.body();
                if (body != null && body.getCode() == 0) {
                    if (body.data != null) {
                        GroupNoticeBean noticeBean = body.data;
                        GroupInfoBody.GroupNotice notice = new GroupInfoBody.GroupNotice();
                        notice.noticeContent = noticeBean.getNoticeContent();
                        notice.updaterAvatar = noticeBean.getAvatar();
                        notice.updaterName = noticeBean.getNickname();
                        // The update time arrives numeric and is kept as text, the form later put
                        // into the notice editor intent.
                        notice.updateTime = String.valueOf(noticeBean.getUpdateTime());

                        info.groupNotice = notice;

                        adapter.setGroupChatInfo(info);
                        IMRealmHelper.getInstance().saveGroupInfo(info);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
            }

            // Server-side errors are dropped, so the adapter keeps whatever notice it already had.
            @Override
            protected void onError(int code, String message, Retrofit retrofit) {

            }
        });
    }

    /**
     * Removes the listener added in the constructor; the anonymous listener references this proxy,
     * so this belongs in the screen's teardown.
     */
    public void unregisterListener() {
        GroupUpdateHelper.getInstance().removeListener(groupChangeListener);
    }

    /**
     * A null list is ignored; unlike updateMembers this path also resolves the current user's
     * group nickname.
     */
    public void setMembers(List<GroupMemberRealm> members) {
        adapter.setData(members);
    }

    public void setMemberTask(GMemberTask memberTask) {
        this.memberTask = memberTask;
    }

    /**
     * Besides the info itself this sets ownerId and chatType, which decide the tile count and
     * which footer rows appear.
     */
    public void setGroupInfo(GroupInfoBody info) {
        this.adapter.setGroupChatInfo(info);
    }

    /**
     * Looks up the owner's member record in Realm only for its store id; the adapter's ownerId
     * comes separately from group info.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;

        GroupMemberRealm memberRealm = IMRealmHelper.getInstance().getGroupOwnerInfo(groupId);
        if (memberRealm != null) {
            this.ownerStoreId = memberRealm.getStoreId();
        }
    }

    private void setupRecyclerView() {
        // Five columns; the footer spans all five through the span lookup installed in
        // onAttachedToRecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(recyclerViewRef.get().getContext(), 5);
        recyclerViewRef.get().setLayoutManager(gridLayoutManager);
        recyclerViewRef.get().addItemDecoration(new SimpleItemDecoration(DensityUtils.dipTopx(recyclerViewRef.get().getContext(), 4)));
        adapter = new RecyclerAdapter(recyclerViewRef.get().getContext());
        // The layout manager is set before the adapter, so the adapter's attach hook finds the
        // GridLayoutManager and installs its span lookup.
        recyclerViewRef.get().setAdapter(adapter);
    }

    /**
     * Redraws only once group info with members is known; refreshView rebuilds the slice without
     * that gate.
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDateChanged();
        }
    }

    public void refreshView() {
        if (adapter != null) {
            adapter.notifyView();
        }
    }

    /**
     * Replaces the list without a null check and without refreshing the cached group nickname.
     */
    public void updateMembers(List<GroupMemberRealm> memberList) {
        adapter.updateData(memberList);
    }

    /**
     * Member, add and delete tiles share this holder; its views are found in onCreateViewHolder
     * rather than in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View content;
        SimpleDraweeView ivAvatar;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holds every footer row; fields are filled in onCreateViewHolder and all click listeners are
     * rebound on each bind.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlSettingCurrentBackground, rlGroupManagement, rlRelatedCircle, rlClearHistory, rlReport;
        RelativeLayout groupQRCodeRl;
        TextView tvGroupUnset, tvGroupNoticeDetail, tvGroupName;
        ImageView ivGroupNotice;
        ToggleButton msgToggleBtn, enlargeFontToggleBtn, contactSetToggleBtn;

        TextView tvGroupNickName;
        RelativeLayout rlGroupName, rlGroupNotice, rlChatGoods, rlChatSearchHistory;
        RelativeLayout rlGroupNickName;
        Button btnQuit;
        View ivGroupNickName;
        TextView tvMoreMembers;

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * @ClassName RecyclerAdapter
     */
    private class RecyclerAdapter extends RecyclerView.Adapter {
        /**
         * Items run as member tiles, then an add tile, then a delete tile for the owner only, then
         * one footer; e.g. an owner with 10 shown members gets 13 items: 0–9 members, 10 add, 11
         * delete, 12 footer.
         */
        private static final int VIEW_TYPE_SIMPLE = 0;
        private static final int VIEW_TYPE_FOOTER = 1;
        /**
         * The members actually drawn: either the members list object itself or a copy of its first
         * 48 or 49 entries.
         */
        private List<GroupMemberRealm> shownMembers = new ArrayList<>();
        /**
         * True when the list holds more than 48 members; decides both the slice size and whether
         * the more-members link shows.
         */
        private boolean isHasMore;
        /**
         * Zero until group info arrives, so before then the signed-in user is laid out as a plain
         * member.
         */
        private long ownerId = 0;
        private GroupInfoBody groupInfoBody;
        /**
         * 0/1 mirrors of the font-enlarge preference and the conversation's shield flag, reread at
         * each footer bind and flipped by the toggle handlers.
         */
        private int enlargeFont = 0, isRemind = 0;
        /**
         * Current user's name in the group, filled by setData; the footer shows it only when mine
         * is missing or no longer valid.
         */
        private String groupNickName = "";
        /**
         * Current user's member record, the first entry whose id matches the signed-in user; a
         * list without the user keeps the previous record.
         */
        private GroupMemberRealm mine;

        private Context mContext;

        RecyclerAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Stores the list in the outer members field, finds mine, then redraws if group info is
         * ready; expects a non-null list.
         */
        public void updateData(List<GroupMemberRealm> data) {
            members = data;

            // More than 48 counts as overflow, e.g. 60 members gives true and exactly 48 gives
            // false.
            isHasMore= members.size() > 48;

            for (GroupMemberRealm member : data) {
                if (CurrentUserApi.isCurrentUser(member.getUserId())) {
                    mine = member;
                    break;
                }
            }


            notifyDateChanged();
        }

        /**
         * Same as updateData plus the nickname lookup, and a null list returns before anything
         * changes.
         */
        public void setData(List<GroupMemberRealm> data) {
            if (data == null) {
                return;
            }

            members = data;

            isHasMore=members.size()>48;

            // First match wins; an empty group nickname falls back to the user's nickname from
            // Realm, and stays empty if that user is not stored.
            for (GroupMemberRealm member : data) {
                if (CurrentUserApi.isCurrentUser(member.getUserId())) {
                    mine = member;
                    groupNickName = member.getGroupNickname();
                    if (TextUtils.isEmpty(groupNickName)) {
                        UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", mine.getUserId()).findFirst();
                        if (userRealm != null) {
                            groupNickName = userRealm.getNickname();
                        }
                    }
                    break;
                }
            }

            notifyDateChanged();
        }

        /**
         * No-op until the adapter holds group info with a member list, so members set first are
         * kept and drawn when setGroupChatInfo arrives.
         */
        private void notifyDateChanged() {
            if (groupInfoBody == null || groupInfoBody.groupMembers == null) {
                return;
            }

            notifyView();
        }

        private void notifyView() {
            // Owner gets 48 members plus add and delete tiles, a member gets 49 plus the add tile;
            // both fill 50 cells, ten full rows of five. The size follows ownerId at call time, so
            // a later call reslices after ownership changes.
            if (isHasMore) {
                int shownSize = CurrentUserApi.isCurrentUser("" + ownerId)
                        ? 48
                        : 49;
                shownMembers.clear();
                // isHasMore guarantees at least 49 members, so indexes up to 48 exist.
                for (int i = 0; i < shownSize; i++) {
                    shownMembers.add(members.get(i));
                }
            } else {
                // Aliases instead of copying, so the drawn tiles follow the members list object
                // until the next reslice.
                shownMembers = members;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer, whatever the owner state.
            if (position == getItemCount() - 1) {
                return VIEW_TYPE_FOOTER;
            }
            return VIEW_TYPE_SIMPLE;
        }

        @Override
        public int getItemCount() {
            // E.g. a non-owner with 49 shown members gets 51 items: 0–48 members, 49 add, 50
            // footer.
            if (CurrentUserApi.isCurrentUser(ownerId + "")) {
                return shownMembers.size() + 3;
            }
            return shownMembers.size() + 2;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The footer takes every column so it sits on its own row beneath the
                        // tiles; any other item takes one.
                        return position == getItemCount() - 1 ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == VIEW_TYPE_SIMPLE) {
                // Inflated with no parent, so the item layout's root layout attributes are not
                // applied and the RecyclerView supplies default layout params.
                View item = View.inflate(mContext, R.layout.item_group_chat_member, null);
                ViewHolder holder = new ViewHolder(item);
                holder.ivAvatar = (SimpleDraweeView) item.findViewById(R.id.iv_avatar);
                holder.tvName = (TextView) item.findViewById(R.id.tv_name);
                holder.content = item;
                return holder;
            }

            // Any type other than the simple one builds the footer; only two types exist.
            View footerView = View.inflate(mContext, R.layout.layout_group_chat_footerview, null);
            final FooterViewHolder holder = new FooterViewHolder(footerView);

            holder.rlChatGoods = (RelativeLayout) footerView.findViewById(R.id.rl_chat_goods);
            holder.rlChatSearchHistory = (RelativeLayout) footerView.findViewById(R.id.rl_chat_search_history);
            holder.rlRelatedCircle = (RelativeLayout) footerView.findViewById(R.id.rl_related_circle);
            holder.rlSettingCurrentBackground = (RelativeLayout) footerView.findViewById(R.id.rl_setting_current_background);
            holder.rlGroupManagement = (RelativeLayout) footerView.findViewById(R.id.rl_group_management);

            holder.rlGroupNotice = (RelativeLayout) footerView.findViewById(R.id.rl_group_notice);
            holder.rlGroupName = (RelativeLayout) footerView.findViewById(R.id.rl_group_name);
            holder.tvGroupUnset = (TextView) footerView.findViewById(R.id.tv_group_unset);
            holder.rlGroupName = (RelativeLayout) footerView.findViewById(R.id.rl_group_name);
            holder.tvGroupNoticeDetail = (TextView) footerView.findViewById(R.id.tv_group_notice_detail);
            holder.groupQRCodeRl = (RelativeLayout) footerView.findViewById(R.id.groupQRCodeRl);

            holder.tvGroupName = (TextView) footerView.findViewById(R.id.tv_group_name);
            holder.ivGroupNotice = (ImageView) footerView.findViewById(R.id.iv_group_notice);


            holder.msgToggleBtn = (ToggleButton) footerView.findViewById(R.id.btn_toggle_msg_set);
            holder.enlargeFontToggleBtn = (ToggleButton) footerView.findViewById(R.id.enlargeFontToggleBtn);
            holder.contactSetToggleBtn = (ToggleButton) footerView.findViewById(R.id.contactSetToggleBtn);

            holder.rlGroupNickName = (RelativeLayout) footerView.findViewById(R.id.rl_group_nickname);
            holder.ivGroupNickName = footerView.findViewById(R.id.iv_group_nickname);
            holder.tvGroupNickName = (TextView) footerView.findViewById(R.id.tv_group_nickname);

            holder.rlClearHistory = (RelativeLayout) footerView.findViewById(R.id.rl_clear_history);
            holder.rlReport = (RelativeLayout) footerView.findViewById(R.id.rl_report);

            holder.btnQuit = (Button) footerView.findViewById(R.id.btn_exit_group);

            // Theme is optional; without it the quit button keeps the layout's text color.
            IMChatListTheme theme = IMThemeManager.getInstance().getChatListTheme();
            if (theme != null) {
                holder.btnQuit.setTextColor(theme.getButtonTextColor());
            }

            holder.tvMoreMembers = (TextView) footerView.findViewById(R.id.show_more_members);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Footer bind reads group info, conversation state and preferences, and rebinds every
            // row listener on each pass.
            if (position == getItemCount() - 1) {
                String groupName = "";
                if (groupInfoBody != null) {
                    groupName = groupInfoBody.groupName;
                }
                if (TextUtils.isEmpty(groupName)) {
                    // Placeholder name for an unnamed group; the same placeholder later triggers
                    // name composition for the QR code screen.
                    groupName = "未命名";
                }

                final FooterViewHolder viewHolder = (FooterViewHolder) holder;

                viewHolder.tvGroupName.setText(groupName);
                // The conversation may be absent; isRemind then keeps its last value.
                final Conversation oConversation = IMSDKManager.getInstance().getConversation(groupId, chatType);
                if (oConversation != null) {
                    isRemind = oConversation.getIsShield();
                }
                // Only 0 and 1 are mapped; any other shield value leaves the toggle as the
                // recycled view had it.
                if (isRemind == 1) {
                    viewHolder.msgToggleBtn.setToggleOn();
                } else if (isRemind == 0) {
                    viewHolder.msgToggleBtn.setToggleOff();
                }
                viewHolder.msgToggleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleMsgSet((ToggleButton) v);
                    }
                });

                // Same preference key that toggleEnlargeFontSet writes.
                if (AppShare.getValue("EnlargeFontSet", false)) {
                    enlargeFont = 1;
                    viewHolder.enlargeFontToggleBtn.setToggleOn();
                } else {
                    enlargeFont = 0;
                    viewHolder.enlargeFontToggleBtn.setToggleOff();
                }
                viewHolder.enlargeFontToggleBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleEnlargeFontSet((ToggleButton) v);
                    }
                });

                viewHolder.rlChatGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result is requested through ChatGroupDetailActivity, so this row
                        // needs mContext to be that activity.
                        Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                        intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.CHAT_GOODS);
                        intent.putExtra("groupId", groupId);
                        intent.putExtra("chatType", chatType);
                        ((ChatGroupDetailActivity) mContext).startActivityForResult(intent, 10000);
                    }
                });

                //查找聊天记录
                viewHolder.rlChatSearchHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This local shadows the field and comes from the conversation, defaulting
                        // to the common-group type when there is none.
                        int chatType;
                        if(oConversation == null){
                            chatType = Constant.GroupChatType.COMMON_GROUP.getGroupChatType();
                        }else{
                            chatType =oConversation.getGroupChatType();
                        }
                        SearchConversationMainActivity.start(viewHolder.rlChatSearchHistory.getContext(),groupId,chatType);
                    }
                });

                //相关圈子
                if (groupInfoBody != null && chatType == 1) {
                    // The related-circle row appears only for chat type 1 with group info loaded
                    // and is hidden otherwise.
                    viewHolder.rlRelatedCircle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TopicBridgeParam topicBridgeParam = new TopicBridgeParam();
                            topicBridgeParam.groupId = groupId;
                            TopicBridge.jumpToTopic(mContext, topicBridgeParam);
                        }
                    });
                    viewHolder.rlRelatedCircle.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rlRelatedCircle.setVisibility(View.GONE);
                }

                //群备注
                String oldName = "";
                // mine is a Realm object; isValid confirms it is neither deleted nor detached from
                // a closed Realm before its fields are read.
                if (mine != null && mine.isValid()) {
                    UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", mine.getUserId()).findFirst();
                    if (userRealm != null) {
                        // oldName is also the fallback handed to the nickname editor further down.
                        oldName = userRealm.getNickname();
                    }
                    if (TextUtils.isEmpty(mine.getGroupNickname())) {
                        viewHolder.tvGroupNickName.setText(oldName);
                    } else {
                        viewHolder.tvGroupNickName.setText(mine.getGroupNickname());
                    }
                } else {
                    // With neither source available the label keeps whatever the recycled view
                    // last showed.
                    if (!TextUtils.isEmpty(groupNickName)) {
                        viewHolder.tvGroupNickName.setText(groupNickName);
                    }
                }

                //清空聊天记录
                viewHolder.rlClearHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        final GCommonDialog dialog = new GCommonDialog.Builder(mContext)
                                .setContent("确定清空聊天记录")
                                .setNegativeName("取消")
                                .setPositiveName("确定")
                                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(final View v) {
                                        // Clear mode is 1 for chat type 1 and 0 for every other
                                        // type; success is reported and the action_clear_history
                                        // flag saved right after the call.
                                        ImUtil.getInstance().clearHistory(groupId, chatType == 1 ? 1 : 0);
                                        AppShare.putValue("action_clear_history", true);
                                        GCommonToast.show(mContext, "清空消息成功");
                                    }
                                })
                                .build();
                        dialog.show();
                    }
                });

                //举报
                final String finalGroupName = groupName;
                // Captures the name as displayed, placeholder included, before it is rebuilt
                // below; Uri.encode turns "Team A" into Team%20A in the query.
                viewHolder.rlReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String reportUrl = AppConstants.mobileHomeUrl
                                + "/report_page.html?"
                                + "reportType=3"
                                + "&reportedId=" + groupId
                                + "&workName=" + Uri.encode(finalGroupName);
                        SchemeJumpUtil.jump(mContext, reportUrl);
                    }
                });

                //设置群公告详情
                if (groupInfoBody != null && groupInfoBody.groupNotice != null
                        && !TextUtils.isEmpty(groupInfoBody.groupNotice.noticeContent)) {
                    // A non-empty notice replaces the unset label with the icon and the notice
                    // text; otherwise the reverse.
                    viewHolder.tvGroupUnset.setVisibility(View.GONE);
                    viewHolder.ivGroupNotice.setVisibility(View.VISIBLE);
                    viewHolder.tvGroupNoticeDetail.setVisibility(View.VISIBLE);
                    viewHolder.tvGroupNoticeDetail.setText(groupInfoBody.groupNotice.noticeContent);
                } else {
                    viewHolder.tvGroupUnset.setVisibility(View.VISIBLE);
                    viewHolder.ivGroupNotice.setVisibility(View.GONE);
                    viewHolder.tvGroupNoticeDetail.setVisibility(View.GONE);
                }

                //群管理
                if (CurrentUserApi.isCurrentUser(ownerId + "")) {
                    // The management row exists only for the owner; isValidate is read at tap
                    // time, after group info has arrived.
                    viewHolder.rlGroupManagement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                            intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.GROUP_MANAGEMENT);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("im_business_group_is_validate", groupInfoBody.isValidate);
                            ((ChatGroupDetailActivity) mContext).startActivityForResult(intent, GroupInfoModifyActivity.REQ_GROUP_MANAGEMENT_CODE);
                        }
                    });
                    viewHolder.rlGroupManagement.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rlGroupManagement.setVisibility(View.GONE);
                }

                //设置当前聊天背景
                viewHolder.rlSettingCurrentBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                        intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.SETTING_CURRENT_BACKGROUND);
                        intent.putExtra("groupId", groupId);
                        ((ChatGroupDetailActivity) mContext).startActivityForResult(intent, 10000);
                    }
                });

                //群公告
                viewHolder.rlGroupNotice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The owner opens the notice editor with text, time, editor name, avatar
                        // and id; updaterId is parsed as a long, 0 when empty, e.g. "1007" gives
                        // 1007.
                        if (CurrentUserApi.isCurrentUser(ownerId + "")) { //群主
                            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                            intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.GROUP_NOTICE);
                            if (groupInfoBody != null) {
                                if (groupInfoBody.groupNotice != null) {
                                    intent.putExtra("im_business_group_modify_notice", groupInfoBody.groupNotice.noticeContent);
                                    intent.putExtra("im_business_group_editor_time", groupInfoBody.groupNotice.updateTime);
                                }

                                intent.putExtra("im_business_group_is_group_owner", true);
                                intent.putExtra("groupId", groupId);
                                if (groupInfoBody.groupNotice != null) {
                                    intent.putExtra("im_business_group_group_editor_name", groupInfoBody.groupNotice.updaterName);
                                    intent.putExtra("im_business_group_editor_pic", groupInfoBody.groupNotice.updaterAvatar);
                                    intent.putExtra("userId", TextUtils.isEmpty(groupInfoBody.groupNotice.updaterId) ? 0 : Long.parseLong(groupInfoBody.groupNotice.updaterId));
                                }
                            }
                            mContext.startActivity(intent);
                        } else {//群成员
                            // A member with no notice to read gets an explanatory dialog instead
                            // of the screen.
                            if (groupInfoBody == null || groupInfoBody.groupNotice == null || TextUtils.isEmpty(groupInfoBody.groupNotice.noticeContent)) {
                                GCommonDialog dialog = new GCommonDialog.Builder(mContext)
                                        .setContent("仅群主可以设置群公告")
                                        .setPositiveName("我知道了")
                                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .build();
                                dialog.show();
                            } else {
                                // Members open the same screen flagged as non-owner, carrying the
                                // notice and its editor details.
                                Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                                intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.GROUP_NOTICE);
                                intent.putExtra("im_business_group_modify_notice", groupInfoBody.groupNotice.noticeContent);
                                intent.putExtra("im_business_group_is_group_owner", false);
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("im_business_group_editor_time", groupInfoBody.groupNotice.updateTime);
                                if (groupInfoBody.groupNotice != null) {
                                    intent.putExtra("im_business_group_group_editor_name", groupInfoBody.groupNotice.updaterName);
                                    intent.putExtra("im_business_group_editor_pic", groupInfoBody.groupNotice.updaterAvatar);
                                    intent.putExtra("userId", TextUtils.isEmpty(groupInfoBody.groupNotice.updaterId) ? 0 : Long.parseLong(groupInfoBody.groupNotice.updaterId));
                                }
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });

                //退出当前群
                viewHolder.btnQuit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The default text warns that the group's messages stop arriving; the
                        // owner of a card-enabled group is told to hand over ownership first.
                        String conetnt = "退出后将不再接收此群聊消息";

                        //群主
                        if (CurrentUserApi.isCurrentUser(ownerId + "")) {
                            //如果群支持名片，群主需要转让成员
                            if (OutConfigManager.getInstance().isCardEnabled()) {
                                conetnt = "请先将群主管理权转让给其他员工";
                            }
                        }

                        final GCommonDialog dialog = new GCommonDialog.Builder(mContext)
                                .setContent(conetnt)
                                .setPositiveName("确定")
                                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                    @Override
                                    public void onClick(final View v) {
                                        //群主需要转让群主权限
                                        if (OutConfigManager.getInstance().isCardEnabled()) {
                                            // A card-enabled owner is sent to the management
                                            // screen to transfer ownership; any other user sends
                                            // the quit request.
                                            if (CurrentUserApi.isCurrentUser(ownerId + "")) {
                                                Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                                                intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.GROUP_MANAGEMENT);
                                                intent.putExtra("groupId", groupId);
                                                intent.putExtra("im_business_group_is_validate", groupInfoBody.isValidate);
                                                mContext.startActivity(intent);
                                            } else {
                                                AddOrQuitGroup addOrQuitGroup = new AddOrQuitGroup();
                                                addOrQuitGroup.groupId = groupId;
                                                MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).quitGroup(addOrQuitGroup).enqueue(new CallbackV2<NoDataResponse>() {
                                                    @Override
                                                    protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                                                        // Only a code 0 reply with a ChatGroupDetailActivity
                                                        // context tears down: dismiss loading, drop the
                                                        // conversation and stored group info, save the
                                                        // refresh_chat_activity flag, close the screen;
                                                        // other replies do nothing.
                                                        if (mContext instanceof ChatGroupDetailActivity && response != null && response.body() != null && response.body().getCode() == 0) {
                                                            ((ChatGroupDetailActivity) mContext).dismissLoadingDialog();
                                                            ImUtil.getInstance().removeConversation(groupId, chatType);
                                                            IMRealmHelper.getInstance().removeGroupInfoRealm(groupId);

                                                            AppShare.putValue("refresh_chat_activity", true);
                                                            ((ChatGroupDetailActivity) mContext).finish();
                                                        }
                                                    }

                                                    @Override
                                                    protected void onError(int code, String message, Retrofit retrofit) {
                                                        // The server's message is shown as is, while a
                                                        // network failure shows the shared unavailable text.
                                                        GCommonToast.show(mContext, message);
                                                    }

                                                    @Override
                                                    public void onFailure(Call<NoDataResponse> call, Throwable t) {
                                                        super.onFailure(call, t);
                                                        GCommonToast.show(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                                                    }
                                                });
                                            }
                                        } else {
                                            // Same quit request and handling as the card-enabled
                                            // member branch above.
                                            AddOrQuitGroup addOrQuitGroup = new AddOrQuitGroup();
                                            addOrQuitGroup.groupId = groupId;
                                            MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).quitGroup(addOrQuitGroup).enqueue(new CallbackV2<NoDataResponse>() {
                                                @Override
                                                protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                                                    if (mContext instanceof ChatGroupDetailActivity && response != null && response.body() != null && response.body().getCode() == 0) {
                                                        ((ChatGroupDetailActivity) mContext).dismissLoadingDialog();
                                                        ImUtil.getInstance().removeConversation(groupId, chatType);
                                                        IMRealmHelper.getInstance().removeGroupInfoRealm(groupId);

                                                        AppShare.putValue("refresh_chat_activity", true);
                                                        ((ChatGroupDetailActivity) mContext).finish();
                                                    }
                                                }

                                                @Override
                                                protected void onError(int code, String message, Retrofit retrofit) {
                                                    GCommonToast.show(mContext, message);
                                                }

                                                @Override
                                                public void onFailure(Call<NoDataResponse> call, Throwable t) {
                                                    super.onFailure(call, t);
                                                    GCommonToast.show(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                                                }
                                            });
                                        }
                                    }
                                })
                                .setNegativeName("取消")
                                .build();
                        dialog.show();
                    }
                });

                //群名称
                viewHolder.rlGroupName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without group info the owner and limits are unknown, so the tap only
                        // shows the network-unavailable toast.
                        if (groupInfoBody == null) {
                            GCommonToast.show(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                            return;
                        }

                        // The owner is matched by comparing the user id with ownerId as text, and
                        // may always rename.
                        if (CurrentUserApi.getUserId().equals(String.valueOf(groupInfoBody.ownerId))) {
                            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                            if (groupInfoBody != null) {
                                intent.putExtra("im_business_group_name", groupInfoBody.groupName);
                            }
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.MODIFY_GROUP_CHAT_NAME);
                            mContext.startActivity(intent);
                        } else {
                            //群聊人数达到指定数量时仅群主可以修改
                            if (!CurrentUserApi.getUserId().equals(groupInfoBody.ownerId) && groupInfoBody.memberQuantity >= groupInfoBody.updateGroupNameByMemberCount) {
                                // The member-count rule: at or above updateGroupNameByMemberCount
                                // this dialog is shown, e.g. with a threshold of 100 a group of
                                // 100 is refused while 99 opens the editor.
                                GCommonDialog dialog = new GCommonDialog.Builder(mContext)
                                        .setContent("当前群聊人数较多，仅群主可以修改群名")
                                        .setPositiveName("我知道了")
                                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .build();
                                dialog.show();
                            } else {
                                Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                                if (groupInfoBody != null) {
                                    intent.putExtra("im_business_group_name", groupInfoBody.groupName);
                                }
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.MODIFY_GROUP_CHAT_NAME);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });

                //拼接群内名称
                if (groupInfoBody != null && groupInfoBody.groupMembers != null) {
                    // Composes a fallback name from up to four members (indexes 0–3); video-guide
                    // members with a work type use their staff nickname, others their nickname,
                    // and empty names are skipped. E.g. A, "", B, C, D gives "A、B、C、".
                    List<GroupMember> groupMembers = groupInfoBody.groupMembers;
                    String memberNames = "";

                    for (int i = 0; i < groupMembers.size() && i <= 3; i++) {
                        if (chatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()
                                && groupMembers.get(i).getUserExtra() != null && !TextUtils.isEmpty(groupMembers.get(i).getUserExtra().workType)) {
                            memberNames += TextUtils.isEmpty(groupMembers.get(i).getUserExtra().staffNick) ? "" : groupMembers.get(i).getUserExtra().staffNick +"、" ;
                        } else {
                            memberNames += TextUtils.isEmpty(groupMembers.get(i).getNickname()) ? "" : groupMembers.get(i).getNickname() + "、" ;
                        }
                    }

                    // Only the placeholder is replaced, trimmed at the last separator, e.g.
                    // "A、B、C"; no usable names empties the name. The title was set earlier, so
                    // this affects only the QR screen.
                    if (!TextUtils.isEmpty(memberNames)){
                        if ("未命名".equals(groupName)){
                            groupName = memberNames.substring(0,memberNames.lastIndexOf("、"));
                        }
                    } else {
                        groupName = "";
                    }
                } else {
                    groupName = "";
                }

                //群二维码
                final String finalGroupName1 = groupName;
                viewHolder.groupQRCodeRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (groupInfoBody == null) {
                            GCommonToast.show(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                            return;
                        }

                        // For non-owners, isValidate 2 swaps the QR screen for a dialog; owners
                        // always reach it.
                        if (!CurrentUserApi.getUserId().equals(String.valueOf(groupInfoBody.ownerId)) && groupInfoBody.isValidate == 2) {
                            new GCommonDialog.Builder(mContext)
                                    .setContent("群主已开启进群验证，只可通过邀请进群，扫描二维码功能已停用")
                                    .setPositiveName("我知道了")
                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    })
                                    .build()
                                    .show();
                        } else {
                            Intent intent = new Intent(mContext, GroupQRCodeActivity.class);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("nickName", finalGroupName1);
                            if (groupInfoBody != null) {
                                intent.putExtra("groupUrl", groupInfoBody.groupIcon);
                            }
                            mContext.startActivity(intent);
                        }
                    }
                });

                //隐藏设置当前聊天背景
                viewHolder.rlSettingCurrentBackground.setVisibility(View.GONE);

                //如果是向导化则隐藏部分控件
                if (chatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
                    // Video-guide groups hide the goods row and nickname arrow; clearing the
                    // listener matters because a recycled footer may still carry one.
                    viewHolder.rlChatGoods.setVisibility(View.GONE);
                    viewHolder.ivGroupNickName.setVisibility(View.GONE);
                    viewHolder.rlGroupNickName.setOnClickListener(null);
                } else {
                    //设置我在本群的昵称
                    final String finalOldName = oldName;
                    viewHolder.rlGroupNickName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (groupInfoBody == null) {
                                GCommonToast.show(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                                return;
                            }
                            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
                            intent.putExtra("groupId", groupId);
                            // Prefers the name currently shown, falling back to the Realm nickname
                            // when the label is empty.
                            if (viewHolder != null && !TextUtils.isEmpty(viewHolder.tvGroupNickName.getText().toString())) {
                                intent.putExtra("im_business_group_nickName", viewHolder.tvGroupNickName.getText().toString());
                            } else {
                                intent.putExtra("im_business_group_nickName", finalOldName);
                            }
                            intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.MODIFY_GROUP_NICKNAME);
                            mContext.startActivity(intent);
                        }
                    });
                }

                // The link shows only when the grid is truncated; without group info a tap just
                // shows the toast.
                viewHolder.tvMoreMembers.setVisibility(isHasMore ? View.VISIBLE : View.GONE);
                if (isHasMore) {
                    viewHolder.tvMoreMembers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (groupInfoBody == null) {
                                GCommonToast.show(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                                return;
                            }
                            // The owner flag compares the current user id with ownerId as text.
                            GroupMemberActivity.jump(mContext, groupId, ownerId, CurrentUserApi.getCurrentUserId().equals(ownerId + ""));
                        }
                    });
                }
            } else {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Add and delete tiles hide the name, so each bind restores it for recycled
                // holders.
                viewHolder.tvName.setVisibility(View.VISIBLE);
                //群主，成员，加减人按钮
                if (CurrentUserApi.isCurrentUser(ownerId + "")) {
                    // For the owner, count-2 is the delete tile and count-3 the add tile; e.g. 13
                    // items puts delete at 11 and add at 10.
                    if (position == getItemCount() - 2) {
                        viewHolder.tvName.setVisibility(View.INVISIBLE);
                        GImageLoader.loadResImage(mContext, viewHolder.ivAvatar, R.drawable.im_delete_member);
                        viewHolder.content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GroupMemberDelActivity.start(mContext, groupId);
                            }
                        });
                    } else if (position == getItemCount() - 3) {
                        viewHolder.tvName.setVisibility(View.INVISIBLE);
                        GImageLoader.loadResImage(mContext, viewHolder.ivAvatar, R.drawable.im_add_member);
                        viewHolder.content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (OutConfigManager.getInstance().isCardEnabled()) {
                                    // With cards enabled the owner's store id goes to the friend
                                    // bridge; otherwise the picker opens in plain add mode limited
                                    // to 40.
                                    FriendBridge.openAddFriendsToGroup(mContext, ownerStoreId, groupId, 1001, 3);
                                } else {
                                    GroupMemberAddActivity.start(mContext, CommonConstants.SelectMode.add.getMode(), groupId, 40);
                                }

                            }
                        });
                    } else {

                        // The remaining positions are below the shown member count, so they index
                        // shownMembers directly.
                        reSetMenberInfo(viewHolder, shownMembers.get(position));
                    }
                } else {
                    //群成员
                    if (position == getItemCount() - 2) {
                        // Members have no delete tile, so count-2 is the add tile.
                        viewHolder.tvName.setVisibility(View.INVISIBLE);
                        GImageLoader.loadResImage(mContext, viewHolder.ivAvatar, R.drawable.im_add_member);
                        viewHolder.content.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (groupInfoBody == null) {
                                    GCommonToast.show(mContext, mContext.getString(R.string.comm_request_network_unavaliable));
                                    return;
                                }

                                // Cards enabled uses the friend bridge as for the owner; otherwise
                                // isValidate 1 opens the picker in plain add mode and any other
                                // value in add_validate mode, both limited to memberLimit.
                                if (OutConfigManager.getInstance().isCardEnabled()) {
                                    FriendBridge.openAddFriendsToGroup(mContext, ownerStoreId, groupId, 1001, 3);
                                } else {

                                    //判断是否是需要群主验证
                                    if (groupInfoBody != null && groupInfoBody.isValidate == 1) {
                                        //成员邀请 正常选择人 不需要确定
                                        GroupMemberAddActivity.start(mContext, CommonConstants.SelectMode.add.getMode(), groupId, memberLimit);
                                    } else {
                                        //成员邀请需要 群主确认 选择的时候需要确认
                                        GroupMemberAddActivity.start(mContext, CommonConstants.SelectMode.add_validate.getMode(), groupId, memberLimit);
                                    }
                                }
                            }
                        });
                    } else {
                        reSetMenberInfo(viewHolder, shownMembers.get(position));
                    }
                }
            }
        }

        /**
         * Guide members (non-empty work type or user type 1) show staff avatar and nickname;
         * others are resolved through Realm, named by remark, then group nickname, then user
         * nickname. A user missing from Realm leaves the avatar and name from the previous
         * binding.
         */
        private void reSetMenberInfo(ViewHolder viewHolder, final GroupMemberRealm groupMember) {
            boolean isGuide = false;
            //如果是向导化的加载不同的界面
            if (!TextUtils.isEmpty(groupMember.getWorkType())
                    || groupMember.getUserType() == 1) {
                isGuide = true;
            }

            //店员，采用店员的头像和呢称
            if (isGuide) {
                ImageLoadUtils.loadImage(mContext, viewHolder.ivAvatar, groupMember.getStaffHead(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
                viewHolder.tvName.setText(groupMember.getStaffNick());
            } else {
                UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", groupMember.getUserId()).findFirst();

                if (userRealm != null) {
                    ImageLoadUtils.loadImage(mContext, viewHolder.ivAvatar, userRealm.getUserPic(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);

                    // The user id is parsed with Long.valueOf, so it must be numeric text.
                    String remark = RemarkManager.getInstance().getRemarkAsync(Long.valueOf(groupMember.getUserId()));
                    if (TextUtils.isEmpty(remark)) {
                        viewHolder.tvName.setText(TextUtils.isEmpty(groupMember.getGroupNickname()) ? userRealm.getNickname() : groupMember.getGroupNickname());
                    } else {
                        viewHolder.tvName.setText(remark);
                    }
                }
            }


            final boolean finalIsGuide = isGuide;
            // The guide flag is captured so the user center opens in the matching mode.
            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CardJumpUtil.openUserCenter(mContext, finalIsGuide, groupMember.getUserId());
                }
            });
        }

        //设置免消息打扰
        private void toggleMsgSet(ToggleButton toggleButton) {
            // Flips 0 and 1, updating the toggle and the SDK shield setting; any other value is
            // ignored, and the next footer bind rereads the flag from the conversation.
            if (isRemind == 1) {
                isRemind = 0;
                toggleButton.setToggleOff();
                IMSDKManager.getInstance().setMsgBlocked(groupId, isRemind);
            } else if (isRemind == 0) {
                isRemind = 1;
                toggleButton.setToggleOn();
                IMSDKManager.getInstance().setMsgBlocked(groupId, isRemind);
            }
        }

        //设置字体放大
        private void toggleEnlargeFontSet(ToggleButton toggleButton) {
            // Flips the flag and saves it under EnlargeFontSet, the key the footer bind reads.
            if (enlargeFont == 1) {
                enlargeFont = 0;
                toggleButton.setToggleOff();
                AppShare.putValue("EnlargeFontSet", false);
            } else if (enlargeFont == 0) {
                enlargeFont = 1;
                toggleButton.setToggleOn();
                AppShare.putValue("EnlargeFontSet", true);
            }
        }

        /**
         * Stores the body and drives the owner-based layout: ownerId changes the item count and
         * chatType the visible rows, then redraws through the group-members gate.
         */
        public void setGroupChatInfo(GroupInfoBody groupInfoBody) {
            this.groupInfoBody = groupInfoBody;
            this.ownerId = groupInfoBody.ownerId;

            if (this.groupInfoBody != null) {
                chatType = this.groupInfoBody.groupChatType;
            }

            notifyDateChanged();
        }
    }

    /**
     * Pads each tile by a fixed pixel amount on every side.
     */
    private static class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The footer root (ll_footerview) gets no side inset so it spans the full width; top
            // and bottom keep the values passed in.
            if(view.getId() == R.id.ll_footerview){
                outRect.left = 0;
                outRect.right = 0;
            }else {
                // Tiles get space on all sides, so neighbours sit twice that apart, 8dp with the
                // 4dp passed by setupRecyclerView.
                outRect.top = space;
                outRect.bottom = space;
                outRect.left = space;
                outRect.right = space;
            }
        }
    }
}
