package com.cyroza.im.business.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.utils.CommonConstants;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.business.group.view.activity.GroupMemberAddActivity;
import com.cyroza.im.business.group.view.activity.ImSignIn;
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

import java.util.Collections;

/** Creating a group face to face: the same four digits nearby, the others who enter them shown. */
@RunWith(RobolectricTestRunner.class)
public class FaceGroupActivityTest {

    private ImTestSession im;

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void fourDigitsNearbyMakeAGroupToEnter() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        ImSignIn.as("gmpop001");
        GroupArea area = GroupArea.start().reset();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9837);
        fix.setLongitude(116.3165);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // the group creation screen's "face to face" row
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        GroupMemberAddActivity.start(settings, CommonConstants.SelectMode.create.getMode());
        GroupMemberAddActivity create = Robolectric.buildActivity(GroupMemberAddActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ImGroupMemberAddBinding binding = PopTestSupport.field(create, "binding");
        PopTestSupport.layout(binding.memberListView.getRefreshableView());
        create.findViewById(R.id.rl_create_group_by_face).performClick();
        Intent open = shadowOf(create).getNextStartedActivityForResult().intent;
        FaceGroupActivity activity = Robolectric.buildActivity(FaceGroupActivity.class, open).setup().get();
        PopTestSupport.waitFor(() -> true);

        GridView keys = activity.findViewById(R.id.gv_keyboard);
        for (int key : new int[] {0, 1, 2, 3}) {    // the keys 1, 2, 3, 4
            keys.performItemClick(null, key, 0);
        }
        PopTestSupport.waitFor(() -> activity.findViewById(R.id.rl_face_member_hint).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_face_key_and_hint).getVisibility());

        // the staff's phone beside it enters the same digits: the shop's screen shows the staff among the members
        im.peerCalls("/im-platform-group/face/createCode.json", "{\"number\":\"1234\",\"longitude\":116.3165,\"latitude\":39.9837}");
        RecyclerView members = activity.findViewById(R.id.recycle_members);
        PopTestSupport.waitFor(() -> {
            PopTestSupport.layout(members);
            return PopTestSupport.texts(members).contains("Green Tea Staff");
        });

        activity.findViewById(R.id.btn_enter_group).performClick();
        PopTestSupport.waitFor(activity::isFinishing);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Collections.singletonList(20001L), area.members(chat.getStringExtra("groupId")));
        assertEquals(101, shadowOf(activity).getResultCode());
    }
}
