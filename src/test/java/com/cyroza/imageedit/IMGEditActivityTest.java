package com.cyroza.imageedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cyroza.mim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class IMGEditActivityTest {

    private static Intent editIntent(String imagePath, String savePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMGEditActivity.class);
        intent.putExtra("IMAGE_URI", imagePath);
        intent.putExtra("IMAGE_SAVE_PATH", savePath);
        return intent;
    }

    @Test
    public void doneSavesTheEditedPictureAndReturnsItsPath() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File picture = new File(dir, "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String savePath = new File(dir, "photo_myedit_1.png").getAbsolutePath();
        IMGEditActivity activity = Robolectric.buildActivity(IMGEditActivity.class, editIntent(picture.getAbsolutePath(), savePath)).setup().get();

        activity.findViewById(R.id.tv_img_edit_done).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(savePath, shadow.getResultIntent().getStringExtra("SAVE_EDITIMG_PATH"));
        assertTrue(new File(savePath).length() > 0);
    }

    @Test
    public void aPictureThatCannotBeReadClosesTheEditor() {
        IMGEditActivity activity = Robolectric.buildActivity(IMGEditActivity.class,
                editIntent("/no/such/picture.jpg", "/no/such/picture_myedit.jpg")).setup().get();

        assertTrue(activity.isFinishing());
        assertNotNull(activity.findViewById(R.id.img_edit_view));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
