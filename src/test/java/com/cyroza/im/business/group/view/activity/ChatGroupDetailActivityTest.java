package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.GIM;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.chat.ui.ChatActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The group detail screen: its members, and leaving the group. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupDetailActivityTest {

    private ImTestSession im;

    /** The login screen's login leaves IM logged in: logged out as the settings' log-out does. */
    @After
    public void logOut() {
        if (im != null) {
            im.close();
            return;
        }
        GIM.getInstance().logout();
        PopTestSupport.waitFor(() -> true);
    }

    /** Opened from a group chat's settings button, the settings rows show their labels with a height, the
     *  "+" and "-" cells draw their pictures, and a finger on 群聊名称 opens the rename page with its name field under the title bar. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void theSettingsRowsShowAndAFingerOnTheNameOpensItsPage() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ImSignIn.as("gmpop001");
        String groupId = GroupArea.start().reset().createGroup("Tea Lovers", 20001L, 20002L);
        ChatActivity chat = im.openChat(2, groupId);
        PopTestSupport.waitFor(() -> PopTestSupport.shows(chat, "Tea Lovers"));
        chat.findViewById(R.id.ib_chat_setting).performClick();
        ChatGroupDetailActivity detail = Robolectric.buildActivity(ChatGroupDetailActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        PopTestSupport.waitFor(() -> PopTestSupport.shows(detail, "Tea Lovers"));

        int[] rows = {R.id.rl_chat_goods, R.id.rl_chat_search_history, R.id.rl_group_management, R.id.rl_group_notice,
                R.id.rl_group_name, R.id.groupQRCodeRl, R.id.rl_msg_set, R.id.rl_enlarge_font, R.id.rl_group_nickname,
                R.id.rl_clear_history, R.id.rl_report};
        String[] labels = {"聊天中的商品", "查找聊天记录", "群管理", "群公告", "群聊名称", "群二维码", "消息免打扰", "大字体",
                "我在本群的昵称", "清空聊天记录", "举报"};
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (int i = 0; i < rows.length; i++) {
            View row = detail.findViewById(rows[i]);
            assertEquals(labels[i], row.getHeight() > 0 ? PopTestSupport.texts(row).get(0) : "0 px");
        }
        assertEquals(Arrays.asList("群聊名称", "Tea Lovers"), PopTestSupport.texts(detail.findViewById(R.id.rl_group_name)));
        RecyclerView grid = detail.findViewById(R.id.recyclerView);
        for (int cell = 3; cell >= 2; cell--) {
            View picture = grid.getLayoutManager().findViewByPosition(grid.getAdapter().getItemCount() - cell).findViewById(R.id.iv_avatar);
            PopTestSupport.waitFor(() -> SettingChatBackgroundActivityTest.middle(picture) != 0);
        }

        tap(detail.findViewById(R.id.rl_group_name));
        Intent rename = shadowOf(detail).getNextStartedActivity();
        GroupInfoModifyActivity modify = Robolectric.buildActivity(GroupInfoModifyActivity.class, rename).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View name = modify.findViewById(R.id.et_group_name);
        View bar = modify.findViewById(R.id.tbar_update_group_info);
        assertTrue(PopTestSupport.shows(modify, "Tea Lovers") && name.getHeight() > 0 && top(name) >= top(bar) + bar.getHeight());
    }

    /** A finger's tap at the middle of a view, as the screen delivers it to the view's window. */
    static void tap(View view) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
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
     *  the picked one to the group, and the member list shows them. */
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
