package com.cyroza.im.chat.forward.ui;

import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.business.group.view.activity.ImSignIn;
import com.cyroza.im.chat.forward.adapter.FwdGChatListAdapter;
import com.cyroza.im.chat.forward.bean.MultiFwdBean;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** In the forward picker's multi-select, the group list adds a group to the chats already chosen. */
@RunWith(RobolectricTestRunner.class)
public class FwdGChatListActivityTest {

    @Test
    public void aPickedGroupJoinsTheChosenChatsAndOnlyGroupsAreCounted() {
        ImSignIn.as("gmpop001");
        String groupId = GroupArea.start().reset().createGroup("Tea Lovers", 20002L, 20001L, 20003L);
        MultiFwdBean chosen = new MultiFwdBean();
        chosen.setGroupId("20001_20006");
        chosen.setChatType(1);
        ArrayList<MultiFwdBean> selected = new ArrayList<>();
        selected.add(chosen);

        // what the friends tab's "group chats" row starts in multi-select mode (request 22)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FwdGChatListActivity.class)
                .putParcelableArrayListExtra("current selected data", selected);
        FwdGChatListActivity activity = Robolectric.buildActivity(FwdGChatListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.fwdGroupChatRv);
        TextView done = ((GCommonTitleBar) activity.findViewById(R.id.fwdGChatListTitle)).getRightTextView();
        FwdGChatListAdapter adapter = (FwdGChatListAdapter) list.getAdapter();
        waitFor(() -> row(adapter, groupId) >= 0);
        assertEquals("完成", done.getText().toString());

        PopTestSupport.clickItem(list, row(adapter, groupId));
        assertEquals("完成(1)", done.getText().toString());
        done.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<MultiFwdBean> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("current selected data");
        assertEquals(2, result.size());
        assertEquals(groupId, result.get(1).getGroupId());
        assertEquals(2, result.get(1).getChatType());
    }

    private static int row(FwdGChatListAdapter adapter, String groupId) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (groupId.equals(adapter.getItem(i).getGroupId())) {
                return i;
            }
        }
        return -1;
    }
}
