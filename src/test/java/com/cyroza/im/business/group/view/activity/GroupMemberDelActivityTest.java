package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupMemberDelBinding;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The owner removes a member from the group (issue #10, groups). */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberDelActivityTest {

    @Test
    public void aPickedMemberIsRemoved() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20001L, 20002L, 20003L);
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, null);
        PopTestSupport.waitFor(() -> IMRealmHelper.getInstance().queryGroup(groupId) != null);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMemberDelActivity.start(detail, groupId);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        GroupMemberDelActivity activity = Robolectric.buildActivity(GroupMemberDelActivity.class, intent).setup().get();

        ImGroupMemberDelBinding binding = PopTestSupport.field(activity, "binding");
        RecyclerView list = binding.memberListView.getRefreshableView();
        PopTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 4);
        PopTestSupport.waitFor(() -> {
            if (!binding.titleBar.getRightTextView().isEnabled()) {
                PopTestSupport.clickItem(list, 1);
            }
            return binding.titleBar.getRightTextView().isEnabled();
        });
        binding.titleBar.getRightTextView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive).performClick();

        PopTestSupport.waitFor(activity::isFinishing);
        assertEquals(2, area.members(groupId).size());
        assertEquals(20001L, (long) area.members(groupId).get(0));
    }
}
