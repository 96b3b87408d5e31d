/*
 * Searches a contact list passed in by the caller and acts on the tapped contact according to a
 * listener type read from the intent extras. The action is one of three: forward or share content
 * after a confirmation dialog, return a visiting card as the activity result, or open a single
 * chat. initData loads the contacts and the forwarding parameters, and forces the send-face type
 * whenever a face group id is present. initView wires the title-bar search to filterData, which
 * refills lsSearchUsers for the adapter. onItemClick then dispatches on the listener type, with
 * the dialog in showForwardDialog doing the actual forwarding.
 */
package com.cyroza.im.business.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.search.adapter.CommonUserSearchListViewHolder;
import com.cyroza.im.chat.forward.utils.FwdUtil;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImFriendFwdSearchBinding;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 搜索聊天好友界面
 */
public class UserSearchActivity extends GBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Shared with the adapter created in initView and refilled in place by filterData.
     */
    protected List<UserBean> lsSearchUsers = new ArrayList<>();
    protected List<UserBean> lsLocalUsers = new ArrayList<>();
    private ImFriendFwdSearchBinding oBinding;
    private GBaseAdapter<UserBean> adpAttention;
    /**
     * A non-empty value forces the send-face listener type in initData and is checked again before
     * opening a chat.
     */
    private String mFaceGroupId;
    /**
     * JSON text parsed into ForwardMsgExtra when a forward is confirmed; its presence selects the
     * content-sending path over forwarding by message id.
     */
    private String mMsgExtra;
    /**
     * Message ids forwarded one by one when no extra is given; when this is empty, sForwardMsgId
     * is used instead.
     */
    private List<String> mMsgIds;
    protected Bundle bundle;
    private String sCurrentListenerType;

    private String sForwardMsgId;
    private String sForwardGroupId;

    GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View v, int action, String extra) {
            // The left-button case falls into the right-text case, so both close the screen.
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON:
                    finish();
                case GCommonTitleBar.ACTION_RIGHT_TEXT:
                    finish();
                    break;
                case GCommonTitleBar.ACTION_SEARCH_DELETE:
                    oBinding.noResultView.setVisibility(View.GONE);
                    filterData("");
                    break;
                case GCommonTitleBar.ACTION_SEARCH_SUBMIT:
                    String keyword = oBinding.titleBar.getCenterSearchEditText().getText().toString();
                    // Only the trimmed text is tested, but the untrimmed keyword is passed on to
                    // filterData.
                    if (!TextUtils.isEmpty(keyword.trim())) {
                        filterData(keyword);
                        hideSoftInputKeyboard();
                    } else {
                        GCommonToast.show(mContext, "请输入搜索内容");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_friend_fwd_search);
        initData();
        initView();
    }

    protected void initData() {
        bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        lsLocalUsers = (List<UserBean>) bundle.getSerializable("lsLocalUsers");
        mFaceGroupId = bundle.getString("im_face_group_id");
        mMsgExtra = bundle.getString("listener_extra");
        mMsgIds = bundle.getStringArrayList("forward_msg_ids");
        // Defaults to the user-card type when the extra is missing.
        sCurrentListenerType = bundle.getString("listener_type", "listener_type_for_user_card");
        sForwardMsgId = bundle.getString("forward_msg_id");
        sForwardGroupId = bundle.getString("forward_grroup_id");
        // A face group id overrides whatever listener type the caller passed.
        if (!TextUtils.isEmpty(mFaceGroupId)) {
            sCurrentListenerType = "listener_type_for_send_face";
        }
    }

    protected void initView() {
        oBinding.titleBar.getRightTextView().setText("取消");
        oBinding.titleBar.setListener(titleBarListener);
        // Shows the keyboard after 500 ms from the timer thread, then cancels the timer so its
        // thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(oBinding.titleBar.getCenterSearchEditText(), 0);
                timer.cancel();
            }
        }, 500);
        oBinding.searchResultList.setPullRefreshEnable(false);
        oBinding.searchResultList.setPullLoadEnable(false);
        oBinding.searchResultList.setAutoLoadEnable(false);
        oBinding.searchResultList.setFooterDividersEnabled(false);
        oBinding.searchResultList.setOnItemClickListener(this);

        oBinding.noResultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
        adpAttention = new GBaseAdapter<>(mContext, CommonUserSearchListViewHolder.class, lsSearchUsers);
        oBinding.searchResultList.setAdapter(adpAttention);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 maps to index 0 of lsSearchUsers.
        final UserBean user = lsSearchUsers.get(position - 1);
        if ("listener_type_for_msg_forwrad".equals(sCurrentListenerType)) {
            // 转发弹窗
            showForwardDialog(user);
        } else if ("listener_type_for_private_chat".equals(sCurrentListenerType)) {
            // 发名片
            ImShareBase imShareBase = new ImShareBase();
            imShareBase.setTitle(user.getUserName());
            imShareBase.setShareImg(user.getUserPic());
            // Builds a card for the tapped user and returns it under the "visit_card_info" key.
            // Listener types other than the four tested here leave a tap without effect.
            imShareBase.setShareUrl("https://m.shop.example/socialUserInfo-" + user.getUserId() + ".html");
            imShareBase.setSourceContent("个人名片");
            Intent intent = new Intent();
            intent.putExtra("visit_card_info", imShareBase);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if ("listener_type_for_share".equals(sCurrentListenerType)) {
            showForwardDialog(user);
        } else if ("listener_type_for_send_face".equals(sCurrentListenerType)) {
            // The send-face branch opens a single chat with the tapped user and does not set a
            // result or close this screen.
            if (!TextUtils.isEmpty(mFaceGroupId)) {
                ChatBridge.startSingleChat(UserSearchActivity.this, user.getUserId());
                return;
            }
        }
    }

    private void showForwardDialog(final UserBean user) {
        //弹出窗口
        String title = user.getUserName();
        // The prompt wording differs between message forwarding and sharing; every other type uses
        // the share prompt.
        String contentText = "listener_type_for_msg_forwrad".equals(sCurrentListenerType) ?
                getString(R.string.confirm_forward_to, title) : getString(R.string.im_confirm_share_to, title);
        GCommonDialog gCommonDialog = new GCommonDialog.Builder(mContext)
                .setContent(contentText)
                .setNegativeName("取消")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveName("确定")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // A non-numeric user id makes Long.parseLong throw before anything is
                        // sent.
                        String groupId = IMSDKManager.getInstance().getGroupIdBySuc(Long.parseLong(user.getUserId()));
                        // Gson returns null for a null or empty mMsgExtra, which routes the
                        // confirmation to the message-id path below.
                        ForwardMsgExtra forwardMsgExtra = new Gson().fromJson(mMsgExtra, ForwardMsgExtra.class);
                        if (forwardMsgExtra != null) {
                            IMUseCase imuc = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
                            // Sends according to the extra's type. A picture extra with an empty
                            // list, or an unknown type, sends nothing, yet the screen still closes
                            // with RESULT_OK.
                            if ("picture".equals(forwardMsgExtra.getType())) {
                                if (!ListUtils.isEmpty(forwardMsgExtra.getPicList())) {
                                    imuc.forwardToGroups(groupId, 1, forwardMsgExtra.getPicList(), false);
                                }
                            } else if ("video".equals(forwardMsgExtra.getType())) {
                                int videoDuring = forwardMsgExtra.getLen();
                                String videoSize = forwardMsgExtra.getFileName();
                                String videoPath = forwardMsgExtra.getFilePath();
                                String videoThumbPath = forwardMsgExtra.getThumbPath();
                                // The video path comes straight from the extra; a null path would
                                // make new File throw.
                                Uri videoUri = Uri.fromFile(new File(videoPath));
                                if (videoUri != null) {
                                    imuc.sendVideo(groupId, 1, false, videoUri, videoDuring, videoSize, videoPath, videoThumbPath);
                                }
                            } else if ("onShare".equals(forwardMsgExtra.getType())) {
                                imuc.sendFavorite(groupId, 1, forwardMsgExtra.getImShareBase());
                            } else if ("merge_forward".equals(forwardMsgExtra.getType())) {
                                imuc.sendMergedMessage(groupId, 1, forwardMsgExtra.getMultiFwdMsgExtra());
                            }
                        } else {
                            // Every id in mMsgIds is forwarded from sForwardGroupId to the target
                            // group. Only when that list is empty does the single sForwardMsgId go
                            // through NewMessageNotifier.
                            if (!ListUtils.isEmpty(mMsgIds)) {
                                for (String msgId : mMsgIds) {
                                    FwdUtil.forwardMessage(msgId, sForwardGroupId, groupId, 1);
                                }
                            } else {
                                NewMessageNotifier.getInstance().forwardMessage(sForwardMsgId, sForwardGroupId, groupId, 1);
                            }
                        }
                        // The result carries no data; the caller learns only that a send was
                        // attempted.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }).build();
        gCommonDialog.show();
    }

    /**
     * 过滤出搜索结果
     */
    private void filterData(String sKeyword) {
        // An empty keyword clears the results and the adapter without touching visibility; the
        // clear-search handler hides the empty view itself.
        if (TextUtils.isEmpty(sKeyword)) {
            lsSearchUsers.clear();
            adpAttention.clearItems();
        } else {
            lsSearchUsers.clear();
            adpAttention.clearItems();

            for (UserBean user : lsLocalUsers) {
                // Matches against name and remark joined together, with null parts treated as
                // empty. For example, name "Li" and remark "Boss" give "LiBoss", so the keyword
                // "iB" matches even though it spans both fields.
                String sUserName = (user.getUserName() == null ? "" : user.getUserName())
                        + (user.getRemark() == null ? "" : user.getRemark());
                if (TextUtils.isEmpty(sUserName)) {
                    continue;
                } else {
                    if (sUserName.contains(sKeyword)) {
                        lsSearchUsers.add(user);
                    }
                }
            }


            // No matches shows the empty view in place of the list; otherwise the adapter receives
            // the filtered results.
            if (ListUtils.isEmpty(lsSearchUsers)) {
                oBinding.searchResultList.setVisibility(View.GONE);
                oBinding.noResultView.setVisibility(View.VISIBLE);
            } else {
                oBinding.searchResultList.setVisibility(View.VISIBLE);
                oBinding.noResultView.setVisibility(View.GONE);
                adpAttention.replaceItems(lsSearchUsers);
            }
        }
    }

}
