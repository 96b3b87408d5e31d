/*
 * Drives the chat screen's title bar. setParams stores the conversation id and types and fills the
 * bar in one of three ways: from a group record (local Realm first, then network), from the
 * chatter's user record, or, for subscription chats, from a remote good-number lookup. Observers
 * registered in onCreate keep the title current when group info or remarks change, and
 * onActivityDestory removes them. A connectivity receiver active between onResume and onPause
 * retries an empty subscription title. ChatMultiEvent posts switch the bar between its default and
 * multi-select layouts. setTitleBar must be called before setParams and onCreate, because both use
 * titleBar.
 */
package com.cyroza.im.chat.chat.viewmodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.business.group.view.activity.ChatGroupDetailActivity;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.ui.UserChatSettingActivity;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.event.ChatMultiEvent;
import com.cyroza.im.chat.goodnum.callback.GoodNumInfoCallback;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.chat.goodnum.data.source.GoodNumDataRepository;
import com.cyroza.im.chat.goodnum.data.source.local.GoodNumLocalDataSource;
import com.cyroza.im.chat.goodnum.data.source.remote.GoodNumRemoteDataSource;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.conversationlist.util.DataHelper;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.helper.GroupUpdateHelper;
import com.cyroza.im.listener.GroupChangeListener;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.pelrivio.remark.RemarkManager;

import io.realm.Realm;

import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener for the left text view and the back button, which initTitleBar
 * wires to this object.
 */
public class ChatTitleBarViewModel extends ViewModel implements View.OnClickListener {

    private ImageButton mBackImgBtn;
    private TextView mLeftTextView;
    private GCommonTitleBar titleBar;
    /**
     * The visibility initGroupChatMode last chose for the right custom view. showDefaultTitleBar
     * restores it after multi-select hid the view. It starts as VISIBLE, so single chats get the
     * right view back.
     */
    private int mRightViewVisibility = View.VISIBLE;
    private String groupId;
    private int groupType;
    /**
     * Starts as the value passed to setParams, but initGroupChatMode overwrites it from the group
     * record. Comparing it with SUBSCRIPTION selects the good-number path.
     */
    private int groupChatType;
    public boolean mIsMulti;
    /**
     * The last title text applied. It stays empty until a lookup succeeds, and the network
     * receiver uses that to decide whether to retry the subscription lookup.
     */
    public String mTitle;
    /**
     * The ownerId of the last group record accepted by initGroupChatMode. It stays 0 for single
     * chats and until a matching record arrives.
     */
    private long mOwnerId;
    /**
     * Tracks registration so the receiver is registered and unregistered only once per
     * resume/pause cycle. Android's unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private boolean mNetReceiverRegister = false;

    /**
     * Fields are assigned before initTitleBar because it branches on groupType and groupChatType
     * and passes groupId to the loaders. Loading starts at once, so the bar must already be set.
     */
    public void setParams(String groupId, int groupType, int groupChatType) {
        this.groupChatType = groupChatType;
        this.groupId = groupId;
        this.groupType = groupType;
        initTitleBar();
    }

