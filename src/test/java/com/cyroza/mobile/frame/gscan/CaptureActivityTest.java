package com.cyroza.mobile.frame.gscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.cyroza.mobile.frame.gscan.result.DecodeResult;
import com.cyroza.mobile.frame.gscan.result.event.DecodeEvent;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.com.cyroza.meixin.utils.ZxingUtil;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureActivityTest {

    public static class Receiver {
        DecodeEvent event;

        @Subscribe
        public void onEvent(DecodeEvent e) {
            event = e;
        }
    }

    @Test
    public void decodedCodeReachesSubscribersAndShowsItsText() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            CaptureFragment fragment = (CaptureFragment) activity.getSupportFragmentManager()
                    .findFragmentById(R.id.gscan_capture_frament);
            assertNotNull(fragment.getViewfinderView());
            assertNotNull(activity.findViewById(R.id.gscan_torch_light_btn));

            Result scanned = new Result("popLogin://qr?code=123", null, null, BarcodeFormat.QR_CODE);
            assertFalse(fragment.handleDecode(scanned, null, 1f));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("popLogin://qr?code=123", receiver.event.getResultText());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView message = dialog.findViewById(android.R.id.message);
            assertEquals("popLogin://qr?code=123", message.getText().toString());
        } finally {
            EventBus.getDefault().unregister(receiver);
            activity.finish();
        }
    }

    @Test
    public void madeQrCodeDecodesBackToItsText() {
        Bitmap qr = ZxingUtil.createQRImage("https://m.mall.example/shop?id=42", 300, 300);
        DecodeResult result = ZxingManager.getZxing().decodeBitmap(qr);
        assertEquals("https://m.mall.example/shop?id=42", result.getResultMessage());

        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xffffffff);
        assertNull(ZxingManager.getZxing().decodeBitmap(blank).getResultMessage());
        assertNull(ZxingUtil.createQRImage("", 100, 100));
    }
}
