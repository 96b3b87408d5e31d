package com.cyroza.im.chat.customexpression.view;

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
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.customexpression.db.IMCustomExpressionRealmHelper;
import com.cyroza.im.chat.widget.ChatKeyBoard;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.mim.R;
import com.cyroza.stub.StubHttpServer;
import com.cyroza.stub.face.CustomExpressionArea;

import sj.keyboard.data.PageSetEntity;
import sj.keyboard.widget.EmoticonPageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Issue #10 job 5: a custom expression received in a chat is added to the user's expressions (its long-press menu);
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
        chat.findViewById(R.id.iv_expression).performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int add = 0;
        while (!"添加到表情".equals(menu.getAdapter().getItem(add).toString())) {
            add++;
        }
        menu.performItemClick(menu, add, add);
        waitFor(() -> IMCustomExpressionRealmHelper.INSTANCE.getCustomExpressionByMd5(MD5) != null);
        assertEquals(Collections.singletonList(MD5), area.md5s("20001"));
        assertEquals("已添加", ShadowToast.getTextOfLatestToast());

        // the keyboard's custom set (the toolbar's second set): the add tile, then the expression
        ChatKeyBoard keyboard = chat.findViewById(R.id.chat_key_board);
        keyboard.findViewById(R.id.btn_face).performClick();
        waitFor(() -> keyboard.getEmoticonsFuncView().getPageSetAdapter().getPageSetEntityList().size() > 1);
        ViewGroup sets = (ViewGroup) ((ViewGroup) keyboard.getEmoticonsToolBarView().getChildAt(0)).getChildAt(0);
        sets.getChildAt(1).performClick();
        layout(keyboard);
        PageSetEntity<?> custom = keyboard.getEmoticonsFuncView().getPageSetAdapter().get(1);
        GridView grid = ((EmoticonPageView) custom.getPageEntityList().get(0).getRootView()).getEmoticonsGridView();
        layout(grid);
        waitFor(() -> grid.getChildCount() == 2);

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
}
