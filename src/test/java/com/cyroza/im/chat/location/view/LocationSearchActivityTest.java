package com.cyroza.im.chat.location.view;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Searching a place from the location picker, and a received location shown on the map. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {

    @Test
    public void aPlaceFoundByItsNameIsReturnedAnEmptiedTextClearsTheList() {
        // the device stands at Tiananmen
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9031);
        here.setLongitude(116.3976);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // the picker title's search icon opens it for a result
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationSearchActivity.class);
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();
        EditText input = ((GCommonTitleBar) search.findViewById(R.id.titlebar)).getCenterSearchEditText();
        RecyclerView list = ((PtrRecyclerView) search.findViewById(R.id.prl_location)).getRecyclerView();

        // the places that hold the word, nearest first
        input.setText("广场");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        PopTestSupport.layout(list);
        assertEquals(Arrays.asList("天安门广场", "东城区东长安街", "中关村广场", "海淀区中关村大街"), PopTestSupport.texts(list));
        input.setText(" ");
        waitFor(() -> true);
        assertEquals(0, list.getAdapter().getItemCount());

        // a word that no place holds finds nothing
        input.setText("Zzqx Teahouse");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("没有搜索结果", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());

        input.setText("图书大厦");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        PopTestSupport.clickItem(list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        LocationSearchResult picked = (LocationSearchResult) shadowOf(search).getResultIntent().getSerializableExtra("locationResult");
        assertEquals("中关村图书大厦", picked.name);
        assertTrue(search.isFinishing());
    }

    /** A word typed on before the first word's places have come lists only the last word's places. */
    @Test
    public void aWordTypedOnBeforeTheFirstWordsPlacesComeListsOnlyItsOwnPlaces() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationSearchActivity.class);
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();
        EditText input = ((GCommonTitleBar) search.findViewById(R.id.titlebar)).getCenterSearchEditText();
        RecyclerView list = ((PtrRecyclerView) search.findViewById(R.id.prl_location)).getRecyclerView();

        input.setText("广场");
        input.setText("图书大厦");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // both words' answers have come
        long answered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > answered);
        PopTestSupport.layout(list);
        assertEquals(Arrays.asList("中关村图书大厦", "海淀区北四环西路68号"), PopTestSupport.texts(list));
    }

    @Test
    public void aReceivedLocationShowsItsNameAndAddress() {
        // what a location message's tap runs through the map plugin
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        new LocationMapPlugin(chat).jumpLocationOnMapPage(chat, 39.9830, 116.3160, "中关村图书大厦", "海淀区中关村大街18号");
        Intent opened = shadowOf(chat).getNextStartedActivity();
        LocationOnMapActivity map = Robolectric.buildActivity(LocationOnMapActivity.class, opened).setup().get();
        assertTrue(shows(map, "中关村图书大厦"));
        assertTrue(shows(map, "海淀区中关村大街18号"));
        assertFalse(map.isFinishing());
    }
}
