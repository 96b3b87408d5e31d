/*
 * Lists the user's recent group chats and common single chats for forwarding or sharing a message.
 * Arguments set the mode: a face group id makes a tap open ChatActivity, and a share extra
 * switches to share mode and rewrites the bundle that is later passed to search. In single mode a
 * tap shows a confirm dialog, and confirming asks ChatMsgForwardActivity to forward to that
 * conversation. In multi mode, set by the host through IMultiSelect, taps toggle selection and
 * report it to IMultiSelectedListener, with a cap of 9 selected targets. The search header
 * launches a local search screen with the same bundle.
 */
package com.cyroza.im.chat.forward.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.search.ui.UserAndGroupLocalSearchActivity;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.forward.adapter.LatelyContactAdapter;
import com.cyroza.im.chat.forward.bean.LatelyContactBean;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.forward.callback.IMultiSelectedListener;
import com.cyroza.im.chat.forward.listener.IMultiSelect;
import com.cyroza.im.chat.forward.utils.ChatMsgFactory;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.sdk.ImSDKManager;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImFragmentUserListBinding;
import com.cyroza.mim.databinding.ImHeaderAttentionListViewBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The host may call the IMultiSelect methods before onCreateView, so the adapter is created on
 * demand in both places.
 */
public class LatelyContactFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener,IMultiSelect{

