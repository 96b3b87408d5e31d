package com.cyroza.im.chat.chat.ui;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.group.GMembersActivity;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.mim.R;
import com.cyroza.im.protobuf.common.ProtoIM;
import com.cyroza.stub.im.GroupArea;
import com.tab.imlibrary.IMSDKManager;

import org.cyroza.widget.xlistview.XListView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Issue #8 job 2: @mentions in a group chat, opened as a group's row opens it (ChatBridge, chat type 2). */
@RunWith(RobolectricTestRunner.class)
public class GroupChatMentionTest {

    private ImTestSession im;

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void aReceivedMentionShowsAndAnAtTypedPicksTheMemberTheMessageNames() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ImSignIn.as("gmpop001");
        String groupId = GroupArea.start().reset().createGroup("Tea Lovers", 20002L, 20001L);

        // the staff mentions the shop in the group: the message arrives marked as mentioning the user
        im.peerSendsToGroup(groupId, "g-at-1", "@Green Tea Shop tea at 3?", "20001", "20001,");
        waitFor(() -> IMSDKManager.getInstance().getMessageFromConversation(groupId, "g-at-1") != null);
        assertEquals(1, IMSDKManager.getInstance().getMessageFromConversation(groupId, "g-at-1").getAltStatus());

        ChatActivity chat = im.openChat(2, groupId);
        waitFor(() -> shows(chat, "@Green Tea Shop tea at 3?"));

        // typing "@" opens the group's member list; the pick comes back into the input in place of the "@"
        EditText input = chat.findViewById(R.id.et_chat);
        input.getText().insert(input.getSelectionEnd(), "@");
        ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(11, open.requestCode);
        GMembersActivity members = Robolectric.buildActivity(GMembersActivity.class, open.intent).setup().get();
        XListView memberList = members.findViewById(R.id.lv_group_members);
        waitFor(() -> memberList.getAdapter().getCount() == memberList.getHeaderViewsCount() + memberList.getFooterViewsCount() + 2);
        int first = memberList.getHeaderViewsCount();
        boolean staffFirst = "20002".equals(((NewGroupMember) memberList.getAdapter().getItem(first)).getId());
        memberList.performItemClick(null, staffFirst ? first : first + 1, 0);
        shadowOf(chat).receiveResult(open.intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals("@Green Tea Staff ", input.getText().toString());

        input.append("yes");
        chat.findViewById(R.id.btn_send).performClick();
        ProtoIM.ImMsg sent = im.peerReceives();
        assertEquals("@Green Tea Staff yes", sent.getMsgBody());
        assertEquals("20002,", sent.getAltUids());
        assertEquals(groupId, sent.getGroupId());
        assertEquals(2, sent.getGroupType());
    }
}
