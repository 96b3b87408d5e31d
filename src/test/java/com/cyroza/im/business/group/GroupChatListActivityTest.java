package com.cyroza.im.business.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.bridge.im.group.GroupBridge;
import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.business.group.view.activity.SearchGroupChatActivity;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityGroupChatListBinding;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** My groups: the groups the user is in, a row opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatListActivityTest {

    @Test
    public void myGroupsAreListedAndARowOpensTheGroupChat() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String tea = area.createGroup("Tea Lovers", 20001L, 20002L);
        area.createGroup("Book Club", 20003L, 20001L);
        area.createGroup("Not Mine", 20002L, 20003L);

        // the conversation list's group entrance (ConversationListInterfaceImpl) opens the list's route
        Activity conversations = Robolectric.buildActivity(Activity.class).setup().get();
        GroupBridge.openGroupList(conversations);
        Intent open = shadowOf(conversations).getNextStartedActivity();
        assertEquals(GroupChatListActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<GroupChatListActivity> screen = Robolectric.buildActivity(GroupChatListActivity.class, open).setup();
        GroupChatListActivity activity = screen.get();
        ImActivityGroupChatListBinding binding = DataBindingUtil.getBinding((View) activity.findViewById(R.id.titleBar).getParent());
        RecyclerView list = binding.listView.getRefreshableView();
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(list);
            return PopTestSupport.texts(list).contains("2个群聊");
        });
        // the search header, the two groups (in the order the service lists them), the count
        assertEquals(Arrays.asList("搜索", "Tea Lovers", "Book Club", "2个群聊"), PopTestSupport.texts(list));

        // the tappable row inside the item
        ((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView).getChildAt(0).performClick();
        PopTestSupport.waitFor(() -> true);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(tea, chat.getStringExtra("groupId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        screen.destroy();
    }

    /** The list's search finds my groups by the name the list shows, a group without one by its members' names; a
     *  tap opens the group's chat, a word that matches none shows the empty result. */
    @Test
    public void theSearchFindsMyGroupsByTheirShownNames() {
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        String tea = area.createGroup("Tea Lovers", 20001L, 20002L);
        area.createGroup("", 20003L, 20001L);
        Activity conversations = Robolectric.buildActivity(Activity.class).setup().get();
        GroupBridge.openGroupList(conversations);
        ActivityController<GroupChatListActivity> screen = Robolectric.buildActivity(GroupChatListActivity.class,
                shadowOf(conversations).getNextStartedActivity()).setup();
        ImActivityGroupChatListBinding binding = DataBindingUtil.getBinding((View) screen.get().findViewById(R.id.titleBar).getParent());
        RecyclerView list = binding.listView.getRefreshableView();
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(list);
            return PopTestSupport.texts(list).contains("2个群聊");
        });
        list.findViewById(R.id.search_layout).performClick();
        Intent open = shadowOf(screen.get()).getNextStartedActivity();
        ActivityController<SearchGroupChatActivity> search = Robolectric.buildActivity(SearchGroupChatActivity.class, open).setup();
        EditText word = search.get().findViewById(R.id.et_search);
        RecyclerView results = search.get().findViewById(R.id.rv_search_group_chat);

        word.setText("Blue Sky");
        PopTestSupport.waitFor(() -> true);
        PopTestSupport.layout(results);
        assertEquals(Arrays.asList("Blue Sky Store、Green Tea Shop(2)"), PopTestSupport.texts(results));

        word.setText("Nothing like it");
        PopTestSupport.waitFor(() -> true);
        assertEquals(View.VISIBLE, search.get().findViewById(R.id.rl_search_empty).getVisibility());
        assertTrue(PopTestSupport.shows(search.get(), "无结果"));

        word.setText("Tea Lov");
        PopTestSupport.waitFor(() -> true);
        assertEquals(View.GONE, search.get().findViewById(R.id.rl_search_empty).getVisibility());
        PopTestSupport.clickItem(results, 0);
        Intent chat = shadowOf(search.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(tea, chat.getStringExtra("groupId"));
        assertTrue(search.get().isFinishing());
        search.destroy();
        screen.destroy();
    }
}
