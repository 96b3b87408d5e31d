package com.cyroza.im.chat.forward.ui;

import static com.cyroza.pop.PopTestSupport.field;
import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.business.search.ui.UserSearchActivity;
import com.cyroza.im.chat.chat.helper.TextMsgHelper;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** A message's "forward" in the chat opens the picker; a recent chat is picked and gets it from the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatMsgForwardActivityTest {

    private static final String TO = "20001_20006";
    private ImTestSession im;

    @Test
    public void aMessageIsForwardedToAPickedRecentChat() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        // a recent chat, and the message to forward in another one (chats no other test uses: the stand-in server
        // keeps each chat's messages for the whole run)
        send("hi", TO);
        XMessage note = send("pick up at 3pm", "20001_20007");

        // the intent ChatRecycleViewModel.forwardMessage builds for a message's long-press "forward"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgForwardActivity.class);
        intent.putExtra("is_forward", true);
        intent.putExtra("listener_type", "listener_type_for_msg_forwrad");
        intent.putExtra("forward_msg_id", note.getMsgId());
        intent.putExtra("forward_grroup_id", "20001_20007");
        ChatMsgForwardActivity activity = Robolectric.buildActivity(ChatMsgForwardActivity.class, intent).setup().get();
        assertTrue(shows(activity, "最近联系"));
        ListView recent = activity.findViewById(R.id.xlv_frag_user);
        layout(recent);
        int row = -1;
        for (int i = 1; i < recent.getCount(); i++) {
            if (TO.equals(((com.cyroza.im.chat.forward.bean.LatelyContactBean) recent.getItemAtPosition(i)).getGroupId())) {
                row = i;
            }
        }
        assertTrue(row > 0);
        recent.performItemClick(recent.getChildAt(row), row, row);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.comm_dialog_positive).performClick();

        assertTrue(activity.isFinishing());
        waitFor(() -> sent(TO, "pick up at 3pm"));
    }

    /** On the picker's 我的好友 page a finger on 搜索 opens the friend search and one on a friend picks it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnTheFriendsPageSearchesAndPicksAFriend() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        waitFor(() -> FriendInfoHelper.getInstance().getAllFriends().size() == 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgForwardActivity.class)
                .putExtra("is_forward", true).putExtra("listener_type", "listener_type_for_msg_forwrad")
                .putExtra("forward_msg_id", "m-42").putExtra("forward_grroup_id", im.chat);
        ChatMsgForwardActivity picker = Robolectric.buildActivity(ChatMsgForwardActivity.class, intent).setup().get();
        tap(((ViewGroup) picker.findViewById(R.id.fwd_tab_layout)).getChildAt(1));
        View page = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserAttentionFragment) {
                page = f.getView();
                waitFor(() -> ((List<?>) field(f, "lsAttentionList")).size() == 2);
            }
        }

        tap(page.findViewById(R.id.im_search_rl));
        Intent search = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(UserSearchActivity.class.getName(), picker.getPackageManager().resolveActivity(search, 0).activityInfo.name);

        ListView friends = page.findViewById(R.id.xlv_frag_user);
        for (int i = 0; i < friends.getChildCount(); i++) {
            if (texts(friends.getChildAt(i)).contains("Blue Sky Store")) {
                tap(friends.getChildAt(i));
            }
        }
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != null && confirm.isShowing());
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定转发给 Blue Sky Store？"));
    }

    /**
     * A finger's tap at the view's centre on the screen, given to the window's decor view, so whatever lies on top
     * takes it; then a second of the screen's frames (drawn, so that the pager's scroll to a tapped tab runs).
     */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View decor = view.getRootView();
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        Canvas screen = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(screen);
        }
    }

    private static XMessage send(String text, String chat) {
        XMessage message = TextMsgHelper.createDefaultTextMessage(text, chat, 1);
        IMManager.getInstance().sendOwnMessage(message);
        waitFor(() -> sent(chat, text));
        return message;
    }

    /** The text stands once in the chat, acknowledged by the server (status 0). */
    private static boolean sent(String chat, String text) {
        java.util.List<XMessage> found = DataBaseDao.get().listMessageByKeyWord(chat, (byte) 1, text);
        return found.size() == 1 && found.get(0).getStatus() == 0;
    }

    @After
    public void close() {
        if (im != null) {
            im.close();
        }
    }
}
