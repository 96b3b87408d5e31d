/*
 * Shows one saved collection entry in full: the caller passes the bean as a serializable extra
 * through start, and onCreate reads it back in beforeViewBind before any layout is set. initView
 * binds the fixed header views, then initData fills the sender row and inflates exactly one
 * ViewStub chosen by the bean's item type (text, image, voice or video), with a notice text for
 * any other type. Taps on the container play the video through the friend-circle bridge, or fetch
 * and toggle the voice clip. The voice player and the isStopped flag tie playback to the
 * onStart/onStop lifecycle.
 */
package com.cyroza.im.business.collection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.utils.DateUtil;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleBridge;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendVideoPlayParam;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.listener.VoicePlayListener;
import com.cyroza.im.business.collection.util.CollectDateUtils;
import com.cyroza.im.business.collection.util.ContentCollectDownLoadUtils;
import com.cyroza.im.business.collection.util.LinkStringUtils;
import com.cyroza.im.business.collection.util.voiceplay.VoicePlayer;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ScreenUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.cyroza.widget.GCommonTitleBar;

public class ContentCollectDetailActivity extends AbsSubActivity implements View.OnClickListener,
        VoicePlayListener<ContentCollectionBean> {

    /**
     * Extra key shared by start and beforeViewBind; both must use it for the bean to arrive.
     */
    public static final String FLAG_DETAIL_BEAN = "flag_detail_bean";
    private ContentCollectionBean mDetailBean;
    /**
     * Screen width in pixels, filled once by getImageWidth; images are stretched to it and their
     * height scaled to keep the aspect ratio.
     */
    private int mImageWidth;
    private RelativeLayout rlContainer;
    private SimpleDraweeView sdvIconImage;
    private TextView tvName;
    private TextView tvTime;
    private ViewStub vsText;
    private TextView tvContent;
    private ViewStub vsImage;
    private SimpleDraweeView sdvContentImage;
    private ViewStub vsVoice;
    private TextView tvPlayTime;
    private ImageView ivVoiceIcon;
    private ViewStub vsVideo;
    private ImageView ivVideoHint;
    private GCommonTitleBar titleBar;
    /**
     * Created lazily on the first voice tap and dropped in onStop, so each visible session gets a
     * fresh player.
     */
    private VoicePlayer<ContentCollectionBean> voicePlayer;
    /**
     * Set in onStop and cleared in onStart so a voice download that finishes while the page is
     * hidden does not start audio.
     */
    private boolean isStopped;

    /**
     * 详情页面
     *
     * @param context    上下文
     * @param detailBean 数据
     */
    public static void start(Activity context, ContentCollectionBean detailBean) {
        // ContentCollectionBean must be Serializable, since it travels in the Intent and is read
        // back with getSerializableExtra.
        Intent intent = new Intent(context, ContentCollectDetailActivity.class);
        intent.putExtra(FLAG_DETAIL_BEAN, detailBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeViewBind();
        // A missing bean has already triggered finish in beforeViewBind; returning here skips
        // setContentView so initView never looks up views that do not exist.
        if (mDetailBean == null) {
            return;
        }
        setContentView(getLayoutResId());
        initView();
        setTitle("详情");
        initData();
    }

    protected int getLayoutResId() {
        return R.layout.im_activity_content_collect_detail;
    }

    protected void initView() {
        // Must run before initData, because both image callbacks read mImageWidth when the image
        // arrives.
        getImageWidth(this);
        titleBar = findViewById(R.id.ctb_content_detail_title);
        sdvIconImage = findViewById(R.id.iv_icon);
        rlContainer = findViewById(R.id.rl_container);
        tvName = findViewById(R.id.tv_name);
        tvTime = findViewById(R.id.tv_time);
        vsText = findViewById(R.id.vs_text);
        vsImage = findViewById(R.id.vs_image);
        vsVoice = findViewById(R.id.vs_voice);
        vsVideo = findViewById(R.id.vs_video);
        // The container is the single tap target for every item type; onClick then branches on the
        // item type.
        rlContainer.setOnClickListener(this);
        titleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    protected void initData() {
        initUserInfo();
        int type = mDetailBean.getItemType();
        // The type codes mirror onClick: 1 text, 2 image, 3 voice, 4 video; each case inflates
        // only its own stub, so views of the other types stay null.
        switch (type) {
            case 1:
                handlerTextContent();
                break;
            case 2:
                vsImage.inflate();
                sdvContentImage = findViewById(R.id.sdv_content_image);
                final ContentCollectionBean.ImageBean imageBean = mDetailBean.getImageBean();
                // Returning here skips the loader, leaving the inflated image view without any
                // image.
                if (imageBean == null) {
                    return;
                }
                GImageLoader.loadImage(this, sdvContentImage, imageBean.getImageUrl(), new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        if (info == null) {
                            return;
                        }
                        ViewGroup.LayoutParams layoutParams = sdvContentImage.getLayoutParams();
                        int imageHeight = info.getHeight();
                        int imageWidth = info.getWidth();
                        layoutParams.width = mImageWidth;
                        // Height keeps the source aspect ratio at full width, e.g. width 1080 with
                        // an 800x600 image gives 1080*600/800 = 810.
                        layoutParams.height = (int) ((float) (mImageWidth * imageHeight) / imageWidth);
                        sdvContentImage.setLayoutParams(layoutParams);
                    }
                });
                break;
            case 3:
                vsVoice.inflate();
                tvPlayTime = findViewById(R.id.tv_playTime);
                ivVoiceIcon = findViewById(R.id.iv_voice_icon);
                ContentCollectionBean.VoiceBean voiceBean = mDetailBean.getVoiceBean();
                if (voiceBean != null) {
                    // The stored duration is given in seconds and formatted by CollectDateUtils;
                    // with no voice bean the label keeps its layout text.
                    tvPlayTime.setText(CollectDateUtils.formatDuration(voiceBean.getVoicePlayTime(), TimeUnit.SECONDS));
                }
                break;
            case 4:
                vsVideo.inflate();
                // The video stub reuses the same image view id as the image stub, so the cover is
                // sized by the same width-scaling rule.
                sdvContentImage = findViewById(R.id.sdv_content_image);
                ivVideoHint = findViewById(R.id.iv_video_hint);
                final ContentCollectionBean.VideoBean videoBean = mDetailBean.getVideoBean();
                if (videoBean == null) {
                    return;
                }
                GImageLoader.loadImage(this, sdvContentImage, videoBean.getImageUrl(), new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        if (info == null) {
                            return;
                        }
                        ViewGroup.LayoutParams layoutParams = sdvContentImage.getLayoutParams();
                        int imageHeight = info.getHeight();
                        int imageWidth = info.getWidth();
                        layoutParams.width = mImageWidth;
                        layoutParams.height = (int) ((float) (mImageWidth * imageHeight) / imageWidth);
                        sdvContentImage.setLayoutParams(layoutParams);
                    }
                });
                break;
            default:
                // Any unknown type falls back to the text stub with a fixed notice, so the page
                // never stays blank.
                vsText.inflate();
                tvContent = findViewById(R.id.tv_content);
                tvContent.setText("当前类型不支持，请确认后查看");
                break;
        }
    }

    private void handlerTextContent() {
        vsText.inflate();
        tvContent = findViewById(R.id.tv_content);
        ContentCollectionBean.TextBean textBean = mDetailBean.getTextBean();
        // Starts empty so that a null text bean or empty content still renders an empty view
        // rather than passing null on.
        String content = "";
        if (textBean != null) {
            content = TextUtils.isEmpty(textBean.getContent()) ? "" : textBean.getContent();
        }
        LinkStringUtils.setEmotionText(this, tvContent, content, 20);
        LinkStringUtils.linkifyTextView(this, tvContent);
    }

    private int getImageWidth(Context context) {
        // Computed only once; later calls return the cached width.
        if (mImageWidth <= 0) {
            mImageWidth = ScreenUtils.getScreenWidth(context);
        }
        return mImageWidth;
    }

    private void initUserInfo() {
        ContentCollectionBean.UserInfo userInfo = mDetailBean.getUserInfo();
        String nickName = "";
        String senderName = "";
        // Chat type 2 appends the bean's name to the nickname, e.g. nickname "A" and name "B"
        // shows "A－B"; with no user info the label starts with the dash.
        if (mDetailBean.getChatType() == 2) {
            senderName = mDetailBean.getName();
        }
        if (userInfo != null) {
            GImageLoader.loadAvatar(this, sdvIconImage, userInfo.getFacePicUrl());
            nickName = userInfo.getNickname();
        }
        if (TextUtils.isEmpty(senderName)) {
            tvName.setText(nickName);
        } else {
            tvName.setText(nickName + "－" + senderName);
        }
        // Collect time is shown as a year-month-day date by DateUtil.
        tvTime.setText(DateUtil.getDateYMD(mDetailBean.getCollectTime()));
    }

    protected void beforeViewBind() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // Leaves mDetailBean null when the extra is absent; onCreate checks this and stops before
        // building the UI.
        mDetailBean = (ContentCollectionBean) intent.getSerializableExtra(FLAG_DETAIL_BEAN);
        if (mDetailBean == null) {
            ToastUtils.showToast("数据不能为空");
            finish();
        }
    }

    /**
     * Copies the video URL, cover image and user id into a play parameter and hands playback to
     * FriendCircleBridge; nothing is played inside this activity.
     */
    private void startMediaPlayer(ContentCollectionBean videoBean) {
        if (videoBean == null) {
            showToast(this, "视频不存在");
            return;
        }
        final ContentCollectionBean.VideoBean bean = videoBean.getVideoBean();
        if (bean == null) {
            return;
        }
        final FriendVideoPlayParam videoPlayParam = new FriendVideoPlayParam();
        videoPlayParam.url = bean.getVideoUrl();
        videoPlayParam.coverImage = bean.getImageUrl();
        videoPlayParam.userId = bean.getUserId();
        FriendCircleBridge.playVideo(this, videoPlayParam);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_container) {
            int type = mDetailBean.getItemType();
            switch (type) {
                case 4:
                    startMediaPlayer(mDetailBean);
                    break;
                case 3:
                    ContentCollectionBean.VoiceBean voiceBean = mDetailBean.getVoiceBean();
                    if (voiceBean == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(voiceBean.getVoiceUrl())) {
                        ToastUtils.showToast("语音文件播放失败");
                        return;
                    }
                    // A previously downloaded clip is played from its local file; otherwise it is
                    // downloaded first and played in the success callback.
                    if (ContentCollectDownLoadUtils.isFileExist(voiceBean.getVoiceUrl())) {
                        // The local path is written into the bean before voicePlay, because the
                        // player receives the whole bean.
                        mDetailBean.getVoiceBean().setVoiceLocalPathUrl(ContentCollectDownLoadUtils.getLocalFilePath(voiceBean.getVoiceUrl()));
                        voicePlay();
                    } else {
                        ContentCollectDownLoadUtils.downLoad(mDetailBean, new ContentCollectDownLoadUtils.DownLoadCallBack() {
                            @Override
                            public void downLoadSuccess(String localPath) {
                                mDetailBean.getVoiceBean().setVoiceLocalPathUrl(localPath);
                                // Plays only while the page is visible; after onStop the path is
                                // still stored so the next tap finds the file.
                                if (!isStopped) {
                                    voicePlay();
                                }
                            }

                            @Override
                            public void downLoadFail() {

                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Acts as a toggle: a tap while playing stops the clip, otherwise the current bean is played;
     * this activity is passed as both context and listener.
     */
    private void voicePlay() {
        if (voicePlayer == null) {
            voicePlayer = new VoicePlayer<>(this, this);
        }
        if (voicePlayer.isPlaying()) {
            voicePlayer.stop();
        } else {
            voicePlayer.play(mDetailBean);
        }
    }

    @Override
    public void onVoicePlay(ContentCollectionBean data) {
        // The icon exists only after the voice stub is inflated in initData.
        if (ivVoiceIcon == null) {
            return;
        }
        // The play resource is cast to AnimationDrawable, so it must be an animation list for
        // start to work.
        ivVoiceIcon.setImageResource(R.drawable.im_collect_detail_voice_play);
        ((AnimationDrawable) ivVoiceIcon.getDrawable()).start();
    }

    @Override
    public void onVoiceStop(boolean isSuccess, ContentCollectionBean data) {
        // Restores the static icon only while the animated drawable is showing, so a stop that
        // follows no play leaves the icon untouched.
        if (ivVoiceIcon.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) ivVoiceIcon.getDrawable()).stop();
            ivVoiceIcon.setImageResource(R.drawable.im_collect_voice_icon);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
        // Stops any playing clip and drops the player, so sound does not continue while the page
        // is not visible.
        if (voicePlayer != null) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }
            voicePlayer = null;
        }
    }
}
