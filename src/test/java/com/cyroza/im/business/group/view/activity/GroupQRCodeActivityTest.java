package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;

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

import java.util.Collections;

/** A group's QR code, shown from its detail screen (issue #10, groups). */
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
}

