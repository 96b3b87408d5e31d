package com.cyroza.im.chat.customexpression.activity;

import static com.cyroza.pop.PopTestSupport.clickItem;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.customexpression.db.IMCustomExpressionRealmHelper;
import com.cyroza.mediaPicker.ui.PhotoPickerActivity;
import com.cyroza.mim.R;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.stub.face.CustomExpressionArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;

/** Issue #10 job 5: the keyboard's "add" tile opens the custom expressions; a picture picked from the phone is added. */
@RunWith(RobolectricTestRunner.class)
public class ManageCustomExpressionActivityTest {

    private static String picture;

    /** The phone's pictures as the media store lists them: one. */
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
                cursor.addRow(new Object[]{1, picture, "10", "Camera"});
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
    public void aPickedPictureIsUploadedAndListed() throws Exception {
        CustomExpressionArea.start().reset();
        GImageLoader.init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        CurrentUserApi.getInstance().setUserInfo(new IMUserInfo("20001", "20001", "Green Tea Shop", "imtk-20001-a1"));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tea.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        picture = file.getAbsolutePath();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // the phone's storage is there (the screen asks for it before the picker)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // as the keyboard's custom-expression page opens it for its "add" tile (request 17)
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        ManageCustomExpressionActivity.startForResult(chat, 17);
        Intent intent = shadowOf(chat).getNextStartedActivity();
        ManageCustomExpressionActivity manage = Robolectric.buildActivity(ManageCustomExpressionActivity.class, intent).setup().get();
        RecyclerView grid = manage.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);

        // the add tile opens the phone's pictures; one is picked
        clickItem(grid, 0);
        Intent pick = shadowOf(manage).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        RecyclerView photos = picker.findViewById(R.id.rv_photos);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 0);
        com.cyroza.pop.PopTestSupport.layout(photos);
        photos.findViewHolderForAdapterPosition(photos.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.v_selected).performClick();
        picker.findViewById(R.id.tv_right).performClick();

        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(1L, IMCustomExpressionRealmHelper.INSTANCE.getAllCustomExpressionCount());
    }
}
