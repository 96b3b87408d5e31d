/*
 * Shows the user's friends as an alphabetically indexed list and turns a tap on a friend or a
 * header entry into a forward, share, card-send, face-send or homepage action, chosen by a mode
 * string read from the fragment arguments. onCreateView reads the arguments into that mode and a
 * forward payload, builds the list and its header, then loads friends from the local store and
 * afterwards from the network. Both loads go through translate and sortFriendList into the shared
 * lsAttentionList. The same argument bundle is reused as extras for the search and group-list
 * screens, and their OK results are passed back as the host activity's result. Through the
 * IMultiSelect methods a host can switch on multi-select, where taps toggle checks and report them
 * to a listener instead of acting at once.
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
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleBridge;
import com.cyroza.ecmall.business.bridge.im.friend.FriendBridge;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.forward.adapter.UserAttentionListAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.im.chat.forward.callback.IMultiSelectedListener;
import com.cyroza.im.chat.forward.listener.IMultiSelect;
import com.cyroza.im.chat.forward.utils.ChatMsgFactory;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImFragmentUserListBinding;
import com.cyroza.mim.databinding.ImHeaderAttentionListViewBinding;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.pelrivio.friends.FriendsManager;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.SideBarNew;

public class UserAttentionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, IMultiSelect {

    /**
     * onActivityResult relays OK results for codes 10, 20 and 21; code 22 is used for multi-select
     * launches and is not handled in this fragment.
     */
    public final static int REQUEST_CODE_FOR_SEND_CARD = 10;

    public final static int REQUEST_CODE_FOR_FORWARD = 21;

    public static final int REQUEST_CODE_FOR_SHARE = 20;

    public static final int REQUEST_CODE_FOR_MULTI = 22;

    /**
     * Starts in card mode. initParams overrides it first from the arguments, then with face mode
     * when a face group id is present, and last with share mode when a share extra is present, so
     * share mode wins.
     */
    private String sCurrentListenerType = "listener_type_for_user_card";

    private String mExtra;

    private ForwardMsgExtra mForwardMsgExtra;

    /**
     * The adapter is given this same list, which sortFriendList clears and refills in place, so
     * the adapter and search launches always see the latest sorted friends.
     */
    private List<UserBean> lsAttentionList = new ArrayList<>();

    private ImHeaderAttentionListViewBinding headerBinding;

    private ImFragmentUserListBinding oBinding;

    private UserAttentionListAdapter adpUserAttentionAdapter;

    private Context mContext;

    private GCommonLoadingDialog loadingDialog;

    /**
     * Holds the fragment arguments, or an empty bundle when there were none. It is changed later
     * by initParams and onClick and passed on as extras.
     */
    private Bundle bundle;

    /**
     * When non-empty, switches to face mode and makes a friend tap open a chat instead of
     * forwarding.
     */
    private String mFaceGroupId;

    /**
     * Stays false until selectedStatus sets it; initView reads it, so a call made before the view
     * exists still takes effect.
     */
    private boolean isMulti;

    private IMultiSelectedListener mMultiSelectedListener;

    /**
     * The host's current selection, received through updateData; it may still be null before that,
     * which the empty check in onItemClick allows for.
     */
    private ArrayList<MultiFwdBean> mSelectedList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        oBinding = DataBindingUtil.inflate(inflater, R.layout.im_fragment_user_list, container, false);
        // initParams must run before initView because addHeaderView switches on the mode, and
        // initView must run before getFriends because sortFriendList writes into the adapter and
        // side bar.
        initParams();
        initView();
        getFriends();
        return oBinding.getRoot();

    }

    private void initParams() {
        bundle = getArguments();
        if (bundle != null) {
            mExtra = bundle.getString("listener_extra");
            mFaceGroupId = bundle.getString("im_face_group_id");
            sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
            if(!TextUtils.isEmpty(mFaceGroupId)){
                sCurrentListenerType = "listener_type_for_send_face";
            }
            // Gson returns null for a null string, so mForwardMsgExtra stays null when no
            // listener_extra was passed.
            mForwardMsgExtra = new Gson().fromJson(mExtra, ForwardMsgExtra.class);
            ShareExtra shareExtra = (ShareExtra) bundle.get("shareExtra");
            if (shareExtra != null) {
                // A share extra forces share mode, and the payload is built from it instead of
                // from listener_extra.
                sCurrentListenerType = "listener_type_for_share";
                int shareType = bundle.getInt("shareType", 1);
                ChatMsgFactory factory = new ChatMsgFactory();
                mForwardMsgExtra = factory.buildForwardMsg(shareExtra, shareType);
                // Writes the mode and the rebuilt payload as JSON back into the bundle, so the
                // search and group-list screens started with this bundle receive share mode too.
                bundle.putString("listener_type", sCurrentListenerType);
                bundle.putString("listener_extra", new Gson().toJson(mForwardMsgExtra));
            }
        } else {
            // An empty bundle lets onClick put values without null checks.
            bundle = new Bundle();
        }
    }

    private void initView() {
        oBinding.userListView.setHeaderDividersEnabled(false);
        oBinding.userListView.setFooterDividersEnabled(false);
        // The header is added before setAdapter, the order older ListView versions require.
        addHeaderView();
        adpUserAttentionAdapter = new UserAttentionListAdapter(mContext);
        adpUserAttentionAdapter.setMultiSelectMode(isMulti);
        oBinding.userListView.setAdapter(adpUserAttentionAdapter);
        adpUserAttentionAdapter.setData(lsAttentionList);
        oBinding.userListView.setOnItemClickListener(this);
        oBinding.sideBar.setTextView(oBinding.floatingHeader);
        oBinding.sideBar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int nPosition = adpUserAttentionAdapter.getPositionForSection(s.charAt(0));
                // -1 means no friend has that letter, so the list is left where it is.
                if (nPosition != -1) {
                    oBinding.userListView.setSelection(nPosition);
                }
            }
        });
    }

    private void addHeaderView() {
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.im_header_attention_list_view, null, false);
        headerBinding.searchTvLayout.searchRoot.setOnClickListener(this);
        headerBinding.repeatGroupChatLayout.setOnClickListener(this);
        // Share, forward and face modes hide the line and show the group-chat entry; private-chat
        // hides the line and falls through to hide the group entry; every other mode keeps the
        // line and hides the group entry.
        switch (sCurrentListenerType){
            case "listener_type_for_share":
            case "listener_type_for_msg_forwrad":
            case "listener_type_for_send_face":
                headerBinding.headerLine.setVisibility(View.GONE);
                headerBinding.repeatGroupChatLayout.setVisibility(View.VISIBLE);
                break;
            case "listener_type_for_private_chat":
                headerBinding.headerLine.setVisibility(View.GONE);
            default:
                headerBinding.repeatGroupChatLayout.setVisibility(View.GONE);
                break;
        }
        oBinding.userListView.addHeaderView(headerBinding.getRoot());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.im_search_rl) {
            // The whole friend list goes to the search screen so it can filter locally; the cast
            // works because the field is an ArrayList.
            bundle.putSerializable("lsLocalUsers", (Serializable) lsAttentionList);
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                bundle.putString("forward_grroup_id", mFaceGroupId);
            }
            if(isMulti){
                bundle.putParcelableArrayList("current selected data", mSelectedList);
                // This writes into the same bundle that later single-mode launches reuse, so the
                // previous listener type is put back once the search is launched.
                String prevListenerType = bundle.getString("listener_type");
                bundle.putString("listener_type", "listener_type_for_multi_forward");
                FriendBridge.openMultiFriendSearchForResult(getActivity(), bundle, REQUEST_CODE_FOR_MULTI);
                bundle.putString("listener_type", prevListenerType);
                return;
            }
            // The request code follows the mode: face and share both use 20, and unknown modes use
            // 0, which onActivityResult ignores.
            if ("listener_type_for_private_chat".equals(sCurrentListenerType)) {
                FriendBridge.openFriendSearchForResult(getActivity(), bundle, REQUEST_CODE_FOR_SEND_CARD);
            } else if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
                FriendBridge.openFriendSearchForResult(getActivity(), bundle, REQUEST_CODE_FOR_FORWARD);
            } else if ("listener_type_for_send_face".equals(sCurrentListenerType)) {
                FriendBridge.openFriendSearchForResult(getActivity(), bundle, REQUEST_CODE_FOR_SHARE);
            } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
                FriendBridge.openFriendSearchForResult(getActivity(), bundle, REQUEST_CODE_FOR_SHARE);
            } else {
                FriendBridge.openFriendSearchForResult(getActivity(), bundle, 0);
            }
        } else if (id == R.id.repeatGroupChatRl) {
            // In multi-select the group list gets the current selection; the literal 22 equals
            // REQUEST_CODE_FOR_MULTI.
            if(isMulti){
                Intent intent = new Intent(getActivity(), FwdGChatListActivity.class);
                intent.putParcelableArrayListExtra("current selected data", mSelectedList);
                // Started through the activity, so the result reaches the host activity's
                // onActivityResult rather than this fragment's.
                getActivity().startActivityForResult(intent, 22);
            }else{
                Intent intent = JumpUtils.buildUrlIntent(getActivity(), R.string.im_chat_group_list);
                if (bundle != null)
                    intent.putExtras(bundle);
                // Private-chat mode reuses the share request code for the group list, and the
                // default mode starts it without waiting for a result.
                if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
                    getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_FORWARD);
                } else if ("listener_type_for_share".equals(sCurrentListenerType) || "listener_type_for_private_chat".equals(sCurrentListenerType)) {
                    getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_SHARE);
                } else if ("listener_type_for_send_face".equals(sCurrentListenerType)) {
                    getActivity().startActivityForResult(intent, REQUEST_CODE_FOR_SHARE);
                } else {
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no friends loaded, every tap is ignored, including one on the header row.
        if (ListUtils.isEmpty(lsAttentionList)) {
            return;
        }
        // Row 0 is the header, so list positions are shifted by one: tapping position 3 selects
        // the friend at adapter index 2.
        if (position > 0) {
            UserBean bean = adpUserAttentionAdapter.getItem(position - 1);
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                // Face mode takes priority over every other mode, including multi-select; the
                // friend's id must parse as a long.
                String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(bean.getUserId()));
                ChatActivity.start(getContext(), 1, groupId, mFaceGroupId);
                return;
            }
            if(isMulti){
                // Once nine or more entries are selected, a tap on an unchecked friend only
                // reports outOfMember; unchecking is still allowed. setSelectedListener must have
                // been called before multi-select taps.
                if(!ListUtils.isEmpty(mSelectedList)&&mSelectedList.size()>=9){
                    if(!bean.isChecked()){
                        mMultiSelectedListener.outOfMember(true);
                        return;
                    }
                }
                // Flip the check first, then report the new state, so the listener is told addData
                // or remove to match.
                bean.setChecked(!bean.isChecked());
                if(bean.isChecked()){
                    mMultiSelectedListener.addData(bean);
                }else{
                    mMultiSelectedListener.remove(bean);
                }
                adpUserAttentionAdapter.notifyDataSetChanged();
            }else if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
                showForwardDialog(bean);
            } else if ("listener_type_for_private_chat".equals(sCurrentListenerType)) {
                // Private-chat mode builds a card from the friend's name, picture and id and
                // returns it to the caller as the activity result under "visit_card_info", closing
                // the screen.
                ImShareBase imShareBase = new ImShareBase();
                imShareBase.setTitle(bean.getUserName());
                imShareBase.setShareImg(bean.getUserPic());
                imShareBase.setShareUrl("https://m.mall.example/socialUserInfo-" + bean.getUserId() + ".html");
                imShareBase.setSourceContent("个人名片");
                if(mForwardMsgExtra == null){
                    mForwardMsgExtra = new ForwardMsgExtra();
                    mForwardMsgExtra.setType("onShare");
                    mForwardMsgExtra.setImShareBase(imShareBase);
                }
                Intent intent = new Intent();
                intent.putExtra("visit_card_info", imShareBase);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
                showForwardDialog(bean);
            } else {
                // The default mode opens the friend's homepage.
                FriendCircleBridge.openUserHomepage(mContext, Long.parseLong(bean.getUserId()));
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
        // An OK result from search or the group list means the target was already handled there,
        // so it becomes this activity's result and the screen closes; a cancel leaves it open.
        switch (requestCode) {
            case REQUEST_CODE_FOR_FORWARD:
            case REQUEST_CODE_FOR_SHARE:
            case REQUEST_CODE_FOR_SEND_CARD:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
        }
    }


    private void getFriends() {
        // The dialog is shown once here and dismissed in each local callback and again at the end
        // of sortFriendList.
        loadingDialog = new GCommonLoadingDialog(mContext);
        loadingDialog.show();
        FriendsManager.getInstance().queryLocalFriends(new SubscriberResult<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> relations) {
                loadingDialog.dismiss();
                // The local list is shown first and then refreshed from the network. A null list
                // stops both, onError stops without the network call, and onFailure still goes to
                // the network.
                if (relations != null) {
                    List<UserBean> localUsers = translate(relations);
                    sortFriendList(localUsers);
                    getFriendsFromNet();
                }
            }

            @Override
            public void onError(int code, String msg) {
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable t) {
                loadingDialog.dismiss();
                getFriendsFromNet();
            }
        });
    }

    private void getFriendsFromNet() {
        // The network result replaces the list through the same sort path; on error the local list
        // stays on screen.
        FriendsManager.getInstance().getFriends(new SubscriberResult<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> relations) {
                if (relations != null) {
                    List<UserBean> localUsers = translate(relations);
                    sortFriendList(localUsers);
                }
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    /**
     * Sorts in place by header with "#" last, then builds the side-bar index from the distinct
     * headers in sorted order, adding "#" at the end if any friend has it. For headers B, #, A, B
     * the list becomes A, B, B, # and the index A, B, #.
     */
    public void sortFriendList(List<UserBean> list) {
        Collections.sort(list, new Comparator<UserBean>() {
            @Override
            public int compare(UserBean o1, UserBean o2) {
                // 设置"#"排在最后
                if ("#".equals(o1.getHeader()) && !"#".equals(o2.getHeader())) {
                    return 1;
                }
                if (!"#".equals(o1.getHeader()) && "#".equals(o2.getHeader())) {
                    return -1;
                }
                return o1.getHeader().compareTo(o2.getHeader());
            }
        });

        List<String> userKeys = new ArrayList<>();
        boolean isExistWell = false;
        for (UserBean bean : list) {
            if ("#".equals(bean.getHeader())) {
                isExistWell = true;
            } else {
                if (!userKeys.contains(bean.getHeader())) {
                    userKeys.add(bean.getHeader());
                }
            }
        }
        // The list is refilled rather than replaced, so the adapter and search extras keep holding
        // the same object.
        lsAttentionList.clear();
        lsAttentionList.addAll(list);
        if (isExistWell) {
            userKeys.add("#");
        }
        adpUserAttentionAdapter.setData(lsAttentionList);
        oBinding.sideBar.setIndexArray(userKeys.toArray(new String[userKeys.size()]));
        // Dismissed again because the network path reaches here without going through getFriends'
        // callbacks.
        loadingDialog.dismiss();
    }
    /*
       确认转发或分享给该用户
    */
    private void showForwardDialog(final UserBean bean) {
        // A non-empty remark replaces the nickname in the confirmation text.
        String name = bean.getUserName();
        String remark = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(bean.getUserId()));
        if (!TextUtils.isEmpty(remark)) {
            name = remark;
        }
        String content;
        // Forward mode asks for forward confirmation; every other caller, which is share mode,
        // asks for share confirmation.
        if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
            content = getString(R.string.confirm_forward_to, name);
        } else {
            content = getString(R.string.im_confirm_share_to, name);
        }
        new GCommonDialog.Builder(getActivity())
                .setContent(content)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View negativeView) {
                        // Cancelling sets a cancelled result but leaves the screen open.
                        getActivity().setResult(Activity.RESULT_CANCELED);
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View positiveView) {
                        // Skips everything if the fragment is detached; the forward happens only
                        // when the host is a ChatMsgForwardActivity, using the SDK's group id for
                        // this friend.
                        if(getActivity()!=null){
                            String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(bean.getUserId()));
                            if(getActivity() instanceof ChatMsgForwardActivity){
                                ((ChatMsgForwardActivity) getActivity()).forwardMsg(groupId, 1);
                            }
                        }
                    }
                })
                .build().show();
    }

    /**
     * Keeps the input order, copying each friend's remark, first letter as header and id as a
     * string. Picture and nickname come from the matching UserRealm row and stay unset when there
     * is none.
     */
    public static List<UserBean> translate(final List<FriendInfoRealm> list) {
        List<UserBean> result = new ArrayList<>();
        final Realm realm = CommonRealmHelper.getRealm();
        for (FriendInfoRealm relation : list) {
            UserBean user = new UserBean();
            user.setRemark(relation.getRemark());
            user.setHeader(relation.getFirstLetter());
            UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", relation.getUserId()).findFirst();
            if (userRealm != null) {
                user.setUserPic(userRealm.getUserPic());
                user.setUserName(userRealm.getNickname());
            }
            user.setUserId(String.valueOf(relation.getUserId()));
            result.add(user);
        }
        return result;
    }

    @Override
    public void selectedStatus(boolean isMulti) {
        // Stores the flag so initView applies it later, and updates the adapter now if one already
        // exists; initView still builds its own adapter from this field.
        this.isMulti = isMulti;
        BDebug.d("multi", this.getClass().getName() + "changeUi");
        if(adpUserAttentionAdapter==null){
            adpUserAttentionAdapter = new UserAttentionListAdapter(mContext);
        }
        adpUserAttentionAdapter.setMultiSelectMode(isMulti);
    }

    @Override
    public void clearAllSelected() {
        // Unchecks every loaded friend and redraws, without telling the selected listener.
        for(UserBean bean: adpUserAttentionAdapter.getDataList()){
            bean.setChecked(false);
        }
        adpUserAttentionAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSelectedListener(IMultiSelectedListener listener) {
        // Must be set before multi-select taps, since onItemClick calls this listener without a
        // null check.
        mMultiSelectedListener = listener;
    }

    @Override
    public void updateData(ArrayList<MultiFwdBean> selectedData) {
        // Needs the adapter to exist, so it is only valid after onCreateView or selectedStatus.
        mSelectedList = selectedData;
        adpUserAttentionAdapter.updateSelection(mSelectedList);
    }

}
