/*
 * Shows the messages bundled into a merged-forward record. It reads a MultiFwdMsgExtra from the
 * launching intent and queries the listed message IDs through IMManager. It then turns them into
 * ChatRecordBean rows, a time-axis header followed by one row per message, for ChatRecordAdapter.
 * Each row looks up its sender's avatar on its own: first the in-memory cache, then group member
 * info, then the local Realm user table, then a remote fetch, refreshing the adapter when a lookup
 * completes. Tapping a row opens the matching viewer, downloads a file or video with progress
 * shown in the row, or opens a nested record in this activity again. A DownLoadFileTask is
 * registered in onCreate, its registered file downloads are cancelled in onStop, and it is
 * unregistered in onDestroy.
 */
package com.cyroza.im.chat.chat.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.utils.DateFormat;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.ecmall.business.bridge.promotions.PromotionJumpUtils;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.business.user.UserInfoHelper;
import com.cyroza.im.chat.chat.adapter.ChatRecordAdapter;
import com.cyroza.im.chat.chat.bean.ChatRecordBean;
import com.cyroza.im.chat.chat.bean.ChatRecordBean.RecordType;
import com.cyroza.im.chat.factory.ViewHolderFactoryImpl;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.function.ui.FilePreviewActivity;
import com.cyroza.im.chat.listener.OnRecordItemClickListener;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.manager.mutils.ImageUtil;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IFileProgressCallBack;
import com.cyroza.im.model.listener.IMCallBack;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.FileUtils;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.remark.RemarkManager;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Listens for clicks on both title bar image buttons, and through OnRecordItemClickListener for
 * taps on adapter rows.
 */
public class ChatRecordActivity extends GBaseActivity implements View.OnClickListener, OnRecordItemClickListener {

    public final String TAG = getClass().getSimpleName();
    public static final String MSG_MERGE = "msg_merge";//合并转发的Extra
    public static final String CURRENT_MSG_ID = "current_msg_id";//当前合并转发消息的ＩＤ
    public static final String CURRENT_GROUP_ID = "current_group_id";//当前合并转发消息的群Id
    public static final String JUMP_TYPE = "jump_type";//进入合并转发界面的来源类型
    /**
     * Passed to startActivityForResult when opening ChatMsgForwardActivity and matched again in
     * onActivityResult.
     */
    public static final int RESULT_CODE_FORWARD = 1;//转发请求码

    private GCommonTitleBar mChatRecordTitleBar;
    private ChatRecordAdapter mAdapter;
    private MultiFwdMsgExtra mMergeMessage;
    /**
     * Avatar URLs keyed by sender ID, filled by handlerUseIcon and loadUserInfo so later rows from
     * the same sender skip the member and user lookups.
     */
    private Map<Long, String> cacheMap = new ArrayMap<>();
    /**
     * Display names keyed by the sender ID as a string; getBundleData replaces this map with the
     * extra's show-name list, and a sender missing from it gets an empty name.
     */
    private Map<String, String> mShowNameMap = new ArrayMap<>();
    /**
     * ID and group of the merged message itself; the forward dialog sends both on, and onStop uses
     * the group ID to find messages whose downloads it cancels.
     */
    private String mCurrentMsgId;
    private String mCurrentGroupId;
    private DownLoadFileTask mDownLoadFileTask;
    /**
     * Created lazily on the first avatar cache miss, bound to the group the merged messages came
     * from, and reused for every later lookup.
     */
    private GMemberTask mMemberTask;
    /**
     * Set to "" when the extra is absent; passed on to nested records so an entry from a
     * collection keeps the forward button hidden there too.
     */
    private String jumpType;

    /**
     * Holds jump-type values; TYPE_COLLECTION is the only one defined, and it hides the title
     * bar's right button.
     */
    public interface Type {
        String TYPE_COLLECTION = "type_collection";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window background transparent before the layout is set.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.im_activity_chat_record);

        // A missing network only shows a toast; the query below still runs.
        if (!NetUtils.isNetworkAvailable(this))
            ToastUtils.showToast(this, R.string.network_unavailable);

        // Must run before the title bar is filled, since that reads mMergeMessage's title and
        // jumpType.
        getBundleData();

