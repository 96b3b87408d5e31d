package com.cyroza.im.chat.location.view;

import static com.cyroza.pop.PopTestSupport.shows;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

/** Issue #10 job 6: searching a place from the location picker, and a received location shown on the map. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {

    @Test
    public void aPlaceFoundByItsNameIsReturnedAnEmptiedTextClearsTheList() {
        // the picker title's search icon opens it for a result
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationSearchActivity.class);
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class, intent).setup().get();
        EditText input = ((GCommonTitleBar) search.findViewById(R.id.titlebar)).getCenterSearchEditText();
        RecyclerView list = ((PtrRecyclerView) search.findViewById(R.id.prl_location)).getRecyclerView();

        input.setText("图书");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        PopTestSupport.layout(list);
        assertTrue(shows(search, "中关村图书大厦"));
        input.setText(" ");
        waitFor(() -> true);
        assertEquals(0, list.getAdapter().getItemCount());

        input.setText("图书大厦");
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        PopTestSupport.clickItem(list, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        LocationSearchResult picked = (LocationSearchResult) shadowOf(search).getResultIntent().getSerializableExtra("locationResult");
        assertEquals("中关村图书大厦", picked.name);
        assertTrue(search.isFinishing());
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
