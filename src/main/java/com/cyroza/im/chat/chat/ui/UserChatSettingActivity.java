/*
 * Shows and edits the settings screen for a one-to-one chat with the user whose id arrives in the
 * launching Intent. init turns that user id into the chat's group id, wires the click handlers and
 * restores the large-font switch. initSingleDatas then loads the user record asynchronously to
 * fill the avatar, the name and the do-not-disturb switch. onClick sends each row to its screen or
 * action, such as the user center, report page, history clearing, member adding, background, goods
 * or message search. The remark observer and the event subscription are released in onDestroy, and
 * a location event or a successful background change closes the screen.
 */
package com.cyroza.im.chat.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.meixin.utils.CommonConstants;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.ecmall.business.scheme.SchemeJumpUtil;
import com.cyroza.ecmall.core.app.AppConstants;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.chat.chat.event.ClearMessagesEvent;
import com.cyroza.im.chat.chat.utils.CardJumpUtil;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.searchconversation.activtiy.SearchConversationMainActivity;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.util.DataHelper;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.model.entity.Conversation;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImSingleChatSettingBinding;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.engine.event.EventProxy;
import com.mx.pelrivio.remark.RemarkManager;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ToggleButton;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserChatSettingActivity extends GBaseActivity implements View.OnClickListener,
        GCommonTitleBar.OnTitleBarListener {
    /**
     * Request code for the chat background screen; onActivityResult closes this screen when that
     * request returns RESULT_OK.
     */
    public static final int REQUEST_SETTING_BACKGROUND_SETTING = 10000;
    private ImSingleChatSettingBinding oBinding;
    /**
     * Id of the other user, read from the Intent under CHATTERID; it is 0 when the extra is
     * missing.
     */
    private long lChatterId;
    /**
     * Do-not-disturb state copied from the conversation's shield flag: 1 shows the switch on and 0
     * off. toggleMsgSet flips only these two values, so any other value leaves the switch
     * untouched.
     */
    private int isRemind;
    private static final String CHATTERID = "chatterId";
    /**
     * Set only when the user record loads; it is null until then or when the SDK has no
     * conversation, and the search-history click then falls back to the single-chat type.
     */
    private Conversation oConversation;
    private String groupId;
    /**
     * Raw nickname rather than the remark, used to fill the report page's workName parameter.
     */
    private String nickName;
    /**
     * 1 when the large-font preference is on and 0 when off, kept in step with the stored
     * EnlargeFontSet value.
     */
    private int enlargeFont = 0;
    private String storeId;

    /**
     * Keeps the shown name in step with remark edits made elsewhere: a new non-empty remark
     * replaces the name, and a cleared remark falls back to the nickname stored in Realm for this
     * user. Changes for other users, a user id of 0 or a null conversation list are ignored, and a
     * cleared remark with no stored nickname leaves the old text.
     */
    private RemarkManager.OnRemarkChangedObserver remarkChangedObserver = new RemarkManager.OnRemarkChangedObserver() {
        @Override
        public void remarkChanged(long userId, String userRemark) {
            //备注变化时更新昵称显示
            if ((userId != 0) && (lChatterId == userId)
                    && (DataHelper.getInstance().getConversations() != null)) {
                if (TextUtils.isEmpty(userRemark)) {
                    UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId",
                            String.valueOf(userId)).findFirst();
                    if (userRealm != null && !TextUtils.isEmpty(userRealm.getNickname())) {
                        oBinding.tvNickname.setText(userRealm.getNickname());
                    }
                } else {
                    oBinding.tvNickname.setText(userRemark);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init, which attaches listeners to its views.
        oBinding = DataBindingUtil.setContentView(this, R.layout.im_single_chat_setting);
        // Registers receiveEvent for LocationChatLocationEvent; onDestroy undoes this.
        EventProxy.getDefault().register(this);
        init();
    }

    /**
     * Launch helper; the chatter id travels under CHATTERID and is read back in init.
     */
    public static void start(Context context, long chatterId) {
        Intent intent = new Intent(context, UserChatSettingActivity.class);
        intent.putExtra(CHATTERID, chatterId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventProxy.getDefault().unregister(this);
        // Drops the observer registered in init so that remark changes no longer reach a destroyed
        // screen.
        RemarkManager.getInstance().unregisterRemarkChangeObserver(remarkChangedObserver);
    }

    private void init() {
        lChatterId = getIntent().getLongExtra(CHATTERID, 0);
        // All later SDK calls (conversation lookup, blocking, clearing, report, search) use this
        // group id, not the user id.
        groupId = IMSDKManager.getInstance().getGroupIdBySuc(lChatterId);

        oBinding.rlClearHistory.setOnClickListener(this);
        oBinding.rlReport.setOnClickListener(this);
        oBinding.llCircleAvatar.setOnClickListener(this);
        oBinding.enlargeFontToggleBtn.setOnClickListener(this);
        oBinding.rlSettingCurrentBackground.setOnClickListener(this);
        oBinding.rlChatGoods.setOnClickListener(this);
        oBinding.ivAdd.setOnClickListener(this);

        oBinding.titleBar.setListener(this);

        oBinding.llExtraSetting.setVisibility(View.VISIBLE);
        oBinding.rlChatSearchHistory.setOnClickListener(this);

        initSingleDatas();

        // Restores the switch from the stored preference, which is off when nothing was saved.
        if (AppShare.getValue("EnlargeFontSet", false)) {
            enlargeFont = 1;
            oBinding.enlargeFontToggleBtn.setToggleOn();
        } else {
            enlargeFont = 0;
            oBinding.enlargeFontToggleBtn.setToggleOff();
        }

        RemarkManager.getInstance().registerRemarkChangObserver(remarkChangedObserver);
    }

    private void initSingleDatas() {
        // The message switch gets its click listener only inside onSuccess, so it cannot be
        // toggled until the user record has loaded.
        UserInfoHelper.getInstance().loadUserRealm(lChatterId, new SubscriberResult<UserRealm>() {

            @Override
            public void onSuccess(UserRealm userRealm) {
                // The conversation is looked up by group id as a common single chat; a missing
                // conversation counts as not shielded.
                oConversation = IMSDKManager.getInstance().getConversation(groupId,
                        Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());

                if (oConversation != null) {
                    isRemind = oConversation.getIsShield();
                } else {
                    isRemind = 0;
                }

                if (isRemind == 1) {
                    oBinding.btnToggleMsgSet.setToggleOn();
                } else if (isRemind == 0) {
                    oBinding.btnToggleMsgSet.setToggleOff();
                }
                oBinding.btnToggleMsgSet.setOnClickListener(UserChatSettingActivity.this);

                GImageLoader.displayImage(mContext, oBinding.ivAvatar,
                        userRealm.getUserPic());
                // A non-empty remark is shown in place of the nickname, while nickName still keeps
                // the raw nickname for the report link.
                String remark = RemarkManager.getInstance().getRemarkAsync(lChatterId);
                oBinding.tvNickname.setText(TextUtils.isEmpty(remark) ? userRealm.getNickname() : remark);
                nickName = userRealm.getNickname();
            }

            @Override
            public void onError(int errorCode, String msg) {
                GCommonToast.show(mContext, msg);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });

    }

    /**
     * Flips the preference and updates the switch and the stored value together; for example,
     * enlargeFont 0 becomes 1, the switch turns on and EnlargeFontSet is saved as true.
     */
    private void toggleEnlargeFontSet(ToggleButton toggleButton) {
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

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_circle_avatar) {
            //个人圈 
            CardJumpUtil.openUserCenter(this, false, lChatterId + "");

        } else if (viewId == R.id.btn_toggle_msg_set) {//消息免打扰
            toggleMsgSet();

        } else if (viewId == R.id.rl_report) {//举报
            // Builds the report link from the mobile home URL with groupId as reportedId. A
            // nickname such as "Ann Lee" is URI-encoded to "Ann%20Lee", and a null nickname gives
            // an empty workName.
            String href = AppConstants.mobileHomeUrl + "/report_page.html?reportType=3&reportedId=" + groupId
                    + "&workName=" + (nickName == null ? "" : Uri.encode(nickName));
            SchemeJumpUtil.jump(mContext, href);

        } else if (viewId == R.id.rl_clear_history) {//清空消息
            new GCommonDialog.Builder(this)
                    .setContent("确定清空聊天记录")
                    .setNegativeName("取消")
                    .setPositiveName("确定")
                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View positiveButton) {
                            // Clears the local messages first, then sets the action_clear_history
                            // flag, shows a toast and posts ClearMessagesEvent carrying the group
                            // id for that event's subscribers.
                            ImUtil.getInstance().clearMessages(groupId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
                            AppShare.putValue("action_clear_history", true);
                            GCommonToast.show(mContext, "清空消息成功");
                            IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class).postEvent(new ClearMessagesEvent(groupId));
                        }
                    }).build().show();

        } else if (viewId == R.id.iv_add) {//增加App内好友
            // Opens member selection in create mode, seeded with this chatter's id.
            GroupMemberAddActivity.start(this, CommonConstants.SelectMode.create.getMode(), lChatterId);

        } else if (viewId == R.id.enlargeFontToggleBtn) {//大字体
            toggleEnlargeFontSet((ToggleButton) v);

        } else if (viewId == R.id.rl_setting_current_background) {//聊天背景
            // Started for a result so that onActivityResult can close this screen once a
            // background is set.
            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
            intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.SETTING_CURRENT_BACKGROUND);
            intent.putExtra("groupId", groupId);
            ((UserChatSettingActivity) mContext)
                    .startActivityForResult(intent, UserChatSettingActivity.REQUEST_SETTING_BACKGROUND_SETTING);
        } else if (viewId == R.id.rl_chat_goods) {
            Intent intent = new Intent(mContext, GroupInfoModifyActivity.class);
            intent.putExtra("im_business_group_modify_type", GroupInfoModifyActivity.CHAT_GOODS);
            intent.putExtra("groupId", groupId);
            intent.putExtra("chatType", Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
            startActivity(intent);
        } else if (viewId == R.id.rl_chat_search_history) {
            // Uses the loaded conversation's chat type when there is one, and the single-chat type
            // otherwise.
            int chatType = oConversation == null ? Constant.GroupChatType.COMMON_SINGLE.getGroupChatType()
                    : oConversation.getGroupChatType();
            SearchConversationMainActivity.start(this, groupId, chatType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTING_BACKGROUND_SETTING
                && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Flips the shield flag and sends the new value to the SDK for this group id; for example,
     * isRemind 1 becomes 0, the switch turns off and setMsgBlocked(groupId, 0) is called.
     */
    private void toggleMsgSet() {
        if (isRemind == 1) {//开启状态
            isRemind = 0;
            oBinding.btnToggleMsgSet.setToggleOff();//设置为关闭状态
            IMSDKManager.getInstance().setMsgBlocked(groupId, isRemind);
        } else if (isRemind == 0) {
            isRemind = 1;
            oBinding.btnToggleMsgSet.setToggleOn();//设置为开启状态
            IMSDKManager.getInstance().setMsgBlocked(groupId, isRemind);
        }
    }

    /**
     * Title bar callback: only which == 2 closes the screen, and every other value is ignored.
     */
    @Override
    public void onClicked(View v, int which, String msg) {
        switch (which) {
            case 2: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread; any non-null location event closes this settings screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(LocationChatLocationEvent event) {
        if (null == event) {
            return;
        }
        finish();

    }

}
