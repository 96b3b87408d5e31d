package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyroza.im.business.group.GMembersActivity;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.ghttp.ServerOverride;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.StubHttpServer;
import com.cyroza.stub.im.GroupArea;
import com.mx.network.MApi;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.xlistview.XListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Renaming a group from its detail screen. */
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

    /** The owner flips the join check and leaves before the failed request comes back: the page is gone, no crash. */
    @Test
    public void aSwitchThatFailsAfterThePageIsLeftIsDroppedQuietly() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20001L, 20002L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoModifyActivity.class)
                .putExtra("im_business_group_modify_type", GroupInfoModifyActivity.GROUP_MANAGEMENT)
                .putExtra("groupId", groupId).putExtra("im_business_group_is_validate", 2);
        ActivityController<GroupInfoModifyActivity> screen = Robolectric.buildActivity(GroupInfoModifyActivity.class, intent).setup();

        System.setProperty(ServerOverride.PROPERTY, "http://127.0.0.1:1"); // nothing listens there
        try {
            screen.get().findViewById(R.id.btn_toggle_group_set).performClick();
            screen.pause().stop().destroy();
            OkHttpClient client = PopTestSupport.field(MApi.instance(), "client");
            PopTestSupport.waitFor(() -> client.dispatcher().runningCallsCount() == 0);
            ShadowLooper.idleMainLooper();
        } finally {
            System.setProperty(ServerOverride.PROPERTY, StubHttpServer.get().address());
        }
        assertEquals(2, area.validate(groupId));
    }

    @Test
    public void theOwnerPublishesANotice() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20001L, 20002L);
        // as the detail screen opens it for the owner of a group without a notice
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoModifyActivity.class)
                .putExtra("im_business_group_modify_type", GroupInfoModifyActivity.GROUP_NOTICE)
                .putExtra("im_business_group_is_group_owner", true).putExtra("groupId", groupId);
        GroupInfoModifyActivity activity = Robolectric.buildActivity(GroupInfoModifyActivity.class, intent).setup().get();
        GCommonTitleBar titleBar = activity.findViewById(R.id.tbar_update_group_info);

        ((EditText) activity.findViewById(R.id.et_group_notice)).setText("周六闭店盘点");
        titleBar.getRightTextView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive).performClick();
        PopTestSupport.waitFor(activity::isFinishing);
        assertEquals("周六闭店盘点", area.notice(groupId));
    }

    /** The owner publishes and leaves before the service answers: the notice is still told to the group's screens. */
    @Test
    public void aNoticeAnsweredAfterThePageIsLeftIsStillTold() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20001L, 20002L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoModifyActivity.class)
                .putExtra("im_business_group_modify_type", GroupInfoModifyActivity.GROUP_NOTICE)
                .putExtra("im_business_group_is_group_owner", true).putExtra("groupId", groupId);
        ActivityController<GroupInfoModifyActivity> screen = Robolectric.buildActivity(GroupInfoModifyActivity.class, intent).setup();
        GCommonTitleBar titleBar = screen.get().findViewById(R.id.tbar_update_group_info);

        ((EditText) screen.get().findViewById(R.id.et_group_notice)).setText("周六闭店盘点");
        titleBar.getRightTextView().performClick();
        synchronized (area) { // the service answers once the page is gone
            ShadowDialog.getLatestDialog().findViewById(R.id.comm_dialog_positive).performClick();
            screen.pause().stop().destroy();
        }
        PopTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(told -> "周六闭店盘点".equals(told.getStringExtra("im_business_group_modify_notice"))));
    }

    /** The owner opens 群公告 of a group with no notice from its settings: no editor header with the
     *  epoch's date, and the edit field (with its hint) fills the page under the title bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aGroupWithoutANoticeOpensAnEmptyFieldWithNoDate() {
        ImSignIn.as("gmpop001");
        String groupId = GroupArea.start().reset().createGroup("Tea Lovers", 20001L, 20002L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupDetailActivity.class).putExtra("groupId", groupId);
        ChatGroupDetailActivity detail = Robolectric.buildActivity(ChatGroupDetailActivity.class, intent).setup().get();
        PopTestSupport.waitFor(() -> PopTestSupport.shows(detail, "Tea Lovers"));
        ChatGroupDetailActivityTest.tap(detail.findViewById(R.id.rl_group_notice));
        Intent notice = shadowOf(detail).getNextStartedActivity();
        assertNotNull(notice);
        GroupInfoModifyActivity modify = Robolectric.buildActivity(GroupInfoModifyActivity.class, notice).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertFalse(PopTestSupport.shows(modify, new SimpleDateFormat("yyyy.MM.dd").format(new Date(0))));
        EditText field = modify.findViewById(R.id.et_group_notice);
        View page = modify.findViewById(R.id.linear_content);
        assertTrue(field.isShown() && field.getHint().length() > 0);
        assertTrue(field.getWidth() == page.getWidth() && field.getHeight() > page.getHeight() / 2);
    }
}
