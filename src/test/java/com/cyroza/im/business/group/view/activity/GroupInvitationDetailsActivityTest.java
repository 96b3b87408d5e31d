package com.cyroza.im.business.group.view.activity;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.manager.IMCommonUtils;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.stub.im.GroupArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The owner confirms a member's invitation from the group's invitation notice. */
@RunWith(RobolectricTestRunner.class)
public class GroupInvitationDetailsActivityTest {

    private ImTestSession im;

    @Test
    public void theOwnerConfirmsTheInvitedFriend() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Invite Check", 20001L, 20002L);
        long createTime = area.invite(groupId, 20002L, 20003L);
        // the service's notice to the owner (reminder 109), stored in the group chat
        XMessage notice = new XMessage();
        notice.setMsgId("invite-" + createTime);
        notice.setGroupId(groupId);
        notice.setGroupType(2);
        notice.setMsgType(1);
        notice.setSendTime(createTime);
        notice.setExtra("{\"action\":\"reminder\",\"chatType\":\"0\",\"reminderType\":109,\"inviterId\":\"20002\",\"createTime\":"
                + createTime + ",\"isConfirmed\":false}");
        IMCommonUtils.saveMessageAndUpdateConversation(notice);

        // the intent the notice's link builds (GroupChatNotifyViewModel, reminder 109)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInvitationDetailsActivity.class)
                .putExtra("groupId", groupId).putExtra("inviter", "20002").putExtra("createTime", createTime)
                .putExtra("invitation_succeed", false).putExtra("messageID", notice.getMsgId());
        GroupInvitationDetailsActivity activity = Robolectric.buildActivity(GroupInvitationDetailsActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        waitFor(() -> {
            layout(grid);
            return texts(grid).containsAll(Arrays.asList("Blue Sky Store", "邀请1位朋友加入群聊", "确认邀请(共1人)"));
        });

        grid.findViewById(R.id.tv_confirm_invitation).performClick();
        waitFor(() -> area.members(groupId).contains(20003L));
        waitFor(() -> {
            layout(grid);
            return texts(grid).contains("已确认");
        });
        assertEquals(Arrays.asList(20001L, 20002L, 20003L), area.members(groupId));
        assertTrue(ImUtil.getInstance().getMessage(groupId, notice.getMsgId(), 0).getExtra().contains("\"isConfirmed\":true"));

        // the notice's link now opens the confirmed invitation (getValidateGroupMember): the friend ticked, nothing to confirm
        GroupInvitationDetailsActivity again = Robolectric.buildActivity(GroupInvitationDetailsActivity.class,
                new Intent(intent).putExtra("invitation_succeed", true)).setup().get();
        RecyclerView confirmed = again.findViewById(R.id.recyclerView);
        waitFor(() -> {
            layout(confirmed);
            return texts(confirmed).containsAll(Arrays.asList("Blue Sky Store", "已确认"));
        });
        assertEquals(android.view.View.VISIBLE, confirmed.findViewById(R.id.iv_is_selected).getVisibility());
    }

    @After
    public void close() {
        if (im != null) {
            im.close();
        }
    }
}
