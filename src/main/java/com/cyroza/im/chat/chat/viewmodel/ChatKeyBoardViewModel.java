/*
 * Drives the chat input bar: text and @-mention entry, hold-to-talk voice recording, emoticon
 * panels, the grid of extra actions (photos, video, calls, cards, files, location, collections and
 * others), drafts, and the bottom bar shown while several messages are selected. setChatKeyBoard
 * must be called before setParams, because setParams builds the keyboard configuration and
 * immediately wires every listener onto that ChatKeyBoard. Outgoing content goes through
 * IMUseCase. Multi-select actions read the selection maps held by the hosting ChatActivity and
 * reset it with a ChatMultiEvent. The draft, the @-picker flag and the phone call state move
 * between the lifecycle callbacks through shared fields, so onPause, onResume, onStart and onStop
 * each touch state the others rely on.
 */
package com.cyroza.im.chat.chat.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.com.cyroza.meixin.utils.DensityUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.group.GroupBridge;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.IMModule;
import com.cyroza.im.business.collection.http.ContentCollectModel;
import com.cyroza.im.business.collection.http.bean.AddCollectionRequest;
import com.cyroza.im.business.collection.http.bean.AddCollectionResponse;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.chat.chat.adapter.KeyboardTagAdapter;
import com.cyroza.im.chat.chat.bean.AltUser;
import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.bean.OriginalImage;
import com.cyroza.im.chat.chat.callback.OnMultiPanelClickListener;
import com.cyroza.im.chat.chat.event.EmotionChangeEvent;
import com.cyroza.im.chat.chat.event.ReeditEvent;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.utils.CardJumpUtil;
import com.cyroza.im.chat.chat.utils.IMMultiFwdCollectProcessUtils;
import com.cyroza.im.chat.chat.utils.MVoiceRecorder;
import com.cyroza.im.chat.chat.utils.MergerForwardUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.customexpression.activity.ManageCustomExpressionActivity;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.event.ChatMultiEvent;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.function.listener.VoicePlayClickListener;
import com.cyroza.im.chat.function.ui.FileSelectorActivity;
import com.cyroza.im.chat.function.ui.RecorderVideoActivity;
import com.cyroza.im.chat.function.ui.UserLinkmanActivity;
import com.cyroza.im.chat.listener.OnStartGroupVideoCallingListener;
import com.cyroza.im.chat.utils.ChatFunctionUtil;
import com.cyroza.im.chat.utils.ChatPreViewUtils;
import com.cyroza.im.chat.video.chat.VideoChatActivity;
import com.cyroza.im.chat.video.util.CheckAudioPermission;
import com.cyroza.im.chat.widget.ChatKeyBoard;
import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.chat.widget.keyboardutils.EmotionsHelper;
import com.cyroza.im.chat.widget.keyboardutils.KeyBoardFuncItemBuilder;
import com.cyroza.im.chat.widget.keyboardutils.KeyBoardFuncView;
import com.cyroza.im.chat.widget.keyboardutils.SimpleAppsGridView;
import com.cyroza.im.chat.widget.listener.OnKeyBoardAppsClickListener;
import com.cyroza.im.common.http.utils.GomeParamUtils;
import com.cyroza.im.common.utils.format.GsonUtils;
import com.cyroza.im.config.keyboardconfig.bean.GroupChatType;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.controller.KeyBoardController;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.TakePhotoEvent;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.dao.realm.GroupInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.PickerManager;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatNewFrameBinding;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.mx.engine.event.EventProxy;
import com.mx.framework.view.BaseActivity;
import com.mx.framework.viewmodel.ViewModel;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.router.Router;
import com.mx.zalrefen.GCommonDialog;
import com.sj.emoji.EmojiBean;
import com.tab.imlibrary.IMSDKManager;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.ChatDraweeImageView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.FuncLayout;

public class ChatKeyBoardViewModel extends ViewModel implements TextWatcher, OnMultiPanelClickListener,FuncLayout.OnFuncKeyBoardListener {
    /**
     * Image view of the recent-photo popup; it is found inside shortCutView when
     * shortCutSendImagePop is built on its first showing, and all three are reused afterwards.
     */
    private ChatDraweeImageView shortCutImage;

    private View shortCutView;

    /**
     * Built on the first showPicDialog call and then kept, so its button listeners are wired only
     * once.
     */
    private Dialog picDialog;
    private PopupWindow shortCutSendImagePop;
    private ImChatNewFrameBinding binding;
    private ChatKeyBoard chatKeyBoard;

    /**
     * Recorder used by the voice button; initListener replaces it on every call, and the touch
     * listener reads the field only when an event arrives, so it always uses the newest instance.
     */
    private MVoiceRecorder oVoiceRecorder;
    /**
     * Screen-dim wake lock held from finger down until the recording stops, is cancelled or times
     * out.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Last touch Y on the voice button. VoiceStatusHandler reads it to skip volume frames while
     * the finger is above the button.
     */
    private float fVoiceY;
    /**
     * Receives status messages from oVoiceRecorder on the main thread: time-out, cancel hint and
     * volume level.
     */
    private VoiceStatusHandler oVoiceHandler;

    private String groupId;
    /**
     * Compared against 1 and 2 throughout. Value 2 enables @-mentions and the member picker, and 1
     * takes the single-chat branch of the red envelope action.
     */
    private int chatType;
    private int mGroupChatType;

    /**
     * Member count text passed to the group red envelope page. It keeps its previous value, null
     * at first, when the group row is missing from Realm.
     */
    private String mGroupMemberNum;

    /**
     * Set when a typed "@" opens the member picker. addAltUser then drops that "@", and onResume
     * skips the draft reload once before clearing the flag.
     */
    private boolean onAltUser = false;

    private KeyboardTagAdapter mKeyboardTagAdapter;

