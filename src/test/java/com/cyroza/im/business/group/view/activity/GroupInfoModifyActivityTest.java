package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.im.business.group.GMembersActivity;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Renaming a group from its detail screen (issue #10, groups). */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoModifyActivityTest {

    @Test
    public void anEmptyNameIsRefusedAndANewOneIsStored() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20001L, 20002L);
        // as the group detail screen opens it (GroupChatMemberRecycleProxy, the owner's name row)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoModifyActivity.class)
                .putExtra("im_business_group_name", "Tea Lovers").putExtra("groupId", groupId)
                .putExtra("im_business_group_modify_type", GroupInfoModifyActivity.MODIFY_GROUP_CHAT_NAME);
        GroupInfoModifyActivity activity = Robolectric.buildActivity(GroupInfoModifyActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.et_group_name);
        GCommonTitleBar titleBar = activity.findViewById(R.id.tbar_update_group_info);
        assertEquals("Tea Lovers", name.getText().toString());

        name.setText("   ");
        titleBar.getRightTextView().performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast);
        assertEquals("群名称不能为空", toast.getText().toString());
        assertFalse(activity.isFinishing());

        name.setText("Green Tea Club");
        titleBar.getRightTextView().performClick();
        PopTestSupport.waitFor(activity::isFinishing);
        assertEquals("Green Tea Club", area.name(groupId));
    }

    @Test
    public void theOwnerTurnsTheJoinCheckOffAndHandsTheGroupOn() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20001L, 20002L);
        // the detail screen has the group stored when it opens the management page
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, null);
        PopTestSupport.waitFor(() -> IMRealmHelper.getInstance().queryGroup(groupId) != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoModifyActivity.class)
                .putExtra("im_business_group_modify_type", GroupInfoModifyActivity.GROUP_MANAGEMENT)
                .putExtra("groupId", groupId).putExtra("im_business_group_is_validate", 2);
        GroupInfoModifyActivity activity = Robolectric.buildActivity(GroupInfoModifyActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_toggle_group_set).performClick();
        PopTestSupport.waitFor(() -> area.validate(groupId) == 1);

        activity.findViewById(R.id.rl_group_management_right_transfer).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        GMembersActivity members = Robolectric.buildActivity(GMembersActivity.class, pick).setup().get();
        XListView list = members.findViewById(R.id.lv_group_members);
        PopTestSupport.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive).performClick();
        assertTrue(members.isFinishing());

        shadowOf(activity).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        PopTestSupport.waitFor(activity::isFinishing);
        assertEquals(20002L, area.ownerOf(groupId));
    }
}