        RecyclerView mChatRecordRecyclerView = (RecyclerView) findViewById(R.id.chatRecordRecycleView);
        mChatRecordTitleBar = (GCommonTitleBar) findViewById(R.id.chatRecordTitleBar);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        if (mChatRecordTitleBar != null) {
            mChatRecordTitleBar.getCenterTextView().setText(mMergeMessage.getTitle());
            mChatRecordTitleBar.getLeftImageButton().setOnClickListener(this);
            mChatRecordTitleBar.getRightImageButton().setOnClickListener(this);
            if (TextUtils.equals(jumpType, Type.TYPE_COLLECTION)) {
                mChatRecordTitleBar.getRightImageButton().setVisibility(View.GONE);
            }
        }
        if (mChatRecordRecyclerView != null) {
            mChatRecordRecyclerView.setLayoutManager(mLinearLayoutManager);
            mAdapter = new ChatRecordAdapter();
            mAdapter.setViewHolderFactory(new ViewHolderFactoryImpl());
            mChatRecordRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnRecordItemClickListener(this);
        }
        // The query starts on an io thread, but observeOn comes before map, so convertToRecordList
        // and the avatar lookups it starts run on the main thread. The observer sets the rows in
        // onNext and refreshes in onCompleted.
        getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<XMessage>, List<ChatRecordBean>>() {
                    @Override
                    public List<ChatRecordBean> call(List<XMessage> xMessageList) {
                        return convertToRecordList(xMessageList);
                    }
                }).subscribe(getObserver());
        // One instance receives progress for every file download while the activity lives and
        // holds the row views to update.
        mDownLoadFileTask = new DownLoadFileTask();
        IMManager.getInstance().addFileDownloadCallback(mDownLoadFileTask);
    }

    /**
     * Returns null for an empty list, which onNext passes straight to setData. Otherwise the first
     * row is a time-axis header built from the first and last messages' send times in query order,
     * followed by one row per message.
     */
    private List<ChatRecordBean> convertToRecordList(List<XMessage> xMessages) {
        if (ListUtils.isEmpty(xMessages)) {
            return null;
        }
        List<ChatRecordBean> mChatRecords = new ArrayList<>();

        ChatRecordBean timeAxisBean = new ChatRecordBean();
        String mBeginTime = DateFormat.getInstance().formatDateBrief(xMessages.get(0).getSendTime());
        String mEndTime = DateFormat.getInstance().formatDateBrief(xMessages.get(xMessages.size() - 1).getSendTime());
        String mTimeAxial = mBeginTime;
        // If both times format to the same text A the header shows just A; otherwise, for A and B,
        // it shows "A~B".
        if (!mBeginTime.equals(mEndTime)) {
            mTimeAxial = mBeginTime + "~" + mEndTime;
        }
        timeAxisBean.setType(RecordType.TIME_AXIS);
        timeAxisBean.setChildViewTitle(mTimeAxial);
        mChatRecords.add(timeAxisBean);

        for (XMessage message : xMessages) {
            mChatRecords.add(getChatRecordBean(message));
        }

        return mChatRecords;
    }

    /**
     * Builds one row: sender name with remark, message time, an avatar filled in later, and
     * type-specific fields chosen by the message type.
     */
    private ChatRecordBean getChatRecordBean(final XMessage message) {
        ChatRecordBean entity = new ChatRecordBean();

        String remark = "";
        String name="";
        // Any exception from the remark lookup is swallowed and leaves the remark empty.
        try {
            remark = RemarkManager.getInstance().getRemarkAsync(message.getSenderId());
        } catch (Exception e) {
        }
        if(mShowNameMap.containsKey(""+message.getSenderId())){
            name = mShowNameMap.get(""+message.getSenderId());
        }
        // Name "A" with remark "B" gives "A(B)"; without a remark only the name is shown, and a
        // missing name with remark "B" gives "(B)".
        String userName = !TextUtils.isEmpty(remark) ? name+"("+remark+")" : name;
        entity.setSendName(userName);
        entity.setMessage(message);
        // The avatar arrives after the row is returned: the subscription is scheduled on the main
        // thread, onNext writes the icon into the captured entity, and onCompleted redraws the
        // whole adapter. An error only prints its stack trace, so the row keeps no icon.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                handlerUseIcon(message, subscriber);
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override public void onNext(String userIcon) {
                        entity.setUserIcon(userIcon);
                    }
                });
        entity.setMsgTime(DateFormat.getInstance().getTimeString(message.getSendTime()));

        // When getMsgFuncTag() is 1, image, voice and video messages become text rows with a fixed
        // placeholder instead of their media.
        switch (message.getMsgType()) {
            case 1://文本
                entity.setType(RecordType.TEXT);
                entity.setTextContent(getShowText(message));
                break;
            case 6://文件
                entity.setType(RecordType.FILE);
                entity.setChildViewTitle(message.getAttachName());
                entity.setChildViewContent(FileUtils.formatFileSize(message.getAttachSize()));
                // The icon key is the text after the last dot, so "report.pdf" gives "pdf"; a name
                // with no dot yields the whole name because lastIndexOf returns -1.
                entity.setChildViewIcon(message.getAttachName().substring(message.getAttachName().lastIndexOf(".") + 1));
                break;
            case 3://图片
                if (message.getMsgFuncTag() == 1) {
                    entity.setType(RecordType.TEXT);
                    entity.setTextContent("[阅后即焚]");
                } else {
                    entity.setType(RecordType.IMAGE);
                    // Thumbnail and original URLs come from the same server lookup with image
                    // types 3 and 1.
                    entity.setThumbnail(getImageUrl(message, 3));
                    entity.setOriginal(getImageUrl(message, 1));
                }
                break;
            case 2://语音
                if (message.getMsgFuncTag() == 1) {
                    entity.setType(RecordType.TEXT);
                    entity.setTextContent("[阅后即焚]");
                } else {
                    entity.setType(RecordType.TEXT);
                    entity.setTextContent("[语音]");
                }
                break;
            case 4://视频
                if (message.getMsgFuncTag() == 1) {
                    entity.setType(RecordType.TEXT);
                    entity.setTextContent("[阅后即焚]");
                } else {
                    entity.setType(RecordType.VIDEO);
                    entity.setChildViewTitle("[视频]");
                    // Duration is "MM:SS", e.g. 7 gives "00:07" and 75 gives "01:15".
                    entity.setChildViewContent(String.format(Locale.US, "%02d:%02d", message.getAttachPlayTime() / 60, message.getAttachPlayTime() % 60));
                    entity.setChildViewIcon(getVideoIcon(message));
                }
                break;
            case 5://位置
                // Latitude and longitude are kept on the row for the map jump in
                // onRecordItemClick.
                entity.setLatitude(message.getAttachLatitude());
                entity.setLongitude(message.getAttachLongitude());
                entity.setType(RecordType.LOCATION);
                entity.setChildViewTitle(message.getAttachContent());
                entity.setChildViewContent(message.getAttachDescribe());
                break;
            case 86:
            case 96://分享卡片
                entity.setType(RecordType.SHARE_CARD);
                // Title, content and image are read from the extra JSON parsed as ImShareBase; a
                // tap parses the same extra again for its origin URL.
                ImShareBase shareBase = new Gson().fromJson(message.getExtra(), ImShareBase.class);
                entity.setChildViewTitle(shareBase.getTitle());
                entity.setChildViewContent(shareBase.getShareContent());
                entity.setChildViewIcon(shareBase.getShareImg());
                break;
            case 87://套购商品
                entity.setType(RecordType.TEXT);
                entity.setTextContent("[套购商品]");
                break;
            case 94://订单
                entity.setType(RecordType.TEXT);
                entity.setTextContent("[订单]");
                break;
            case 95://商品
                entity.setType(RecordType.TEXT);
                entity.setTextContent("[商品]");
                break;
            case 9://合并转发消息
                entity.setType(RecordType.RECORD);

                // A nested merged record only shows its title and content here; a tap parses the
                // full extra again and opens it.
                MultiFwdMsgExtra item = new Gson()
                        .fromJson(message.getExtra(), MultiFwdMsgExtra.class);
                entity.setChildViewTitle(item.getTitle());
                entity.setChildViewContent(item.getContent());
                break;
            case 7://红包
                entity.setType(RecordType.TEXT);
                entity.setTextContent("[红包消息]");
                break;
            case 10://自定义表情
                entity.setType(RecordType.CUSTOM_EXPRESSION);
                // The raw message body is handed to the row as its text content.
                entity.setTextContent(message.getMsgBody());
                break;
            // Every other message type becomes a text row with a fixed unsupported-message
            // placeholder.
            default:
                entity.setType(RecordType.TEXT);
                entity.setTextContent("[不支持的消息，可升级后查看]");
                break;
        }
        return entity;
    }

    /**
     * Emits the sender's avatar URL to the subscriber. A cache hit emits at once; otherwise the
     * group member lookup runs, and a null member, an error code or a failure each fall back to
     * loadUserInfo. A found member's picture is cached and the stream completes.
     */
    private void handlerUseIcon(final XMessage message, final Subscriber<? super String> subscriber) {
        if (cacheMap.containsKey(message.getSenderId())) {
            subscriber.onNext(cacheMap.get(message.getSenderId()));
        } else {
            if(mMemberTask == null){
                mMemberTask = new GMemberTask(this, mMergeMessage.getFromGroupId());
            }
            mMemberTask.loadGroupMemberInfo(mMergeMessage.getFromGroupId(), message.getSenderId(), new SubscriberResult<GroupMemberRealm>() {
                @Override public void onSuccess(GroupMemberRealm groupMemberRealm) {
                    if (groupMemberRealm != null) {
                        subscriber.onNext(groupMemberRealm.getUserPic());
                        cacheMap.put(message.getSenderId(), groupMemberRealm.getUserPic());
                        subscriber.onCompleted();
                    } else {
                        loadUserInfo(message, subscriber);
                    }
                }

                @Override public void onError(int code, String msg) {
                    loadUserInfo(message, subscriber);
                }

                @Override public void onFailure(Throwable e) {
                    loadUserInfo(message, subscriber);
                }
            });
        }
    }

    /**
     * Second stage of the avatar chain. It looks for the sender in the local Realm user table by
     * the ID as a string, and if there is no record it fetches the user remotely. An empty
     * picture, a null result or any remote error ends the stream with onError, so no refresh
     * follows for that row. A picture that is found is cached before completion.
     */
    private void loadUserInfo(final XMessage message, final Subscriber<? super String> subscriber) {
        UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class)
                .equalTo("userId", "" + message.getSenderId()).findFirst();
        if (userRealm != null) {
            String icon = userRealm.getUserPic();
            if (TextUtils.isEmpty(icon)) {
                subscriber.onError(new NullPointerException());
            } else {
                subscriber.onNext(userRealm.getUserPic());
                cacheMap.put(message.getSenderId(), icon);
                subscriber.onCompleted();
            }
        } else {
            UserInfoHelper.getInstance().fetchUserRealm(message.getSenderId(), new SubscriberResult<UserRealm>() {
                @Override public void onSuccess(UserRealm userRealm) {
                    if (userRealm != null && !TextUtils.isEmpty(userRealm.getUserPic())) {
                        subscriber.onNext(userRealm.getUserPic());
                        cacheMap.put(message.getSenderId(), userRealm.getUserPic());
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NullPointerException());
                    }
                }

                @Override public void onError(int code, String message) {
                    subscriber.onError(new Exception(message));
                }

                @Override public void onFailure(Throwable e) {
                    subscriber.onError(e);
                }
            });
        }
    }

    /**
     * Asks IMSDKManager for the server URL of the message image in the given image type.
     */
    private String getImageUrl(XMessage message, int imgType) {
        return IMSDKManager.getInstance().getServerImagePath(message, imgType);
    }

    private String getVideoIcon(XMessage message) {
        String videoIcon;
        if (message.isSelf(Long.parseLong(CurrentUserApi.getUserId())) && !TextUtils.isEmpty(message.getOriginalPath())) {
            videoIcon = "file://" + IMSDKManager.getInstance().getLocalVideoAndPicPath(message, 1);
            File file = new File(IMSDKManager.getInstance().getLocalVideoAndPicPath(message, 1));
            if (!file.exists()) {
                videoIcon = IMSDKManager.getInstance().getServerVideoAndPicPath(message, 1);
            }
        } else {
            videoIcon = IMSDKManager.getInstance().getServerVideoAndPicPath(message, 1);
        }
        return videoIcon;
    }

    /**
     * Text shown for a text row. For group type 1 with a non-empty extra, the extra is parsed as a
     * JSON object and its "cstype" key picks a call label. Without that key, or in any other case,
     * the row shows the placeholder when getMsgFuncTag() is 1 and the message body otherwise.
     */
    private String getShowText(XMessage message) {
        String extra = message.getExtra();
        String callType;
        if (!TextUtils.isEmpty(extra) && 1 == message.getGroupType()) {
            JsonParser jsonParser = new JsonParser();
            // getAsJsonObject throws if the extra is not a JSON object, and nothing here catches
            // it.
            JsonObject jsonObject = jsonParser.parse(extra).getAsJsonObject();
            if (jsonObject != null) {
                JsonElement je = jsonObject.get("cstype");
                if (je != null) {
                    callType = je.getAsString();
                    // An empty cstype gives an empty row. "audiochat" gives the bracketed
                    // voice-call label, and any other value gives the bracketed video-call label.
                    if (TextUtils.isEmpty(callType)) {
                        callType = "";
                    } else if ("audiochat".equals(callType)){
                        callType = "["+getContext().getString(R.string.im_min_voice_call)+"]";
                    } else {
                        callType = "["+getContext().getString(R.string.im_mim_video_call)+"]";
                    }
                } else {
                    callType = message.getMsgFuncTag() == 1 ? "[阅后即焚]" : message.getMsgBody();
                }
            } else {
                callType = message.getMsgFuncTag() == 1 ? "[阅后即焚]" : message.getMsgBody();
            }
        } else {
            callType = message.getMsgFuncTag() == 1 ? "[阅后即焚]" : message.getMsgBody();
        }
        return callType;
    }

    /**
     * Nothing is queried until subscription. Complete emits the found messages and completes;
     * Error wraps errMsg.toString() in an exception. Without a merge extra the stream fails at
     * once.
     */
    private Observable<List<XMessage>> getObservable() {
        return Observable.create(new Observable.OnSubscribe<List<XMessage>>() {
            @Override
            public void call(final Subscriber<? super List<XMessage>> subscriber) {
                if (mMergeMessage != null) {
                    IMManager.getInstance().queryMessagesByIds(mMergeMessage.getFromGroupId(), 0,
                            mMergeMessage.getMsgIds(), new IMCallBack<List<XMessage>>() {
                                @Override
                                public void Complete(int tagType, List<XMessage> xMessages) {
                                    subscriber.onNext(xMessages);
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void Error(int errorCode, Object errMsg) {
                                    subscriber.onError(new Exception(errMsg.toString()));
                                }
                            });
                } else {
                    subscriber.onError(new Exception("msg extra is not null!!!"));
                }
            }
        });
    }

    /**
     * onNext replaces the adapter data and onCompleted refreshes it; errors are ignored, so the
     * list keeps what it showed before.
     */
    private Observer<List<ChatRecordBean>> getObserver() {
        return new Observer<List<ChatRecordBean>>() {
            @Override
            public void onCompleted() {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNext(List<ChatRecordBean> recordBeen) {
                if (mAdapter != null) {
                    mAdapter.setData(recordBeen);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        };
    }

    /**
     * Tells the buttons apart by comparing view IDs with the title bar's left and right buttons:
     * left goes back, right opens the forward dialog.
     */
    @Override
    public void onClick(View v) {
        int leftImageBtId = mChatRecordTitleBar.getLeftImageButton().getId();
        int rightImageBtId = mChatRecordTitleBar.getRightImageButton().getId();
        if (leftImageBtId == v.getId()) {
            onBackPressed();
        } else if (rightImageBtId == v.getId()) {
            showForwardDialog();
        }
    }

    /**
     * Acts by row type; types without a case here, such as TIME_AXIS, TEXT and CUSTOM_EXPRESSION,
     * ignore taps.
     */
    @Override
    public void onRecordItemClick(View view, int position, ChatRecordBean bean) {
        switch (bean.getType()) {
            case VIDEO:
                // The local video path is asked for with type 2, not the type 1 used for the
                // preview icon.
                final String path = IMSDKManager.getInstance().getLocalVideoAndPicPath(bean.getMessage(), 2);
                final File videoFile = new File(path);
                // If the video is not yet local it is downloaded, progress goes to the row's
                // progress_text view, and playback starts once the reported state equals the
                // SUCCESS ordinal.
                if (!videoFile.exists()) {
                    final TextView textView = (TextView) view.findViewById(R.id.progress_text);
                    IMSDKManager.getInstance().downLoadVideoMessage(bean.getMessage(),
                            new IProgressCallBack() {
                                @Override
                                public void progress(int type, int precent, String errorMsg) {
                                    BDebug.d(TAG, "--progress:" + precent + "--state:" + type + "--:" + errorMsg);
                                    updateProgress(textView, precent);
                                    if (type == ProgressState.SUCCESS.ordinal()) {
                                        playVideo(videoFile);
                                    }
                                }
                            });
                } else {
                    playVideo(videoFile);
                }
                break;
            case IMAGE:
                // Opens the full-size viewer with the message and group IDs and the original image
                // URL under its own extra keys.
                Intent intent = new Intent(this, BigImageViewActivity.class);
                intent.putExtra("BigImageViewActivity:msgID", bean.getMessage().getMsgId());
                intent.putExtra("BigImageViewActivity:groupId", bean.getMessage().getGroupId());
                intent.putExtra("BigImageViewActivity:image", bean.getOriginal());
                startActivity(intent);
                overridePendingTransition(R.anim.window_open_enter, R.anim.window_open_exit);
                break;
            case LOCATION://地图
                // When no map plugin is installed, tapping a location does nothing.
                if(IMPluginManager.getInstance().getMapPlugin()!=null){
                    IMPluginManager.getInstance().getMapPlugin().jumpLocationOnMapPage(
                            getContext(),
                            bean.getLatitude(),
                            bean.getLongitude(),
                            bean.getChildViewTitle(),
                            bean.getChildViewContent());
                }
                break;
            case FILE:
                // Even with a finished status, the file is previewed only if a local copy exists.
                // The copy is found at the original path, or else at the download directory joined
                // with the attach URL. Any other case starts a download.
                if (bean.getMessage().getAttachStatus() == ProgressState.SUCCESS.ordinal()) {
                    String filePath = null;
                    XMessage message = bean.getMessage();
                    if (!TextUtils.isEmpty(message.getOriginalPath())) {
                        filePath = message.getOriginalPath();
                    }else if (!TextUtils.isEmpty(message.getAttachUrl())) {
                        filePath = ImageUtil.getDownloadDirPath() + message.getAttachUrl();
                    }
                    if (filePath != null) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            FilePreviewActivity.start(getContext(), filePath);
                            return;
                        }
                    }
                    downLoadFile(view, bean);
                } else {
                    downLoadFile(view, bean);
                }
                break;
            case RECORD:
                // Opens this activity again for the nested record. It passes jumpType and the
                // nested message's own IDs so its forward dialog targets that message; onNewIntent
                // reloads if the intent reaches an existing instance.
                Intent it = new Intent(getContext(), ChatRecordActivity.class);
                Bundle bd = new Bundle();
                bd.putParcelable(MSG_MERGE,
                        new Gson().fromJson(bean.getMessage().getExtra(),
                                MultiFwdMsgExtra.class));
                bd.putString(JUMP_TYPE,jumpType);
                bd.putString(CURRENT_MSG_ID,bean.getMessage().getMsgId());
                bd.putString(CURRENT_GROUP_ID,bean.getMessage().getGroupId());
                it.putExtras(bd);
                startActivity(it);
                break;
            case SHARE_CARD:
                // Parses the extra again and opens its origin share URL.
                ImShareBase shareBase = new Gson().fromJson(bean.getMessage().getExtra(), ImShareBase.class);
                PromotionJumpUtils.jumpToPromotion(getContext(), shareBase.getOriginShareUrl(), "", "", null);
                break;
        }
    }

    /**
     * Registers the row's progress view under the message ID before resuming the transfer, so
     * DownLoadFileTask can find it; a second tap on the same message replaces the view.
     */
    private void downLoadFile(View view, ChatRecordBean bean) {
        TextView textView = (TextView) view.findViewById(R.id.progress_text);
        mDownLoadFileTask.putView(bean.getMessage().getMsgId(), textView);
        IMManager.getInstance().resumeFileSend(bean.getMessage());
    }

    /**
     * A null view is ignored. Otherwise the view shows while progress is under 100 and hides at
     * 100 or above, e.g. 42 shows the formatted "42" text and 100 hides it.
     */
    private void updateProgress(TextView textView, int precent) {
        if (textView == null)
            return;
        BDebug.d(TAG, "--textView:" + textView.getVisibility() + "--progress:" + precent + "--:");
        textView.setVisibility(precent < 100 ? View.VISIBLE : View.GONE);
        textView.setText(getString(R.string.im_formatter_progress, precent));
    }

    /**
     * Maps message IDs to row progress views; its key set also tells onStop which downloads to
     * cancel.
     */
    private class DownLoadFileTask implements IFileProgressCallBack {

        private Map<String, TextView> viewMap = new ArrayMap<>();

        void putView(String msgId, TextView view) {
            viewMap.put(msgId, view);
        }

        @Override
        public void progress(int type, final int precent, final XMessage xMessage) {
            BDebug.d(TAG, "==MSG" + xMessage.getMsgId() + "---" + type + "---" + precent);
            // Only progress type 1 updates the UI, posted to the UI thread; a message with no
            // registered view gets null, which updateProgress ignores.
            if (type == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView textView = viewMap.get(xMessage.getMsgId());
                        updateProgress(textView, precent);
                    }
                });
            }
        }
    }

    /**
     * Opens the video through a FileProvider content URI with the package name plus
     * ".im.fileprovider" as authority. It grants read permission on that URI and asks for
     * landscape through an extra. getUriForFile throws if the file lies outside the provider's
     * configured paths.
     */
    private void playVideo(File videoFile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".im.fileprovider", videoFile), "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getContext().startActivity(intent);
    }

    /**
     * Replaces the stored intent, reads the new extras and reruns the load, so the rows from the
     * earlier record are replaced in onNext. cacheMap and mMemberTask carry over from the earlier
     * load.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        getBundleData();
        getObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<List<XMessage>, List<ChatRecordBean>>() {
                    @Override
                    public List<ChatRecordBean> call(List<XMessage> xMessageList) {
                        return convertToRecordList(xMessageList);
                    }
                }).subscribe(getObserver());
    }

    /**
     * With no extras the fields keep their previous values; otherwise all five are overwritten
     * from the bundle, including the show-name map.
     */
    private void getBundleData(){
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            mMergeMessage = bd.getParcelable(MSG_MERGE);
            mCurrentMsgId = bd.getString(CURRENT_MSG_ID);
            mCurrentGroupId = bd.getString(CURRENT_GROUP_ID);
            jumpType = bd.getString(JUMP_TYPE,"");
            mShowNameMap = mMergeMessage.getShowNameList();
        }
    }

    /**
     * Shows a bottom, full-width dialog. Its forward button closes it and starts
     * ChatMsgForwardActivity for a result, passing the current message and group IDs under the
     * keys exactly as spelled. The dialog is shown only if it has a window.
     */
    private void showForwardDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.im_merge_forward_dialog);
        final Button mCancel = (Button) dialog.findViewById(R.id.cancelBtn);
        final Button mMsgForward = (Button) dialog.findViewById(R.id.msgForward);
        mMsgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent it = new Intent(getContext(),ChatMsgForwardActivity.class);
                Bundle bd = new Bundle();
                bd.putString("listener_type", "listener_type_for_msg_forwrad");
                bd.putString("forward_msg_id",mCurrentMsgId);
                bd.putString("forward_grroup_id",mCurrentGroupId);
                it.putExtras(bd);
                startActivityForResult(it,RESULT_CODE_FORWARD);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful forward is only logged; nothing else changes here.
        if(resultCode == Activity.RESULT_OK && requestCode == RESULT_CODE_FORWARD){
            BDebug.d(TAG,"转发成功");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every file download registered through downLoadFile, looking each message up by
        // ID within mCurrentGroupId. Video downloads never enter this map. The map is not cleared,
        // so its entries remain for later stops.
        for (String key : mDownLoadFileTask.viewMap.keySet()) {
            XMessage message = ImUtil.getInstance().getMessageById(mCurrentGroupId, key);
            IMManager.getInstance().cancelFileSend(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the progress callback that onCreate added, before the base class teardown.
        if(mDownLoadFileTask!=null){
            IMManager.getInstance().removeFileDownloadCallback(mDownLoadFileTask);
        }
        super.onDestroy();
    }
}