    /**
     * Set only by onResume while it restores a draft, so the text change that follows cannot open
     * the @-picker; onTextChanged clears it after every change.
     */
    private boolean isDraft = false;
    /**
     * On a "load_face" broadcast the emoticon toolbar and pages are rebuilt, so newly loaded faces
     * appear without reopening the chat.
     */
    private BroadcastReceiver oLoadFaceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initEmotionToolBar();
        }
    };
    /**
     * Newest image first, so showPopupWindow only has to read the first cursor row.
     */
    private static final String SORT_ORDER = "date_added DESC";
    private static final String[] PROJECTION = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};

    /**
     * Called by action 15 to start a group call; when no listener is set, that action does
     * nothing.
     */
    OnStartGroupVideoCallingListener mStartGroupVideoListener;

    /**
     * Adapter of the emoticon pages, created by initEmotionToolBar and refreshed in place after
     * the custom expression manager returns.
     */
    private PageSetAdapter pageSetAdapter;

    private KeyBoardFuncView funcView;
    private OnKeyBoardAppsClickListener onKeyBoardAppsClickListener;

    /**
     * 发文件的广播接收
     */
    private BroadcastReceiver sendFileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries the chosen paths under "filePaths", and they are sent as file
            // messages to the current chat.
            ArrayList<String> list = intent.getStringArrayListExtra("filePaths");
            sendAttach(list);
        }
    };

    /**
     * Keyboard setting for the current chat kind. It decides which action items are built and
     * whether the voice toggle stays visible, and it must be set before initChatKeyBoard runs.
     */
    private KeyBoardSettingInfo mConfig;
    private ChatInfo mChatInfo;

    /**
     * Stores the chat identity, resolves the keyboard setting and then wires the keyboard.
     * chatKeyBoard must already be set, and mGroupChatType is assigned first because
     * initEmotionToolBar reads it.
     */
    public void setParams(String groupId, int chatType,int groupChatType) {
        mGroupChatType = groupChatType;
        this.groupId = groupId;
        this.chatType = chatType;
        mChatInfo = new ChatInfo(groupId, chatType, groupChatType);
        mConfig = KeyBoardController.getInstance().getSettingInfo(getChatType(chatType, groupChatType));
        initChatKeyBoard();
    }

    /**
     * Picks the keyboard setting key. Example: a groupChatType equal to the video-guide value
     * gives VideoChatType whatever chatType is; chatType 1 gives TalkToSelfType or SingleChatType;
     * 2 gives GroupChatType; any other value falls back to SingleChatType.
     */
    private GroupChatType getChatType(int chatType, int groupChatType) {
        if (groupChatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
            return GroupChatType.VideoChatType;
        }

        switch (chatType) {
            case 1:
                // A single chat whose peer sequence, looked up from groupId, is the signed-in user
                // counts as chatting with oneself.
                if (CurrentUserApi.isCurrentUser("" + IMManager.getInstance().getSeqByGroupId(groupId))) {
                    return GroupChatType.TalkToSelfType;
                } else {
                    return GroupChatType.SingleChatType;
                }
            case 2:
                return GroupChatType.GroupChatType;
        }
        return GroupChatType.SingleChatType;
    }

    /**
     * Registers this object as the handler of the multi-select bar's delete, collect and forward
     * buttons.
     */
    public void setChatKeyBoard(ChatKeyBoard chatKeyBoard) {
        this.chatKeyBoard = chatKeyBoard;
        this.chatKeyBoard.setOnMultiPanelClickListener(this);
    }

    /**
     * The file receiver is registered with RECEIVER_NOT_EXPORTED on API 33 and above, where
     * registering a receiver requires an export flag. Both receivers are unregistered in
     * onActivityDestory.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().registerReceiver(oLoadFaceReceiver, new IntentFilter("load_face"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(sendFileReceiver, new IntentFilter("action_send_file"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(sendFileReceiver, new IntentFilter("action_send_file"));
        }
    }

    @Override
    protected void onLoadData() {

    }

    /**
     * Switches between normal and burn-after-reading input. The typed text is dropped, the title
     * bar button is updated, and listeners are re-wired so that the close and picture buttons of
     * the burn mode get their handlers.
     */
    public void changeFireKeyboard(boolean isEnable){
        chatKeyBoard.getEtChat().setText("");
        chatKeyBoard.getEtChat().clearFocus();
        getViewModel(ChatTitleBarViewModel.class).toggleButtonDrable(isEnable);
        chatKeyBoard.changeChatKeyBoardFireMode(isEnable);
        // Must run after changeChatKeyBoardFireMode, because initListener wires the burn-mode
        // buttons only when isFireModeOpen already returns true.
        initListener();
        hideKeyBoard();
    }

    /**
     * Appends the content of a message being re-edited to whatever is already typed; null events
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ReeditEvent reeditEvent) {
        if (reeditEvent == null) {
            return;
        }
        etAddText(reeditEvent.msgContent);
    }

    /**
     * Appends at the end of the text, not at the cursor.
     */
    public void etAddText(String text){
        chatKeyBoard.getEtChat().append(text);
    }

    /**
     * One-time keyboard wiring called from setParams. It sets up the wake lock and voice handler,
     * emoticon pages, the action grid built from mConfig, the tag strip and the input listeners,
     * in that order.
     */
    private void initChatKeyBoard() {

        //init wakeLock
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // A new handler is created here, and initListener later passes it to every MVoiceRecorder
        // it builds.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "meixin");
        oVoiceHandler = new VoiceStatusHandler();

        initEmotionToolBar();

        // 过滤系统表情
        chatKeyBoard.getEtChat().addEmoticonFilter(new GomeSystemEmotionFilter());

        // OnFuncPop of this class scrolls the message list to the end whenever a panel opens.
        chatKeyBoard.addOnFuncKeyBoardListener(this);
        int appMode = SimpleAppsGridView.APP_MODE_SIMPLE;
        // The function view is created and added to the keyboard only once; later calls only swap
        // its grids.
        if (funcView == null) {
            funcView = new KeyBoardFuncView();
            funcView.initAppsViews(getContext());
            chatKeyBoard.addFuncView(funcView.getAppsView());
        }

        initOnKeyBoardAppsClickListener(chatType);

        // The grids are built from the listener made just above, so
        // initOnKeyBoardAppsClickListener has to run first.
        List<SimpleAppsGridView> simpleAppsGridViews = KeyBoardFuncView.createGridViews(getContext(), getAppBeanList(), onKeyBoardAppsClickListener, appMode);
        funcView.setGridViews(simpleAppsGridViews);

        chatKeyBoard.setMultimediaBtnClickListener(new ChatKeyBoard.MultimediaBtnClickListener() {
            @Override
            public void onMultimediaBtnClick() {
                // The popup waits 100 ms after the multimedia button is tapped before it checks
                // for a recent photo.
                chatKeyBoard.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showPopupWindow();
                    }
                }, 100);
            }
        });



        // Starts with no items; showKeyBoardTags fills it and decides whether the strip is
        // visible.
        mKeyboardTagAdapter = new KeyboardTagAdapter(null);
        chatKeyBoard.getTagLayout().setAdapter(mKeyboardTagAdapter);

        initListener();

        // Chats whose setting lacks voice support lose the voice/text toggle, so the hold-to-talk
        // button cannot be reached.
        if (!mConfig.isVoiceSupport()) {
            chatKeyBoard.getBtnVoiceOrText().setVisibility(View.GONE);
        }
    }


    /**
     * The builder turns mConfig into the ordered list of action items shown in the grid.
     */
    private ArrayList<AppBean> getAppBeanList() {
        KeyBoardFuncItemBuilder builder = new KeyBoardFuncItemBuilder(mConfig);
        return builder.getApps();
    }

    /**
     * Called from initChatKeyBoard and from changeFireKeyboard, so each step has to be safe to
     * repeat: the text watcher is removed before it is added, and the other listeners replace
     * earlier ones.
     */
    private void initListener() {
        chatKeyBoard.getEtChat().removeTextChangedListener(this);
        chatKeyBoard.getEtChat().addTextChangedListener(this);
        // Sends the typed text. Whether it is a burn-after-reading message is read from the
        // keyboard at click time.
        chatKeyBoard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean mIsAntiMode = chatKeyBoard.isFireModeOpen();
                String content = chatKeyBoard.getEtChat().getText().toString();
                // Text made only of whitespace is refused with a toast and the input is kept.
                if (TextUtils.isEmpty(content.trim())) {
                    GCommonToast.show(getContext(), "不能发送空白消息");
                } else {
                    List<AltUser> altUsers = null;
                    // Mentions are collected only in group chats; single chats send null.
                    if (chatType == 2) {
                        altUsers = getAltUsers();
                    }
                    obtainUseCase(IMUseCase.class).sendTextWithMentions(groupId, content, chatType, mIsAntiMode, altUsers);
                    chatKeyBoard.getEtChat().setText("");
                }
            }
        });
        // Makes a mention delete as a whole. Example: in "hi @Ann" with a span over 3..7 and the
        // cursor at 7, DEL removes 3..7, moves the cursor to 7 minus the span length, which is 3,
        // and consumes the key.
        chatKeyBoard.getEtChat().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        Editable editable = chatKeyBoard.getEtChat().getText();
                        int selectIndex = chatKeyBoard.getEtChat().getSelectionEnd();
                        // Only spans that start before the cursor are fetched, and only one that
                        // ends exactly at the cursor is removed; in every other case the key goes
                        // on to normal deletion.
                        AltUser[] spans = editable.getSpans(0, selectIndex, AltUser.class);

                        if (spans != null && spans.length > 0) {
                            for (AltUser span : spans) {
                                if (editable.getSpanEnd(span) == selectIndex) {
                                    chatKeyBoard.getEtChat().getText().delete(editable.getSpanStart(span), editable.getSpanEnd(span));
                                    chatKeyBoard.getEtChat().getText().removeSpan(span);
                                    // The cursor position is clamped at 0 so it cannot go
                                    // negative.
                                    chatKeyBoard.getEtChat().setSelection(selectIndex - span.length() > 0 ? selectIndex - span.length() : 0);
                                    return true;
                                }
                            }
                        }
                    }

                }
                return false;
            }
        });
        // Hold-to-talk. Down starts recording, moving above the button's top edge (negative Y)
        // shows the cancel hint, and lifting there cancels; lifting anywhere else stops and sends.
        chatKeyBoard.getBtnVoice().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stored before the switch so the handler sees the newest finger position.
                fVoiceY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A second down while the button is already pressed is swallowed, so
                        // recording is not started twice.
                        if (v.isPressed()) {
                            return true;
                        }
                        try {
                            v.setPressed(true);
                            wakeLock.acquire();
                            if (VoicePlayClickListener.isPlaying) {
                                VoicePlayClickListener.currentPlayListener.stopPlayVoice();
                            }

                            getViewModel(RecordingViewModel.class).recording();
                            oVoiceRecorder.startRecording(getActivity().getApplicationContext(), groupId);
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On any failure to start, everything done so far is undone, the wake
                            // lock is released if held, and the user is told to check the
                            // recording permission.
                            v.setPressed(false);
                            if (wakeLock.isHeld()) {
                                wakeLock.release();
                            }
                            if (oVoiceRecorder != null) {
                                oVoiceRecorder.cancelRecording();
                            }
                            getViewModel(RecordingViewModel.class).stopRecording();
                            GCommonDialog permissionDialog = new GCommonDialog.Builder(getContext())
                                    .setContent("录音失败，请检查权限设置")
                                    .setPositiveName("确定")
                                    .build();
                            permissionDialog.show();
                            return true;
                        }
                    case MotionEvent.ACTION_MOVE:
                        try {
                            // 滑出按钮区域
                            if (event.getY() < 0) {
                                // Y is measured from the button's top, so a negative value means
                                // the finger has slid up out of it.
                                getViewModel(RecordingViewModel.class).moveDown();
                                Message m = oVoiceHandler.obtainMessage();
                                // MsgRecordCancel makes the handler show the cancel icon instead
                                // of the volume frames.
                                m.what = VoiceStatusHandler.MsgRecordCancel;
                                oVoiceHandler.sendMessage(m);
                            } else {

                                getViewModel(RecordingViewModel.class).moveUp();
                                Message m = oVoiceHandler.obtainMessage();
                                // A what value of 0 makes the handler show the first volume frame
                                // again, which only happens while fVoiceY is above 0.
                                m.what = 0;
                                oVoiceHandler.sendMessage(m);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    // The recording UI and the wake lock are released first, so they end whether
                    // the clip is sent, cancelled or fails.
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        getViewModel(RecordingViewModel.class).stopRecording();
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        // Lifting with the finger above the button discards the clip instead of
                        // sending it.
                        if (event.getY() < 0) {
                            // 放弃录音
                            oVoiceRecorder.cancelRecording();

                        } else {
                            // 发送语音消息
                            try {
                                // A positive length is sent as a voice message, -1011 from the
                                // recorder is shown as a permission failure, and any other value,
                                // such as 0, is reported as too short.
                                int length = oVoiceRecorder.stopRecording();
                                if (length > 0) {
                                    obtainUseCase(IMUseCase.class).sendVoice(groupId, chatType, isFireModeOpen(), oVoiceRecorder.getFilePath(), oVoiceRecorder.getAmrFileName(), length);
                                } else if (length == -1011) {
                                    // Same permission hint as for a failed start, shown when
                                    // stopRecording returns -1011.
                                    GCommonDialog permissionDialog = new GCommonDialog.Builder(getContext())
                                            .setContent("录音失败，请检查权限设置")
                                            .setPositiveName("确定")
                                            .build();
                                    permissionDialog.show();
                                } else {

                                    GCommonToast.show(getActivity(),
                                            getActivity().getString(
                                                    R.string.The_recording_time_is_too_short), false, null, Toast.LENGTH_SHORT);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        return true;
                    // A cancelled gesture discards the recording without sending anything.
                    case MotionEvent.ACTION_CANCEL:
                        getViewModel(RecordingViewModel.class).stopRecording();
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (oVoiceRecorder != null)
                            oVoiceRecorder.cancelRecording();
                        return true;
                    // Other actions stop the recording UI and return false, so the view does not
                    // consume them.
                    default:
                        getViewModel(RecordingViewModel.class).stopRecording();
                        if (oVoiceRecorder != null)
                            oVoiceRecorder.cancelRecording();
                        return false;
                }
            }
        });
        // A fresh recorder on each call, bound to the handler made in initChatKeyBoard.
        oVoiceRecorder = new MVoiceRecorder(oVoiceHandler);
        getContext().getResources().getDrawable(R.drawable.im_system_emotion_logo);

        // These buttons are wired only when burn mode is already on, which changeFireKeyboard
        // ensures before it calls this method.
        if (isFireModeOpen()) {
            chatKeyBoard.getCloseBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //切换阅后即焚模式
                    changeFireKeyboard(false);
                }
            });
            chatKeyBoard.getPicSelectBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicDialog();
                }
            });
        }

    }

    /**
     * Bottom sheet with album, video and cancel buttons. Each button dismisses the sheet before it
     * starts its action.
     */
    private void showPicDialog() {
        if (picDialog == null) {
            picDialog = new Dialog(getContext(), R.style.dialog_style);
            picDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            picDialog.setCanceledOnTouchOutside(true);
            picDialog.setContentView(R.layout.im_dialog_fire_send_pic);
            Button videoBtn = (Button) picDialog.findViewById(R.id.btn_vedio);
            Button albumBtn = (Button) picDialog.findViewById(R.id.btn_album);
            Button cancelBtn = (Button) picDialog.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                }
            });
            albumBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                    selectPicFromLocal();
                }
            });
            videoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                    startVideoRecord();
                }
            });
            Window window = picDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        picDialog.show();
    }

    /**
     * Reads the state from the keyboard each time, so it reflects mode switches made after the
     * listeners were wired.
     */
    public boolean isFireModeOpen() {
        return chatKeyBoard.isFireModeOpen();
    }

    /**
     * 底部键盘选项点击事件
     */
    private void initOnKeyBoardAppsClickListener(final int chatType) {
        // Replaced on every call; the grids built afterwards capture the new instance.
        this.onKeyBoardAppsClickListener = null;
        onKeyBoardAppsClickListener = new OnKeyBoardAppsClickListener() {
            @Override
            public void onAppClick(int Itemname) {

                // The keyboard controller gets the first chance at every item, and returning true
                // there skips the built-in handling below.
                if (KeyBoardController.getInstance().handleItemClick(getContext(), Itemname, mChatInfo)) {
                    return;
                }
                // Item codes come from the AppBean list built from mConfig. Codes that are not
                // listed are ignored.
                switch (Itemname) {
                    case 1:
                        selectPicFromLocal();
                        break;
                    case 2:
                        startVideoRecord();
                        break;
                    case 3:// 视频语音
                        // Voice and video calls are refused while the call plugin reports a busy
                        // line.
                        if (IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
                            ToastUtils.showToast("视频语音通话中，暂不支持此功能");
                            return;
                        }
                        hideKeyBoard();
                        initVideoChatDialog();
                        break;
                    case 4:

                        getActivity().startActivity(new Intent(getActivity(), FaceManageActivity.class));
                        break;
                    case 5:
                        if (IMSDKManager.getInstance().isConnected()) {
                            if (IMPluginManager.getInstance().getRedEnvelopePlugin() != null) {
                                // Uses the chatType argument captured when the listener was built,
                                // not the field.
                                if (chatType == 1) {//单聊类型
                                    String mUserId = String.valueOf(ImUtil.getInstance().getUserIdByGroupId(groupId));
                                    IMPluginManager.getInstance().getRedEnvelopePlugin().jump(getContext(), null, mUserId, "giveuser_persion", "1", 13);
                                } else {
                                    // The member count is read from the group row in Realm; if
                                    // that row is missing, the previous value of mGroupMemberNum
                                    // is passed on.
                                    GroupInfoRealm groupInfoRealm = IMDBHelper.getIMRealmInstance().where(GroupInfoRealm.class).equalTo("groupId", groupId).findFirst();
                                    if (groupInfoRealm != null) {
                                        mGroupMemberNum = String.valueOf(groupInfoRealm.getMemberNum());
                                    }
                                    IMPluginManager.getInstance().getRedEnvelopePlugin().jump(getContext(), null, groupId, "giveuser_group", mGroupMemberNum, 13);
                                }
                            }
                        } else {
                            GCommonToast.show(getContext(), "当前网络异常，无法操作红包");
                        }
                        break;
                    case 6:
                        changeFireKeyboard(true);
                        break;
                    case 7:
                        selectVisitCard();
                        break;
                    case 8:
                        //添加群聊名片
                        selectGroupVisitCard();
                        break;
                    case 9://地图
                        selectLocation();
                        break;
                    case 10://收藏
                        // Opens the collection page with a "from_im" source and request code 10. A
                        // missing target activity is only logged.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("source_type", "from_im");
                        try {
                            Intent intent = JumpUtils.buildDeprecatedUrlIntent(getContext(), R.string.host_mine_collect);
                            intent.putExtras(mBundle);
                            // The result for request code 10 reaches onActivityResult, which
                            // handles only code 17, so nothing here reacts to it.
                            startActivityForResult(intent, 10);
                        } catch (ActivityNotFoundException e) {
                            BDebug.logError("ERROR", "没有找到对应activity");
                        }
                        break;
                    case 11://文件
                        selectFile();
                        break;
                    case 12://拍照
                        tackPhoto();
                        break;
                    case 13:// 订单
                        EventProxy.getDefault().post(new OrderEvent());
                        break;
                    case 14:// 订单
                        OrderEvent orderEvent = new OrderEvent();
                        orderEvent.position = 3;
                        EventProxy.getDefault().post(orderEvent);
                        break;
                    case 15:// 群语视频
                        // A group call is only started through mStartGroupVideoListener.
                        if (IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
                            ToastUtils.showToast("视频语音通话中，暂不支持此功能");
                            return;
                        }
                        if (mStartGroupVideoListener != null) {
                            mStartGroupVideoListener.startGroupVideoCalling();
                        }

                        break;
                    case 16:
                        CardJumpUtil.startGroupChat(groupId,mGroupChatType);
                        break;
                    case 17:
                        // The employee coupon page needs the group from local storage. It is
                        // refused when the group is missing or when memberType is 1, the case the
                        // toast treats as having left the group.
                        GroupInfoBody groupInfoBody = IMRealmHelper.getInstance().queryGroup(groupId);
                        if (groupInfoBody == null) {
                            ToastUtils.showToast("群信息获取失败，请稍后重试");
                            return;
                        }
                        int memberType = groupInfoBody.memberType;
                        if(memberType == 1){
                            ToastUtils.showToast("您已不在该群聊");
                            return;
                        }
                        ChatFunctionUtil.jumpToEmployeeCoupon(getContext(), CurrentUserApi.getValue(String.class,"gomeUserId"), groupId, GomeParamUtils.getAppId());
                        break;

                    default:
                        break;
                }
            }
        };
    }


    /**
     * Must be set before action 15 is tapped, otherwise that action does nothing.
     */
    public void setOnStartGroupVideoCallingListener(OnStartGroupVideoCallingListener listener) {
        mStartGroupVideoListener = listener;
    }

    /**
     * Kept current by phoneStateListener between onStart and onStop. While a phone call rings or
     * is active, calls started from the dialog are refused.
     */
    private boolean isIdle = true;

    /**
     * 视频或语音通话
     */
    private void initVideoChatDialog() {
        // A new dialog is built on each call; each button dismisses it before acting.
        final Dialog dialog = new Dialog(getContext(), R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.im_dialog_video_chat);
        Button videoChatBtn = (Button) dialog.findViewById(R.id.videoChatBtn);
        Button audioChatBtn = (Button) dialog.findViewById(R.id.audioChatBtn);
        Button cancelBtn = (Button) dialog.findViewById(R.id.cancelBtn);
        videoChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(getContext(), "当前网络不可用，请检查网络设置");
                    return;
                }
                // The video call needs microphone and camera. Results are read by index in the
                // order requested, 0 for RECORD_AUDIO and 1 for CAMERA, where 0 means granted.
                checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.RECORD_AUDIO), new PermissionItem(Manifest.permission.CAMERA)},
                        new GomePermissionListener() {
                            @Override
                            public void onGomePermission(String[] gomePermissionNames, int[] gomePermissionResults) {
                                // After the request reports a grant, CheckAudioPermission checks
                                // again before the call is started.
                                if (gomePermissionResults[0] == 0 && gomePermissionResults[1] == 0) { //RECORD_AUDIO CAMERA
                                    if (CheckAudioPermission.hasCameraPermission() && CheckAudioPermission.hasAudioPermission()) {
                                        // On a non-Wi-Fi network the user must confirm first, and
                                        // confirming starts the call directly.
                                        if (!NetUtils.isWifi(getContext())) {//非wifi环境
                                            GCommonDialog permissionDialog = new GCommonDialog.Builder(getContext())
                                                    .setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                                                    .setPositiveName("确定")
                                                    .setNegativeName("取消")
                                                    .setAutoDismiss(true)
                                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            startVideoChat(groupId, chatType);
                                                        }
                                                    })
                                                    .build();
                                            permissionDialog.show();
                                            return;
                                        }
                                        // On Wi-Fi the call starts only while the phone is idle;
                                        // otherwise a busy toast is shown.
                                        if (isIdle) {
                                            startVideoChat(groupId, chatType);
                                        } else {
                                            ToastUtils.showToast("正在电话中，请稍后重试");
                                        }
                                    } else {
                                        ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
                                    }
                                } else {
                                    ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
                                }
                            }
                        });
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        audioChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!NetUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showToast(getContext(), "当前网络不可用，请检查网络设置");
                    return;
                }
                // The audio call needs the microphone only, so the single result at index 0
                // decides.
                checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.RECORD_AUDIO)},
                        new GomePermissionListener() {
                            @Override
                            public void onGomePermission(String[] gomePermissionNames, int[] gomePermissionResults) {
                                if (gomePermissionResults[0] == 0) {//RECORD_AUDIO
                                    if (CheckAudioPermission.hasAudioPermission()) {
                                        if (!NetUtils.isWifi(getContext())) {//非wifi环境
                                            GCommonDialog permissionDialog = new GCommonDialog.Builder(getContext())
                                                    .setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                                                    .setPositiveName("确定")
                                                    .setNegativeName("取消")
                                                    .setAutoDismiss(true)
                                                    .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            startAudioChat(groupId, chatType);
                                                        }
                                                    })
                                                    .build();
                                            permissionDialog.show();
                                            return;
                                        }
                                        if (isIdle) {
                                            startAudioChat(groupId, chatType);
                                        } else {
                                            ToastUtils.showToast("正在电话中，请稍后重试");
                                        }
                                    } else {
                                        ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.RECORD_AUDIO));
                                    }
                                } else {
                                    ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.RECORD_AUDIO));
                                }
                            }
                        });
            }
        });

        // The dialog is shown only when it has a window, with full width at the bottom of the
        // screen.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    /**
     * First sends a text message announcing the audio call to the chat, then opens the call screen
     * with action 1 and the chat id as channel.
     */
    private void startAudioChat(String groupId, int chatType) {
        //发送视频语音消息
        obtainUseCase(IMUseCase.class).sendText(groupId, getContext().getString(R.string.im_audio_chat), chatType, 1, "audiochat", 1);
        Intent intent = new Intent(getActivity(), VideoChatActivity.class);
        Bundle bundle = new Bundle();
        // Action 1 marks an audio call; startVideoChat passes 3 for video.
        bundle.putInt("action", 1);//通话状态
        bundle.putString("channelId", groupId);//聊天ID
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }


    /**
     * Same as startAudioChat but announces a video call and passes action 3.
     */
    private void startVideoChat(String groupId, int chatType) {
        //发送视频语音消息
        obtainUseCase(IMUseCase.class).sendText(groupId, getContext().getString(R.string.im_video_chat), chatType, 1, "videochat", 1);
        Intent intent = new Intent(getActivity(), VideoChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("action", 3);//通话状态
        bundle.putString("channelId", groupId);//聊天ID
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * 初始化表情
     */
    private void initEmotionToolBar() {
        // Existing toolbar items and pages are cleared first, because this runs again on every
        // "load_face" broadcast.
        chatKeyBoard.getEmoticonsToolBarView().removeToobarAndData();
        // Video-guide groups get only the basic pages. All other chats also get a toolbar button
        // that opens the face manager and the custom expression pages.
        if (mGroupChatType == Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType()) {
            pageSetAdapter = EmotionsHelper.createBasicAdapter(getContext(), chatKeyBoard.getEmoticonsFuncView(), getCommonEmoticonClickListener(chatKeyBoard.getEtChat()),
                    getCustomEmoticonClickListener(), getCollectionEmoticonClickListener());
        } else {
            chatKeyBoard.getEmoticonsToolBarView().addToolItemView(R.drawable.im_emotion_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), FaceManageActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            pageSetAdapter = EmotionsHelper.createAdapterWithCustomExpressions(getContext(), chatKeyBoard.getEmoticonsFuncView(), getCommonEmoticonClickListener(chatKeyBoard.getEtChat()),
                    getCustomEmoticonClickListener(), getCollectionEmoticonClickListener());
        }
        chatKeyBoard.setAdapter(pageSetAdapter);

    }

    /**
     * 跳转选择@用户
     */
    private void onAltUser() {
        // Without a group id the picker is not opened, and onAltUser stays true until the next
        // onResume.
        if(!TextUtils.isEmpty(groupId)){
            // Request code 11 is both the picker's request and the key under which
            // activityResultListener is registered.
            GroupBridge.openGroupMemberList(getActivity(),groupId,11);
            getActivity().
                    registerActivityResultListener(11,activityResultListener);
        }
    }

    /**
     * @用户结果监听
     */
    BaseActivity.ActivityResultListener activityResultListener = new BaseActivity.ActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only a successful result for request code 11 with an "at_user" member inserts a
            // mention.
            if (resultCode == Activity.RESULT_OK && requestCode == 11){
                if (data != null) {
                    NewGroupMember newGroupMember = data.getParcelableExtra("at_user");
                    if (newGroupMember != null) {
                        AltUser altUser = new AltUser(newGroupMember);
                        addAltUser(altUser);
                    }
                }
            }
        }
    };

    /**
     * Request code 17 comes back from the custom expression manager opened by the collection
     * panel's add item. The pages are reloaded, the toolbar is rebuilt with the more button except
     * in video-guide groups, and the panel is collapsed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17) {
            EmotionsHelper.refreshCustomExpressions(getContext(), pageSetAdapter, chatKeyBoard.getEmoticonsFuncView(), getCollectionEmoticonClickListener());
            chatKeyBoard.clearToolBarViewBeforSetAdapter(pageSetAdapter, mGroupChatType != Constant.GroupChatType.COMMON_GROUP_VIDEOGUIDE.getGroupChatType(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), FaceManageActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
            // -1 selects no panel, which collapses the emoticon panel.
            chatKeyBoard.toggleFuncView(-1);// 收起表情面板
        }
    }

    /**
     * 添加@用户
     *
     * @param realm 联系人数据库存储实体类
     */
    public void addAltUser(UserRealm realm, String groupNickName) {
        // Builds the same member object that the picker returns, so mentions chosen elsewhere are
        // inserted like picked ones.
        NewGroupMember newGroupMember = new NewGroupMember();
        newGroupMember.setGroupNickName(groupNickName);
        newGroupMember.setUserName(realm.getNickname());
        newGroupMember.setId(realm.getUserId());
        newGroupMember.setUserPic(realm.getUserPic());
        AltUser altUser = new AltUser(newGroupMember);
        addAltUser(altUser);
    }

    /**
     * 展示键盘tags
     *
     * @param response
     */
    public void showKeyBoardTags(ChatKeyBoardTagsResponse response) {
        // The tag strip is shown only for a non-empty list. A null response, null data or an empty
        // list hides it and clears the adapter.
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            chatKeyBoard.getTagLayout().setVisibility(View.VISIBLE);
            mKeyboardTagAdapter.setItems(response.getData());
        } else {
            chatKeyBoard.getTagLayout().setVisibility(View.GONE);
            mKeyboardTagAdapter.setItems(null);
        }

        // 滚动到页面底部
        ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
        // Scrolls after either branch, since showing or hiding the strip changes the space left
        // for the messages.
        chatRecycleViewModel.scrollToEnd();
    }

    /**
     * 添加@用户
     *
     * @param altUser
     */
    public void addAltUser(AltUser altUser) {
        // Inserts at the cursor. Example: in "hi @" with the cursor at 4 after a typed "@", the
        // "@" at 3 is deleted, the mention goes at 3, and its span covers 3 to 3 plus its length.
        int index = chatKeyBoard.getEtChat().getSelectionEnd();
        // 如果是@用户，而且选择@用户之前是@字符正好在光标前，这种输入@字符的情况，则，删除输入的@字符，不然误删掉@用户时，多删一个字符
        if (onAltUser && index > 0) {
            // The "@" is only removed when the picker was opened by typing it and it sits right
            // before the cursor; a mention added another way keeps the text as is.
            Editable editable = chatKeyBoard.getEtChat().getText();
            String atStr = editable.subSequence(index - 1, index).toString();
            if ("@".equals(atStr)) {
                chatKeyBoard.getEtChat().getText().delete(index - 1, index);
                index = chatKeyBoard.getEtChat().getSelectionEnd();
            }
        }
        chatKeyBoard.getEtChat().getText().insert(index, altUser);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the mention outside the
        // span, so later edits at its edges do not change what getAltUsers compares.
        chatKeyBoard.getEtChat().getText().setSpan(altUser, index, index + altUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        chatKeyBoard.showSoftKeyBoard();
        chatKeyBoard.showText();
    }

    /**
     * 获取@列表
     *
     * @return AltUser的集合
     */
    public List<AltUser> getAltUsers() {

        // Collects the mentions still intact in the input, the list that goes along with a group
        // text message.
        List<AltUser> data = new ArrayList<>();
        Editable editable = chatKeyBoard.getEtChat().getText();
        String text = chatKeyBoard.getEtChat().getText().toString();
        int selectIndex = chatKeyBoard.getEtChat().getSelectionEnd();

        // All mention spans in the whole text are scanned, whatever the cursor position.
        AltUser[] spans = editable.getSpans(0, editable.length(), AltUser.class);
        if (spans != null && spans.length > 0) {
            for (AltUser span : spans) {
                int start = editable.getSpanStart(span);
                int end = editable.getSpanEnd(span);
                String aName = text.substring(start, end);
                // altUser当前的内容，即名字未被修改才需要@列表
                if (span.toString().equals(aName) && !data.contains(span)) {
                    data.add(span);
                }
            }
        }

        return data;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * Opens the member picker when exactly one "@" is typed into a group chat. Pastes, deletions
     * and the draft restored by onResume do not open it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count greater than before means text was added. Example: typing "@" gives count 1 and
        // before 0, so the single new character at start is checked.
        if (chatType == 2 && count > before && !isDraft) {
            // Only the first inserted character is read; with the count - before == 1 test, this
            // matches a single typed "@".
            String input = s.subSequence(start, start + 1).toString();
            if (count - before == 1 && "@".equals(input)) {
                onAltUser = true;
                hideKeyBoard();
                onAltUser();
            }
        }
        // Reset after each change, so only the first change after a draft restore is skipped.
        isDraft = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Action type that means insert the emoticon's text; other action types are ignored by the
     * common listener.
     */
    public static int EMOTICON_CLICK_TEXT = 1;

    /**
     * 表情点击监听
     *
     * @return
     */

    private EmoticonClickListener getCommonEmoticonClickListener(final EditText editText) {
        // Handles the basic emoji pages. The delete key removes a character, and a text action
        // inserts the emoji at the cursor.
        return new EmoticonClickListener() {

            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

                if (isDelBtn) {
                    delClick(editText);
                } else {
                    if (o == null) {
                        return;
                    }
                    // Text comes from EmojiBean.emoji or EmoticonEntity.getContent(); any other
                    // type, or empty text, inserts nothing.
                    if (actionType == EMOTICON_CLICK_TEXT) {
                        String content = null;
                        if (o instanceof EmojiBean) {
                            content = ((EmojiBean) o).emoji;
                        } else if (o instanceof EmoticonEntity) {
                            content = ((EmoticonEntity) o).getContent();
                        }

                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        // Inserts at the selection start; a selected range is not replaced.
                        int index = editText.getSelectionStart();
                        editText.getText().insert(index, content);
                    }
                }
            }

            /**
             * 删除动作
             *
             * @param editText
             */
            private void delClick(EditText editText) {
                // Deletes by sending a DEL key-down straight to the EditText's onKeyDown.
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            }
        };
    }

    /**
     * 收藏表情点击监听
     *
     * @return
     */

    private EmoticonClickListener getCollectionEmoticonClickListener() {
        // Handles collected expressions. The entry whose content is "add_emotion" opens the
        // manager with request code 17, and every other entry is sent as a custom emotion message.
        return new EmoticonClickListener() {

            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (o == null) {
                    ToastUtils.showToast("无效的表情");
                } else {
                    EmoticonEntity emoticonEntity = (EmoticonEntity) o;
                    // The "add_emotion" content marks the add tile, not a real expression, so
                    // nothing is sent for it.
                    if ("add_emotion".equals(emoticonEntity.getContent())) {
                        ManageCustomExpressionActivity.startForResult(getActivity(), 17);
                        return;
                    }
                    String emotionUri = emoticonEntity.getIconUri();
                    String jsonStr = emoticonEntity.getContent();
                    CustomExpressionEntity entity = null;
                    // Content holds the expression as JSON; empty content skips the parse.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        entity = GsonUtils.fromJson(jsonStr, CustomExpressionEntity.class);
                    }
                    // When there is no content, or the parse yields null, an entity holding only
                    // the icon URI is sent instead.
                    if (entity == null) {
                        entity = new CustomExpressionEntity();
                        entity.setUrl(emotionUri);
                    }
                    obtainUseCase(IMUseCase.class).sendCustomEmotion(groupId, chatType, entity);
                }
            }

        };
    }

    /**
     * 自定义表情点击监听
     *
     * @return
     */

    private EmoticonClickListener getCustomEmoticonClickListener() {
        // Handles the built-in face pages. The icon path is mapped back to a face id through
        // FaceManager and sent as an emotion message.
        return new EmoticonClickListener() {

            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                EmoticonEntity emoticonEntity = (EmoticonEntity) o;
                String emotionUri = emoticonEntity.getIconUri();
                String emotionId = FaceManager.getInstance().getFaceIdFromPath(emotionUri);
                obtainUseCase(IMUseCase.class).sendEmotion(groupId, chatType, emotionId);
            }

        };
    }

    /**
     * Whenever a panel opens, the message list scrolls to its end so the last message stays
     * visible above the panel.
     */
    @Override
    public void OnFuncPop(int i) {
        ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
        chatRecycleViewModel.scrollToEnd();
    }

    @Override
    public void OnFuncClose() {

    }

    /**
     * 从相册已选择
     */
    private void selectPicFromLocal() {
        // Album picker allowing up to 9 images, GIFs, the camera and an original-size option, with
        // "发送" on its confirm button.
        PickerBuilder builder = new PickerBuilder.Builder()
                .setRightTxt("发送")
                .setShowCamera(true)
                .setGifEnable(true)
                .setMaxCount(9)
                .setSupportNumber(true)
                .setShowOriginPic(true)
                .builder();
        // Picks are handed to the hosting ChatActivity, so this cast requires the view model to
        // live in a ChatActivity.
        PickerManager.getInstance().openPicker(getContext(), builder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean original, List<String> photos, boolean isOriginalPics) {
                ((ChatActivity) getActivity()).sendPics(original, photos, isOriginalPics);
            }

            @Override
            public void onPhotoCamer(String camerImagePath) {
                // A photo taken from inside the picker is sent alone and never as an original.
                List<String> imageList = new ArrayList<>();
                imageList.add(camerImagePath);
                ((ChatActivity) getActivity()).sendPics(false,imageList,false);
            }

            @Override
            public void onPhotoCrop(String photo) {

            }

            @Override
            public void onPhotoVedio(String photo, long duration) {

            }
        });
        hideKeyBoard();
    }

    /**
     * 拍摄视频
     */
    private void startVideoRecord() {
        // Video recording needs storage, microphone and camera. Results are checked by index in
        // request order, and every one must be 0 before the recorder opens with request code 4.
        checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        new PermissionItem(Manifest.permission.RECORD_AUDIO),
                        new PermissionItem(Manifest.permission.CAMERA)},
                new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] permissionNames, int[] permissionResults) {
                        // A denial or a failed recheck ends in one toast naming all three
                        // permissions.
                        if (permissionResults[0] == 0 && permissionResults[1] == 0 && permissionResults[2] == 0) {//WRITE_EXTERNAL_STORAGE RECORD_AUDIO CAMERA
                            if (CheckAudioPermission.hasCameraPermission() && CheckAudioPermission.hasAudioPermission()) {
                                RecorderVideoActivity.startForResult(groupId, getActivity(), 4);
                                return;
                            }
                        }
                        ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                    }
                });
    }

    /**
     * 拍照
     */
    private void tackPhoto() {
        // Camera shot for the photo event. Posting TakePhotoEvent is left to whoever subscribes to
        // it.
        checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        new PermissionItem(Manifest.permission.CAMERA)},
                new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] permissionNames, int[] permissionResults) {
                        // The first result name decides how both results are read, so the code
                        // handles the names coming back in either order; the first missing
                        // permission is the one named in the toast.
                        if (Manifest.permission.CAMERA.equals(permissionNames[0])) {
                            //CAMERA
                            if (permissionResults[0] != 0) {
                                ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.CAMERA));
                                return;
                            }
                            //第二优先级
                            if (permissionResults[1] != 0) {
                                ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                return;
                            }
                        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionNames[0])) {
                            //WRITE_EXTERNAL_STORAGE
                            if (permissionResults[0] != 0) {
                                ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                                return;
                            }
                            //第二优先级
                            if (permissionResults[1] != 0) {
                                ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(getContext(), Manifest.permission.CAMERA));
                                return;
                            }
                        }
                        EventProxy.getDefault().post(new TakePhotoEvent());
                    }
                });
    }

    private TakePhotoManager mTakePhotoManager;

    /**
     * 选择地图
     */
    private void selectLocation() {
        // Without a map plugin the action does nothing. The location page is opened with request
        // code 7.
        if (IMPluginManager.getInstance().getMapPlugin() != null) {
            BaseActivity activity;
            // When there is no activity, the context is cast to BaseActivity, so the context must
            // be one.
            if (getActivity() == null) {
                activity = (BaseActivity) getContext();
            } else {
                activity = getActivity();
            }

            IMPluginManager.getInstance().getMapPlugin().jumpLocationSelectPage(activity, 7, "my_location");
        }
    }

    /**
     * 选择文件
     */
    private void selectFile() {
        // The file selector opens only with storage permission. The selected paths arrive through
        // the "action_send_file" broadcast that sendFileReceiver listens for.
        checkPermission(new PermissionItem[]{new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)},
                new GomePermissionListener() {
                    @Override
                    public void onGomePermission(String[] gomePermissionNames, int[] gomePermissionResults) {
                        if (gomePermissionResults[0] == 0) {
                            FileSelectorActivity.start(getActivity(), groupId, chatType);
                        } else {
                            ToastUtils.showToast(R.string.im_get_your_storage_permission);
                        }
                    }
                });
    }

    /**
     * 选择名片
     */
    private void selectVisitCard() {
        Intent intent = new Intent(getActivity(), UserLinkmanActivity.class);
        intent.putExtra("listener_type", "listener_type_for_private_chat");
        // Request code 3 is not handled in this class's onActivityResult.
        startActivityForResult(intent, 3);
    }

    /**
     * 选择群名片
     */
    private void selectGroupVisitCard() {
        // Opens the circle page through the router, passing visitCard 100 and requestCode 2 as
        // route parameters.
        Router.getDefault()
                .newRoute()
                .from(getActivity())
                .uri("circle/myCircleOpen")
                .appendParameter("visitCard", 100)
                .appendParameter("requestCode", 2)
                .buildAndRoute();
    }

    /**
     * Resetting the keyboard closes the soft keyboard and any open panel.
     */
    public void hideKeyBoard() {
        chatKeyBoard.reset();
    }

    public boolean isShowing() {
        return chatKeyBoard.isShown();
    }

    /**
     * Every permission prompt in this class goes through here. The listener receives the names and
     * results in the arrays its callers index, and the explanation dialog can be cancelled.
     */
    private void checkPermission(PermissionItem[] permissionItems, GomePermissionListener gomePermissionLis) {
        GomePermissionManager manager = new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(gomePermissionLis)
                .setDialogCancel(true)
                .builder();
        manager.requestPermissions(getContext());
    }

    /**
     * Saves the typed text as the chat's draft, or clears the draft when the input is empty, then
     * closes the keyboard.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String text = chatKeyBoard.getEtChat().getText().toString();
        // An empty input clears the stored draft, so a draft that was sent or erased does not come
        // back.
        if (TextUtils.isEmpty(text)) {
            IMSDKManager.getInstance().clearDraft(groupId, mGroupChatType);
        } else if (!TextUtils.isEmpty(text)) {
            createDraftMsg(text, groupId);
        }
        hideKeyBoard();

    }


    /**
     * Restores the draft unless the user is coming back from the @-picker. In that case the picked
     * mention is already in the input and reloading the draft would overwrite it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With a draft, the text is set with isDraft raised so any "@" in it does not reopen the
        // picker, and the cursor moves to the end.
        if (!onAltUser) {
            String draft = IMSDKManager.getInstance().getDraft(groupId,mGroupChatType);
            if (!TextUtils.isEmpty(draft)) {
                // Must be set before setText, because setText fires onTextChanged at once.
                isDraft = true;
                chatKeyBoard.getEtChat().setText(draft);
                chatKeyBoard.getEtChat().setSelection(draft.length());
                chatKeyBoard.showSoftKeyBoard();
            } else {
                chatKeyBoard.getEtChat().setText("");
            }
        } else {
            chatKeyBoard.showSoftKeyBoard();
        }
        onAltUser = false;
    }

    /**
     * Wraps the text in a send message carrying chat id, chat type and sender, and stores it as
     * the chat's draft.
     */
    private XMessage createDraftMsg(String msgBody, String groupId) {
        XMessage msg = XMessage.createSendMessage(1);
        msg.setGroupType(chatType);
        msg.setGroupName("1");
        msg.setMsgBody(msgBody);
        msg.setGroupId(groupId);
        // Long.valueOf throws NumberFormatException unless the current user id is numeric, so
        // drafts can only be saved for numeric ids.
        msg.setSenderId(Long.valueOf(CurrentUserApi.getUserId()));
        msg.setSenderName(CurrentUserApi.getUserId());
        IMSDKManager.getInstance().setDraft(msg);
        return msg;
    }

    /**
     * Listens to the phone call state while the screen is visible, keeping isIdle current; onStop
     * removes the listener.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * A ringing or active call sets isIdle to false and an idle state sets it to true; other
     * states leave it unchanged.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    isIdle = false;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    isIdle = true;
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }


    };

    /**
     * LISTEN_NONE detaches the listener registered in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneStateListener != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /** 录音状态与音量动画处理 */
    public class VoiceStatusHandler extends Handler {
        /**
         * 99 is handled as the recorder reaching its time limit, and 51 as the finger being over
         * the cancel area; any other what value selects a volume frame.
         */
        public static final int VOICE_TIME_OUT = 99;
        public static final int MsgRecordCancel = 51;
        /**
         * Volume frames indexed by msg.what, so values sent for volume must be in the range 0 to
         * 4.
         */
        int[] arrIndicatorImg = {R.drawable.record_animate_01, R.drawable.record_animate_02,
                R.drawable.record_animate_03, R.drawable.record_animate_04,
                R.drawable.record_animate_05};

        @Override
        public void handleMessage(Message msg) {
            // On time-out the recording is stopped and sent like a normal release, but only when
            // the stored length is positive.
            if (msg.what == VOICE_TIME_OUT) {
                getViewModel(RecordingViewModel.class).stopRecording();
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                GCommonToast.show(getActivity(), "说话时间过长", Toast.LENGTH_SHORT);
                int length = oVoiceRecorder.stopRecording();
                if (length > 0) {
                    //发送数据
                    obtainUseCase(IMUseCase.class).sendVoice(groupId, chatType, isFireModeOpen(), oVoiceRecorder.getFilePath(), oVoiceRecorder.getAmrFileName(), length);
                }
            } else if (msg.what == MsgRecordCancel) {
                getViewModel(RecordingViewModel.class).setVoiceIndicatorImage(getActivity().getResources().getDrawable(R.drawable.im_cancel_sending));
            } else {
                // Volume frames are shown only while the finger is inside the button. Once it
                // moves above the top, fVoiceY is negative and the cancel icon stays.
                if (fVoiceY > 0) {
                    getViewModel(RecordingViewModel.class).setVoiceIndicatorImage(getActivity().getResources().getDrawable(arrIndicatorImg[msg.what]));
                }
            }
        }
    }

    /**
     * Unregisters both receivers added in onCreate. Any exception, for example from a receiver
     * that is not registered, is ignored.
     */
    public void onActivityDestory() {
        try {
            getActivity().unregisterReceiver(oLoadFaceReceiver);
            getActivity().unregisterReceiver(sendFileReceiver);
        } catch (Exception e) {

        }
    }

    /**
     * Offers the newest gallery image in a small popup above the multimedia button. Only an image
     * added within the last 60 seconds, whose file exists, that is not under the excluded folder,
     * and that has not been offered before qualifies.
     */
    private void showPopupWindow() {
        Cursor mCursor = null;
        final String finalPath;
        try {
            mCursor = getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    null, null, SORT_ORDER);
            // No gallery access or an empty gallery ends the check quietly.
            if (mCursor == null || !mCursor.moveToFirst()) return;
            finalPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            //包含指定文件夹
            if (finalPath != null && finalPath.contains("/meixin")) return;
            // DATE_ADDED is stored in seconds, hence the division of the current millisecond time.
            // Example: added at 1000 with now at 1045 gives 45, which is not above 60, so the
            // image is offered.
            long modifyDate = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            long nowDate = System.currentTimeMillis() / 1000;
            long intervalDate = nowDate - modifyDate;
            //超过60秒
            if (intervalDate > 60) return;
            //文件是否存在
            File finalFile = new File(finalPath);
            // The path is recorded as shown before the popup appears, so each image is offered at
            // most once even if the popup is missed.
            if (!finalFile.exists()) return;
            //是否已经展示过
            if (hasShow(finalPath)) {
                return;
            } else {
                saveHasShow(finalPath);
            }
        } catch (Exception e) {
            return;
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
        // The popup is built once at 68 by 100 dp. It takes focus and closes on outside touches,
        // and the plain background lets outside touches dismiss it.
        if (shortCutSendImagePop == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            LinearLayout shortCutView = (LinearLayout) inflater.inflate(R.layout.im_shortcut_send_image_layout, null);
            this.shortCutView = shortCutView;
            shortCutImage = (ChatDraweeImageView) this.shortCutView.findViewById(R.id.iv_shortcut_send_image);
            int popupWidth = DensityUtils.dipTopx(getContext(), 68);
            int popupHeight = DensityUtils.dipTopx(getContext(), 100);
            shortCutSendImagePop = new PopupWindow(shortCutView, popupWidth, popupHeight, true);
            shortCutSendImagePop.setAnimationStyle(R.style.AnimFade);
            shortCutSendImagePop.setFocusable(true);
            shortCutSendImagePop.setOutsideTouchable(true);
            shortCutSendImagePop.setBackgroundDrawable(new BitmapDrawable());
        }
        String prefix = "file://";
        // The image is loaded from a file URI built from the local path.
        shortCutImage.displayImage(prefix + finalPath,false, ChatDraweeImageView.ViewType.Image);
        shortCutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping opens a preview, and confirming sends the image, original or not, to the
                // current chat; the popup closes at once either way.
                ChatPreViewUtils.show(getContext(), finalPath, new ChatPreViewUtils.PicSendListener() {
                    @Override
                    public void onPicSend(String path,boolean isOriginalPic) {
                        List<String> pathList = new ArrayList<String>();
                        pathList.add(path);
                        IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class).forwardToGroups(groupId, chatType,pathList,isOriginalPic);
                    }
                });
                shortCutSendImagePop.dismiss();
            }
        });
        int[] location = new int[2];
        chatKeyBoard.getBtnMultimedia().getLocationOnScreen(location);
        // Placed at the button's screen x and above its top edge by the popup height plus 20 dp.
        shortCutSendImagePop.showAtLocation(chatKeyBoard.getBtnMultimedia(), Gravity.NO_GRAVITY, location[0], location[1] - shortCutSendImagePop.getHeight() - DensityUtils.dipTopx(getContext(), 20));
        // Dismisses the popup after 5 seconds if it is still showing.
        chatKeyBoard.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shortCutSendImagePop.isShowing()) {
                    shortCutSendImagePop.dismiss();
                }
            }
        }, 5000);
    }

    /**
     * Shown paths are stored as OriginalImage rows whose "messageId" field holds the path.
     */
    private boolean hasShow(String originalPicUrl) {
        Realm imRealm = IMDBHelper.getIMRealmInstance();
        OriginalImage originalImage = imRealm.where(OriginalImage.class).equalTo("messageId", originalPicUrl).findFirst();
        return originalImage != null;
    }

    /**
     * copyToRealmOrUpdate requires the class to have a primary key, and overwrites an existing row
     * with the same key instead of failing on a duplicate path.
     */
    private void saveHasShow(String originalPicUrl) {
        OriginalImage originalImage = new OriginalImage(originalPicUrl);
        Realm imRealm = IMDBHelper.getIMRealmInstance();
        imRealm.beginTransaction();
        imRealm.copyToRealmOrUpdate(originalImage);
        imRealm.commitTransaction();
    }

    /**
     * 发文件
     */
    private void sendAttach(List<String> list) {
        // Called from sendFileReceiver with the paths taken from the broadcast.
        obtainUseCase(IMUseCase.class).sendToGroups(groupId, chatType, list);
    }

    /**
     * Flag -1 restores the normal input bar and 1 switches to the multi-select bar; other flags
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(ChatMultiEvent multiEvent) {
        if (multiEvent == null) {
            return;
        }

        int actionFlag = multiEvent.getActionFlag();
        switch (actionFlag) {
            case -1:
                showDefaultView();
                break;
            case 1:
                showMultiView();
                break;

        }

    }

    /**
     * Restores the text input and hides the multi-select buttons; this is the state
     * cancelMultiState asks for.
     */
    public void showDefaultView() {
        toggleKeyBoardView(true);
        chatKeyBoard.hideMultiView();

    }

    /**
     * Hides the text input and shows the delete, collect and forward buttons.
     */
    public void showMultiView() {
        toggleKeyBoardView(false);
        chatKeyBoard.showMultiView();
    }

    /**
     * Does nothing until setChatKeyBoard has been called.
     */
    public void toggleKeyBoardView(boolean isTextMode) {
        if (chatKeyBoard != null) {
            chatKeyBoard.showKeyBoardView(isTextMode);
        }
    }


    /**
     * Asks for confirmation before deleting the selected messages.
     */
    @Override
    public void onDelClick(View v) {
        BDebug.d("multi", "==del" + v.getId());
        showOperateDialog(R.layout.im_dialog_delete);
    }

    /**
     * Collects the selected messages as one entry. Nothing happens with an empty selection, and a
     * selection containing unsent messages ends multi-select after a warning.
     */
    @Override
    public void onCollectClick(View v) {
        ChatActivity activity = (ChatActivity) getActivity();
        if (activity.mSelectedMap == null || activity.mSelectedMap.isEmpty()) {
            return;
        }
        if (activity.mUnSuccessMsgMap != null && !activity.mUnSuccessMsgMap.isEmpty()) {
            showWaringDialog("已选消息中，未发送成功的消息不可收藏", new GCommonDialog.PositiveCallBack() {
                @Override
                public void onClick(View v) {
                    cancelMultiState();
                }
            });
            return;
        }
        // Result 1 collects at once, 2 refuses the message types and ends multi-select, and 3
        // collects only after the user accepts that special messages lose their details.
        int resultType = IMMultiFwdCollectProcessUtils.resolveCollectResult(activity.mSelectedMap);
        switch (resultType) {
            case 2: {
                showWaringDialog("选择的消息类型不能收藏", new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        cancelMultiState();
                    }
                });
                break;
            }
            case 1: {
                executeMultiFwdCollect();
                break;
            }
            case 3: {
                new GCommonDialog.Builder(getActivity())
                        .setContent("已选消息中，表情、阅后即焚、支付等特殊消息，收藏后无法查看详情")
                        .setCancelable(false)
                        .setNegativeName("取消")
                        .setPositiveName("收藏")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View v) {
                                executeMultiFwdCollect();
                            }
                        }).setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        cancelMultiState();
                    }
                }).build().show();
                break;
            }
        }
    }

    /**
     * 合并转发 收藏的实现
     */
    private void executeMultiFwdCollect() {
        // Messages are sorted by sequence before the request is built, so the collected entry
        // keeps the chat order.
        Map<String, BaseViewBean> map = MergerForwardUtils.sortByMsgSeq(((ChatActivity) getActivity()).mSelectedMap);
        AddCollectionRequest request = IMMultiFwdCollectProcessUtils.buildCollectionRequest(getContext(), chatType, groupId, getViewModel(ChatTitleBarViewModel.class).mTitle, map);
        // A null request means the chat type cannot be collected; that is only logged.
        if (request == null) {
            BDebug.logError("collect ", "chat type is not support");
            return;
        }
        if (!NetUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getContext(), "当前网络不可用，请检查网络设置");
            return;
        }
        // The loading dialog is closed in both callbacks unless the activity is finishing, in
        // which case nothing more happens.
        getActivity().showLoadingDialog();
        ContentCollectModel.addCollection(request, new ContentCollectModel.ContentCollectionCallback<AddCollectionResponse>() {
            @Override
            public void onSuccess(AddCollectionResponse response) {
                // Only a successful collect leaves multi-select; after a failure the selection
                // stays so the user can retry.
                if (getActivity().isFinishing()) {
                    return;
                }
                getActivity().dismissLoadingDialog();
                ToastUtils.showToast(getContext(), "已收藏");
                cancelMultiState();
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (getActivity().isFinishing()) {
                    return;
                }
                getActivity().dismissLoadingDialog();
                ToastUtils.showToast(getContext(), "收藏失败");
            }
        });
    }

    /**
     * 取消多选状态
     */
    private void cancelMultiState() {
        ((ChatActivity) getActivity()).mSelectedMap.clear();
        ((ChatActivity) getActivity()).mUnSuccessMsgMap.clear();
        // Posts flag -1, the value receiveEvent maps to showDefaultView, after the host's
        // selection and unsent maps have been emptied.
        ChatMultiEvent chatMultiEvent = new ChatMultiEvent();
        chatMultiEvent.setActionFlag(-1);
        chatMultiEvent.setClassName(getClass().getName());
        postEvent(chatMultiEvent);
    }

    /**
     * Lets the user choose between forwarding the selected messages one by one or merged into one.
     */
    @Override
    public void onFwdClick(View v) {
        BDebug.d("multi", "==fwd" + v.getId());
        showOperateDialog(R.layout.im_dialog_multi_fwd);
    }

    /**
     * Enables or disables the multi-select buttons, for example while nothing is selected.
     */
    public void setMultiViewEnable(boolean isEnable) {
        chatKeyBoard.setMultiViewEnable(isEnable);
    }

    /**
     * The argument is the dialog's layout resource, and which buttons are wired depends on which
     * of the two known layouts it is. The cancel button is wired for both, and the dialog appears
     * at the bottom only when it has a window.
     */
    private void showOperateDialog(int height) {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(height);
        Button cancel = null;
        if (height == R.layout.im_dialog_delete) {
            Button delete = (Button) dialog.findViewById(R.id.msgDelete);
            cancel = (Button) dialog.findViewById(R.id.cancelBtn);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteSelectedMsg();
                    dialog.dismiss();
                }
            });
        } else if (height == R.layout.im_dialog_multi_fwd) {
            Button fwdOneByOne = (Button) dialog.findViewById(R.id.oneByOneFwd);
            Button mergeFwd = (Button) dialog.findViewById(R.id.mergeFwd);
            cancel = (Button) dialog.findViewById(R.id.cancelBtn);
            fwdOneByOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    oneByOneFwdMsg();
                    dialog.dismiss();
                }
            });
            mergeFwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mergeMsgAndForward();
                    dialog.dismiss();
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    /**
     * 逐条转发
     */
    private void oneByOneFwdMsg() {
        // Forwards the selected messages separately by handing their ids to the forward screen.
        // Nothing happens with an empty selection, and a selection with unsent messages is refused
        // with a warning.
        Map mapSeclected = ((ChatActivity) getActivity()).mSelectedMap;
        if (((ChatActivity) getActivity()).mSelectedMap == null || ((ChatActivity) getActivity()).mSelectedMap.isEmpty()) {
            return;
        }
        if (((ChatActivity) getActivity()).mUnSuccessMsgMap != null && !((ChatActivity) getActivity()).mUnSuccessMsgMap.isEmpty()) {
            showWaringDialog("已选消息中，未发送成功的消息不可转发", null);
            return;
        }

        Intent fwdIntent = new Intent(getActivity(), ChatMsgForwardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        // The ids are the keys of the host's selection map, so their order is the map's iteration
        // order.
        bundle.putStringArrayList("forward_msg_ids", new ArrayList(mapSeclected.keySet()));
        bundle.putString("forward_grroup_id", groupId);
        fwdIntent.putExtras(bundle);
        // Request code 16 is started on the activity, so its result does not pass through this
        // class's onActivityResult.
        getActivity().startActivityForResult(fwdIntent, 16);
    }

    /***
     * 删除选中的消息
     */
    private void deleteSelectedMsg() {
        // Removes the selected messages from the list first and then from the SDK store. Ids the
        // conversation no longer holds are skipped; multi-select ends afterwards.
        Map mapSeclected = ((ChatActivity) getActivity()).mSelectedMap;
        if (((ChatActivity) getActivity()).mSelectedMap == null || ((ChatActivity) getActivity()).mSelectedMap.isEmpty()) {
            return;
        }
        List<String> msgIds = new ArrayList(mapSeclected.keySet());
        ChatRecycleViewModel chatRecycleViewModel = getViewModel(ChatRecycleViewModel.class);
        // The list is updated before the store, so the rows disappear even when a message is
        // missing from the store.
        chatRecycleViewModel.deleteMessages(msgIds);
        for (String msgId : msgIds) {
            XMessage message = IMSDKManager.getInstance().getMessageFromConversation(groupId, msgId);
            if (message != null) {
                IMSDKManager.getInstance().delMessage(message);
            }
        }
        cancelMultiState();
    }

    /**
     * 合并转发
     */
    private void mergeMsgAndForward() {
        // Builds one combined message from the selection sorted by sequence and passes it to the
        // forward screen as JSON of type "merge_forward". Empty or partly unsent selections are
        // handled as in oneByOneFwdMsg.
        if (((ChatActivity) getActivity()).mSelectedMap == null || ((ChatActivity) getActivity()).mSelectedMap.isEmpty()) {
            return;
        }
        if (((ChatActivity) getActivity()).mUnSuccessMsgMap != null && !((ChatActivity) getActivity()).mUnSuccessMsgMap.isEmpty()) {
            showWaringDialog("已选消息中，未发送成功的消息不可转发", null);
            return;
        }
        Map<String, BaseViewBean> map = MergerForwardUtils.sortByMsgSeq(((ChatActivity) getActivity()).mSelectedMap);
        MultiFwdMsgExtra msgBody = MergerForwardUtils.buildMultiFwdExtra(getContext(),chatType, getViewModel(ChatTitleBarViewModel.class).mTitle, groupId, map);
        Intent intent = new Intent(getActivity(), ChatMsgForwardActivity.class);
        Bundle bundle = new Bundle();
        ForwardMsgExtra extra = new ForwardMsgExtra();
        extra.setMultiFwdMsgExtra(msgBody);
        extra.setType("merge_forward");
        // The extra travels as a JSON string under "listener_extra", so the forward screen must
        // parse it back.
        bundle.putString("listener_extra", new Gson().toJson(extra));
        bundle.putString("listener_type", "listener_type_for_msg_forwrad");
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 15);
    }

    /**
     * Holds the one warning dialog that may be open; showWaringDialog replaces it each time.
     */
    private GCommonDialog mWaringDialog;

    /**
     * Closes any warning still open before showing the new one. The confirm button runs the
     * optional callback and then dismisses the dialog.
     */
    private void showWaringDialog(String content, final GCommonDialog.PositiveCallBack callBack) {
        if (mWaringDialog != null) {
            if (mWaringDialog.isShowing()) {
                mWaringDialog.dismiss();
            }
            mWaringDialog = null;
        }
        mWaringDialog = new GCommonDialog.Builder(getContext())
                .setContent(content)
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                        // The callback runs before the dismiss, so callbacks such as
                        // cancelMultiState act while the dialog is still on screen.
                        if (callBack != null) {
                            callBack.onClick(v);
                        }
                        mWaringDialog.dismiss();
                    }
                })
                .build();
        mWaringDialog.show();
    }

    public void loadEmotion(EmotionChangeEvent event) {
    }

}
