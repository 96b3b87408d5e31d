package com.cyroza.mediaPicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.PickerManager;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.photopicker.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Picking photos as pop's PicturePlugin starts it: grid from the media store, pick two, confirm. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerActivityTest {

    /** The device's pictures as the media store lists them (newest first). */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            if (uri.toString().contains("images")) {
                cursor.addRow(new Object[]{1, "/sdcard/DCIM/Camera/b.jpg", "10", "Camera"});
                cursor.addRow(new Object[]{2, "/sdcard/Pictures/a.jpg", "20", "Pictures"});
                cursor.addRow(new Object[]{3, "/sdcard/DCIM/Camera/c.jpg", "10", "Camera"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksTwoPhotosAndHandsTheirPathsToTheCaller() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> picked = new ArrayList<>();
        final boolean[] cancelled = {true};
        PickerBuilder builder = new PickerBuilder.Builder().setMaxCount(3).setCrop(false).setShowCamera(false).builder();
        PickerManager.getInstance().pick(caller, builder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isCancel, List<String> photos, boolean isOriginal) {
                cancelled[0] = isCancel;
                picked.addAll(photos);
            }

            @Override
            public void onPhotoCrop(String photo) {
            }

            @Override
            public void onPhotoCamer(String photo) {
            }

            @Override
            public void onPhotoVedio(String videoPath, long durationTime) {
            }
        });
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), started.getComponent().getClassName());

        shadowOf(caller.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PhotoPickerActivity> controller = Robolectric.buildActivity(PhotoPickerActivity.class, started).setup();
        PhotoPickerActivity picker = controller.get();
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(grid.getAdapter());
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);

        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_selected).performClick();
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_selected).performClick();
        TextView done = picker.findViewById(R.id.tv_right);
        assertEquals("完成(2/3)", done.getText().toString());
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(false, cancelled[0]);
        assertEquals(2, picked.size());
        assertEquals("/sdcard/Pictures/a.jpg", picked.get(0));
        assertEquals("/sdcard/DCIM/Camera/b.jpg", picked.get(1));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backWithoutStorageAccessClosesThePickerAsCancelled() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final boolean[] cancelled = {false};
        PickerBuilder builder = new PickerBuilder.Builder().setMaxCount(3).setCrop(false).setShowCamera(false).builder();
        PickerManager.getInstance().pick(caller, builder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isCancel, List<String> photos, boolean isOriginal) {
                cancelled[0] = isCancel;
            }

            @Override
            public void onPhotoCrop(String photo) {
            }

            @Override
            public void onPhotoCamer(String photo) {
            }

            @Override
            public void onPhotoVedio(String videoPath, long durationTime) {
            }
        });
        Intent started = shadowOf(caller).getNextStartedActivity();

        // storage access not (yet) given: the user leaves the picker with back
        shadowOf(caller.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, started).setup().get();
        picker.onBackPressed();

        assertTrue(cancelled[0]);
        assertTrue(picker.isFinishing());
    }
}
