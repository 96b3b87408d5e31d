package com.cyroza.im.business.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.im.group.GroupBridge;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.business.group.view.activity.SearchMemberAltActivity;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.cyroza.widget.SideBarNew;
import org.cyroza.widget.xlistview.XListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Picking a member to @ in a group chat. */
@RunWith(RobolectricTestRunner.class)
public class GMembersActivityTest {

    @Test
    public void aPickedMemberGoesBackToTheChatButNotMyself() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20001L, 20002L);
        // the chat keyboard's @ (ChatKeyBoardViewModel.onAltUser) opens the member list's route
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        GroupBridge.openGroupMemberList(chat, groupId, 11);
        ShadowActivity.IntentForResult open = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(11, open.requestCode);
        GMembersActivity members = Robolectric.buildActivity(GMembersActivity.class, open.intent).setup().get();
        assertTrue(PopTestSupport.shows(members, "选择要提醒的人"));
        XListView list = members.findViewById(R.id.lv_group_members);
        PopTestSupport.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 2);
        groupInfoLoaded(groupId);
        // the letter bar is a narrow strip right of the list
        SideBarNew bar = members.findViewById(R.id.sidebar);
        assertTrue(bar.getWidth() > 0 && bar.getWidth() < list.getWidth() / 4 && bar.getLeft() >= list.getRight());

        int first = list.getHeaderViewsCount();
        int me = "20001".equals(((NewGroupMember) list.getAdapter().getItem(first)).getId()) ? first : first + 1;
        list.performItemClick(null, me, 0);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast);
        assertEquals("不能@自己", toast.getText().toString());
        list.performItemClick(null, me == first ? first + 1 : first, 0);
        PopTestSupport.waitFor(members::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
        NewGroupMember picked = shadowOf(members).getResultIntent().getParcelableExtra("at_user");
        assertEquals("20002", picked.getId());
    }

    @Test
    public void theSearchFindsAMemberToAt() {
        ImSignIn.as("gmpop001");
        String groupId = GroupArea.start().reset().createGroup("Tea Lovers", 20001L, 20002L, 20003L);
        GMembersActivity members = Robolectric.buildActivity(GMembersActivity.class,
                new Intent().putExtra("groupId", groupId)).setup().get();
        XListView list = members.findViewById(R.id.lv_group_members);
        PopTestSupport.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount() + 3);
        groupInfoLoaded(groupId);

        members.findViewById(R.id.et_search_edit).performClick();
        ShadowActivity.IntentForResult open = shadowOf(members).getNextStartedActivityForResult();
        SearchMemberAltActivity search = Robolectric.buildActivity(SearchMemberAltActivity.class, open.intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_member)).setText("staff");
        ListView found = search.findViewById(R.id.lv_search_member);
        PopTestSupport.waitFor(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals("20002", ((NewGroupMember) shadowOf(search).getResultIntent().getParcelableExtra("at_user")).getId());

        // the member list hands the search's pick on to the chat
        shadowOf(members).receiveResult(open.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(members.isFinishing());
        assertEquals("20002", ((NewGroupMember) shadowOf(members).getResultIntent().getParcelableExtra("at_user")).getId());
    }

    /**
     * The screen also loads the group's info (functionGroup), which its answer saves in the user's store: waited for,
     * so that an answer arriving after the test is not saved into the next test's store (GroupChatListActivityTest
     * then listed this group too).
     */
    private static void groupInfoLoaded(String groupId) {
        PopTestSupport.waitFor(() -> GroupInfoHelper.getInstance().loadGroupInfoByRealm(groupId) != null);
    }
}
