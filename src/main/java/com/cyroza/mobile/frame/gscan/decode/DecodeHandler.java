package com.cyroza.mobile.frame.gscan.decode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyroza.mobile.frame.gscan.CaptureFragment;
import com.cyroza.mobile.frame.gscan.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes preview frames on the decode thread: a portrait frame (rotated from the camera's landscape frame) is
 * read with ZXing; the result, or a failure, goes back to the capture screen's handler.
 */
public class DecodeHandler extends Handler {

    private final CaptureFragment fragment;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    DecodeHandler(Looper looper, CaptureFragment fragment, Map<DecodeHintType, Object> hints) {
        super(looper);
        this.fragment = fragment;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.scan_decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.scan_quit) {
            running = false;
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }

    /** Starts or stops the camera's focusing while scanning. */
    public void switchFocus(boolean on) {
        if (fragment.getManager() != null) {
            fragment.getManager().setAutoFocus(on);
        }
    }

    private void decode(byte[] data, int width, int height) {
        Handler target = fragment.getHandler();
        if (data == null || width <= 0 || height <= 0 || fragment.getManager() == null) {
            if (target != null) {
                Message.obtain(target, R.id.scan_decode_failed).sendToTarget();
            }
            return;
        }
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        PlanarYUVLuminanceSource source = fragment.getManager().buildLuminanceSource(rotated, height, width);
        Result raw = null;
        try {
            raw = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
        if (target == null) {
            return;
        }
        if (raw != null) {
            Message message = Message.obtain(target, R.id.scan_decode_succeeded, raw);
            Bundle bundle = new Bundle();
            bundle.putFloat("barcode_scaled_factor", 1.0f);
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(target, R.id.scan_decode_failed).sendToTarget();
        }
    }
}
