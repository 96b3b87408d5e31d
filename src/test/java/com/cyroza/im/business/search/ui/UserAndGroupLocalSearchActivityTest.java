package com.cyroza.im.business.search.ui;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Searching friends, groups and chat records in the local store. */
@RunWith(RobolectricTestRunner.class)
public class UserAndGroupLocalSearchActivityTest {

    private ImTestSession im;

    @Test
    public void friendsGroupsAndChatRecordsAreFound() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        ImSignIn.as("gmpop001");
        im.peerSends("b-1", "Blue lanterns sold out");
        waitFor(() -> DataBaseDao.get().listMessageByKeyWord(im.chat, (byte) 1, "lanterns").size() == 1);
        // the login's friend list (GIM.login), and a group the detail screen stored
        String groupId = GroupArea.start().reset().createGroup("Blue Team", 20001L, 20002L);
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, null);
        waitFor(() -> IMRealmHelper.getInstance().queryGroup(groupId) != null && FriendInfoHelper.getInstance().getAllFriends().size() == 2);

        // as the conversation list's search opens it
        UserAndGroupLocalSearchActivity activity = Robolectric.buildActivity(UserAndGroupLocalSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAndGroupLocalSearchActivity.class)).setup().get();
        GCommonTitleBar titleBar = activity.findViewById(R.id.titleBar);
        titleBar.getCenterSearchEditText().setText("  ");
        titleBar.getRightTextView().performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast);
        assertEquals("请输入搜索内容", toast.getText().toString());

        titleBar.getCenterSearchEditText().setText("Blue");
        titleBar.getRightTextView().performClick();
        waitFor(() -> {
            PopTestSupport.layout(activity.findViewById(R.id.llResult));
            return shows(activity, "Blue lanterns sold out");
        });
        assertTrue(shows(activity, "Blue Sky Store"));
        assertTrue(shows(activity, "Blue Team"));
        assertFalse(shows(activity, "Green Tea Staff"));

        ListView groups = activity.findViewById(R.id.lvGroup);
        groups.performItemClick(null, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(groupId, chat.getStringExtra("groupId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
    }

    @Test
    public void aGroupPickedToSendAStickerSetOpensAsAGroupChat() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        ImSignIn.as("gmpop001");
        String groupId = GroupArea.start().reset().createGroup("Blue Team", 20001L, 20002L);
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, null);
        waitFor(() -> IMRealmHelper.getInstance().queryGroup(groupId) != null);

        // as the sticker set's "给朋友发送表情" leads here through the forward picker
        UserAndGroupLocalSearchActivity activity = Robolectric.buildActivity(UserAndGroupLocalSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAndGroupLocalSearchActivity.class)
                        .putExtra("im_face_group_id", "face-7")).setup().get();
        GCommonTitleBar titleBar = activity.findViewById(R.id.titleBar);
        titleBar.getCenterSearchEditText().setText("Blue");
        titleBar.getRightTextView().performClick();
        waitFor(() -> {
            PopTestSupport.layout(activity.findViewById(R.id.llResult));
            return shows(activity, "Blue Team");
        });
        ((ListView) activity.findViewById(R.id.lvGroup)).performItemClick(null, 0, 0);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(groupId, chat.getStringExtra("groupId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("face-7", chat.getStringExtra("im_face_group_id"));
    }

    @After
    public void close() {
        if (im != null) {
            im.close();
        }
    }
}
