/*
 * Keeps the dot indicator and the tab RadioGroup in step with an emoji ViewPager. Its first
 * proxy.pageCount pages hold the system emoji, and its later pages carry their own tab info.
 */
package com.cyroza.im.chat.face.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.im.chat.face.adapter.FacePagerAdapter;

import org.cyroza.common.R;

class FaceViewPageChangeListener implements ViewPager.OnPageChangeListener {
    final LinearLayout linearFacePoints;
    final RadioGroup rgFaceTabGroup;
    final FaceViewProxy proxy;
    final ViewPager vPager;

    FaceViewPageChangeListener(FaceViewProxy proxy, LinearLayout linearFacePoints, RadioGroup rgFaceTabGroup, ViewPager vPager) {
        this.proxy = proxy;
        this.linearFacePoints = linearFacePoints;
        this.rgFaceTabGroup = rgFaceTabGroup;
        this.vPager = vPager;
    }

    @Override
    public void onPageSelected(int pos) {
        // pageCount is the system emoji count divided by 23, rounded up, e.g. 50 faces give 3
        // pages. Positions 0 to 2 then mark a dot, store the page on the first tab's tag and check
        // the system tab.
        if (pos < proxy.pageCount) {
            linearFacePoints.setVisibility(View.VISIBLE);
            proxy.selectPoint(pos);
            rgFaceTabGroup.getChildAt(0).setTag(Integer.valueOf(pos));
            rgFaceTabGroup.check(R.id.rb_face_tab_system);
        } else {
            // Later pages carry an int[] tag of {radio button id, flag}; flag 1 hides the dots but
            // keeps their space, and an untagged page changes nothing.
            Object tag = ((FacePagerAdapter) vPager.getAdapter()).getPageView(pos).getTag();
            if (tag != null) {
                int[] tabTag = (int[]) tag;
                rgFaceTabGroup.check(tabTag[0]);
                if (tabTag[1] == 1)
                    linearFacePoints.setVisibility(View.INVISIBLE);
                else
                    linearFacePoints.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
