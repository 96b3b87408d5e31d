package com.cyroza.mobile.frame.gscan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.cyroza.mobile.frame.gscan.camera.CameraManager;
import com.cyroza.mobile.frame.gscan.result.DecodeResult;
import com.cyroza.mobile.frame.gscan.result.callback.DecodeCallback;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/** The scanner: the open camera (for the torch) and the decoding of pictures from the gallery. */
public class ZxingManager {

    private static final ZxingManager INSTANCE = new ZxingManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraManager cameraManager;

    public static ZxingManager getZxing() {
        return INSTANCE;
    }

    public void registerCameraManager(CameraManager manager) {
        this.cameraManager = manager;
    }

    public void unregisterCameraManager() {
        this.cameraManager = null;
    }

    /** Turns the camera's light on or off. */
    public void switchTorch() {
        if (cameraManager != null) {
            cameraManager.setTorch(!cameraManager.isTorchOn());
        }
    }

    /** Reads the code in the picture file (off the main thread); the callback hears on the main thread. */
    public void decode(final String path, final DecodeCallback callback) {
        callback.onDecodeStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DecodeResult result = decodeFile(path);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDecodeResult(result);
                    }
                });
            }
        }, "gscan-decode").start();
    }

    /** The code in the picture file, decoded now. */
    public DecodeResult decodeFile(String path) {
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return new DecodeResult(null, "cannot read picture " + path, null);
        }
        return decodeBitmap(bitmap);
    }

    public DecodeResult decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return new DecodeResult(result.getText(), "success", result);
        } catch (NotFoundException e) {
            return new DecodeResult(null, "no code found", null);
        }
    }
}
