package com.cyroza.mediaPicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Taking a photo as pop's PicturePlugin does: no storage, no camera; the camera writes a file, request 5 gives its path. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoManagerTest {

    /** FileProvider keeps its roots in a static cache; each test has its own app directories. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void cameraShotReachesTheCallerOnlyWithStorageAndWhenWritten() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TakePhotoManager manager = new TakePhotoManager(caller);

        manager.openCamera();
        assertEquals("没有SD卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(caller).getNextStartedActivityForResult());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        manager.openCamera();
        ShadowActivity.IntentForResult camera = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(5, camera.requestCode);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app is handed a content URI of the app's file provider (a file URI throws on Android 7+)
        // and writes where it points
        assertEquals(caller.getPackageName() + ".im.fileprovider", output.getAuthority());
        caller.getContentResolver().openOutputStream(output).close();
        assertEquals(output.getLastPathSegment(), new File(manager.getPhotoPath()).getName());

        // a shot's file is named to the millisecond, and no camera is back within one: the next shot gets a file
        // of its own, not the last one's
        Thread.sleep(2);
        manager.openCamera();
        shadowOf(caller).getNextStartedActivityForResult();
        assertNull(manager.getPhotoPath());
    }
}
