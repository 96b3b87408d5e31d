package com.cyroza.im.chat.chat.ui;

import static com.cyroza.im.chat.utils.ChatWatchImageUtilsTest.box;
import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.face.utils.FaceManager;
import com.cyroza.im.chat.face.ui.FaceDetailActivity;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.im.chat.widget.ChatKeyBoard;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.cyroza.stub.face.FaceShop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.widget.EmoticonPageView;

/**
 * Emoji and a downloaded pack's sticker sent from the chat keyboard's face panel. "+"
 * opens the apps panel at a keyboard's height, under the messages and the input bar.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatKeyboardFacesTest {

    private ImTestSession im;

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    /** The first grid of the keyboard's page set at the given index (its toolbar tab tapped). */
    private static GridView page(ChatKeyBoard keyboard, int set) {
        ViewGroup sets = (ViewGroup) ((ViewGroup) keyboard.getEmoticonsToolBarView().getChildAt(0)).getChildAt(0);
        sets.getChildAt(set).performClick();
        layout(keyboard);
        PageSetEntity<?> entity = keyboard.getEmoticonsFuncView().getPageSetAdapter().get(set);
        GridView grid = ((EmoticonPageView) entity.getPageEntityList().get(0).getRootView()).getEmoticonsGridView();
        layout(grid);
        return grid;
    }

    @Test
    public void anEmojiAndAPackStickerReachThePeer() throws Exception {
        FaceShop.start();
        im = ImTestSession.start(20002, "imtk-20002-b2");
        // not unpacked yet: the packs' folder is the JVM's first Application's, where another test may have unpacked it
        FaceManager.getInstance().deleteFaceSet("1");
        // the "Cute Cat" pack downloaded from the face shop
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        FaceManageActivity shop = Robolectric.buildActivity(FaceManageActivity.class,
                new Intent(home, FaceManageActivity.class)).setup().get();
        ListView packs = shop.findViewById(R.id.lv_face_manage_faceset_list);
        waitFor(() -> packs.getAdapter() != null && packs.getAdapter().getCount() == 2);
        layout(packs);
        packs.performItemClick(packs.getChildAt(0), 0, 0);
        FaceDetailActivity detail = Robolectric.buildActivity(FaceDetailActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.bt_face_detail_download).performClick();
        waitFor(() -> IMDBHelper.getIMRealmInstance().where(FaceGroup.class).equalTo("id", "1").findFirst() != null);

        ChatActivity chat = im.openChat(1, im.chat);
        ChatKeyBoard keyboard = chat.findViewById(R.id.chat_key_board);
        keyboard.findViewById(R.id.btn_face).performClick();
        waitFor(() -> keyboard.getEmoticonsFuncView().getPageSetAdapter().getPageSetEntityList().size() > 2);

        // the emoji page: a tap puts the emoji into the text, which is sent
        GridView emoji = page(keyboard, 0);
        String typed = ((EmoticonEntity) emoji.getAdapter().getItem(0)).getContent();
        emoji.getChildAt(0).performClick();
        EditText input = chat.findViewById(R.id.et_chat);
        assertEquals(typed, input.getText().toString());
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals(typed, im.peerReceives().getMsgBody());

        // the pack's page (after the system and custom sets): a tap sends the sticker as an animated emotion
        GridView stickers = page(keyboard, 2);
        assertEquals(6, stickers.getAdapter().getCount());
        String icon = ((EmoticonEntity) stickers.getAdapter().getItem(0)).getIconUri();
        String face = icon.substring(icon.lastIndexOf("package1/"));
        stickers.getChildAt(0).performClick();
        ProtoIM.ImMsg sticker = im.peerReceives();
        assertEquals(1, sticker.getMsgType());
        assertEquals("[动画表情]", sticker.getMsgBody());
        assertTrue(sticker.getExtra(), sticker.getExtra().contains("\"iconUrl\":\"" + face + "\""));
        // and shows in the chat, from the pack's file on the phone
        waitFor(() -> {
            layout(chat.getWindow().getDecorView());
            View shown = chat.findViewById(R.id.iv_emotion);
            return shown != null && shown.isShown() && shown.getTag() != null;
        });
        String shown = String.valueOf(chat.findViewById(R.id.iv_emotion).getTag());
        assertTrue(shown, shown.startsWith("file://") && shown.endsWith(face.substring(face.indexOf('/')))
                && new java.io.File(shown.substring(7)).isFile());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theAppsPanelOpensUnderTheMessagesAndTheInputBar() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ChatActivity chat = im.openChat(1, im.chat);
        View window = chat.getWindow().getDecorView();
        View panel = chat.findViewById(R.id.ly_kvml);
        Rect plus = box(chat.findViewById(R.id.btn_multimedia));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, plus.centerX(), plus.centerY(), 0));
        }
        waitFor(() -> panel.isShown() && panel.getHeight() > 0);
        Rect messages = box(chat.findViewById(R.id.chat_recycle));
        Rect bar = box(chat.findViewById(R.id.normal_bottom_layout));
        Rect apps = box(panel);
        assertTrue(messages + " " + bar + " " + apps, messages.height() > window.getHeight() / 4
                && messages.bottom <= bar.top && bar.bottom <= apps.top && apps.bottom <= window.getHeight());
    }
}
