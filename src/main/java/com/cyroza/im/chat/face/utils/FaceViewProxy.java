package com.cyroza.im.chat.face.utils;

import android.widget.EditText;
import android.widget.ImageView;

import com.cyroza.fxbim.utils.SmileUtils;

import org.cyroza.common.R;

/**
 * Holds the page indicator dots for the face pager.
 */
public class FaceViewProxy {
    private ImageView selectedPoint;//底部radio
    /**
     * Fixed from the face count when the proxy is created.
     */
    int pageCount = getPageCount();
    private ImageView[] pointViews;//底部pageCount数组

    /**
     * Pages of 23 faces, rounded up: 46 faces give 2 pages, 50 give 3.
     */
    public static int getPageCount() {
        //每页显示23个表情
        int faceCount = SmileUtils.getFaceSize();
        if (faceCount % 23 == 0) {
            return faceCount / 23;
        } else {
            return faceCount / 23 + 1;
        }
    }

    /**
     * 选中指定页位置的小圆点
     */
    final void selectPoint(int selected) {
        // Nothing is marked until the dots exist. The old dot, if any, is reset before the new one is marked.
        if (pointViews == null || selected < 0 || selected >= pointViews.length || pointViews[selected] == null) {
            return;
        }
        if (selectedPoint != null) {
            selectedPoint.setImageResource(R.drawable.findcheap_index_viewpager_radiobtn_two);
        }
        pointViews[selected].setImageResource(R.drawable.findcheap_index_viewpager_radiobtn_two_next);
        selectedPoint = pointViews[selected];
    }

    public interface CurrentEt {
        EditText get();

        int getNumLimit();
    }
}
