package com.cyroza.mobile.frame.gscan.decode;

import android.os.Looper;

import com.cyroza.mobile.frame.gscan.CaptureFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** The thread that decodes preview frames (QR codes and common bar codes). */
public class DecodeThread extends Thread {

    private final CaptureFragment fragment;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private final CountDownLatch ready = new CountDownLatch(1);
    private DecodeHandler handler;

    public DecodeThread(CaptureFragment fragment, ResultPointCallback callback) {
        super("gscan-decode-thread");
        this.fragment = fragment;
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.CODE_128,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.DATA_MATRIX));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
    }

    public DecodeHandler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(Looper.myLooper(), fragment, hints);
        ready.countDown();
        Looper.loop();
    }
}
