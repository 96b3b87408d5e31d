/*
 * Shows the full list for one category of local search results, chosen by the searchType extra:
 * friends (1), group chats (2) or chat records (3), each passed in as a Serializable list extra.
 * The listener_type extra decides what a tap does. With no forwarding mode, a tap opens the chat.
 * In "listener_type_for_msg_forwrad" mode, a tap asks for confirmation, forwards the pending
 * content or message ids to the chosen chat, and returns FWD_RESULT_OK. In "fwd_multi_user_search"
 * mode, a tap toggles one selection in a list capped at 9, returns the list with RESULT_OK and
 * finishes. A chat-record row with a single hit opens the chat at that message; other rows open
 * UserAndGroupLocalSearchChatsDetailActivity.
 */
package com.cyroza.im.business.search.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.ecmall.business.bridge.im.IMBridge;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.search.adapter.AddGroupListAdapter;
import com.cyroza.im.business.search.adapter.ChatsSearchListViewHolder;
import com.cyroza.im.business.search.bean.ChatsForSearchBean;
import com.cyroza.im.business.search.bean.GroupForSearchBean;
import com.cyroza.im.business.search.bean.UsersForSearchBean;
import com.cyroza.im.chat.forward.adapter.FwdUserSearchAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.forward.utils.FwdUtil;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImUserAndGroupSearchDetailBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/***
 * 搜索详情界面
 */
public class UserAndGroupLocalSearchDetailActivity extends GBaseActivity {
    private ImUserAndGroupSearchDetailBinding oBinding;
    private int searchType;//用来标记搜索类型 searchType为1:联系人;2:群聊;3:聊天记录
    private String mCurrentType; //用来标记听众类型

    private FwdUserSearchAdapter fwdUserSearchAdapter;
    private AddGroupListAdapter adpGroupList;
    private GBaseAdapter<ChatsForSearchBean> adpChats;
    private List<UsersForSearchBean> lsFilterUserList = new ArrayList<>();
    private List<GroupForSearchBean> lsNewGroupList = new ArrayList<>();
    private List<ChatsForSearchBean> lsChatsSearch = new ArrayList<>();

    private String sForwardGroupId;
    private String sForwardMsgId;
    private String mMsgExtra;
    private List<String> mMsgIds;
    /**
     * Result code set after a confirmed forward in showForwardDialog, so the caller can tell a
     * completed forward from RESULT_OK or RESULT_CANCELED.
     */
    public static int FWD_RESULT_OK = 101;

