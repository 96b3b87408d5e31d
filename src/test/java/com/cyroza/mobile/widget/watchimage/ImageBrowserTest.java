package com.cyroza.mobile.widget.watchimage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.mobile.widget.watchimage.engine.FrescoImageEngine;
import com.cyroza.mobile.widget.watchimage.view.activity.ImageBrowserActivity;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageBrowserTest {

    @Test
    public void opensAtTheStartImageAndCountsThePages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("file:///sdcard/a.jpg", "file:///sdcard/b.jpg"));
        ImageBrowser browser = ImageBrowser.getInstance(host);
        try {
            browser.setImageUrls(urls).setThumbnailUrls(urls).setStartPosition(1)
                    .setImageEngine(new FrescoImageEngine()).open(new View(host));
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(ImageBrowserActivity.class.getName(), started.getComponent().getClassName());

            ImageBrowserActivity activity = Robolectric.buildActivity(ImageBrowserActivity.class, started).setup().get();
            TextView indicator = activity.findViewById(R.id.numberIndicator);
            ViewPager pager = activity.findViewById(R.id.viewPagerBrowser);
            assertEquals(1, pager.getCurrentItem());
            assertEquals("2/2", indicator.getText().toString());

            pager.setCurrentItem(0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("1/2", indicator.getText().toString());
        } finally {
            browser.release();
        }
    }

    /** A drag down that the system cancels puts the image back in place. */
    @Test
    public void aCancelledDragDownPutsTheImageBack() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("file:///sdcard/a.jpg", "file:///sdcard/b.jpg"));
        ImageBrowser browser = ImageBrowser.getInstance(host);
        try {
            browser.setImageUrls(urls).setThumbnailUrls(urls).setImageEngine(new FrescoImageEngine()).open(new View(host));
            ImageBrowserActivity activity = Robolectric.buildActivity(ImageBrowserActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            View gesture = activity.findViewById(R.id.mnGestureView);
            float x = gesture.getWidth() / 2f;
            float y = gesture.getHeight() / 4f;
            gesture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            gesture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + 200, 0));
            assertEquals(200f, gesture.getTranslationY(), 0f);
            gesture.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, x, y + 200, 0));
            assertEquals(0f, gesture.getTranslationY(), 0f);
        } finally {
            browser.release();
        }
    }
}
