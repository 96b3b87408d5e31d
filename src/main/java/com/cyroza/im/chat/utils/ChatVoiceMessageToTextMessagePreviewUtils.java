/*
 * Lazily created singleton dialog that turns a voice message into text through the voice-to-text
 * plugin. show returns at once when no plugin is registered; otherwise it creates a recognizer,
 * sets the audio path and opens a dialog with loading, error and content views. Text already
 * attached to the message is shown directly; else recognition starts, the audio file is decoded to
 * PCM chunks fed into the recognizer, and results are merged by segment in handleRecognizedText.
 * The last result stores the text on the message and passes it to deleteMessage. Dismissing
 * cancels recognition and releases the decoder, and release destroys the plugin.
 */
package com.cyroza.im.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.plugin.vtotext.IMSpeechToTextListener;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChatVoiceMessageToTextMessagePreviewUtils{
    private static ChatVoiceMessageToTextMessagePreviewUtils instance;

    private String tag = this.getClass().getSimpleName();

    private ChatVoiceMessageToTextMessagePreviewUtils(){};
    public static ChatVoiceMessageToTextMessagePreviewUtils getInstance(){
        if (instance == null){
            synchronized (ChatVoiceMessageToTextMessagePreviewUtils.class){
                if (instance == null){
                    instance = new ChatVoiceMessageToTextMessagePreviewUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Destroys the plugin's recognizer resources only when a plugin is registered.
     */
    public void release(){
        if (IMPluginManager.getInstance().getVoiceToTextPlugin()!= null){
            IMPluginManager.getInstance().getVoiceToTextPlugin().destroy();
        }
    }
    /**
     * View fields are rebound on each show, so listener callbacks always update the most recently
     * shown dialog.
     */
    private RelativeLayout loadingView;
    private RelativeLayout errorView;
    private RelativeLayout messageContainer;
    private TextView contentView, cancelView;
    /**
     * Message whose attached text the last recognition result fills in.
     */
    private XMessage message;

    /**
     * Decoder set by recognizeAudioFile; it stays null until the first recognition runs.
     */
    private AudioDecodeUtil audioDecoder;

    public void show(final Context context, String audioPath, final XMessage message){
        if (IMPluginManager.getInstance().getVoiceToTextPlugin() == null){
            return;
        }
        // A recognizer is created and given the audio path on every show, even when cached text
        // makes recognition unnecessary.
        IMPluginManager.getInstance().getVoiceToTextPlugin().createRecognizer(context,null);
        IMPluginManager.getInstance().getVoiceToTextPlugin().setParam4VMsgToText(audioPath);

        this.message = message;
        final Dialog dialog = new Dialog(context, R.style.ChatWatchImageStyle);
        View view = View.inflate(context, R.layout.im_chat_preview_message_voice_to_text_layout, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Background taps close the dialog only once the loading view is hidden, so
                // recognition is not interrupted by a stray tap.
                if(loadingView.getVisibility() != View.VISIBLE) {
                    dialog.dismiss();
                }
            }
        });

        contentView = (TextView) view.findViewById(R.id.tv_chatcontent);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        loadingView = (RelativeLayout) view.findViewById(R.id.rl_message_loading);
        messageContainer = (RelativeLayout) view.findViewById(R.id.rl_message_container);
        errorView = (RelativeLayout) view.findViewById(R.id.rl_message_error);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismiss cancels any recognition in progress and releases the decoder if one was
                // made.
                IMPluginManager.getInstance().getVoiceToTextPlugin().cancel();
                if (audioDecoder != null) {
                    audioDecoder.release();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.watch_image_style);
        dialog.show();

        // Text already attached to the message is shown directly and no recognition runs.
        if (message!= null&&!TextUtils.isEmpty(message.getAttachContent())) {
            loadingView.setVisibility(View.GONE);
            messageContainer.setVisibility(View.VISIBLE);
            contentView.setText(message.getAttachContent());
        }else {
            // Segments from an earlier recognition are cleared so they do not mix into the new
            // text.
            resultMap.clear();
            recognizerResult = IMPluginManager.getInstance().getVoiceToTextPlugin().startListening(speechListener);
            // Decoding starts only when startListening returns the plugin's SUCCESS value;
            // otherwise the loading view stays up.
            if (recognizerResult == IMPluginManager.getInstance().getVoiceToTextPlugin().SUCCESS()) {
                recognizeAudioFile(audioPath);
            }
        }

    }

    // decodes the audio file and feeds the decoded data to the recognizer
    private void recognizeAudioFile(String audioPath) {
        audioDecoder = AudioDecodeUtil.getInstance();
        audioDecoder.setFilePath(audioPath);
        audioDecoder.prepare();
        // The completion listener is set after prepare and before startDecode, so it is in place
        // before any decoded data arrives.
        audioDecoder.setOnCompleteListener(new AudioDecodeUtil.OnCompleteListener() {
            @Override
            public void completed(ArrayList<byte[]> pcmDatas) {
                // With decoded data each chunk is written in order and stopListening marks the end
                // of the audio; a null list cancels recognition instead.
                if(pcmDatas != null){
                    for(byte[] item : pcmDatas){
                        IMPluginManager.getInstance().getVoiceToTextPlugin().writeAudio(item, 0, item.length);
                    }
                    IMPluginManager.getInstance().getVoiceToTextPlugin().stopListening();
                }else{
                    IMPluginManager.getInstance().getVoiceToTextPlugin().cancel();
                }
                // The decoder is released after its data has been handed over, whether or not
                // decoding produced any.
                audioDecoder.release();
            }
        });
        audioDecoder.startDecode();
    }

    /**
     * LinkedHashMap keeps segments in the order first received, and a repeated sn replaces text in
     * place; for example sn 1 "hello" and sn 2 "world" give "helloworld", and a later sn 2 "word"
     * gives "helloword".
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<String, String>();
    private void handleRecognizedText(String huRecognizerResult, boolean isLast) {
        String text = parseWords(huRecognizerResult);
        // If the JSON cannot be parsed, sn stays null and the text is stored under a null key,
        // which LinkedHashMap accepts.
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(huRecognizerResult);
            sn = resultJson.optString("sn");
        } catch (Exception e) {
            e.printStackTrace();
        }

        resultMap.put(sn, text);

        StringBuilder stringBuilder = new StringBuilder();
        for (String key : resultMap.keySet()) {
            stringBuilder.append(resultMap.get(key));
        }

        // An empty merged text leaves the loading view up, and in that case a last result is not
        // saved to the message.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            contentView.setText(stringBuilder.toString());
            loadingView.setVisibility(View.GONE);
            messageContainer.setVisibility(View.VISIBLE);
            if (isLast) {
                // On the last result the merged text is stored on the message before the message
                // is passed to deleteMessage.
                message.setAttachContent(stringBuilder.toString());
                IMManager.getInstance().deleteMessage(message);
            }
        }
    }

    /**
     * Concatenates the first candidate word (cw[0].w) of each ws entry; for example
     * {"ws":[{"cw":[{"w":"ab"}]},{"cw":[{"w":"c"}]}]} gives "abc". On a parse error it returns the
     * words gathered so far, possibly empty.
     */
    private String parseWords(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject obj = new JSONObject(tokener);
            JSONArray ws = obj.getJSONArray("ws");
            int count = ws.length();
            for (int i = 0; i < count; i++) {
                JSONObject wsItem = ws.getJSONObject(i);
                JSONArray cw = wsItem.getJSONArray("cw");
                JSONObject obj_w = cw.getJSONObject(0);
                String word = obj_w.getString("w");
                ret.append(word);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * Return code of startListening, compared with the plugin's SUCCESS value.
     */
    int recognizerResult  = 0;
    /**
     * Results are routed into handleRecognizedText; an error hides the loading view and shows the
     * error view, and the speech begin, end and volume callbacks do nothing.
     */
    IMSpeechToTextListener speechListener = new IMSpeechToTextListener() {
        @Override
        public void onResult(String results, boolean isLast) {
              handleRecognizedText(results, isLast);
        }

        @Override
        public void onError(int i) {
            BDebug.log(tag,"识别错误");
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {

        }
    };


}
