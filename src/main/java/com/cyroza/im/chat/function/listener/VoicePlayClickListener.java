/*
 * Plays the audio of voice chat messages and allows one playback at a time across every instance,
 * through the static fields isPlaying, currentPlayListener and currentMessage. A click stops
 * whatever is playing. Clicking the message that is already playing just stops it; otherwise the
 * click plays the local file or starts a download. playVoice marks the message read, registers a
 * proximity sensor, prepares a MediaPlayer and routes sound to the earpiece or the speaker. When
 * playback completes, the next bean in the shared queue is looked up in listenerMap and its
 * listener is clicked, so queued messages play in turn. onSensorChanged switches between speaker
 * and earpiece as the phone nears the ear.
 */
package com.cyroza.im.chat.function.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VoiceViewBean;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class VoicePlayClickListener implements SensorEventListener, View.OnClickListener {

    /**
     * Every constructor registers its instance here, keyed by its bean, so the completion handler
     * can find the listener for the next queued bean. Registering the same bean again replaces the
     * earlier listener, and the static stop() empties the map.
     */
    static Map<VoiceViewBean, VoicePlayClickListener> listenerMap = new HashMap<>();
    /**
     * Shared by all instances, so a click on any bubble can stop playback that another instance
     * started.
     */
    public static boolean isPlaying = false;
    public static VoicePlayClickListener currentPlayListener = null;
    public static XMessage currentMessage = null;
    /**
     * Auto-play queue, shared statically. setUnderVoiceViewBean sets it, each completion removes
     * its first element, and stop() drops it.
     */
    static LinkedList<VoiceViewBean> voiceViewBeanList;
    private AudioManager audioManager;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    private XMessage oMessage;
    private VoiceViewBean voiceViewBean;
    private ImageView oVoiceIconView,oVoiceNewMsg;
    /**
     * Optional unread marker; playVoice hides it when a received message plays, but only if it is
     * set and currently visible.
     */
    ImageView iv_read_status;
    private AnimationDrawable voiceAnimation = null;
    private Context oContext;
    MediaPlayer mediaPlayer = null;
    /**
     * Snapshot of the bean's read flag, taken in playVoice before that method sets the flag to
     * true.
     */
    private boolean isRead = false;

    /**
     * The constructors differ only in which optional views and callback they set; anything not
     * passed stays null. Uses of oVoiceNewMsg and onVoiceCompletionListener are null-checked.
     */
    public VoicePlayClickListener(VoiceViewBean voiceViewBean, XMessage mMessage,
                                  ImageView v, Context context,ImageView newMsgIcon) {
        oMessage = mMessage;
        this.voiceViewBean = voiceViewBean;
        oContext = context;
        oVoiceIconView = v;
        oVoiceNewMsg=newMsgIcon;
        listenerMap.put(voiceViewBean, this);
    }
    private OnVoiceCompletionListener onVoiceCompletionListener=null;
    private TextView mTextView;
    private BaseViewBean mBaseViewBean;
    /**
     * Only this constructor sets mTextView and mBaseViewBean; with the other constructors, the
     * callback receives null for both.
     */
    public VoicePlayClickListener(VoiceViewBean voiceViewBean, XMessage mMessage,
                                  ImageView v, Context context, ImageView newMsgIcon, TextView textView,
                                  BaseViewBean baseViewBean, OnVoiceCompletionListener onVoiceCompletionListener) {
        oMessage = mMessage;
        this.voiceViewBean = voiceViewBean;
        oContext = context;
        oVoiceIconView = v;
        oVoiceNewMsg = newMsgIcon;
        mTextView = textView;
        mBaseViewBean = baseViewBean;
        listenerMap.put(voiceViewBean, this);
        this.onVoiceCompletionListener = onVoiceCompletionListener;
    }
    public VoicePlayClickListener(VoiceViewBean voiceViewBean, XMessage mMessage,
                                  ImageView v, Context context, ImageView newMsgIcon,OnVoiceCompletionListener onVoiceCompletionListener) {
        oMessage = mMessage;
        this.voiceViewBean = voiceViewBean;
        oContext = context;
        oVoiceIconView = v;
        oVoiceNewMsg = newMsgIcon;
        this.onVoiceCompletionListener = onVoiceCompletionListener;
        listenerMap.put(voiceViewBean, this);
    }
    public VoicePlayClickListener(VoiceViewBean voiceViewBean, XMessage mMessage,
                                  ImageView v, Context context,OnVoiceCompletionListener onVoiceCompletionListener) {
        oMessage = mMessage;
        this.voiceViewBean = voiceViewBean;
        oContext = context;
        oVoiceIconView = v;
        this.onVoiceCompletionListener = onVoiceCompletionListener;
        listenerMap.put(voiceViewBean, this);
    }

    /**
     * Writes the static queue, so the last call from any instance wins.
     */
    public void setUnderVoiceViewBean(LinkedList<VoiceViewBean> list) {
        voiceViewBeanList = list;
    }

    /**
     * Has no effect unless something is playing. The queue and registry are cleared first, so
     * nothing is left to auto-advance to.
     */
    static public void stop() {
        if (isPlaying && currentPlayListener != null) {
            voiceViewBeanList = null;
            listenerMap.clear();
            currentPlayListener.stopPlayVoice(); // 停止语音播放
            if (currentMessage != null) {
                // 重置当前正在播放消息位，无消息播放
                currentMessage = null;
            }
        }
    }

    /**
     * Resets the UI and audio after playback ends or is interrupted: it notifies the callback,
     * stops the animation, restores the still icon, stops the player, unregisters the sensor,
     * clears the shared playing state and returns audio to speaker mode.
     */
    public void stopPlayVoice() {
        if (onVoiceCompletionListener != null){
            onVoiceCompletionListener.onCompletionOrSuspend(mTextView,mBaseViewBean);
        }
        currentMessage = null;
        // 停止语音动画
        if(oVoiceIconView.getDrawable() instanceof AnimationDrawable) {
            voiceAnimation = (AnimationDrawable) oVoiceIconView.getDrawable();
            voiceAnimation.stop();
            oVoiceIconView.clearAnimation();
        }
        //禁止抽风，控制停止动画
        else{
            oVoiceIconView.clearAnimation();
            if (voiceAnimation!=null){
                voiceAnimation.stop();
            }
            oVoiceIconView.setImageResource(R.drawable.im_chatto_voice_playing);
        }
        // The final icon depends on who sent the message: received messages get the chatfrom image
        // and the user's own get chatto. This replaces whatever the branch above set.
        if(oMessage!=null){
            if (!oMessage.isSelf(Long.parseLong(CurrentUserApi.getUserId()))) {
                oVoiceIconView.clearAnimation();
                oVoiceIconView.setImageResource(R.drawable.im_chatfrom_voice_playing);
            }else{
                oVoiceIconView.clearAnimation();
                oVoiceIconView.setImageResource(R.drawable.im_chatto_voice_playing);
            }
        }
        // stop play voice
        if (mediaPlayer != null) {
            // On natural completion the handler has already released the player and set it to
            // null, so this only runs for an interrupted playback.
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        isPlaying = false;
        currentPlayListener = null;
        setNormalMode();
    }

    /**
     * The message is marked read, locally and through ImUtil, before the file check, so a missing
     * file still leaves it marked read.
     */
    public void playVoice(String filePath) {
        if (onVoiceCompletionListener != null){
            onVoiceCompletionListener.onReCountDown(mTextView,mBaseViewBean);
        }
        this.isRead = voiceViewBean.isRead();
        if (oVoiceNewMsg != null) {
            oVoiceNewMsg.setVisibility(View.GONE);
        }
        voiceViewBean.setRead(true);
        // 将语音消息改为已播放状态
        oMessage.setAttachIsRead(true);
        ImUtil.getInstance().setVoiceRead(oMessage.getGroupId(), oMessage.getMsgId(), true);

        // When the file is missing, it returns before any sensor or player is created, so the
        // shared playing state is left untouched.
        if (!(new File(filePath).exists())) {
            GCommonToast.show(oContext, "语音信息下载失败,无法播放");
            return;
        }
        audioManager = (AudioManager) oContext.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) oContext.getSystemService(Context.SENSOR_SERVICE);
        // The proximity sensor feeds onSensorChanged while this plays.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        mediaPlayer = new MediaPlayer();
        // Per-user preference: true routes sound to the earpiece (call mode); the default false
        // uses the speaker.
        boolean phoneOrSpeaker = AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserKey(), Boolean.valueOf(false)).booleanValue();
        if (phoneOrSpeaker) {
            setCallMode();
        } else {
            setNormalMode();
        }
        try {
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous, so a bad file fails here or in setDataSource and lands in
            // the catch block.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (onVoiceCompletionListener != null){
                        onVoiceCompletionListener.onCompletionOrSuspend(mTextView,mBaseViewBean);
                    }
                    // Assumes oContext is an Activity. Undoes the keep-screen-on flag and
                    // brightness override that onSensorChanged applies.
                    Window window = ((Activity) oContext).getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    window.setAttributes(attributes);

                    // Set to null so that stopPlayVoice below skips stopping and releasing it
                    // again.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    //语音播放完成
                    stopPlayVoice();
                    //向下播放语音
                    if (voiceViewBeanList != null && voiceViewBeanList.size() > 0) {
                        VoiceViewBean voiceViewBean = voiceViewBeanList.removeFirst();
                        for (VoiceViewBean item : listenerMap.keySet()) {
                            if (voiceViewBean.equals(item)) {
                                listenerMap.get(item).onClick(null);
                                currentPlayListener = listenerMap.get(item);
                            }
                        }
                    }
                }
            });

            // The shared state is set before start() so a click elsewhere can stop this playback.
            isPlaying = true;
            currentPlayListener = this;
            currentMessage = oMessage;
            mediaPlayer.start();
            showAnimation();
            //如果不是自己发的消息，将本地的状态值改成已播放。
            //如果已读状态小标不为空，设置合理状态
            if (!oMessage.getAttachIsRead() && !oMessage.isSelf(Long.parseLong(CurrentUserApi.getUserId()))) {
                oMessage.setAttachIsRead(true);
                if (iv_read_status != null && iv_read_status.getVisibility() == View.VISIBLE) {
                    iv_read_status.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            // Undoes the player and the sensor registration and restores speaker mode before
            // showing the failure toast.
            mediaPlayer.release();
            mediaPlayer = null;
            mSensorManager.unregisterListener(this);
            setNormalMode();
            GCommonToast.show(oContext, "语音播放失败");
        }
    }

    /**
     * Chooses the animated icon by sender. It starts the animation only if the view's tag, cast to
     * String, equals this bean's message id, so a view now bound to another message is left still.
     */
    private void showAnimation() {
        if (!oMessage.isSelf(Long.parseLong(CurrentUserApi.getUserId()))) {
            oVoiceIconView.setImageResource(R.drawable.im_voice_from_icon);
        } else {
            oVoiceIconView.setImageResource(R.drawable.im_voice_to_icon);
        }
        if (((String) oVoiceIconView.getTag()).equals(voiceViewBean.getMessageId())) {
            voiceAnimation = (AnimationDrawable) oVoiceIconView.getDrawable();
            voiceAnimation.start();
        }

    }

    /**
     * 点击事件
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Stops any playback through the listener that owns it. If the playing message has the
        // same hashCode as this one, the click acts as a stop and does not replay.
        if (isPlaying) {
            XMessage playingMessage = currentMessage;
            currentPlayListener.stopPlayVoice(); // 停止语音播放
            // 如果同一条被点击，则不执行播放语音
            if (playingMessage != null && playingMessage.hashCode() == oMessage.hashCode()) {
                // 重置当前正在播放消息位，无消息播放
                currentMessage = null;
                return;

            }
        }
        // 语音播放回调
        if (onVoiceCompletionListener != null){
            // The callback fires before any new playback; playVoice then calls onReCountDown when
            // it starts.
            onVoiceCompletionListener.onCompletionOrSuspend(mTextView,mBaseViewBean);
        }
        if (oMessage == null) {
            return;
        }
        // The user's own messages play from the local path (playVoice shows a toast if the file is
        // absent). For received messages without a local file, a download starts; its callback
        // does nothing, so playback does not begin from here.
        if (oMessage.isSelf(Long.parseLong(CurrentUserApi.getUserId()))) {
            playVoice(IMSDKManager.getInstance().getLocalVoicePath(oMessage));
        } else {
            File file = new File(IMSDKManager.getInstance().getLocalVoicePath(oMessage));
            if (file.exists() && file.isFile()) {
                playVoice(IMSDKManager.getInstance().getLocalVoicePath(oMessage));
            } else {
                IMSDKManager.getInstance().downLoadVoiceMessage(oMessage, new IProgressCallBack() {
                    @Override
                    public void progress(int position, int fileSize, String filePath) {
                        //这里不处理
                    }
                });
                GCommonToast.show(oContext, "语音信息正在下载");
            }
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading at or above the sensor's maximum range counts as nothing near: the screen
        // stays on at normal brightness, with the speaker unless the earpiece preference is set.
        // Anything closer, for example 0 against a maximum of 5, dims the screen to 0 and switches
        // to call mode.
        float range = event.values[0];
        if (range > mSensor.getMaximumRange() || range == mSensor.getMaximumRange()) {
            Window window = ((Activity) oContext).getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            window.setAttributes(attributes);

            boolean phoneOrSpeaker = AppShare.getValue("voice_mode_headset_" + CurrentUserApi.getUserKey(), Boolean.valueOf(false)).booleanValue();
            if (phoneOrSpeaker) {
                return;
            }
            setNormalMode();

        } else {
            Window window = ((Activity) oContext).getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            attributes.screenBrightness = 0.0f;
            window.setAttributes(attributes);
            setCallMode();
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Speaker output in normal mode.
     */
    private void setNormalMode() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * In-call mode with the speaker off sends sound to the earpiece.
     */
    private void setCallMode() {
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * onReCountDown is called when playback starts, and onCompletionOrSuspend with the TextView
     * when it ends, stops or a click interrupts it; this class never calls the ImageView overload.
     */
    public interface OnVoiceCompletionListener{
        public void onReCountDown(TextView mTextView, BaseViewBean mBaseViewBean);
        public void onCompletionOrSuspend(TextView mTextView, BaseViewBean mBaseViewBean);
        public void onCompletionOrSuspend(ImageView iv_read_status,BaseViewBean mBaseViewBean);
    }
}