    public void setTitleBar(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only action 2 is handled; every other title bar action is ignored here.
        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // left button: hide the keyboard, then close the page
                if (action == 2) {
                    ChatKeyBoardViewModel viewModel = getViewModel(ChatKeyBoardViewModel.class);
                    viewModel.hideKeyBoard();

                    // The finish is posted 50 ms later on a Handler bound to the calling thread's
                    // looper, so the hide request is issued before the activity closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().finish();
                        }
                    }, 50);


                }
            }
        });

        // These registrations are only undone in onActivityDestory. Until that runs, the helper
        // and RemarkManager keep references to this model.
        GroupUpdateHelper.getInstance().addListener(groupUpdateListener);
        RemarkManager.getInstance().registerRemarkChangObserver(remarkChangedObserver);
    }

    /**
     * Both overloads act only when groupType is 2. The body form applies the record directly,
     * while the id form refetches it from the network. initGroupChatMode drops bodies whose
     * groupId differs, so updates for other groups change nothing.
     */
    GroupChangeListener groupUpdateListener = new GroupChangeListener() {

        @Override
        public void onGroupInfoUpdate(GroupInfoBody groupInfo) {
            if (groupInfo != null && groupType == 2) {
                initGroupChatMode(groupInfo);
            }
        }

        @Override
        public void onGroupInfoUpdate(String groupId) {
            if (!TextUtils.isEmpty(groupId) && groupType == 2) {
                GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new SubscriberResult<GroupInfoBody>() {
                    @Override
                    public void onSuccess(GroupInfoBody response) {
                        if (response != null) {
                            initGroupChatMode(response);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
            }
        }
    };

    /**
     * Maps the user id to its single-chat conversation id through ImUtil and acts only when that
     * id equals this conversation and groupType is 1. An empty remark falls back to the stored
     * Realm nickname; if there is no nickname, the title is left unchanged.
     */
    private RemarkManager.OnRemarkChangedObserver remarkChangedObserver = new RemarkManager.OnRemarkChangedObserver() {
        @Override
        public void remarkChanged(long userId, String remark) {
            // Ignores user id 0 and skips all work while the conversation list is not loaded.
            if (userId == 0 || DataHelper.getInstance().getConversations() == null) {
                return;
            }

            // The id built here is compared with groupId, so a remark change for any other user
            // does nothing.
            String gruopId = ImUtil.getInstance().getGroupId(userId, Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
            if (groupId.equals(gruopId) && groupType == 1) {
                if (TextUtils.isEmpty(remark)) {
                    UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId",String.valueOf(userId)).findFirst();
                    if (userRealm != null && !TextUtils.isEmpty(userRealm.getNickname())) {
                        TextView titleTextView = titleBar.getCenterCustomView().findViewById(R.id.tv_chatter_name);//title
                        titleTextView.setText(userRealm.getNickname());
                    }
                } else {
                    TextView titleTextView = titleBar.getCenterCustomView().findViewById(R.id.tv_chatter_name);//title
                    titleTextView.setText(remark);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        // All three actions are added to the filter, but onReceive only inspects
        // CONNECTIVITY_ACTION. Wifi broadcasts arrive and fall through.
        if (!mNetReceiverRegister) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//wifi的连接状态发生变化时的广播
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(netChangeListener, intentFilter);
            mNetReceiverRegister = true;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mNetReceiverRegister) {
            getContext().unregisterReceiver(netChangeListener);
            mNetReceiverRegister = false;
        }
        super.onPause();
    }

    /**
     * Retries the good-number lookup only on a connected, available wifi or mobile network, and
     * only while mTitle is still empty in a subscription chat. A lookup that returned no data
     * earlier therefore gets another chance once the device is back online.
     */
    private BroadcastReceiver netChangeListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // The broadcast may carry no NetworkInfo extra; in that case nothing happens.
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            BDebug.d("TAG", "连上");
                            if(TextUtils.isEmpty(mTitle) && groupChatType == Constant.GroupChatType.SUBSCRIPTION.getGroupChatType()) {
                                taskToGetGoodNumInfo(groupId);
                            }
                        }
                    } else {
                        BDebug.d("TAG", "断开");
                    }
                }
            }
        }
    };

    /**
     * Wires the left views and then picks a data source. groupType 2 uses GroupTask. groupType 1
     * with a subscription chat uses the good-number lookup and hides the keyboard view. Any other
     * groupType 1 chat uses SingleTask. Other groupType values load nothing, so the bar keeps its
     * layout defaults.
     */
    private void initTitleBar() {
        View view = titleBar.getLeftCustomView();
        mLeftTextView = view.findViewById(R.id.leftTv);

        mBackImgBtn = view.findViewById(R.id.backIb);
        mLeftTextView.setOnClickListener(this);
        mBackImgBtn.setOnClickListener(this);

        if (groupType == 2) {
            // THREAD_POOL_EXECUTOR runs the query concurrently instead of queuing it on
            // AsyncTask's default serial executor, which all tasks share.
            new GroupTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, groupId);
        } else if (groupType == 1) {
            if (groupChatType == Constant.GroupChatType.SUBSCRIPTION.getGroupChatType()) {
                taskToGetGoodNumInfo(groupId);
                getViewModel(ChatKeyBoardViewModel.class).toggleKeyBoardView(false);
            } else {
                new SingleTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, groupId);
            }
        }
    }

    /**
     * Asks the repository's remote provider for the number's details and hands whatever the
     * callback delivers, including null, to showGoodNumTitle.
     */
    private void taskToGetGoodNumInfo(String groupId) {
        GoodNumDataRepository.getInstance(GoodNumLocalDataSource.getInstance(), GoodNumRemoteDataSource.getInstance())
            .getRemoteProvider(groupId, new GoodNumInfoCallback() {
                @Override
                public void getGoodNumInfo(GomeNumber goodNum) {
                    showGoodNumTitle(goodNum);
                }
            });
    }

    /**
     * Applies the single-chat style layout: right area shown, member count and circle button
     * hidden, setting icon set. A null goodNum leaves the title, mTitle and the setting click
     * unset, so a later reconnect will look the number up again.
     */
    private void showGoodNumTitle(GomeNumber goodNum) {
        titleBar.getRightCustomView().setVisibility(View.VISIBLE);
        titleBar.getCenterCustomView().findViewById(R.id.tv_group_member_num).setVisibility(View.GONE);
        titleBar.getRightCustomView().findViewById(R.id.ib_chat_circle_group).setVisibility(View.GONE);
        titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setVisibility(View.VISIBLE);
        ImageButton ib_chat_setting = titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting);// 单聊设置按钮
        ib_chat_setting.setImageResource(R.drawable.im_single_chat_setting);
        if (goodNum != null) {
            TextView titleTextView = titleBar.getCenterCustomView().findViewById(R.id.tv_chatter_name);//title
            titleTextView.setText(goodNum.name);
            mTitle = goodNum.name;
            titleBar.getCenterCustomView().setOnClickListener(null);
            // The scheme is captured as a final local for the click closure. A tap passes it to
            // the registered scheme callback along with the current context.
            final String schemeUrl = goodNum.scheme;
            titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IMCallbackManager.getInstance().getSchemeCallBack().jump(getContext(), schemeUrl);
                }
            });
        }
    }

    /**
     * Reads the group from the local store on a pool thread. onPostExecute runs on the main thread
     * and falls back to the network when the id is null or no local record exists.
     */
    private class GroupTask extends AsyncTask<String, Void, GroupInfoBody> {

        @Override
        protected GroupInfoBody doInBackground(String... strings) {
            GroupInfoBody groupInfo;
            if (strings[0] != null) {
                groupInfo = IMRealmHelper.getInstance().queryGroup(strings[0]);
            } else {
                groupInfo = null;
            }
            return groupInfo;
        }

        @Override
        protected void onPostExecute(GroupInfoBody groupInfo) {
            super.onPostExecute(groupInfo);
            if (groupInfo == null) {
                loadGroupChatInfoFromNet();
            } else {
                initGroupChatMode(groupInfo);
            }
        }
    }

    /**
     * Errors and failures are ignored, so the bar keeps whatever state it had before the request.
     */
    private void loadGroupChatInfoFromNet() {
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, new SubscriberResult<GroupInfoBody>() {
            @Override
            public void onSuccess(GroupInfoBody response) {
                if (response != null) {
                    initGroupChatMode(response);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Derives the chatter id from the conversation id and looks up that user. copyFromRealm
     * detaches the result so it stays readable after the realm closes in finally and after the hop
     * to the main thread. Any throwable becomes null, which sends onPostExecute to the network
     * fetch.
     */
    private class SingleTask extends AsyncTask<String, Void, UserRealm> {

        @Override
        protected UserRealm doInBackground(String... strings) {
            UserRealm userRealm;
            Realm realm = null;
            try {
                long chatterId = ImUtil.getInstance().getChatterId(strings[0]);
                realm = CommonRealmHelper.getRealm();
                UserRealm queryRealm = realm.where(UserRealm.class).equalTo("userId",String.valueOf(chatterId)).findFirst();
                if (queryRealm != null) {
                    userRealm = realm.copyFromRealm(queryRealm);
                } else {
                    userRealm = null;
                }
            } catch (Throwable e) {
                userRealm = null;
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

            return userRealm;
        }

        @Override
        protected void onPostExecute(UserRealm userRealm) {
            super.onPostExecute(userRealm);
            if (userRealm != null) {
                initSingleMode(userRealm);
            } else {
                loadSingleChatInfoFromNet();
            }
        }
    }

    private void loadSingleChatInfoFromNet() {
        // The same conversation-to-chatter mapping SingleTask uses; the network fetch is keyed by
        // that user id.
        long userId = ImUtil.getInstance().getChatterId(groupId);
        UserInfoHelper.getInstance().fetchUserRealm(userId, new SubscriberResult<UserRealm>() {

            @Override
            public void onSuccess(UserRealm response) {
                initSingleMode(response);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Unlike the group path, errors still call initSingleMode(null). The right area
                // and setting icon then appear even though no title is set.
                initSingleMode(null);
            }

            @Override
            public void onFailure(Throwable e) {
                initSingleMode(null);
            }
        });
    }

    /**
     * The title is the user's remark, or the nickname when the remark is empty. The setting button
     * opens UserChatSettingActivity for that user. With a null record, only the layout and the
     * headset indicator are updated.
     */
    private void initSingleMode(UserRealm userRealm) {
        titleBar.getRightCustomView().setVisibility(View.VISIBLE);
        titleBar.getCenterCustomView().findViewById(R.id.tv_group_member_num).setVisibility(View.GONE);
        titleBar.getRightCustomView().findViewById(R.id.ib_chat_circle_group).setVisibility(View.GONE);
        titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setVisibility(View.VISIBLE);
        initVoiceMode();
        ImageButton ib_chat_setting = titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting);// 单聊设置按钮
        ib_chat_setting.setImageResource(R.drawable.im_single_chat_setting);
        if (userRealm != null) {
            TextView titleTextView = titleBar.getCenterCustomView().findViewById(R.id.tv_chatter_name);//title
            // userId is stored as a string and parsed here, so it must be numeric or parseLong
            // throws NumberFormatException.
            String remark = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(userRealm.getUserId()));
            if (TextUtils.isEmpty(remark)) {
                remark = userRealm.getNickname();
            }
            titleTextView.setText(remark);
            mTitle = remark;
            titleBar.getCenterCustomView().setOnClickListener(null);

            titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserChatSettingActivity.start(getActivity(), Long.parseLong(userRealm.getUserId()));
                }
            });
        }
    }

    /**
     * Forwards the flag to ChatRecycleViewModel.addLocalTextOrDel; nothing in this model changes.
     */
    public void toggleButtonDrable(boolean isDrable) {
        ChatRecycleViewModel viewModel = getViewModel(ChatRecycleViewModel.class);
        viewModel.addLocalTextOrDel(isDrable);
    }

    /**
     * Reads a per-user boolean keyed by "voice_mode_headset_" plus the current user id, defaulting
     * to false, and shows the headset icon only when it is true. The single and group setups call
     * this, and so does onVoiceModeChange.
     */
    private void initVoiceMode() {
        boolean voiceModeIsHeadSet = AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserId(), Boolean.valueOf(false));
        if (voiceModeIsHeadSet) {
            titleBar.getCenterCustomView().findViewById(R.id.iv_headset_mode).setVisibility(View.VISIBLE);
        } else {
            titleBar.getCenterCustomView().findViewById(R.id.iv_headset_mode).setVisibility(View.GONE);
        }
    }

    /**
     * Accepts only a record for this conversation's groupId and copies its groupChatType into the
     * field. The member count is shown in parentheses, for example memberQuantity 12 becomes
     * "(12)". The setting button opens ChatGroupDetailActivity with the groupId extra, and the
     * record's ownerId is stored for getOwnerId.
     */
    private void initGroupChatMode(GroupInfoBody groupInfo) {
        if (groupInfo != null && groupId.equals(groupInfo.groupId)) {
            groupChatType = groupInfo.groupChatType;
            // memberType 1 makes the right area INVISIBLE, which keeps its layout space. The
            // choice is saved so showDefaultTitleBar can restore it after multi-select.
            if (groupInfo.memberType == 1) {
                titleBar.getRightCustomView().setVisibility(View.INVISIBLE);
                mRightViewVisibility = View.INVISIBLE;
            } else {
                titleBar.getRightCustomView().setVisibility(View.VISIBLE);
                mRightViewVisibility = View.VISIBLE;
            }
            String groupname = groupInfo.groupName;
            if (TextUtils.isEmpty(groupname)) {
                // An empty group name falls back to a fixed default label, which also becomes
                // mTitle.
                groupname = "群聊";
            }
            mTitle = groupname;
            TextView titleTextView = titleBar.getCenterCustomView().findViewById(R.id.tv_chatter_name);//title
            titleTextView.setText(groupname);
            titleBar.getCenterCustomView().findViewById(R.id.tv_group_member_num).setVisibility(View.VISIBLE);
            titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setVisibility(View.VISIBLE);
            initVoiceMode();
            ImageButton ib_chat_setting = titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting);
            ib_chat_setting.setImageResource(R.drawable.im_chat_group);
            TextView tv_group_member_num = titleBar.getCenterCustomView().findViewById(R.id.tv_group_member_num);
            tv_group_member_num.setText("(" + groupInfo.memberQuantity + ")");
            titleBar.getRightCustomView().findViewById(R.id.ib_chat_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ChatGroupDetailActivity.class);
                    intent.putExtra("groupId", groupId);
                    getContext().startActivity(intent);
                }
            });
            mOwnerId = groupInfo.ownerId;
        }
    }

    /**
     * Returns 0 until a matching group record has been applied.
     */
    public long getOwnerId() {
        return mOwnerId;
    }


    @Override
    protected void onLoadData() {
    }

    /**
     * Must be called by the host to undo the two registrations made in onCreate.
     */
    public void onActivityDestory() {
        GroupUpdateHelper.getInstance().removeListener(groupUpdateListener);
        RemarkManager.getInstance().unregisterRemarkChangeObserver(remarkChangedObserver);
    }

    public void onVoiceModeChange() {
        initVoiceMode();
    }

    /**
     * The left text view cancels multi-select, and the back button closes the page. The null
     * checks cover clicks that arrive before initTitleBar has run.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (mLeftTextView != null && id == mLeftTextView.getId()) {
            cancelMulti();
        } else if (mBackImgBtn != null && id == mBackImgBtn.getId()) {
            onPressedBack();
        }
    }

    /**
     * Acts only when the host is a ChatActivity. It uses the same keyboard hide and 50 ms delayed
     * finish as the title bar's left action.
     */
    private void onPressedBack() {
        if (getActivity() != null && getActivity() instanceof ChatActivity) {
            ChatKeyBoardViewModel viewModel = getViewModel(ChatKeyBoardViewModel.class);
            viewModel.hideKeyBoard();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 50);
        }
    }

    /**
     * Posts a ChatMultiEvent with action -1, tagged with this class name. receiveEvent handles it
     * by restoring the default layout. The method then clears the host's selected and unsent
     * message maps; the casts require the host to be a ChatActivity.
     */
    public void cancelMulti() {
        ChatMultiEvent event = new ChatMultiEvent();
        event.setClassName(getClass().getName());
        event.setActionFlag(-1);
        postEvent(event);
        Map<String, BaseViewBean> mSelectedMap = ((ChatActivity)getActivity()).mSelectedMap;
        Map<String, BaseViewBean> mUnSuccessMsgMap = ((ChatActivity)getActivity()).mUnSuccessMsgMap;
        mSelectedMap.clear();
        mUnSuccessMsgMap.clear();
    }

    // ########################### event bus start #########################
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ChatMultiEvent event) {
        if (event == null) {
            return;
        }

        // Flag 1 switches to the multi-select layout and -1 restores the default one. Any other
        // value is ignored.
        int actionFlag = event.getActionFlag();
        switch (actionFlag) {
            case 1:
                showMultiTitleBar();
                break;
            case -1:
                showDefaultTitleBar();
                break;
        }
    }

    // ########################### event bus end #########################
    public void showDefaultTitleBar() {
        // mIsMulti is cleared before the null check, so the mode is recorded even when no bar is
        // attached.
        mIsMulti = false;
        if (titleBar == null) {
            return;
        }
        if (mLeftTextView != null && mLeftTextView.getVisibility() == View.VISIBLE) {
            mLeftTextView.setVisibility(View.GONE);
        }
        if (mBackImgBtn != null && mBackImgBtn.getVisibility() == View.GONE) {
            mBackImgBtn.setVisibility(View.VISIBLE);
        }

        // This uses the saved visibility rather than VISIBLE, so a group whose right area was
        // hidden stays hidden after leaving multi-select.
        titleBar.getRightCustomView().setVisibility(mRightViewVisibility);
    }

    public void showMultiTitleBar() {
        // Swaps the back button for the left text view, which cancels multi-select when tapped.
        // The right area is removed with GONE regardless of mRightViewVisibility.
        mIsMulti = true;
        if (titleBar == null) {
            return;
        }
        if (mLeftTextView != null && mLeftTextView.getVisibility() == View.GONE) {
            mLeftTextView.setVisibility(View.VISIBLE);
        }
        if (mBackImgBtn != null && mBackImgBtn.getVisibility() == View.VISIBLE) {
            mBackImgBtn.setVisibility(View.GONE);
        }
        titleBar.getRightCustomView().setVisibility(View.GONE);
    }

    /**
     * Returns null until setTitleBar has been called.
     */
    public GCommonTitleBar getTitleBar() {
        return titleBar;
    }
}
