package com.cyroza.im.chat.function.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecorderVideoActivityTest {

    /** FileProvider keeps its roots in a static cache; each test has its own app directories. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void aRecordedVideoGoesBackToTheChatWithItsFile() throws IOException {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        RecorderVideoActivity.startForResult("g1", chat, 7);
        Intent started = shadowOf(chat).getNextStartedActivity();
        RecorderVideoActivity recorder = Robolectric.buildActivity(RecorderVideoActivity.class, started).setup().get();

        Intent capture = shadowOf(recorder).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(recorder.getPackageName() + ".im.fileprovider", output.getAuthority());
        // the camera app writes the video where the content URI points
        File video = new File(new File(recorder.getExternalFilesDir(null), "video"), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[512]);
        }
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, null);

        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals(video.getAbsolutePath(), result.getStringExtra("filePath"));
        assertEquals(video.getName(), result.getStringExtra("fileName"));
    }
}
