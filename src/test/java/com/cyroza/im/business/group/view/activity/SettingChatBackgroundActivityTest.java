package com.cyroza.im.business.group.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.stub.im.GroupArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a chat's background (issue #10, groups). */
@RunWith(RobolectricTestRunner.class)
public class SettingChatBackgroundActivityTest {

    @Test
    public void aChosenBackgroundIsKeptForTheChat() {
        ImSignIn.as("gmpop001");
        GroupArea.start();
        // as the chat settings open it (UserChatSettingActivity, "chat background")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInfoModifyActivity.class)
                .putExtra("im_business_group_modify_type", GroupInfoModifyActivity.SETTING_CURRENT_BACKGROUND)
                .putExtra("groupId", "20001_20002");
        GroupInfoModifyActivity settings = Robolectric.buildActivity(GroupInfoModifyActivity.class, intent).setup().get();
        settings.findViewById(R.id.rl_choose_chat_background).performClick();
        Intent choose = shadowOf(settings).getNextStartedActivityForResult().intent;
        SettingChatBackgroundActivity activity = Robolectric.buildActivity(SettingChatBackgroundActivity.class, choose).setup().get();
        RecyclerView pictures = activity.findViewById(R.id.rv_pics);
        // the default background first, then the service's two
        PopTestSupport.waitFor(() -> pictures.getAdapter().getItemCount() == 3);
        PopTestSupport.layout(pictures);
        assertEquals(View.VISIBLE, pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_checked).getVisibility());

        pictures.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_container).performClick();
        PopTestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://img.mall.example/im/bg/leaves.jpg", AppShare.getValue("SettingBackgroundPicture,20001_20002", ""));
    }
}
