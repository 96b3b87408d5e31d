package com.cyroza.im.chat.chat.ui;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.im.chat.ChatBridge;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.group.GMembersActivity;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.mim.R;
import com.cyroza.im.protobuf.Protocol;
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

import java.util.concurrent.BlockingQueue;

/** Group chats, opened as a group's row opens it (ChatBridge, chat type 2): @mentions, the texts
 *  reaching every member and the group's changes made on another phone. */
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
        String groupId = GroupArea.start().reset().createGroup("Tea Lovers", 20002L, 20001L, 20003L);
        BlockingQueue<Protocol> third = im.connectMember(20003, "imtk-20003-c3");

        // the staff mentions the shop in the new group: it reaches every member; at the shop it is marked as mentioning the user
        im.peerSendsToGroup(groupId, "g-at-1", "@Green Tea Shop tea at 3?", "20001,");
        assertEquals("@Green Tea Shop tea at 3?", ImTestSession.receives(third).getMsgBody());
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
        waitFor(() -> memberList.getAdapter().getCount() == memberList.getHeaderViewsCount() + memberList.getFooterViewsCount() + 3);
        int staff = memberList.getHeaderViewsCount();
        while (!"20002".equals(((NewGroupMember) memberList.getAdapter().getItem(staff)).getId())) {
            staff++;
        }
        memberList.performItemClick(null, staff, 0);
        shadowOf(chat).receiveResult(open.intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        assertEquals("@Green Tea Staff ", input.getText().toString());

        input.append("yes");
        chat.findViewById(R.id.btn_send).performClick();
        ProtoIM.ImMsg sent = im.peerReceives();
        assertEquals("@Green Tea Staff yes", sent.getMsgBody());
        assertEquals("20002,", sent.getAltUids());
        assertEquals(groupId, sent.getGroupId());
        assertEquals(2, sent.getGroupType());
        assertEquals("@Green Tea Staff yes", ImTestSession.receives(third).getMsgBody());
    }

    @Test
    public void aLongPressOnAMembersAvatarMentionsThem() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ImSignIn.as("gmpop001");
        String groupId = GroupArea.start().reset().createGroup("Tea Lovers", 20002L, 20001L, 20003L);
        im.peerSendsToGroup(groupId, "g-lp-1", "tea at 3?", "");
        ChatActivity chat = im.openChat(2, groupId);
        waitFor(() -> shows(chat, "tea at 3?") && shows(chat, "Green Tea Staff"));
        chat.getWindow().getDecorView().findViewWithTag(20002L).performLongClick();
        assertEquals("@Green Tea Staff ", ((EditText) chat.findViewById(R.id.et_chat)).getText().toString());
    }

    @Test
    public void aRenameAndARemovalOnTheOwnersPhoneShowInTheChatAndReachTheMembers() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ImSignIn.as("gmpop001");
        String groupId = GroupArea.start().reset().createGroup("Tea Lovers", 20002L, 20001L, 20003L);
        BlockingQueue<Protocol> third = im.connectMember(20003, "imtk-20003-c3");
        ChatActivity chat = im.openChat(2, groupId);
        TextView title = chat.findViewById(R.id.tv_chatter_name);
        waitFor(() -> "Tea Lovers".equals(title.getText().toString()));

        // the owner renames the group on the staff's phone: the shop's chat shows the new name and the notice
        im.peerCalls("/im-platform-group/group/updateGroupInfo.json", "{\"groupId\":\"" + groupId + "\",\"groupName\":\"Tea Fans\"}");
        waitFor(() -> "Tea Fans".equals(title.getText().toString()) && shows(chat, "\"Green Tea Staff\"将群名称修改为\"Tea Fans\""));
        assertTrue(ImTestSession.receives(third).getExtra().contains("\"reminderType\":103"));

        // then removes the shop: the shop's chat says so, the other member's copy of the group loses the shop
        im.peerCalls("/im-platform-group/group/kickGroup.json", "{\"groupId\":\"" + groupId + "\",\"members\":[{\"userId\":\"20001\"}]}");
        waitFor(() -> shows(chat, "你被\"Green Tea Staff\"移出了群聊"));
        String removed = ImTestSession.receives(third).getExtra();
        assertTrue(removed, removed.contains("\"reminderType\":202") && removed.contains("\"userId\":\"20001\""));
    }
}
