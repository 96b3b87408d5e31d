package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.utils.CommonConstants;

import com.cyroza.ecmall.business.bridge.im.friend.FriendBridge;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.GIM;
import com.cyroza.im.business.group.view.SearchMemberAddActivity;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupMemberAddBinding;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

/** Creating a group from a one-to-one chat with a friend, and inviting one into a group whose owner confirms,
 *  with the friends of a login on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberAddActivityTest {

    /** The login screen's login leaves IM logged in: logged out as the settings' log-out does. */
    @After
    public void logOut() {
        GIM.getInstance().logout();
        PopTestSupport.waitFor(() -> true);
    }

    @Test
    public void aGroupIsCreatedWithTheChatPartnerAndAPickedFriend() {
        ImSignIn.onLoginScreen("gmpop001");
        GroupArea area = GroupArea.start().reset();

        // the single chat's settings (UserChatSettingActivity) start it with the chat partner picked
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMemberAddActivity.start(settings, CommonConstants.SelectMode.create.getMode(), 20002L);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        GroupMemberAddActivity activity = Robolectric.buildActivity(GroupMemberAddActivity.class, intent).setup().get();
        ImGroupMemberAddBinding binding = PopTestSupport.field(activity, "binding");
        RecyclerView list = binding.memberListView.getRefreshableView();
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(list);
            return PopTestSupport.texts(list).contains("Blue Sky Store");
        });

        click(list, "Blue Sky Store");
        binding.titleBar.getRightTextView().performClick();
        TextView loading = ShadowDialog.getLatestDialog().findViewById(R.id.common_loading_title);
        assertEquals("准备开始聊天", loading.getText().toString());
        PopTestSupport.waitFor(activity::isFinishing);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        String groupId = chat.getStringExtra("groupId");
        assertEquals(new HashSet<>(Arrays.asList(20001L, 20002L, 20003L)), new HashSet<>(area.members(groupId)));
    }

    @Test
    public void anInviteWaitsForTheOwnerWhenTheGroupChecksNewMembers() {
        ImSignIn.onLoginScreen("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20002L, 20001L);
        // the group detail's "+" when the owner confirms new members (GroupChatMemberRecycleProxy)
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMemberAddActivity.start(detail, CommonConstants.SelectMode.add_validate.getMode(), groupId, 500);
        GroupMemberAddActivity activity = Robolectric.buildActivity(GroupMemberAddActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ImGroupMemberAddBinding binding = PopTestSupport.field(activity, "binding");
        RecyclerView list = binding.memberListView.getRefreshableView();
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(list);
            return PopTestSupport.texts(list).contains("Blue Sky Store");
        });

        click(list, "Blue Sky Store");
        binding.titleBar.getRightTextView().performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.comm_dialog_positive).performClick();
        // the stand-in answers 0 only when it keeps the invitation for the owner
        PopTestSupport.waitFor(activity::isFinishing);
        assertEquals(Arrays.asList(20002L, 20001L), area.members(groupId));
    }

    /** The 搜索 of the add screen finds a friend by name and hands the pick back; a friend already in the group can't
     *  be picked. */
    @Test
    public void theSearchPicksAFriendNotYetInTheGroup() {
        ImSignIn.onLoginScreen("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String groupId = area.createGroup("Tea Lovers", 20001L, 20002L);
        // the group detail's "+" (GroupChatMemberRecycleProxy, card mode)
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        FriendBridge.openAddFriendsToGroup(detail, "", groupId, 1001, 3);
        ActivityController<GroupMemberAddActivity> screen = Robolectric.buildActivity(GroupMemberAddActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        GroupMemberAddActivity activity = screen.get();
        ImGroupMemberAddBinding binding = PopTestSupport.field(activity, "binding");
        RecyclerView list = binding.memberListView.getRefreshableView();
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(list);
            return PopTestSupport.texts(list).contains("Blue Sky Store");
        });

        list.findViewById(R.id.layout_common_search_tv).performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, open.requestCode);
        ActivityController<SearchMemberAddActivity> searching = Robolectric.buildActivity(SearchMemberAddActivity.class, open.intent).setup();
        SearchMemberAddActivity search = searching.get();
        EditText word = search.findViewById(R.id.et_search_member);
        ListView found = search.findViewById(R.id.lv_search_member);
        word.setText("staff");
        PopTestSupport.waitFor(() -> found.getAdapter().getCount() == 1 && shows(found, "Green Tea Staff"));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertFalse(search.isFinishing());

        word.setText("blue");
        PopTestSupport.waitFor(() -> found.getAdapter().getCount() == 1 && shows(found, "Blue Sky Store"));
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        assertTrue(search.isFinishing());
        ShadowActivity shadowSearch = shadowOf(search);
        assertEquals(Activity.RESULT_OK, shadowSearch.getResultCode());
        shadowOf(activity).receiveResult(open.intent, shadowSearch.getResultCode(), shadowSearch.getResultIntent());
        assertEquals("完成(1)", binding.titleBar.getRightTextView().getText().toString());
        searching.destroy();
        screen.destroy();
    }

    /** True when the search list's first row is the member of that name. */
    private static boolean shows(ListView found, String name) {
        return name.equals(((NewGroupMember) found.getAdapter().getItem(0)).getUserName());
    }

    /** Taps the row showing a text. */
    public static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            view.performClick();
            PopTestSupport.waitFor(() -> true);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
