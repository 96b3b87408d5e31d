package com.cyroza.im.chat.utils;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.cyroza.stub.im.GroupArea;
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

/** A chat's pictures, tapped, open big in the viewer (Fresco fetches them) and show; so do received rows. */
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
        // the peer's picture (red)
        im.peerSends(picture("w-1", Color.RED));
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

    /** A picture the file server no longer has ends its page's spinner in the viewer. */
    @Test
    public void aPictureTheServerNoLongerHasEndsItsSpinnerInTheViewer() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ChatActivity chat = im.openChat(1, im.chat);
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId("w-gone").setMsgType(3).setMsgBody("[图片]")
                .setAttach(ProtoIM.Attach.newBuilder().setAttachId("w-gone").setAttachUrl("w-gone_Small.png")
                        .setAttachWidth(40).setAttachHeight(40)));
        View window = chat.getWindow().getDecorView();
        waitFor(() -> {
            layout(window);
            return window.findViewById(R.id.rl_picture) != null;
        });

        window.findViewById(R.id.rl_picture).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        ViewGroup pages = viewer.findViewById(R.id.my_pager);
        waitFor(() -> {
            layout(viewer.getWindow().getDecorView());
            return pages.getChildCount() == 1;
        });
        View spinner = pages.getChildAt(0).findViewById(R.id.progress);
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return spinner.getVisibility() == View.GONE;
        });
    }

    /** A received text and picture take their own width beside the peer's avatar, in a 1:1 chat and in a
     *  group chat (which shows the sender's name beside them), and a finger's tap on the picture opens the viewer. */
    @Test
    public void receivedRowsShowBesideTheAvatarAndATapOnThePictureOpensIt() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ImSignIn.as("gmpop001");
        String group = GroupArea.start().reset().createGroup("Tea Lovers", 20002L, 20001L);
        for (String id : new String[]{im.chat, group}) {
            int type = id.equals(group) ? 2 : 1;
            im.peerSends(ProtoIM.ImMsg.newBuilder().setGroupId(id).setGroupType(type).setMsgId(id + "-t").setMsgType(1).setMsgBody("hi"));
            im.peerSends(picture(id + "-p", Color.RED).setGroupId(id).setGroupType(type));
            View window = im.openChat(type, id).getWindow().getDecorView();
            View list = window.findViewById(R.id.chat_recycle);
            waitFor(() -> {
                layout(window);
                TextView name = list.findViewById(R.id.tv_nickname);
                return list.findViewById(R.id.rl_picture) != null && list.findViewById(R.id.chat_content) != null
                        && (type == 1 || name.length() > 0);
            });
            for (int bubble : new int[]{R.id.chat_content, R.id.rl_picture}) {
                View row = (View) list.findViewById(bubble).getParent();
                Rect shown = box(row.findViewById(bubble));
                assertTrue(shown.toShortString(), shown.width() > 0 && shown.left >= box(row.findViewById(R.id.iv_avatar)).right
                        && shown.right <= window.getWidth());
                TextView name = row.findViewById(R.id.tv_nickname);
                assertEquals(type == 2 ? "Green Tea Staff" : null, name.isShown() ? name.getText().toString() : null);
                assertTrue(box(name).right <= shown.left);
            }
            // the picture shows; a finger's tap on it opens it big
            Rect picture = box(list.findViewById(R.id.rl_picture));
            waitFor(() -> {
                layout(window);
                return drawn(window).getPixel(picture.centerX(), picture.centerY()) == Color.RED;
            });
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, picture.centerX(), picture.centerY(), 0));
            }
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.my_pager));
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** A picture message of the peer, its picture uploaded by the peer's phone to the file server. */
    public static ProtoIM.ImMsg.Builder picture(String id, int color) throws Exception {
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("cyroza.server") + "/im-upload/ImageUploadServlet.do")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", id + ".png",
                        RequestBody.create(MediaType.parse("image/png"), png(color))).build()).build())
                .execute().body().string();
        String name = JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("data").get("imgSmallName").getAsString();
        return ProtoIM.ImMsg.newBuilder().setMsgId(id).setMsgType(3).setMsgBody("[图片]")
                .setAttach(ProtoIM.Attach.newBuilder().setAttachId(id).setAttachUrl(name).setAttachWidth(40).setAttachHeight(40));
    }

    /** Where a view is in its window. */
    /** A view's place in its window, in px. */
    public static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
