/*
 * Records microphone audio into an AMR narrow-band file and reports progress to a caller-supplied
 * Handler. startRecording creates a fresh MediaRecorder, writes to a voice path from IMManager,
 * and starts a 100 ms amplitude polling loop plus a 60 s timeout. stopRecording or cancelRecording
 * must follow, to remove the timeout and release the recorder. The callback Handler receives
 * volume levels 0 to 4 as message codes, and 99 when the time limit is reached.
 */
package com.cyroza.im.chat.chat.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import com.cyroza.im.manager.IMManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class MVoiceRecorder {
    MediaRecorder recorder;
    private String targetId;
    // 声音计量通知
    private Handler callbackHandler;
    private boolean recording = false;
    private long startTime;
    private File outputFile;
    private String filePath = null;
    private String fileName = null;

    private long maxDuration = 1 * 60 * 1000;// 60s 最大录音时间
    /**
     * Posted for maxDuration when recording starts. It only signals 99 to the callback and leaves
     * stopping to the receiver, which is why stop and cancel both remove it.
     */
    private Runnable timeoutTask = new Runnable() {
        public void run() {
            if (callbackHandler != null) {
                callbackHandler.sendEmptyMessage(99);
            }
        }
    };

    public MVoiceRecorder(Handler handler) {
        this.callbackHandler = handler;
    }

    public String startRecording(Context context, String targetId) throws IOException {
        this.targetId = targetId;
        callbackHandler.postDelayed(timeoutTask, maxDuration);
        outputFile = null;
        // A recorder left from an earlier call is released before a new one is created.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setAudioEncodingBitRate(64);
        // 文件名
        fileName = UUID.randomUUID().toString();

        filePath = createFilePath();
        outputFile = new File(filePath);

        recorder.setOutputFile(outputFile.getAbsolutePath());
        recorder.prepare();

        // recording is set before the first amplitude message so the polling loop runs; clearing
        // it in stop or cancel ends the loop on its next tick.
        recording = true;
        recorder.start();
        startTime = System.currentTimeMillis();
        amplitudeHandler.sendEmptyMessage(0); // 开始声音计量通知
        return outputFile != null ? outputFile.getAbsolutePath() : null;
    }

    public void cancelRecording() {
        callbackHandler.removeCallbacks(timeoutTask);
        if (recorder != null) {
            try {
                // stop() may throw when nothing was captured. The exception is ignored because the
                // file is deleted anyway.
                recorder.stop();
            } catch (RuntimeException ex) {
            }
            recorder.release();
            recorder = null;
            if (outputFile != null && outputFile.exists() && !outputFile.isDirectory()) {
                outputFile.delete();
            }
            recording = false;
        }
    }

    public int stopRecording() {
        callbackHandler.removeCallbacks(timeoutTask);
        if (recorder != null) {
            recording = false;
            try {
                recorder.stop();
            } catch (RuntimeException ex) {
                recorder.release();
                recorder = null;
                if (outputFile != null && outputFile.exists() && outputFile.isFile()) {
                    outputFile.delete();
                }
                // stop() throws when no audio was captured yet: too short, as a 0 s recording.
                return 0;
            }
            recorder.release();
            recorder = null;
            // Return codes: 0 when stop() fails or no recorder exists; -1011 when the file is
            // empty, after deleting it; otherwise whole seconds since start. Example: 12,900 ms
            // elapsed gives 12.
            if (outputFile != null && outputFile.length() == 0) {
                if (outputFile.exists() && outputFile.isFile()) {
                    outputFile.delete();
                }
                return -1011;
            }
            return (int) (System.currentTimeMillis() - startTime) / 1000;
        }
        return 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        fileName = null;
    }

    //获取类型为Amr类型的文件名
    public String getAmrFileName() {
        return fileName + ".amr";
    }


    public String createFilePath() {
        return IMManager.getInstance().createVoicePath(targetId);
    }

    public String getFilePath() {
        return filePath;
    }

    private Handler amplitudeHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (recording) {
                Message message = Message.obtain();
                // getMaxAmplitude reports the peak since the previous call, 0 to 32767, scaled
                // here to 0..13. Example: 16000 * 13 / 32767 = 6, which falls in the <= 8 band and
                // sends level 2.
                int amplitude = recorder.getMaxAmplitude() * 13 / 32767;
                if (amplitude <= 2) {
                    message.what = 0;
                } else if (amplitude <= 5) {
                    message.what = 1;
                } else if (amplitude <= 8) {
                    message.what = 2;
                } else if (amplitude <= 11) {
                    message.what = 3;
                } else {
                    message.what = 4;
                }

                callbackHandler.sendMessage(message);
                amplitudeHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };

}
