package com.cyroza.im.business.search.ui;

import static com.cyroza.pop.PopTestSupport.field;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.com.cyroza.meixin.utils.CommonConstants;

import com.cyroza.friend.ui.SelectFriendsActivity;
import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.friend.FriendInfoHelper;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.forward.ui.UserAttentionFragment;
import com.cyroza.mim.R;

import org.cyroza.common.databinding.ImFriendSelectFriendsBinding;
import org.cyroza.widget.GCommonTitleBar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The forward picker's friend searches (one and many) and the friend picker start with their field and list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class FriendSearchScreensTest {

    private ImTestSession im;

    @After
    public void close() {
        CommonConstants.mode = CommonConstants.SelectMode.create;
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void theFriendSearchesAndTheFriendPickerShowTheirFieldAndList() throws Exception {
        im = ImTestSession.start(20003, "imtk-20003-c3");
        waitFor(() -> FriendInfoHelper.getInstance().getAllFriends().size() == 2);
        // a message's "forward" in the chat (ChatRecycleViewModel.forwardMessage) opens the picker
        Intent forward = new Intent(RuntimeEnvironment.getApplication(), ChatMsgForwardActivity.class)
                .putExtra("is_forward", true).putExtra("listener_type", "listener_type_for_msg_forwrad")
                .putExtra("forward_msg_id", "m-38").putExtra("forward_grroup_id", im.chat);
        ChatMsgForwardActivity picker = Robolectric.buildActivity(ChatMsgForwardActivity.class, forward).setup().get();
        ((ViewGroup) picker.findViewById(R.id.fwd_tab_layout)).getChildAt(1).performClick();
        findsAFriend(Robolectric.buildActivity(UserSearchActivity.class, searchOfFriendsTab(picker)).setup().get());

        // 多选, and the same search row opens the search of many
        ((GCommonTitleBar) picker.findViewById(R.id.fwd_title_bar)).getRightTextView().performClick();
        findsAFriend(Robolectric.buildActivity(UserMultiFwdSearchActivity.class, searchOfFriendsTab(picker)).setup().get());

        // the friend picker (no caller in this app: its own intent, in the mode that lists the friends)
        CommonConstants.mode = CommonConstants.SelectMode.dynamic_permission_select;
        SelectFriendsActivity friends = Robolectric.buildActivity(SelectFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectFriendsActivity.class)).setup().get();
        ImFriendSelectFriendsBinding binding = field(friends, "binding");
        waitFor(() -> texts(binding.pullToRefreshView).contains("Blue Sky Store"));
        assertTrue(underTheBar(friends, binding.titleBar, binding.pullToRefreshView));
    }

    /** A tap on the search row of the picker's 我的好友 tab once its friends came: the search screen's intent. */
    private static Intent searchOfFriendsTab(ChatMsgForwardActivity picker) {
        View tab = null;
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserAttentionFragment) {
                tab = f.getView();
                waitFor(() -> ((List<?>) field(f, "lsAttentionList")).size() == 2);
            }
        }
        tab.findViewById(R.id.im_search_rl).performClick();
        return shadowOf(picker).getNextStartedActivityForResult().intent;
    }

    /** The search field and the result list show under the bar, and a name typed and searched lists that friend. */
    private static void findsAFriend(Activity search) {
        GCommonTitleBar bar = search.findViewById(R.id.tbar_imadd_search);
        EditText field = bar.getCenterSearchEditText();
        field.setText("Blue");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.xlv_add_search_result);
        waitFor(() -> texts(list).contains("Blue Sky Store"));
        assertTrue(field.isShown() && field.getWidth() > 0 && field.getHeight() > 0);
        assertTrue(underTheBar(search, bar, list));
    }

    /** The view has a size, starts under the bar and ends on the screen. */
    private static boolean underTheBar(Activity activity, View bar, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int[] barAt = new int[2];
        bar.getLocationInWindow(barAt);
        int screen = activity.getWindow().getDecorView().getHeight();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && at[1] >= barAt[1] + bar.getHeight()
                && at[1] + view.getHeight() <= screen;
    }
}
