/*
 * Call screen for audio and video chats. It switches one layout between outgoing, incoming,
 * active-video and active-audio states by showing and hiding groups of views. The activity hands
 * itself to a VideoChatPresenter as its VideoChatView and sends every button tap to that presenter
 * through onClick. It also gives the presenter the two SurfaceViews and updates the mute, speaker
 * and timer views when asked. A five-second CountDownTimer hides the in-call controls after they
 * appear, and tapping the big surface while STATUS is 1 shows them again. Views are looked up in
 * onCreate, so the show methods rely on it having run first.
 */
package com.cyroza.im.chat.video.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.gpermission.GomePermissionListenerManager;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.meixin.sessionsdk.SessionAVMgrHandler;
import com.mx.tmp.common.view.ui.GBaseActivity;
import com.mx.pelrivio.remark.RemarkManager;

import java.lang.ref.SoftReference;
import java.util.List;

public class VideoChatActivity extends GBaseActivity implements View.OnClickListener, VideoChatPresenter.OnCancelViewCanClick, VideoChatView {
    private SurfaceView mBigView, mSmallView;
    private RelativeLayout mVideoChatTopLay, mUnderWayLay, mVideoChatReceiveLay;
    private TextView mVideoChatTips, mVideoChatTimer, mInviteAudioChatTv, mAudioChatName, mVideoChatName, mSwitchAudioSendTv, mCancelTv, mReceiveSwitchAudioTv, mReceiveRefuseTv, mReceiveAnswerPhoneTv, mHangUpTv, mMuteTv, mHandsFreeTv, mSwitchAudio2Tv, mSwitchCameraTv;
    private SimpleDraweeView mVideoChatIcon, mAudioChatIcon;
    private LinearLayout mAudioMidLay, mVideoChatSendLay;
    private ImageView mDarenLogoSmallIv;

    /**
     * Public extra keys and the four action codes (1 to 4) for sending or receiving audio and
     * video; this class does not read them itself.
     */
    public static final String VIDEO_CHAT_ACTION = "action";
    public static final String GROUP_ID = "channelId";
    public static final int AUDIO_SEND_ACTION = 1;
    public static final int AUDIO_RECEIVE_ACTION = 2;
    public static final int VIDEO_SEND_ACTION = 3;
    public static final int VIDEO_RECEIVE_ACTION = 4;
    private VideoChatPresenter mPresenter;
    /**
     * Time of the last back press, in milliseconds. Because it starts at 0, the first press always
     * lands in the toast branch of onBackPressed.
     */
    long currentTimer = 0;
    /**
     * Shared by every instance because it is static. Only the value 1 lets taps on the big surface
     * bring back the controls.
     */
    public static int STATUS = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window format, background and lock-screen flags are set before super.onCreate and
        // setContentView. FLAG_SHOW_WHEN_LOCKED with FLAG_TURN_SCREEN_ON lets a call screen appear
        // over the lock screen and wake the display.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_video_chat);
        mBigView = (SurfaceView) findViewById(R.id.bigSfView);
        mSmallView = (SurfaceView) findViewById(R.id.smallSfView);
        if (mSmallView != null) {
            // Two SurfaceViews have no defined stacking order, so the small surface is raised as a
            // media overlay to keep it drawn above the big one.
            mSmallView.setZOrderMediaOverlay(true);
        }
        mVideoChatTopLay = (RelativeLayout) findViewById(R.id.videoChatTopLay);
        mVideoChatTips = (TextView) findViewById(R.id.videoChatTips);
        mVideoChatIcon = (SimpleDraweeView) findViewById(R.id.videoChatIcon);
        mVideoChatName = (TextView) findViewById(R.id.videoChatName);
        mDarenLogoSmallIv = (ImageView) findViewById(R.id.darenLogoSmallIv);
        mAudioMidLay = (LinearLayout) findViewById(R.id.audioMidLay);
        mInviteAudioChatTv = (TextView) findViewById(R.id.inviteAudioChatTv);
        mAudioChatIcon = (SimpleDraweeView) findViewById(R.id.audioChatIcon);
        mAudioChatName = (TextView) findViewById(R.id.audioChatName);
        mUnderWayLay = (RelativeLayout) findViewById(R.id.underWayLay);
        mVideoChatTimer = (TextView) findViewById(R.id.videoChatTimer);
        mHangUpTv = (TextView) findViewById(R.id.hangUpTv);
        mSwitchAudio2Tv = (TextView) findViewById(R.id.switchAudio2Tv);
        mSwitchCameraTv = (TextView) findViewById(R.id.switchCameraTv);
        mHandsFreeTv = (TextView) findViewById(R.id.handsFreeTv);
        mMuteTv = (TextView) findViewById(R.id.muteTv);
        mVideoChatSendLay = (LinearLayout) findViewById(R.id.videoChatSendLay);
        mSwitchAudioSendTv = (TextView) findViewById(R.id.switchAudioSendTv);
        mCancelTv = (TextView) findViewById(R.id.cancelTv);
        mVideoChatReceiveLay = (RelativeLayout) findViewById(R.id.videoChatReceiveLay);
        mReceiveSwitchAudioTv = (TextView) findViewById(R.id.receiveSwitchAudioTv);
        mReceiveRefuseTv = (TextView) findViewById(R.id.receiveRefuseTv);
        mReceiveAnswerPhoneTv = (TextView) findViewById(R.id.receiveAnswerPhoneTv);
        // The presenter gets this activity as its view. The cancel listener registered here is
        // removed again in onDestroy.
        mPresenter = new VideoChatPresenter(this);
        mPresenter.setCancelClickListener(this);
        // Every listener below funnels into onClick, which dispatches on the view id. The null
        // checks skip buttons the layout does not contain.
        if (mCancelTv != null) {
            mCancelTv.setOnClickListener(this);
        }
        if (mReceiveSwitchAudioTv != null) {
            mReceiveSwitchAudioTv.setOnClickListener(this);
        }
        if (mReceiveRefuseTv != null) {
            mReceiveRefuseTv.setOnClickListener(this);
        }
        if (mReceiveAnswerPhoneTv != null) {
            mReceiveAnswerPhoneTv.setOnClickListener(this);
        }
        if (mHangUpTv != null) {
            mHangUpTv.setOnClickListener(this);
        }
        if (mMuteTv != null) {
            mMuteTv.setOnClickListener(this);
        }
        if (mHandsFreeTv != null) {
            mHandsFreeTv.setOnClickListener(this);
        }
        if (mSwitchAudioSendTv != null) {
            mSwitchAudioSendTv.setOnClickListener(this);
        }
        if (mSwitchAudio2Tv != null) {
            mSwitchAudio2Tv.setOnClickListener(this);
        }
        if (mSwitchCameraTv != null) {
            mSwitchCameraTv.setOnClickListener(this);
        }

