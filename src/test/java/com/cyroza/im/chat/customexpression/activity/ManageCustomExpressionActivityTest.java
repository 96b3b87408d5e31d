package com.cyroza.im.chat.customexpression.activity;

import static com.cyroza.pop.PopTestSupport.clickItem;
import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.customexpression.adapter.CustomExpressionAdapter;
import com.cyroza.im.chat.customexpression.db.IMCustomExpressionRealmHelper;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.chat.chat.ui.ChatActivityTest;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.mediaPicker.ui.PhotoPickerActivity;
import com.cyroza.mim.R;
import com.cyroza.pop.im.IMUserInfo;
import com.cyroza.stub.StubHttpServer;
import com.cyroza.stub.face.CustomExpressionArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.OkHttpClient;

/** The keyboard's "add" tile opens the custom expressions; a picture picked from the phone is added; 整理 moves and deletes. */
@RunWith(RobolectricTestRunner.class)
public class ManageCustomExpressionActivityTest {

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
        ChatActivityTest.MediaProvider.picture = file.getAbsolutePath();
        Robolectric.setupContentProvider(ChatActivityTest.MediaProvider.class, MediaStore.AUTHORITY);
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

        // picked while the server answers the upload with an error page: the failure shows, nothing is added
        failing("/im-platform-group/customExpression/addCustomExpression.json", () -> {
            pick(manage, grid);
            waitFor(() -> "添加表情失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(1, grid.getAdapter().getItemCount());

        pick(manage, grid);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(1L, IMCustomExpressionRealmHelper.INSTANCE.getAllCustomExpressionCount());
    }

    /** The add tile opens the phone's pictures; one is picked. */
    private static void pick(ManageCustomExpressionActivity manage, RecyclerView grid) {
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
    }

    /** Runs the steps while the server answers the path with a gateway's error page, then serves it again. */
    private static void failing(String path, Runnable steps) {
        StubHttpServer.Handler served = StubHttpServer.get().route(path, call -> new StubHttpServer.Reply(502,
                "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8), "text/html"));
        try {
            steps.run();
        } finally {
            StubHttpServer.get().route(path, served);
        }
    }

    /** Taps the view that shows exactly this text (or the nearest of its parents that takes taps). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static String md5At(RecyclerView grid, int position) {
        return ((CustomExpressionAdapter) grid.getAdapter()).getData().get(position).getMd5();
    }

    @Test
    public void checkedExpressionsMoveToTheFrontAndAreDeleted() throws Exception {
        CustomExpressionArea area = CustomExpressionArea.start().reset();
        GImageLoader.init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        ImSignIn.as("gmpop001");
        // two expressions the user saved (on another phone): the pull that ImInstance makes at the login brings them
        area.upload("20001", "0f0f0f0f0f0f0f0f0f0f0f0f0f0f0f01", 60, 60);
        Thread.sleep(5);
        area.upload("20001", "0f0f0f0f0f0f0f0f0f0f0f0f0f0f0f02", 60, 60);
        CustomExpressionService.INSTANCE.updateCustomExpression();
        waitFor(() -> IMCustomExpressionRealmHelper.INSTANCE.getAllCustomExpressionCount() == 2);
        ManageCustomExpressionActivity manage = Robolectric.buildActivity(ManageCustomExpressionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageCustomExpressionActivity.class)).setup().get();
        RecyclerView grid = manage.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getAdapter().getItemCount() == 3);
        String newer = md5At(grid, 0);
        String older = md5At(grid, 1);

        // 整理: the older one checked and moved to the front, here and on the server (a server error first shows)
        tap(manage.getWindow().getDecorView(), "整理");
        clickItem(grid, 1);
        failing("/im-platform-group/customExpression/moveForwardExpressions.json", () -> {
            manage.findViewById(R.id.tv_move_to_front).performClick();
            waitFor(() -> "移动表情失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(older, md5At(grid, 1));
        manage.findViewById(R.id.tv_move_to_front).performClick();
        waitFor(() -> older.equals(md5At(grid, 0)));
        assertEquals(Arrays.asList(older, newer), area.md5s("20001"));

        // the newer one checked and deleted, confirmed in the sheet: gone from the grid, the phone and the server
        clickItem(grid, 1);
        manage.findViewById(R.id.tv_delete).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(sheet);
        tap(sheet, "删除");
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(older, md5At(grid, 0));
        assertEquals(Collections.singletonList(older), area.md5s("20001"));
        assertEquals(null, IMCustomExpressionRealmHelper.INSTANCE.getCustomExpressionByMd5(newer));
    }
}
