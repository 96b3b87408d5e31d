package com.cyroza.im.chat.utils;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import me.kareluo.intensify.image.IntensifyImageView;

/** Issue #29: a chat's pictures, tapped, open big in the viewer (Fresco fetches them) and show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatWatchImageUtilsTest {

    private ImTestSession im;

    @After
    public void logOut() {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void aSentAndAReceivedPictureOpenBigAndShow() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ChatActivity chat = im.openChat(1, im.chat);
        // the peer's picture (red), uploaded by the peer's phone to the file server
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("cyroza.server") + "/im-upload/ImageUploadServlet.do")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "w-red.png",
                        RequestBody.create(MediaType.parse("image/png"), png(Color.RED))).build()).build())
                .execute().body().string();
        String name = JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("data").get("imgSmallName").getAsString();
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId("w-1").setMsgType(3).setMsgBody("[图片]")
                .setAttach(ProtoIM.Attach.newBuilder().setAttachId("w-1").setAttachUrl(name).setAttachWidth(40).setAttachHeight(40)));
        // the user's picture (blue), as the picker hands it to the chat
        File file = new File(chat.getFilesDir(), "w-blue.png");
        Files.write(file.toPath(), png(Color.BLUE));
        chat.sendPics(false, Collections.singletonList(file.getAbsolutePath()), false);
        im.peerReceives();
        View window = chat.getWindow().getDecorView();
        waitFor(() -> {
            layout(window);
            return window.findViewById(R.id.rl_picture) != null;
        });

        // a tap on a picture opens the viewer on the chat's pictures: each page shows its picture, fitted
        window.findViewById(R.id.rl_picture).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        ViewGroup pages = viewer.findViewById(R.id.my_pager);
        waitFor(() -> {
            layout(viewer.getWindow().getDecorView());
            return pages.getChildCount() == 2;
        });
        Set<Integer> shown = new HashSet<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            IntensifyImageView big = pages.getChildAt(i).findViewById(R.id.image);
            // the viewer shows a fetched picture half a second after it is saved
            waitFor(() -> {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return big.getDrawable() != null;
            });
            Bitmap drawn = Bitmap.createBitmap(big.getWidth(), big.getHeight(), Bitmap.Config.ARGB_8888);
            big.draw(new Canvas(drawn));
            int middle = drawn.getPixel(big.getWidth() / 2, big.getHeight() / 2);
            assertEquals(middle, drawn.getPixel(2, big.getHeight() / 2));
            shown.add(middle);
        }
        assertEquals(new HashSet<>(Arrays.asList(Color.RED, Color.BLUE)), shown);
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
