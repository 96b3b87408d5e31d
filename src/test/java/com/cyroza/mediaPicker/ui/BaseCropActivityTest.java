package com.cyroza.mediaPicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.cyroza.mediaPicker.crop.UCrop;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mediaPicker.utils.OnPhotoPickListenerHelper;
import com.cyroza.photopicker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Cropping as the picker starts it: a square cut of a wide picture reaches the pick listener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseCropActivityTest {

    @Test
    public void cropsToTheFrameRatioAndReportsTheFile() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File source = new File(caller.getFilesDir(), "wide.png");
        Bitmap wide = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(source);
        wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final String[] cropped = {null};
        OnPhotoPickListenerHelper.getInstance().setPhotoPickListener(new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isCancel, List<String> photos, boolean isOriginal) {
            }

            @Override
            public void onPhotoCrop(String photo) {
                cropped[0] = photo;
            }

            @Override
            public void onPhotoCamer(String photo) {
            }

            @Override
            public void onPhotoVedio(String videoPath, long durationTime) {
            }
        });

        UCrop.of(Uri.fromFile(source), caller.getCacheDir().getAbsolutePath())
                .withAspectRatio(1, 1).withMaxResultSize(300, 300)
                .withCompressFormat(Bitmap.CompressFormat.JPEG).withCropActivity(BaseCropActivity.class).start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        BaseCropActivity crop = Robolectric.buildActivity(BaseCropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        crop.findViewById(R.id.tv_right).performClick();
        for (int i = 0; i < 100 && cropped[0] == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(cropped[0]);
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(cropped[0]).toPath());
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(300, result.getWidth());
        assertEquals(300, result.getHeight());
    }
}
