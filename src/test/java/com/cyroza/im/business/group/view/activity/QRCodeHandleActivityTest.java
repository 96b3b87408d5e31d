package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.cyroza.common.app.AppURI;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Joining a group by scanning its QR code. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeHandleActivityTest {

    @Test
    public void scanningAGroupCodeShowsTheGroupToJoin() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20002L, 20003L);

        // the URL GroupQRCodeViewModel puts in the code, opened by the scanner
        Uri code = Uri.parse(AppURI.buildH5Url("") + "appGroupCode.html?groupId="
                + Uri.encode(Base64.encodeToString(groupId.getBytes(), Base64.NO_WRAP))
                + "&sign=" + Uri.encode(Base64.encodeToString(String.valueOf(System.currentTimeMillis()).getBytes(), Base64.NO_WRAP)));
        Intent scan = new Intent(Intent.ACTION_VIEW, code).setClass(RuntimeEnvironment.getApplication(), QRCodeHandleActivity.class);
        Activity handler = Robolectric.buildActivity(QRCodeHandleActivity.class, scan).setup().get();
        PopTestSupport.waitFor(handler::isFinishing);
        Intent next = shadowOf(handler).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), next.getComponent().getClassName());

        Activity info = Robolectric.buildActivity(GroupInfoActivity.class, next).setup().get();
        PopTestSupport.waitFor(() -> PopTestSupport.shows(info, "共2人"));
        assertTrue(PopTestSupport.shows(info, "Tea Lovers"));
        assertTrue(info.findViewById(R.id.im_group_info_join).isEnabled());
    }

    /** A code whose stamp is not Base64 (13 plain digits) counts as expired: the expired-code page, no crash. */
    @Test
    public void aCodeWithAPlainStampOpensTheExpiredCodePage() {
        ImSignIn.as("gmpop001");
        String groupId = GroupArea.start().reset().createGroup("Tea Lovers", 20002L, 20003L);
        Uri code = Uri.parse(AppURI.buildH5Url("") + "appGroupCode.html?groupId="
                + Uri.encode(Base64.encodeToString(groupId.getBytes(), Base64.NO_WRAP))
                + "&sign=" + System.currentTimeMillis());
        Intent scan = new Intent(Intent.ACTION_VIEW, code).setClass(RuntimeEnvironment.getApplication(), QRCodeHandleActivity.class);
        Activity handler = Robolectric.buildActivity(QRCodeHandleActivity.class, scan).setup().get();
        assertTrue(handler.isFinishing());
        Intent next = shadowOf(handler).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(GroupInfoActivity.GROUP_INVALID, false));
    }
}
