package com.cyroza.im.business.group.view.activity;

import static com.cyroza.im.chat.utils.ChatWatchImageUtilsTest.box;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupMemberDelBinding;
import com.cyroza.mim.databinding.ImGroupMemberItemBinding;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.stream.LongStream;

/** The owner removes a member from the group. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberDelActivityTest {

    @Test
    public void aPickedMemberIsRemoved() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20001L, 20002L, 20003L);
        GroupMemberDelActivity activity = open(groupId);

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

    /** A member's row shows its check as a small box left of the name, in the name's row, and its
     *  avatar as a 40dp square that draws (the default avatar). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aRowShowsItsCheckBoxBesideTheName() {
        ImSignIn.as("gmpop001");
        GroupMemberDelActivity activity = open(GroupArea.start().reset().createGroup("Tea Lovers", 20001L, 20002L, 20003L));
        RecyclerView list = ((ImGroupMemberDelBinding) PopTestSupport.field(activity, "binding")).memberListView.getRefreshableView();
        ArrayList<View> names = new ArrayList<>();
        PopTestSupport.waitFor(() -> {
            list.findViewsWithText(names, "Blue Sky Store", View.FIND_VIEWS_WITH_TEXT);
            return !names.isEmpty();
        });

        ImGroupMemberItemBinding row = DataBindingUtil.findBinding(names.get(0));
        PopTestSupport.waitFor(() -> SettingChatBackgroundActivityTest.middle(row.avatarView) != 0);
        Rect check = box(row.checkBox);
        Rect name = box(row.nameView);
        Rect avatar = box(row.avatarView);
        assertTrue("check " + check + ", name " + name, check.width() == check.height() && check.width() > 0
                && check.width() <= 90 && check.right <= name.left && Math.abs(check.centerY() - name.centerY()) < 10);
        assertEquals(120, avatar.width());
        assertEquals(120, avatar.height());
    }

    /** The letter bar holds the members' letters; a finger on one brings its first member to the top. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnTheLetterBarScrollsToItsMembers() {
        ImSignIn.as("gmpop001");
        long[] others = LongStream.concat(LongStream.of(20002L, 20003L), LongStream.range(30001L, 30021L)).toArray();
        GroupMemberDelActivity activity = open(GroupArea.start().reset().createGroup("Tea Lovers", 20001L, others));
        ImGroupMemberDelBinding binding = PopTestSupport.field(activity, "binding");
        RecyclerView list = binding.memberListView.getRefreshableView();
        PopTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 24);
        assertArrayEquals(new String[]{"B", "G", "#"}, PopTestSupport.field(binding.sideBar, "indexArray"));

        ChatGroupDetailActivityTest.tap(binding.sideBar);
        ImGroupMemberItemBinding top = DataBindingUtil.getBinding(list.findChildViewUnder(10, 1));
        assertEquals("Green Tea Staff", top.nameView.getText().toString());
    }

    /** The owner opens 删除成员 of the group as its settings' "-" cell does. */
    private static GroupMemberDelActivity open(String groupId) {
        GroupInfoHelper.getInstance().loadGroupInfoFromNet(groupId, null);
        PopTestSupport.waitFor(() -> IMRealmHelper.getInstance().queryGroup(groupId) != null);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMemberDelActivity.start(detail, groupId);
        return Robolectric.buildActivity(GroupMemberDelActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }
}