        if (mSmallView != null) {
            mSmallView.setOnClickListener(this);
        }
        if (mBigView != null) {
            mBigView.setOnClickListener(this);
        }
    }

    @Override
    public void showVideoView(UserRealm bean) {
        mBigView.setVisibility(View.VISIBLE);
        mSmallView.setVisibility(View.VISIBLE);
        mUnderWayLay.setVisibility(View.VISIBLE);
        mVideoChatTimer.setVisibility(View.VISIBLE);
        mHangUpTv.setVisibility(View.VISIBLE);
        mSwitchAudio2Tv.setVisibility(View.VISIBLE);
        mSwitchCameraTv.setVisibility(View.VISIBLE);
        mVideoChatTopLay.setVisibility(View.GONE);
        mAudioMidLay.setVisibility(View.GONE);
        mVideoChatReceiveLay.setVisibility(View.GONE);
        mVideoChatSendLay.setVisibility(View.GONE);
        mHandsFreeTv.setVisibility(View.GONE);
        mMuteTv.setVisibility(View.GONE);
        timer.start();

    }

    /**
     * Returns early while the controls are visible, so repeated taps do not restart the
     * five-second countdown. Otherwise it shows them and starts the timer again.
     */
    public void showUnderWayLayout() {
        if (mUnderWayLay.getVisibility() == View.VISIBLE)
            return;
        mUnderWayLay.setVisibility(View.VISIBLE);
        timer.start();
    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    public void showAudioView(UserRealm bean) {
        String nickName = null;
        // Calling onFinish directly runs its body: it stops any running countdown and hides
        // mUnderWayLay. The next line shows that layout again, so in audio mode the controls stay
        // visible with no auto-hide.
        timer.onFinish();
        mUnderWayLay.setVisibility(View.VISIBLE);
        mAudioMidLay.setVisibility(View.VISIBLE);
        mVideoChatTimer.setVisibility(View.VISIBLE);
        mHangUpTv.setVisibility(View.VISIBLE);
        mHandsFreeTv.setVisibility(View.VISIBLE);
        mMuteTv.setVisibility(View.VISIBLE);
        // Long.parseLong throws NumberFormatException if the user id is null or not numeric. A
        // non-empty remark wins over the nickname. For example, remark "Mom" with nickname "amy88"
        // shows "Mom", and an empty remark shows "amy88".
        nickName = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(bean.getUserId()));
        GImageLoader.displayImage(this, mAudioChatIcon, bean.getUserPic());
        mAudioChatName.setText(TextUtils.isEmpty(nickName) ? bean.getNickname() : nickName);
        mVideoChatTopLay.setVisibility(View.GONE);
        mInviteAudioChatTv.setVisibility(View.GONE);
        mVideoChatSendLay.setVisibility(View.GONE);
        mVideoChatReceiveLay.setVisibility(View.GONE);
        mBigView.setVisibility(View.GONE);
        mSmallView.setVisibility(View.GONE);
        mSwitchAudio2Tv.setVisibility(View.GONE);
        mSwitchCameraTv.setVisibility(View.GONE);
    }

    @Override
    public void showSendVideoView(UserRealm bean) {
        String nickName = null;
        mVideoChatTopLay.setVisibility(View.VISIBLE);
        mVideoChatSendLay.setVisibility(View.VISIBLE);
        mSwitchAudioSendTv.setVisibility(View.VISIBLE);
        GImageLoader.displayImage(this, mVideoChatIcon, bean.getUserPic());
        nickName = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(bean.getUserId()));
        mVideoChatName.setText(TextUtils.isEmpty(nickName) ? bean.getNickname() : nickName);
        mVideoChatTips.setText(R.string.im_waiting_for_an_invitation);
        mVideoChatReceiveLay.setVisibility(View.GONE);
        mUnderWayLay.setVisibility(View.GONE);
        mAudioMidLay.setVisibility(View.GONE);
    }

    @Override
    public void showSendAudioView(UserRealm bean) {
        String nickName = null;
        mAudioMidLay.setVisibility(View.VISIBLE);
        mVideoChatSendLay.setVisibility(View.VISIBLE);
        mInviteAudioChatTv.setVisibility(View.VISIBLE);
        nickName = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(bean.getUserId()));
        GImageLoader.displayImage(this, mAudioChatIcon, bean.getUserPic());
        mAudioChatName.setText(TextUtils.isEmpty(nickName) ? bean.getNickname() : nickName);
        mInviteAudioChatTv.setText(R.string.im_waiting_for_an_invitation);
        mBigView.setVisibility(View.GONE);
        mSmallView.setVisibility(View.GONE);
        mUnderWayLay.setVisibility(View.GONE);
        mVideoChatTopLay.setVisibility(View.GONE);
        mVideoChatReceiveLay.setVisibility(View.GONE);
        mSwitchAudioSendTv.setVisibility(View.GONE);
    }

    @Override
    public void showReceiveVideoView(UserRealm bean) {
        String nickName = null;
        mVideoChatTopLay.setVisibility(View.VISIBLE);
        mVideoChatReceiveLay.setVisibility(View.VISIBLE);
        mReceiveSwitchAudioTv.setVisibility(View.VISIBLE);
        GImageLoader.displayImage(this, mVideoChatIcon, bean.getUserPic());
        nickName = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(bean.getUserId()));
        mVideoChatName.setText(TextUtils.isEmpty(nickName) ? bean.getNickname() : nickName);
        mVideoChatTips.setText(R.string.im_invite_you_to_chat);
        mUnderWayLay.setVisibility(View.GONE);
        mAudioMidLay.setVisibility(View.GONE);
        mVideoChatSendLay.setVisibility(View.GONE);
    }

    @Override
    public void showReceiveAudioView(UserRealm bean) {
        String nickName = null;
        mAudioMidLay.setVisibility(View.VISIBLE);
        mVideoChatReceiveLay.setVisibility(View.VISIBLE);
        mInviteAudioChatTv.setVisibility(View.VISIBLE);
        nickName = RemarkManager.getInstance().getRemarkAsync(Long.parseLong(bean.getUserId()));
        GImageLoader.displayImage(this, mAudioChatIcon, bean.getUserPic());
        mAudioChatName.setText(TextUtils.isEmpty(nickName) ? bean.getNickname() : nickName);
        mInviteAudioChatTv.setText(R.string.im_invite_you_to_audio_chat);
        mReceiveSwitchAudioTv.setVisibility(View.GONE);
        mUnderWayLay.setVisibility(View.GONE);
        mVideoChatSendLay.setVisibility(View.GONE);
        mVideoChatTopLay.setVisibility(View.GONE);
    }

    @Override
    public SurfaceView getBigSfView() {
        return mBigView;
    }

    @Override
    public SurfaceView getSmallSfView() {
        return mSmallView;
    }

    @Override
    public void toggleOpenSpeaker(boolean openSpeaker) {
        // Only the button's selected state changes here; any drawable or colour selector on it
        // shows the on or off look.
        mHandsFreeTv.setSelected(openSpeaker);
    }

    @Override
    public void togglePhoneMute(boolean muted) {
        mMuteTv.setSelected(muted);
    }

    @Override
    public void updateCountDown(String time) {
        // The null check lets a timer update that arrives when the layout has no timer view do
        // nothing instead of throwing.
        if (mVideoChatTimer != null) {
            mVideoChatTimer.setText(time);
        }
    }

    /**
     * Runs for 5000 ms in 1000 ms ticks. onTick does nothing, so only the end matters: five
     * seconds after start, mUnderWayLay becomes INVISIBLE. INVISIBLE keeps the space it takes in
     * the layout, unlike GONE.
     */
    CountDownTimer timer = new CountDownTimer(5 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            mUnderWayLay.setVisibility(View.INVISIBLE);
            cancel();
        }
    };

    @Override
    public void finish() {
        // Finds permission-request activities registered under the runtime class name of
        // getContext() and finishes the first one, if its soft reference has not been cleared.
        // This keeps a permission screen from staying open after the call screen closes.
        List<SoftReference<Activity>> permissionActivityListeners = GomePermissionListenerManager.getInstance().getPermissionActivityListeners(getContext().getClass().getName());
        if (permissionActivityListeners != null && permissionActivityListeners.size() > 0) {
            BDebug.log("onActivityDestroyed", "permissionActivityListeners.size:" + permissionActivityListeners.size());
            Activity permissionActivity = permissionActivityListeners.get(0).get();
            if (permissionActivity != null) {
                permissionActivity.finish();
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        BDebug.log("SessionSDK", "Activity onDestroy");
        // Cancelling stops a pending onFinish from touching mUnderWayLay after the views are
        // destroyed.
        timer.cancel();
        // Detaches the cancel callback so the presenter no longer holds this activity after
        // destruction.
        if (mPresenter != null) {
            mPresenter.setCancelClickListener((VideoChatPresenter.OnCancelViewCanClick) null);
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancelTv) {
            mPresenter.cancelCall();
        } else if (id == R.id.receiveSwitchAudioTv) {
            mPresenter.redoAudioSwitch();
        } else if (id == R.id.receiveRefuseTv) {
            mPresenter.hangUp();
        } else if (id == R.id.receiveAnswerPhoneTv) {
            mPresenter.checkPermissionsAndNetwork();
        } else if (id == R.id.hangUpTv) {
            // finishCall reports whether the call is ending. The button is disabled then, so a second
            // tap can't send another hang-up.
            boolean finishing = mPresenter.finishCall();
            mHangUpTv.setEnabled(!finishing);
        } else if (id == R.id.muteTv) {
            mPresenter.toggleMute();
        } else if (id == R.id.handsFreeTv) {
            mPresenter.toggleSpeaker();
        } else if (id == R.id.switchAudioSendTv) {
            mPresenter.switchToAudio();
        } else if (id == R.id.switchAudio2Tv) {
            mPresenter.acceptAudioSwitch();
        } else if (id == R.id.switchCameraTv) {
            mPresenter.toggleCamera();
        } else if (id == R.id.smallSfView) {
            mPresenter.swapViews();
        } else if (id == R.id.bigSfView && STATUS == 1) {
            showUnderWayLayout();
        }

    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds ends the call
        if (System.currentTimeMillis() - currentTimer > 2000) {
            ToastUtils.showToast(this, "再次点击结束通话");
            currentTimer = System.currentTimeMillis();
        } else {
            mPresenter.endCall();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BDebug.log("SessionSDK", "onNewIntent");
        mPresenter.handleIntent(intent);
    }

    @Override
    public void onCancelActionStart() {
        mCancelTv.setEnabled(false);
    }

    @Override
    public void onCancelActionCompleted() {
        mCancelTv.setEnabled(true);
    }

    @Override
    public VideoChatActivity getActivity() {
        return VideoChatActivity.this;
    }
}
