package com.cyroza.im.chat.face.ui;

import static com.cyroza.pop.PopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.customexpression.activity.ManageCustomExpressionActivity;
import com.cyroza.im.chat.customexpression.db.IMCustomExpressionRealmHelper;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.im.IMUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;

/** The user's downloaded face sets are listed and removed; the custom-expression entry opens its grid. */
@RunWith(RobolectricTestRunner.class)
public class FaceRemoveActivityTest {

    @Test
    public void aDownloadedFaceSetIsRemovedAndTheCustomExpressionsOpen() throws IOException {
        // what the application does at start (GImageLoader.init brings Fresco up), and the IM login's user
        GImageLoader.init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        CurrentUserApi.getInstance().setUserInfo(new IMUserInfo("20001", "20001", "Green Tea Shop", "imtk-20001-a1"));
        FaceManager faces = FaceManager.getInstance();
        faces.setUserId("20001");
        assertTrue(new File(faces.getPackageDirPath("fs1")).mkdirs());
        assertTrue(new File(faces.getPackageDirPath("fs1"), "smile.gif").createNewFile());
        assertTrue(new File(faces.getIconPath("fs1")).createNewFile());
        FaceGroup group = new FaceGroup();
        group.setId("fs1");
        group.setName("Cute Cat");
        group.setDescription("16 cats");
        assertTrue(IMDBHelper.save(group));
        CustomExpressionEntity expression = new CustomExpressionEntity();
        expression.setMd5("md5-1");
        expression.setUrl("http://127.0.0.1/e1.gif");
        IMCustomExpressionRealmHelper.INSTANCE.insertOrUpdate(expression);

        // as the face shop's title bar opens it
        FaceRemoveActivity activity = Robolectric.buildActivity(FaceRemoveActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_face_remove_content);
        PopTestSupport.layout(list);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(shows(activity, "Cute Cat"));

        list.getChildAt(0).findViewById(R.id.bt_item_face_manage_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(shows(activity, "还没有下载表情"));
        assertFalse(new File(faces.getFaceSetPath("fs1")).exists());
        assertEquals(0, IMDBHelper.getIMRealmInstance().where(FaceGroup.class).findAll().size());

        activity.findViewById(R.id.rl_custom_expression).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManageCustomExpressionActivity.class.getName(), next.getComponent().getClassName());
        ManageCustomExpressionActivity manage = Robolectric.buildActivity(ManageCustomExpressionActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(manage, "添加的表情"));
        // the stored expression and the add tile
        assertEquals(2, ((RecyclerView) manage.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
