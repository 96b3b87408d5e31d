/*
 * Speech-input panel for the chat keyboard that drives a voice-to-text plugin obtained from
 * IMPluginManager. The constructor creates the recognizer with initListener, which applies speech
 * parameters once the plugin reports success. The start button toggles between startVoiceInput and
 * stopVoiceInput depending on the listening flag. recognitionListener appends recognized text to
 * the shared EditText and accumulates it in recognizedText. Text is posted as a SendTextEvent when
 * the user stops or a result fragment is a lone full stop. Errors reset the button, show a status
 * message, or request the record-audio permission and restart listening once it is granted.
 */
package com.cyroza.im.customerservice.chat.holder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.GomePermissionSettingListener;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.customerservice.chat.holder.base.BaseHolder;
import com.cyroza.im.customerservice.chat.holder.utils.JsonParserUtil;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.widget.AudioVelocityView;
import com.cyroza.im.plugin.vtotext.IMSpeechToTextInitListener;
import com.cyroza.im.plugin.vtotext.IMSpeechToTextListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.engine.event.EventProxy;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * 语音识别 holder
 */
public class ChatKeyVoiceHolder extends BaseHolder<String> implements View.OnClickListener {

    private TextView titleView;
    private TextView startButton;
    private AudioVelocityView audioView;
    private EditText inputView;
    /**
     * Set true after startListening is called and false on stop, end of speech or error; onClick
     * reads it to choose between stopping and starting.
     */
    private boolean listening = false;
    private boolean keyVoiceEnabled = false;
    private ImageView audioImageView;
    /**
     * A single Toast is reused, so a new message replaces the shown text instead of queuing
     * another toast.
     */
    private Toast toast;
    /**
     * Text recognized in the current session. Sending requires it to be non-empty, so text in the
     * input that did not come from recognition is not sent by this panel alone.
     */
    private String recognizedText = "";

    /**
     * 初始化语音识别监听器。
     */
    private IMSpeechToTextInitListener initListener = new IMSpeechToTextInitListener() {

        @Override
        public void onInit(int status) {
            Log.d("ChatKeyVoiceHolder", "SpeechRecognizer init() code = " + status);
            if (status == IMPluginManager.getInstance().getVoiceToTextPlugin().SUCCESS()) {
                //初始化成功，之后可以调用startListening开始识别
                setSpeechParams();
            } else {
                showToast("注册语音失败");
            }
        }
    };

    public ChatKeyVoiceHolder(Context context, EditText inputView) {
        super(context);
        this.inputView = inputView;

        this.toast = Toast.makeText(this.getContext(), "", Toast.LENGTH_SHORT);
        this.titleView = (TextView) getView().findViewById(R.id.im_chat_key_title);
        this.startButton = (TextView) getView().findViewById(R.id.im_chat_key_start_voice);

        // With no plugin, no recognizer is created, and the start and stop methods return early.
        if (IMPluginManager.getInstance().getVoiceToTextPlugin() != null) {
            IMPluginManager.getInstance().getVoiceToTextPlugin().createRecognizer(getContext(), this.initListener);
        }

        this.startButton.setOnClickListener(this);
        this.audioView = (AudioVelocityView) getView().findViewById(R.id.im_chat_key_audio_view);
        this.audioImageView = (ImageView) getView().findViewById(R.id.im_chat_key_audio_view_img);
    }

    private void setSpeechParams() {
        if (IMPluginManager.getInstance().getVoiceToTextPlugin() != null) {
            IMPluginManager.getInstance().getVoiceToTextPlugin().setParam4SpeechToText();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_chat_keyboard_voice_include;
    }

    /**
     * Cancels any running recognition before destroying the recognizer, then stops the audio
     * animation view.
     */
    public void release() {
        if (IMPluginManager.getInstance().getVoiceToTextPlugin() != null) {
            IMPluginManager.getInstance().getVoiceToTextPlugin().cancel();
            IMPluginManager.getInstance().getVoiceToTextPlugin().destroy();
        }
        if (this.audioView != null) {
            audioView.onDestory();
        }
    }

    @Override
    public void onClick(View v) {
        // While listening, a tap stops recognition and immediately sends the input if it and
        // recognizedText are both non-empty; otherwise the tap starts a new session.
        if (listening) {
            stopVoiceInput();
            if (inputView != null && inputView.getText() != null && !TextUtils.isEmpty(inputView.getText().toString())
                    && !TextUtils.isEmpty(recognizedText)) {
                String content = inputView.getText().toString();
                EventProxy.getDefault().post(new SendTextEvent(content));
                EmoticonsKeyboardUtils.openSoftKeyboard(inputView);
                //发送完毕清空文本
                recognizedText = "";
                inputView.setText("");
            }
        } else {
            startVoiceInput();
        }
    }

    public void stopVoiceInput() {
        if (IMPluginManager.getInstance().getVoiceToTextPlugin() == null) {
            return;
        }
        try {
            // Acts only when the plugin reports a recognizer. stopListening is followed by cancel,
            // and exceptions from the plugin are swallowed.
            if (IMPluginManager.getInstance().getVoiceToTextPlugin().isRecognizer()) {
                listening = false;
                startButton.setText("重新说");
                IMPluginManager.getInstance().getVoiceToTextPlugin().stopListening();
                IMPluginManager.getInstance().getVoiceToTextPlugin().cancel();
            }
        } catch (Exception e) {
        }
    }

    public boolean getKeyVoiceEnabled() {
        return keyVoiceEnabled;
    }

    public void setKeyVoiceEnabled(boolean keyVoiceEnabled) {
        this.keyVoiceEnabled = keyVoiceEnabled;
    }

    /**
     * 识别监听器。
     */
    private IMSpeechToTextListener recognitionListener = new IMSpeechToTextListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // A silent frame is replaced by (random + 1) × 1.2, which lies in [1.2, 2.4) and
            // truncates to 1 or 2, so the wave keeps moving slightly. Velocity is volume / 30, for
            // example 15 gives 0.5.
            if (volume == 0) {
                volume = (int) ((Math.random() + 1) * 1.2);
            }
            float velocity = volume / 30f;
            audioView.start(velocity);
        }