    private ArrayList<MultiFwdBean> mSelectedList;//选择好友的结果列表
    private GCommonDialog mOutOfMemberDialog;//最多选择9个好友会话


    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON://顶部返回按钮
                    finish();
                    break;
                case GCommonTitleBar.ACTION_RIGHT_TEXT://顶部主页面按钮
                    // In either forwarding mode the right button cancels back to the caller with
                    // RESULT_CANCELED instead of opening the message list.
                    if ("fwd_multi_user_search".equals(mCurrentType) || "listener_type_for_msg_forwrad".equals(mCurrentType)) {
                        setResult(RESULT_CANCELED);
                        finish();
                    } else IMBridge.openMessageList(UserAndGroupLocalSearchDetailActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_user_and_group_search_detail);
        initView();
    }

    private void initView() {
        // A missing searchType reads as 0, which matches no branch below, so no adapter is set and
        // only the title bar listener is attached.
        searchType = getIntent().getIntExtra("searchType", 0);
        mCurrentType = getIntent().getStringExtra("listener_type");
        // May be null when the caller passes no selection; addData creates the list in that case.
        // The same key is used when returning the list.
        mSelectedList = getIntent().getParcelableArrayListExtra("current selected data");
        //转发消息的时候,接收扩展参数
        Bundle oBundle = getIntent().getExtras();
        // Forwarding extras are read only when a bundle exists; otherwise they stay null and
        // showForwardDialog forwards with null ids.
        if (oBundle != null) {
            // These keys must match the caller's spelling exactly, including "forward_grroup_id",
            // or the value reads as null.
            sForwardGroupId = oBundle.getString("forward_grroup_id");
            sForwardMsgId = oBundle.getString("forward_msg_id");
            mMsgExtra = oBundle.getString("listener_extra");
            mMsgIds = oBundle.getStringArrayList("forward_msg_ids");
        }

        if (searchType == 1) {
            oBinding.tbarUserGroupSearch.getCenterTextView().setText("我的好友");
            lsFilterUserList = (List<UsersForSearchBean>) getIntent().getSerializableExtra("lsFilterUserList");
            fwdUserSearchAdapter = new FwdUserSearchAdapter(UserAndGroupLocalSearchDetailActivity.this);
            // Selection marks are shown only in multi-forward mode.
            fwdUserSearchAdapter.setMultiSelect("fwd_multi_user_search".equals(mCurrentType));
            fwdUserSearchAdapter.setData(lsFilterUserList);
            oBinding.searchChatsList.setAdapter(fwdUserSearchAdapter);
            oBinding.searchChatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position indexes lsFilterUserList directly, because the same list
                    // was given to the adapter.
                    UsersForSearchBean user = lsFilterUserList.get(position);
                    if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
                        forward(user);
                    } else if ("fwd_multi_user_search".equals(mCurrentType)) {
                        // A tap is allowed when nothing is selected yet, when it unselects a row,
                        // or when fewer than 9 are selected. For example, with 9 selected, tapping
                        // an unselected friend shows the limit dialog, while tapping a selected
                        // one unselects it.
                        if (ListUtils.isEmpty(mSelectedList) || user.isSelected() || mSelectedList.size() < 9) {
                            user.setSelected(!user.isSelected());
                            MultiFwdBean fwdBean = new MultiFwdBean();
                            // Friends use chat type 1; the chat's group id is looked up from the
                            // user id, and that id is what addData and delData compare.
                            fwdBean.setChatType(1);
                            fwdBean.setIcon(user.getIcon());
                            // Shows the remark when one is set and falls back to the nickname when
                            // the remark is empty.
                            fwdBean.setName(TextUtils.isEmpty(user.getRemark()) ? user.getNick() : user.getRemark());
                            String groupId = IMSDKManager.getInstance().getGroupIdBySuc(user.getUserId());
                            fwdBean.setGroupId(groupId);
                            // Both addData and delData set the result and finish the activity, so
                            // each tap returns to the caller with the updated list.
                            if (user.isSelected()) addData(fwdBean);
                            else delData(fwdBean);
                            fwdUserSearchAdapter.notifyDataSetChanged();
                        } else {
                            showOutOfMemberDialog();
                        }
                    } else {
                        // Outside forwarding modes, a friend's chat is found by user id and opened
                        // as chat type 1.
                        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(user.getUserId());
                        ChatBridge.startGroupChat(UserAndGroupLocalSearchDetailActivity.this, 1, groupId);
                    }
                }
            });
        } else if (searchType == 2) {
            oBinding.tbarUserGroupSearch.getCenterTextView().setText("我的群聊");
            lsNewGroupList = (List<GroupForSearchBean>) getIntent().getSerializableExtra("lsNewGroupList");
            adpGroupList = new AddGroupListAdapter(UserAndGroupLocalSearchDetailActivity.this, lsNewGroupList);
            adpGroupList.setMultiSelect("fwd_multi_user_search".equals(mCurrentType));
            oBinding.searchChatsList.setAdapter(adpGroupList);
            oBinding.searchChatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    GroupForSearchBean group = lsNewGroupList.get(position);
                    if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
                        forward(group);
                    } else if ("fwd_multi_user_search".equals(mCurrentType)) {
                        if (ListUtils.isEmpty(mSelectedList) || group.isSelected() || mSelectedList.size() < 9) {
                            group.setSelected(!group.isSelected());
                            MultiFwdBean fwdBean = new MultiFwdBean();
                            // Groups use chat type 2 and their own group id, which is the key
                            // addData and delData compare.
                            fwdBean.setChatType(2);
                            fwdBean.setIcon(group.getGroupIcon());
                            fwdBean.setName(group.getGroupName());
                            fwdBean.setGroupId(group.getGroupId());
                            if (group.isSelected()) addData(fwdBean);
                            else delData(fwdBean);
                            adpGroupList.notifyDataSetChanged();
                        } else {
                            showOutOfMemberDialog();
                        }
                    } else {
                        // Outside forwarding modes, the group chat is opened directly by its id as
                        // chat type 2.
                        ChatBridge.startGroupChat(UserAndGroupLocalSearchDetailActivity.this, 2,
                                group.getGroupId());
                    }
                }
            });
        } else if (searchType == 3) {
            oBinding.tbarUserGroupSearch.getCenterTextView().setText("聊天记录");
            lsChatsSearch = (List<ChatsForSearchBean>) getIntent().getSerializableExtra("lsChatsSearch");
            adpChats = new GBaseAdapter<>(mContext,
                    ChatsSearchListViewHolder.class);
            adpChats.replaceItems(lsChatsSearch);
            oBinding.searchChatsList.setAdapter(adpChats);
            oBinding.searchChatsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A row holding a single hit opens the chat at that message. Otherwise it
                    // opens the per-chat list with the row's count, e.g. a count of 3 opens
                    // UserAndGroupLocalSearchChatsDetailActivity with chatsNum 3.
                    if (lsChatsSearch.size() > 0 && lsChatsSearch.get(position).getChatsCount() == 1) {
                        // groupType 1 opens chat type 1, and any other value opens chat type 2.
                        if (lsChatsSearch.get(position).getGroupType() == 1) {
                            ChatBridge.startGroupChatWithMsg(UserAndGroupLocalSearchDetailActivity.this, 1, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMessageId());
                        } else
                            ChatBridge.startGroupChatWithMsg(UserAndGroupLocalSearchDetailActivity.this, 2, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getMessageId());
                    } else {
                        UserAndGroupLocalSearchChatsDetailActivity.toSearchChatsList(UserAndGroupLocalSearchDetailActivity.this, lsChatsSearch.get(position).getGroupId(), lsChatsSearch.get(position).getFilterStr(), lsChatsSearch.get(position).getGroupName(), lsChatsSearch.get(position).getGroupPic(), lsChatsSearch.get(position).getGroupType(), lsChatsSearch.get(position).getChatsCount());
                    }
                }
            });
        }
        oBinding.tbarUserGroupSearch.setListener(titleBarListener);
    }

    /**
     * Adds the entry only if no entry with the same group id is present. For example, with [A, B]
     * selected, tapping C gives [A, B, C], while tapping B again adds nothing. It then returns the
     * whole list to the caller and finishes.
     */
    private void addData(MultiFwdBean fwdBean){
        if(mSelectedList == null) mSelectedList = new ArrayList<>();
        boolean shouldAdd = true;
        for(MultiFwdBean data : mSelectedList){
            if(data.getGroupId().equals(fwdBean.getGroupId())){
                shouldAdd = false;
                break;
            }
        }
        if(shouldAdd){
            mSelectedList.add(fwdBean);
        }
        Intent intent = new Intent();
        // Uses the same key initView reads, so the caller can hand the list back in on the next
        // visit.
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Removes every entry whose group id matches, then returns the list and finishes. With no list
     * it returns without setting a result or finishing.
     */
    private void delData(MultiFwdBean fwdBean){
        if(mSelectedList == null) return;
        // Removal goes through the iterator, because calling remove on the list during a for-each
        // loop would throw ConcurrentModificationException.
        for(Iterator<MultiFwdBean> it = mSelectedList.iterator(); it.hasNext();){
            MultiFwdBean bean = it.next();
            if(bean.getGroupId().equals(fwdBean.getGroupId())){
                it.remove();
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("current selected data", mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The dialog is kept in a field so its own button and onDestroy can dismiss it.
     */
    private void showOutOfMemberDialog(){
        mOutOfMemberDialog = new GCommonDialog.Builder(this)
                .setContent("最多只能选择9个会话")
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View dialog) {
                        mOutOfMemberDialog.dismiss();
                    }
                })
                .build();
        mOutOfMemberDialog.show();
    }

    private void forward(UsersForSearchBean bean){
        String userName = bean.getNick();
        // The confirm text uses the forward wording in "listener_type_for_msg_forwrad" mode and
        // the share wording otherwise, with the friend's nickname filled in.
        String content = "listener_type_for_msg_forwrad".equals(mCurrentType) ? getString(R.string.confirm_forward_to, userName) : getString(R.string.im_confirm_share_to, userName);
        //此时传过来的是bean,需要获取groupId
        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(bean.getUserId());
        showForwardDialog(content, 1, groupId);
    }

    private void forward(GroupForSearchBean bean){
        String groupName = bean.getGroupName();
        String content = "listener_type_for_msg_forwrad".equals(mCurrentType) ? getString(R.string.confirm_forward_to, groupName) : getString(R.string.im_confirm_share_to, groupName);
        // A group is forwarded to by its own id as chat type 2, with no lookup needed.
        showForwardDialog(content, 2, bean.getGroupId());
    }

    /**
     * 显示转发的dialog
     *
     * @param title     dialog内容
     * @param chatType  聊天类型
     * @param groupId   群Id
     */
    public void showForwardDialog(String title, final int chatType, final String groupId) {
        // The negative callback does nothing itself. Only the positive button forwards, sets the
        // result and finishes.
        new GCommonDialog.Builder(this)
                .setContent(title)
                .setNegativeName("取消").setNegativeCallBack(
                new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View dialog) {
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(
                        new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View dialog) {
                                // Gson returns null for a null JSON string, so when no
                                // listener_extra was passed the message-id branch below runs
                                // instead.
                                ForwardMsgExtra msgExtra = new Gson().fromJson(mMsgExtra, ForwardMsgExtra.class);
                                if (msgExtra != null) {
                                    IMUseCase useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
                                    // The content type picks the send call. A type matching none
                                    // of the four sends nothing, but still sets the result and
                                    // finishes.
                                    if ("picture".equals(msgExtra.getType())) {
                                        if (!ListUtils.isEmpty(msgExtra.getPicList())) {
                                            useCase.forwardToGroups(groupId, chatType, msgExtra.getPicList(), false);
                                        }
                                    } else if ("video".equals(msgExtra.getType())) {
                                        int len = msgExtra.getLen();
                                        String fileName = msgExtra.getFileName();
                                        String filePath = msgExtra.getFilePath();
                                        String thumbPath = msgExtra.getThumbPath();
                                        // The video is sent from its local file, along with its
                                        // length, file name and thumbnail path taken from the
                                        // extra.
                                        Uri uri = Uri.fromFile(new File(filePath));
                                        if (uri != null) {
                                            useCase.sendVideo(groupId, chatType, false, uri, len, fileName, filePath, thumbPath);
                                        }
                                    } else if ("onShare".equals(msgExtra.getType())) {
                                        useCase.sendFavorite(groupId, chatType, msgExtra.getImShareBase());
                                    } else if ("merge_forward".equals(msgExtra.getType())) {
                                        useCase.sendMergedMessage(groupId, chatType, msgExtra.getMultiFwdMsgExtra());
                                    }
                                } else {
                                    // Several ids are forwarded one at a time from source chat
                                    // sForwardGroupId. Otherwise the single sForwardMsgId is
                                    // forwarded through NewMessageNotifier.
                                    if (!ListUtils.isEmpty(mMsgIds)) {
                                        for (String msgId : mMsgIds) {
                                            FwdUtil.forwardMessage(msgId, sForwardGroupId, groupId, chatType);
                                        }
                                    } else {
                                        NewMessageNotifier.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, groupId, chatType);
                                    }
                                }
                                // Set after every branch, whether or not anything was sent.
                                setResult(FWD_RESULT_OK);
                                finish();
                            }
                        }).build().show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids
        // Android's leaked-window error.
        if(mOutOfMemberDialog != null && mOutOfMemberDialog.isShowing()) mOutOfMemberDialog.dismiss();
        super.onDestroy();
    }
}
