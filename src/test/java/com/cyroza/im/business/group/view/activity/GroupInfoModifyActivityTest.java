package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
}