        @Override
        public void onBeginOfSpeech() {
            titleView.setText("请说话");
            startButton.setText("说完了");
            BDebug.debug("ChatKeyVoiceHolder", "监听开始");
            audioImageView.setVisibility(View.GONE);
            audioView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEndOfSpeech() {
            BDebug.debug("ChatKeyVoiceHolder", "监听结束");
            listening = false;
        }

        @Override
        public void onResult(String result, boolean isLast) {
            BDebug.debug("ChatKeyVoiceHolder", "得到结果" + (result == null ? "" : result));

            if (result == null || TextUtils.isEmpty(result)) {
                return;
            }

            // Existing input text is kept, and the parsed fragment is appended after it; the
            // cursor is then moved to the end.
            String preText = inputView.getText() == null || TextUtils.isEmpty(inputView.getText().toString()) ? "" : inputView.getText().toString();
            String currentText = JsonParserUtil.parseResult(result);
            inputView.setText(preText + currentText);
            recognizedText = recognizedText + currentText;
            Editable spanText = inputView.getText();
            Selection.setSelection(spanText, spanText.length());

            // A fragment that is only the Chinese full stop is treated as the end of an utterance
            // and triggers the same send as a manual stop, without calling stopVoiceInput.
            if ("。".equals(currentText)) {
                titleView.setText("请说话");
                startButton.setText("重新说");
                if (inputView != null && inputView.getText() != null && !TextUtils.isEmpty(inputView.getText().toString()) &&
                        !TextUtils.isEmpty(recognizedText)) {
                    String content = inputView.getText().toString();
                    EventProxy.getDefault().post(new SendTextEvent(content));
                    //语音发送后调起键盘
                    EmoticonsKeyboardUtils.openSoftKeyboard(inputView);
                    //发送完毕清空文本
                    recognizedText = "";
                    inputView.setText("");
                }
            }
        }

        @Override
        public void onError(int code) {
            // Every error resets the listening flag and the button; only the three codes below
            // also change the view, and any other code is only logged.
            listening = false;
            startButton.setText("开始语音");
            BDebug.debug("ChatKeyVoiceHolder", "错误" + code);
            if (IMPluginManager.getInstance().getVoiceToTextPlugin().ERROR_AUDIO_RECORD() == code) {
                requestRecordPermission();
            } else if (code == IMPluginManager.getInstance().getVoiceToTextPlugin().MSP_ERROR_NO_DATA()) {
                //没有听清楚
                audioView.stop();
                titleView.setText("很抱歉 ，没听清");
                startButton.setText("重新说");
                audioImageView.setVisibility(View.VISIBLE);
                audioView.setVisibility(View.GONE);
            } else if (code == IMPluginManager.getInstance().getVoiceToTextPlugin().ERROR_NO_NETWORK()) {
                //没有网络
                audioView.stop();
                titleView.setText("没有网络");
                startButton.setText("重新说");
                audioImageView.setVisibility(View.VISIBLE);
                audioView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Work is posted to the view's message queue so it runs on the UI thread after pending work.
     * recognizedText is cleared before each session, and listening becomes true even when
     * startListening returns a non-success code.
     */
    public void startVoiceInput() {
        if (IMPluginManager.getInstance().getVoiceToTextPlugin() == null) {
            return;
        }
        getView().post(new Runnable() {
            @Override
            public void run() {
                if (IMPluginManager.getInstance().getVoiceToTextPlugin().isRecognizer()) {

                    int ret = IMPluginManager.getInstance().getVoiceToTextPlugin().startListening(recognitionListener);
                    listening = true;
                    recognizedText = "";

                    if (ret != IMPluginManager.getInstance().getVoiceToTextPlugin().SUCCESS()) {
                        showToast("语义理解失败,错误码:" + ret);
                    } else {
                        startButton.setText("说完了");
                    }
                } else {
                    showToast("语音初始化失败！");
                }
            }
        });
    }

    private void showToast(String text) {
        this.toast.setText(text);
        this.toast.show();
    }

    //请求录音权限
    private void requestRecordPermission() {
        PermissionItem[] itemArray = new PermissionItem[]{
                new PermissionItem(Manifest.permission.RECORD_AUDIO)
        };
        GomePermissionListener permissionListener = new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                if (grantResults == null) return;
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户选择了允许
                        startVoiceInput();
                    } else if (PackageManager.PERMISSION_DENIED == grantResults[0]) {//权限被拒绝
                        ToastUtils.showToast(GomePermissionUtil.getPermissionMessage(getContext(),
                                Manifest.permission.RECORD_AUDIO));
                    }
                }
            }

        };
        GomePermissionManager gomePermissionSupport = new GomePermissionManager.Builder(itemArray).setGomePermissionListener(permissionListener).
                setGomePermissionSettingListener(new GomePermissionSettingListener() {
                    @Override
                    public void onGomePermissionSetting() {
                    }
                }).builder();
        gomePermissionSupport.requestPermission(getContext());
    }
}
