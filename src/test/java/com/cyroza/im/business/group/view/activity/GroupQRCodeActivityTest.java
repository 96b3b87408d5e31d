package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** A group's QR code, shown from its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupQRCodeActivityTest {

    @Test
    public void theCodeOpensThisGroupsJoinPage() throws Exception {
        ImSignIn.as("gmpop001");
        // as the detail screen's QR row opens it (GroupChatMemberRecycleProxy)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupQRCodeActivity.class)
                .putExtra("groupId", "770001").putExtra("nickName", "Tea Lovers").putExtra("groupUrl", "");
        GroupQRCodeActivity activity = Robolectric.buildActivity(GroupQRCodeActivity.class, intent).setup().get();
        assertTrue(PopTestSupport.shows(activity, "Tea Lovers"));

        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrImage)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        Uri url = Uri.parse(text);
        assertTrue(url.getPath().endsWith("appGroupCode.html"));
        assertEquals("770001", new String(Base64.decode(url.getQueryParameter("groupId"), Base64.NO_WRAP)));
    }

    /** The title bar's 更多 opens the sheet, whose buttons show their words; a finger on 转发 forwards the code. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void aFingerOnForwardInTheSheetForwardsTheCode() {
        ImSignIn.as("gmpop001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupQRCodeActivity.class)
                .putExtra("groupId", "770001").putExtra("nickName", "Tea Lovers").putExtra("groupUrl", "");
        GroupQRCodeActivity activity = Robolectric.buildActivity(GroupQRCodeActivity.class, intent).setup().get();
        PopTestSupport.waitFor(() -> activity.findViewById(R.id.qrImage).getHeight() > 0);
        tap(activity.findViewById(R.id.comm_titlebar_right));

        Dialog sheet = ShadowDialog.getLatestDialog();
        PopTestSupport.waitFor(() -> sheet.getWindow().getDecorView().getHeight() > 0);
        int[] buttons = {R.id.savePicBtn, R.id.repeatGroupQRBtn, R.id.cancelBtn};
        String[] words = {"保存图片", "转发", "取消"};
        for (int i = 0; i < buttons.length; i++) {
            TextView button = sheet.findViewById(buttons[i]);
            assertEquals(words[i], button.getText().toString());
            assertTrue(words[i], button.isShown() && button.getHeight() > 0);
        }
        tap(sheet.findViewById(R.id.repeatGroupQRBtn));
        PopTestSupport.waitFor(() -> !sheet.isShowing() && shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ChatMsgForwardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger's tap in the middle of a shown view, through its window. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        PopTestSupport.waitFor(() -> true);
    }
}

