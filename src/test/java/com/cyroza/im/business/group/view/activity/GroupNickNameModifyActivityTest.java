package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting my nickname in a group. */
@RunWith(RobolectricTestRunner.class)
public class GroupNickNameModifyActivityTest {

    @Test
    public void anEmptyNicknameCannotBeSavedAndANewOneIsStored() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20002L, 20001L);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNickNameModifyActivity.class)
                .putExtra("groupId", groupId).putExtra("oldNickName", "Tea");
        GroupNickNameModifyActivity activity =
                Robolectric.buildActivity(GroupNickNameModifyActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.nickNameEdit);
        View save = ((GCommonTitleBar) activity.findViewById(R.id.titleBar)).getRightTextView();
        assertEquals("Tea", edit.getText().toString());

        activity.findViewById(R.id.clearButton).performClick();
        assertFalse(save.isEnabled());

        edit.setText("  Tea Master ");
        assertTrue(save.isEnabled());
        save.performClick();
        PopTestSupport.waitFor(activity::isFinishing);
        assertEquals("Tea Master", area.groupNickname(groupId, 20001L));
    }
}