    /**
     * Rebuilt from scratch on each initData call and passed to the adapter as its data.
     */
    private List<LatelyContactBean> conversations = new ArrayList<LatelyContactBean>();
    private ImFragmentUserListBinding oBinding;
    /**
     * Decides the confirm text and the listener type sent to search; set from arguments, and
     * forced to share mode when a share extra is present.
     */
    private String sCurrentListenerType = "listener_type_for_user_card";
    /**
     * Request codes checked in onActivityResult; the non-multi search launch uses
     * REQUEST_CODE_FOR_SHARE.
     */
    private final int REQUEST_CODE_FOR_SEND_CARD = 10;
    private final int REQUEST_CODE_FOR_SHARE = 20;
    private LatelyContactAdapter latelyContactAdapter;
    private Context ctx;
    private Bundle bundle;
    private ForwardMsgExtra mForwardMsgExtra;
    /**
     * When non-empty, row taps open the chat with this id passed on instead of forwarding.
     */
    private String mFaceGroupId;
    private boolean isMulti = false;
    /**
     * Selection owned by the host and handed in through updateData; used here only for the cap
     * check and search arguments.
     */
    private ArrayList<MultiFwdBean> mSelectedList;
    private IMultiSelectedListener mMultiSelectedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built before data is loaded, because initData writes into the adapter that
        // initView creates.
        ctx = getActivity();
        oBinding = DataBindingUtil.inflate(inflater, R.layout.im_fragment_user_list, container, false);
        initParams();
        initView();
        initData();
        return oBinding.getRoot();
    }

    // Keeps only group chats and common single chats from the recent conversations
    private void initData(){
        conversations.clear();
        List<Conversation> tempList = ImSDKManager.getInstance().getSortedConversations((byte) 0);
        if(null != tempList) {
            for (Conversation temp : tempList) {
                // A conversation passes when its group type is 2 or its group chat type is common
                // single; others are left out.
                if(temp.getGroupType() == 2 || temp.getGroupChatType() == Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()) {
                    LatelyContactBean bean = new LatelyContactBean(temp);

                    bean.setSelect(false);
                    conversations.add(bean);
                }
            }
        }
        latelyContactAdapter.setData(conversations);
    }

    private void initParams() {
        bundle = getArguments();
        if (null != bundle) {
            String strExtra = bundle.getString("listener_extra");
            mFaceGroupId = bundle.getString("im_face_group_id");
            // Defaults to the user card type when the argument is missing.
            sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
            mForwardMsgExtra = new Gson().fromJson(strExtra,ForwardMsgExtra.class);
            // A share extra overrides any forward extra: the forward message is rebuilt from it,
            // with share type 1 when none is given.
            ShareExtra shareExtra = (ShareExtra) bundle.get("shareExtra");
            if(shareExtra != null ){
                sCurrentListenerType = "listener_type_for_share";
                int shareType = bundle.getInt("shareType",1);
                mForwardMsgExtra = new ChatMsgFactory().buildForwardMsg(shareExtra,shareType);
                // Writes the share settings back into the bundle so that search, which reuses this
                // bundle, runs in share mode too.
                bundle.putString("listener_type",sCurrentListenerType);
                bundle.putString("listener_extra",new Gson().toJson(mForwardMsgExtra));
            }
        } else {
            bundle = new Bundle();
        }
    }

    private void initView() {
        oBinding.userListView.setHeaderDividersEnabled(false);
        oBinding.userListView.setFooterDividersEnabled(false);
        addHeaderView();
        // Reuses an adapter made earlier by selectedStatus so its multi-select mode is kept.
        if(null == latelyContactAdapter){
            latelyContactAdapter = new LatelyContactAdapter(ctx);
        }
        oBinding.userListView.setAdapter(latelyContactAdapter);
        oBinding.userListView.setOnItemClickListener(this);
    }

    private void addHeaderView() {
        // The attention list header is reused as a search box; its divider and repeat group chat
        // section are hidden.
        ImHeaderAttentionListViewBinding imHeaderAttentionListViewBinding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.im_header_attention_list_view, null, false);
        imHeaderAttentionListViewBinding.searchTvLayout.searchRoot.setOnClickListener(this);
        imHeaderAttentionListViewBinding.headerLine.setVisibility(View.GONE);
        imHeaderAttentionListViewBinding.repeatGroupChatLayout.setVisibility(View.GONE);
        oBinding.userListView.addHeaderView(imHeaderAttentionListViewBinding.getRoot());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_search_rl) {
                // This guard never fires after initParams, which always leaves a bundle.
                if (null == bundle) {
                    return;
                }
                Intent intent = new Intent(getActivity(), UserAndGroupLocalSearchActivity.class);
                if (!TextUtils.isEmpty(mFaceGroupId)) {
                    bundle.putString("forward_grroup_id", mFaceGroupId);
                }
                // Multi mode sends the current selection so search can show and extend it; its
                // result is requested with code 22.
                if(isMulti) {
                    bundle.putString("listener_type", "fwd_multi_user_search");
                    bundle.putParcelableArrayList("current selected data",mSelectedList);
                    intent.putExtras(bundle);
                    getActivity().startActivityForResult(intent, 22);
                } else {
                    // Search runs in share mode if this screen does, and otherwise in forward
                    // mode.
                    bundle.putString("listener_type", "listener_type_for_share".equals(sCurrentListenerType) ? sCurrentListenerType : "listener_type_for_msg_forwrad");
                    intent.putExtras(bundle);
                    getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_SHARE);
                }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 0) {
            return;
        }
        // position 0 is the search header
        int index = position -1;
        if(index < 0) {
            return;
        }

        // In face group mode a tap opens the conversation directly and skips all selection logic.
        if (!TextUtils.isEmpty(mFaceGroupId)) {
            LatelyContactBean latelyContactBean = latelyContactAdapter.getItem(index);
            ChatActivity.start(getContext(), latelyContactBean.getGroupType(), latelyContactBean.getGroupId(), mFaceGroupId);
        } else {
            LatelyContactBean conversation = latelyContactAdapter.getItem(index);
            if(isMulti) {
                // At 9 selected targets, selecting one more is refused and the host is told to
                // show its limit message; deselecting still works.
                if(!ListUtils.isEmpty(mSelectedList)
                        && mSelectedList.size() >= 9 && !conversation.isSelect()) {
                    // Needs setSelectedListener to have been called before multi mode is used.
                    mMultiSelectedListener.outOfMember(true);
                    return;
                } else {
                    conversation.setSelect(!conversation.isSelect());
                }

                if(conversation.isSelect()) {
                    mMultiSelectedListener.addData(conversation);
                } else {
                    mMultiSelectedListener.remove(conversation);
                }

                latelyContactAdapter.notifyDataSetChanged();
            } else  {
                showForwardDialog(conversation);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A card send result is passed on with its data, and the host finishes.
            case REQUEST_CODE_FOR_SEND_CARD:
                if (Activity.RESULT_OK == resultCode) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
            // A share result finishes the host with RESULT_OK but no data.
            case REQUEST_CODE_FOR_SHARE:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }

                break;
        }
    }

    private void showForwardDialog(final LatelyContactBean conversation) {
        String targetName = "";
        // Group type 2 shows the group name, falling back to the group chat name when that is
        // empty.
        if (conversation.getGroupType() == 2) {
            GroupInfoRealm groupInfoRealm = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class).equalTo("groupId", conversation.getGroupId()).findFirst();
            if (null != groupInfoRealm) {
                targetName = groupInfoRealm.getGroupName();
                if (TextUtils.isEmpty(targetName)) {
                    targetName = groupInfoRealm.getGroupChatName();
                }
            }
        } else {
            // For single chats the peer's user id comes from the conversation's group id and is
            // used for the stored nickname.
            long userId = ImUtil.getInstance().getUserIdByGroupId(conversation.getGroupId());
            UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(userId)).findFirst();
            if (null != userRealm) {
                targetName = userRealm.getNickname();
            }
            // A non-empty remark name takes priority over the nickname.
            String notesName = RemarkManager.getInstance().getRemarkAsync(userId);
            if (!TextUtils.isEmpty(notesName)) {
                targetName = notesName;
            }
        }
        // Only the exact forward listener type gets the forward prompt; every other type, share
        // included, gets the share prompt.
        String confirmTips = "listener_type_for_msg_forwrad".equals(sCurrentListenerType) ? getString(R.string.confirm_forward_to, targetName)
                : getString(R.string.im_confirm_share_to, targetName);
        new GCommonDialog.Builder(getActivity())
                .setContent(confirmTips)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View id) {
                        // Cancelling sets RESULT_CANCELED but does not finish the host.
                        getActivity().setResult(Activity.RESULT_CANCELED);
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View id) {
                        // Forwarding is only possible when the host is ChatMsgForwardActivity; any
                        // other host ignores the confirm.
                        if (null == getActivity() || !(getActivity() instanceof ChatMsgForwardActivity)) {
                            return;
                        }
                        ((ChatMsgForwardActivity) getActivity()).forwardMsg(conversation.getGroupId(), conversation.getGroupType());
                    }
                }).build().show();
    }

    @Override
    public void selectedStatus(boolean isMulti2Select) {
        this.isMulti = isMulti2Select;
        BDebug.d("multi",getClass().getName()+"changeUi");

        if(null == latelyContactAdapter) {
            latelyContactAdapter = new LatelyContactAdapter(ctx);
        }
        latelyContactAdapter.setMultiSelectMode(isMulti);
    }

    @Override
    public void clearAllSelected() {
        // Clears only the row flags shown here; the host's selection list is not changed.
        for (LatelyContactBean bean : latelyContactAdapter.getDataList()) {
            bean.setSelect(false);
        }
        latelyContactAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectedListener(IMultiSelectedListener listener) {
        this.mMultiSelectedListener = listener;
    }

    @Override
    public void updateData(ArrayList<MultiFwdBean> mSelectedList) {
        // Keeps the host's list so the cap check and search launch see its current size, and
        // passes it to the adapter so row states match.
        this.mSelectedList = mSelectedList;
        latelyContactAdapter.updateSelection(mSelectedList);
    }
}
