package com.cyroza.mobile.widget.statusview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatusLayoutManagerTest {

    @Test
    public void emptyLayoutReplacesContentAndShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView content = new TextView(activity);
        root.addView(content);
        activity.setContentView(root);

        StatusLayoutManager manager = new StatusLayoutManager.Builder(content).build();
        manager.showEmptyLayout();

        TextView text = (TextView) activity.findViewById(R.id.tv_status_empty_content);
        assertEquals("暂无任何数据", text.getText().toString());
        assertEquals(1, root.getChildCount());
    }
}
