package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The group detail screen: its members, and leaving the group (issue #10, groups). */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupDetailActivityTest {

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
}
