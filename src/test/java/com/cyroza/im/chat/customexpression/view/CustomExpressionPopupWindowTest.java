package com.cyroza.im.chat.customexpression.view;

import static com.cyroza.im.chat.customexpression.activity.ManageCustomExpressionActivityTest.md5At;
import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.customexpression.activity.ManageCustomExpressionActivity;
import com.cyroza.im.chat.customexpression.activity.ManageCustomExpressionActivityTest;
import com.cyroza.im.chat.customexpression.db.IMCustomExpressionRealmHelper;
import com.cyroza.im.chat.customexpression.service.CustomExpressionService;
import com.cyroza.im.chat.widget.ChatKeyBoard;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.StubHttpServer;
import com.cyroza.stub.face.CustomExpressionArea;
import com.google.gson.JsonParser;

import sj.keyboard.data.PageSetEntity;
import sj.keyboard.widget.EmoticonPageView;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * A custom expression received in a chat is added to the user's expressions (its long-press menu);
 * the keyboard's custom page then holds it, previews it while pressed (this popup) and sends it on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomExpressionPopupWindowTest {

    private static final String MD5 = "0e0e0e0e0e0e0e0e0e0e0e0e0e0e0e01";

    private ImTestSession im;

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void aReceivedExpressionIsAddedThenPreviewedAndSentFromTheKeyboard() throws Exception {
        CustomExpressionArea area = CustomExpressionArea.start().reset();
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ImSignIn.as("gmpop001");
        // the staff saved an expression and sends it to the shop
        area.upload("20002", MD5, 80, 80);
        String url = "http://127.0.0.1:" + StubHttpServer.get().port() + "/faces/custom/" + MD5 + ".png";
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId("e-1").setMsgType(10)
                .setMsgBody("[动画表情]").setExtra("{\"iconUrl\":\"" + url + "\",\"emotionMd5\":\"" + MD5
                        + "\",\"emotionWidth\":80,\"emotionHeight\":80}"));

        ChatActivity chat = im.openChat(1, im.chat);
        waitFor(() -> chat.findViewById(R.id.iv_expression) != null);

        // 添加到表情: collected on the server and the phone
        addToExpressions(chat.findViewById(R.id.iv_expression));
        waitFor(() -> IMCustomExpressionRealmHelper.INSTANCE.getCustomExpressionByMd5(MD5) != null);
        assertEquals(Collections.singletonList(MD5), area.md5s("20001"));
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());

        // the keyboard's custom set (the toolbar's second set): the add tile, then the expression
        ChatKeyBoard keyboard = chat.findViewById(R.id.chat_key_board);
        keyboard.findViewById(R.id.btn_face).performClick();
        waitFor(() -> keyboard.getEmoticonsFuncView().getPageSetAdapter().getPageSetEntityList().size() > 1);
        GridView grid = customSet(keyboard, 2);

        // held: the popup previews it; let go: it closes
        View tile = grid.getChildAt(1);
        tile.performLongClick();
        PopupWindow preview = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(preview.isShowing());

        // tapped: the peer gets it as a custom expression message
        tile.performClick();
        ProtoIM.ImMsg sent = im.peerReceives();
        assertEquals(10, sent.getMsgType());
        assertTrue(sent.getExtra(), sent.getExtra().contains(MD5));
    }

    /** 添加到表情 in the menu of a held message. */
    private static void addToExpressions(View message) {
        message.performLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int add = 0;
        while (!"添加到表情".equals(menu.getAdapter().getItem(add).toString())) {
            add++;
        }
        menu.performItemClick(menu, add, add);
    }

    /** The keyboard's custom set (the toolbar's second one), laid out, with its tiles (the add tile first). */
    private static GridView customSet(ChatKeyBoard keyboard, int tiles) {
        ViewGroup sets = (ViewGroup) ((ViewGroup) keyboard.getEmoticonsToolBarView().getChildAt(0)).getChildAt(0);
        sets.getChildAt(1).performClick();
        layout(keyboard);
        PageSetEntity<?> custom = keyboard.getEmoticonsFuncView().getPageSetAdapter().get(1);
        GridView grid = ((EmoticonPageView) custom.getPageEntityList().get(0).getRootView()).getEmoticonsGridView();
        waitFor(() -> {
            layout(grid);
            return grid.getChildCount() == tiles;
        });
        return grid;
    }

    /**
     * A GIF received in the chat shows (its size callback reloads it), is added to the expressions,
     * which the keyboard's add tile opens for managing (moved, deleted); back in the chat the one left is sent.
     */
    @Test
    public void aReceivedGifIsAddedManagedAndSentFromTheKeyboard() throws Exception {
        CustomExpressionArea area = CustomExpressionArea.start().reset();
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ImSignIn.as("gmpop001");
        // an expression the user saved before, which the login's pull brings
        area.upload("20001", MD5, 60, 60);
        CustomExpressionService.INSTANCE.updateCustomExpression();
        waitFor(() -> IMCustomExpressionRealmHelper.INSTANCE.getAllCustomExpressionCount() == 1);
        // the peer's phone uploads a GIF and sends it as a picture
        java.io.ByteArrayOutputStream wave = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(70, 50, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", wave);
        String answer = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("cyroza.server") + "/im-upload/ImageUploadServlet.do")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "wave.gif",
                        RequestBody.create(MediaType.parse("image/gif"), wave.toByteArray())).build())
                .build()).execute().body().string();
        String name = JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").get("imgSmallName").getAsString();
        im.peerSends(ProtoIM.ImMsg.newBuilder().setMsgId("gif-1").setMsgType(3).setMsgBody("[图片]")
                .setAttach(ProtoIM.Attach.newBuilder().setAttachId("gif-1").setAttachUrl(name)));

        ChatActivity chat = im.openChat(1, im.chat);
        View window = chat.getWindow().getDecorView();
        waitFor(() -> {
            layout(window);
            // the picture shows: its load told its size, and the GIF was loaded again at that size
            ImageView picture = chat.findViewById(R.id.iv_picture);
            return picture != null && picture.isShown() && picture.getDrawable() != null;
        });

        // 添加到表情 in its menu
        addToExpressions(chat.findViewById(R.id.rl_picture));
        // stored, then the answer's toast (posted to the main thread)
        waitFor(() -> IMCustomExpressionRealmHelper.INSTANCE.getAllCustomExpressionCount() == 2
                && "已添加".equals(ShadowToast.getTextOfLatestToast()));

        // the add tile opens the expressions, the GIF first: 整理, the older one moved to the front, then deleted
        ChatKeyBoard keyboard = chat.findViewById(R.id.chat_key_board);
        keyboard.findViewById(R.id.btn_face).performClick();
        waitFor(() -> keyboard.getEmoticonsFuncView().getPageSetAdapter().getPageSetEntityList().size() > 1);
        customSet(keyboard, 3).getChildAt(0).performClick();
        ShadowActivity.IntentForResult manageIntent = shadowOf(chat).getNextStartedActivityForResult();
        ActivityController<ManageCustomExpressionActivity> manage =
                Robolectric.buildActivity(ManageCustomExpressionActivity.class, manageIntent.intent).setup();
        RecyclerView expressions = manage.get().findViewById(R.id.recyclerView);
        waitFor(() -> expressions.getAdapter().getItemCount() == 3);
        String gif = md5At(expressions, 0);
        assertEquals(MD5, md5At(expressions, 1));
        ManageCustomExpressionActivityTest.tap(manage.get().getWindow().getDecorView(), "整理");
        PopTestSupport.clickItem(expressions, 1);
        manage.get().findViewById(R.id.tv_move_to_front).performClick();
        waitFor(() -> MD5.equals(md5At(expressions, 0)));
        PopTestSupport.clickItem(expressions, 0);
        manage.get().findViewById(R.id.tv_delete).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        layout(sheet);
        ManageCustomExpressionActivityTest.tap(sheet, "删除");
        waitFor(() -> expressions.getAdapter().getItemCount() == 1);
        assertEquals(gif, md5At(expressions, 0));
        assertEquals(Collections.singletonList(gif), area.md5s("20001"));
        manage.get().finish();
        shadowOf(chat).receiveResult(manageIntent.intent, shadowOf(manage.get()).getResultCode(), shadowOf(manage.get()).getResultIntent());
        manage.pause().stop().destroy();

        // the keyboard (closed on the way back, opened again) holds the GIF alone; tapped, the peer gets it
        keyboard.findViewById(R.id.btn_face).performClick();
        customSet(keyboard, 2).getChildAt(1).performClick();
        ProtoIM.ImMsg sent = im.peerReceives();
        assertEquals(10, sent.getMsgType());
        assertTrue(sent.getExtra(), sent.getExtra().contains(gif));
    }
}
