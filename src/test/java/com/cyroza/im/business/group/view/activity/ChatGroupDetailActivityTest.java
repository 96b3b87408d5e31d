package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.GIM;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupMemberAddBinding;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The group detail screen: its members, and leaving the group (issue #10, groups). */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupDetailActivityTest {

    /** The login screen's login leaves IM logged in: logged out as the settings' log-out does. */
    @After
    public void logOut() {
        GIM.getInstance().logout();
        PopTestSupport.waitFor(() -> true);
    }

    @Test
    public void theMembersShowAndAMemberLeavesTheGroup() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20002L, 20001L, 20003L);
        // as the group chat's title bar opens it (ChatTitleBarViewModel, the settings button)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupDetailActivity.class).putExtra("groupId", groupId);
        ChatGroupDetailActivity activity = Robolectric.buildActivity(ChatGroupDetailActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(grid);
            return PopTestSupport.texts(grid).containsAll(Arrays.asList("Green Tea Staff", "Green Tea Shop", "Blue Sky Store", "Tea Lovers"));
        });

        grid.findViewById(R.id.btn_exit_group).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive).performClick();
        PopTestSupport.waitFor(activity::isFinishing);
        assertEquals(Arrays.asList(20002L, 20003L), area.members(groupId));
        assertNull(IMRealmHelper.getInstance().queryGroup(groupId));
    }

    /** The owner's "+" opens the add-friends-to-group route (FriendBridge, card mode): the friends to pick, 完成 adds
     *  the picked one to the group, and the member list shows them (issue #26 item 3). */
    @Test
    public void thePlusAddsAFriendToTheGroup() {
        ImSignIn.onLoginScreen("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20001L, 20002L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupDetailActivity.class).putExtra("groupId", groupId);
        ActivityController<ChatGroupDetailActivity> detail = Robolectric.buildActivity(ChatGroupDetailActivity.class, intent).setup();
        RecyclerView grid = detail.get().findViewById(R.id.recyclerView);
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(grid);
            return PopTestSupport.texts(grid).contains("Green Tea Staff");
        });

        PopTestSupport.clickItem(grid, grid.getAdapter().getItemCount() - 3);
        ShadowActivity.IntentForResult add = shadowOf(detail.get()).getNextStartedActivityForResult();
        assertEquals(GroupMemberAddActivity.class.getName(), add.intent.getComponent().getClassName());
        ActivityController<GroupMemberAddActivity> adding = Robolectric.buildActivity(GroupMemberAddActivity.class, add.intent).setup();
        GroupMemberAddActivity screen = adding.get();
        ImGroupMemberAddBinding binding = PopTestSupport.field(screen, "binding");
        RecyclerView friends = binding.memberListView.getRefreshableView();
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(friends);
            return PopTestSupport.texts(friends).contains("Blue Sky Store");
        });
        GroupMemberAddActivityTest.click(friends, "Blue Sky Store");
        binding.titleBar.getRightTextView().performClick();
        PopTestSupport.waitFor(screen::isFinishing);
        assertEquals(Arrays.asList(20001L, 20002L, 20003L), area.members(groupId));
        adding.destroy();
        detail.destroy();

        ActivityController<ChatGroupDetailActivity> again = Robolectric.buildActivity(ChatGroupDetailActivity.class, intent).setup();
        RecyclerView members = again.get().findViewById(R.id.recyclerView);
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(members);
            return PopTestSupport.texts(members).contains("Blue Sky Store");
        });
        again.destroy();
    }
}
