package com.cyroza.im.chat.location.view;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.logic.location.LocationSearchResult;

import com.cyroza.im.chat.location.LocationMapPlugin;
import com.cyroza.im.plugin.location.R;
import com.cyroza.pop.PopTestSupport;
import com.widget.ptr.view.PtrRecyclerView;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The chat keyboard's location key opens the picker through the map plugin; it
 * lists the place of the location fix and the places around it (the AMap stand-in's data), a tap
 * checks one and send returns it to the chat with a picture of the map.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSelectActivityTest {

    /** The device stands at 北京大学; the picker opened as ChatKeyBoardViewModel.selectLocation opens it (request code 7). */
    static LocationSelectActivity openPicker() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9869);
        fix.setLongitude(116.3059);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new LocationMapPlugin(app).jumpLocationSelectPage(chat, 7, "my_location");
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(7, opened.requestCode);
        LocationSelectActivity picker = Robolectric.buildActivity(LocationSelectActivity.class, opened.intent).setup().get();
        waitFor(() -> shows(picker, "中关村图书大厦"));
        return picker;
    }

    @Test
    public void aPlaceAroundTheFixIsPickedAndSent() {
        LocationSelectActivity picker = openPicker();

        // the places around the fix (at 北京大学) follow it, nearest first
        RecyclerView list = ((PtrRecyclerView) picker.findViewById(R.id.rv_locations)).getRecyclerView();
        PopTestSupport.layout(list);
        assertEquals(Arrays.asList("[位置]", "北京大学", "海淀区颐和园路5号", "中关村图书大厦", "海淀区北四环西路68号",
                "中关村广场", "海淀区中关村大街", "海淀公园", "海淀区新建宫门路2号"), PopTestSupport.texts(list));
        PopTestSupport.clickItem(list, 2);
        picker.findViewById(R.id.tv_send).performClick();

        // sent with a picture of the map (the map's screenshot)
        waitFor(picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        LocationSearchResult sent = (LocationSearchResult) shadowOf(picker).getResultIntent().getSerializableExtra("locationResult");
        assertEquals("中关村图书大厦", sent.name);
        assertEquals(39.9830, sent.latitude, 1e-6);
        assertTrue(BitmapFactory.decodeFile(sent.mapScreenShopPath).getWidth() > 0);
    }

    /** A place found on the search screen that the picker's title opens joins the picker's list, checked. */
    @Test
    public void aPlaceFoundInTheSearchJoinsTheListChecked() {
        LocationSelectActivity picker = openPicker();
        picker.findViewById(R.id.iv_search).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(picker).getNextStartedActivityForResult();
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, opened.intent).setup().get();
        ((GCommonTitleBar) search.findViewById(R.id.titlebar)).getCenterSearchEditText().setText("天安门");
        RecyclerView found = ((PtrRecyclerView) search.findViewById(R.id.prl_location)).getRecyclerView();
        waitFor(() -> found.getAdapter().getItemCount() > 0);
        PopTestSupport.clickItem(found, 0);
        shadowOf(picker).receiveResult(opened.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        RecyclerView list = ((PtrRecyclerView) picker.findViewById(R.id.rv_locations)).getRecyclerView();
        PopTestSupport.layout(list);
        assertEquals(Arrays.asList("天安门广场", "东城区东长安街", "[位置]", "北京大学"), PopTestSupport.texts(list).subList(0, 4));
        picker.findViewById(R.id.tv_send).performClick();
        waitFor(picker::isFinishing);
        assertEquals("天安门广场", ((LocationSearchResult) shadowOf(picker).getResultIntent().getSerializableExtra("locationResult")).name);
    }
}
