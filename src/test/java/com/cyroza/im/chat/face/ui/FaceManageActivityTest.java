package com.cyroza.im.chat.face.ui;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.face.bean.Face;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.stub.face.FaceShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;

/** The face shop lists the packs; a pack's page downloads it and then offers to send it. */
@RunWith(RobolectricTestRunner.class)
public class FaceManageActivityTest {

    @Test
    public void aPackIsListedDownloadedAndStored() {
        FaceShop.start();
        GImageLoader.init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        CurrentUserApi.getInstance().setUserInfo(new IMUserInfo("20001", "20001", "Green Tea Shop", "imtk-20001-a1"));
        FaceManager.getInstance().setUserId("20001");
        // not unpacked yet: the packs' folder is the JVM's first Application's, where another test may have unpacked it
        FaceManager.getInstance().deleteFaceSet("1");

        // as the chat keyboard's face-shop key opens it
        FaceManageActivity shop = Robolectric.buildActivity(FaceManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FaceManageActivity.class)).setup().get();
        ListView list = shop.findViewById(R.id.lv_face_manage_faceset_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        layout(list);
        assertTrue(shows(shop, "Cute Cat"));
        assertTrue(shows(shop, "Tea Time"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(shop).getNextStartedActivity();
        FaceDetailActivity detail = Robolectric.buildActivity(FaceDetailActivity.class, next).setup().get();
        Button download = detail.findViewById(R.id.bt_face_detail_download);
        assertTrue(shows(detail, "Six cats for every mood"));
        download.performClick();
        // unpacked, then the names and the logo fetched, then stored
        waitFor(() -> IMDBHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", "1").findFirst() != null);
        assertEquals("给朋友发送表情", download.getText().toString());
        FaceGroup group = IMDBHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", "1").findFirst();
        assertEquals("Cute Cat", group.getName());
        assertEquals(6, IMDBHelper.getIMRealmInstance().where(Face.class).equalTo("packageId", "1").count());
        assertEquals("wave", IMDBHelper.getIMRealmInstance().where(Face.class).equalTo("id", "15").findFirst().getName());
        assertTrue(FaceManager.getInstance().isFaceDownloaded("1"));
    }
}
