package com.cyroza.rtc.ui.videolayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyroza.rtc.ui.MeetingUiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The tiles of a meeting's members (at most MAX). The member MeetingUiUtils.maxUserId names is shown over the
 * whole area and the others as a row of small tiles on top of it; without one the tiles form a grid.
 */
public class VideoMeetingLayoutManager extends FrameLayout {
    public static final int MAX = 9;

    private final List<VideoMeetingLayout> layouts = new ArrayList<>();
    private VideoMeetingLayout.LayoutFullCallBack callBack;
    private String mySelfUserId;

    public VideoMeetingLayoutManager(Context context) {
        super(context);
    }

    public VideoMeetingLayoutManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(VideoMeetingLayout.LayoutFullCallBack callBack) {
        this.callBack = callBack;
    }

    public void setMySelfUserId(String userId) {
        mySelfUserId = userId;
    }

    /** A new tile for the user (first is put in front of the others), or null when the meeting is full. */
    public VideoMeetingLayout allocCloudVideoView(final String userId, boolean first) {
        if (TextUtils.isEmpty(userId) || layouts.size() >= MAX) {
            return null;
        }
        VideoMeetingLayout layout = new VideoMeetingLayout(getContext());
        layout.setUserId(userId);
        layout.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onItemClick(userId);
            }
        });
        if (first) {
            layouts.add(0, layout);
        } else {
            layouts.add(layout);
        }
        addView(layout);
        makeGirdLayout(true, false);
        return layout;
    }

    public VideoMeetingLayout findCloudViewView(String userId) {
        for (VideoMeetingLayout layout : layouts) {
            if (TextUtils.equals(layout.getUserId(), userId)) {
                return layout;
            }
        }
        return null;
    }

    public void recyclerCloudViewView(String userId) {
        VideoMeetingLayout layout = findCloudViewView(userId);
        if (layout == null) {
            return;
        }
        layouts.remove(layout);
        removeView(layout);
        if (callBack != null) {
            callBack.callback(userId);
        }
    }

    public void recyclerAllView() {
        layouts.clear();
        removeAllViews();
    }

    /**
     * Lays the tiles out: with bigFirst the member of MeetingUiUtils.maxUserId (or else the first) fills the
     * area and the rest sit in a row on top; otherwise a grid of equal tiles. anim is not used.
     */
    public void makeGirdLayout(boolean bigFirst, boolean anim) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        if (layouts.isEmpty()) {
            return;
        }
        VideoMeetingLayout big = null;
        if (bigFirst) {
            big = findCloudViewView(MeetingUiUtils.maxUserId);
            if (big == null) {
                big = layouts.get(0);
            }
        }
        int columns = layouts.size() <= 1 ? 1 : layouts.size() <= 4 ? 2 : 3;
        int small = width / 4;
        int index = 0;
        for (VideoMeetingLayout layout : layouts) {
            LayoutParams lp;
            if (layout == big) {
                lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            } else if (big != null) {
                lp = new LayoutParams(small, small);
                lp.leftMargin = (index % 4) * small;
                lp.topMargin = (index / 4) * small;
                index++;
            } else {
                int w = width / columns;
                int h = height / ((layouts.size() + columns - 1) / columns);
                lp = new LayoutParams(w, h);
                lp.leftMargin = (index % columns) * w;
                lp.topMargin = (index / columns) * h;
                index++;
            }
            layout.setLayoutParams(lp);
        }
        if (big != null) {
            big.bringToFront();
            for (VideoMeetingLayout layout : layouts) {
                if (layout != big) {
                    layout.bringToFront();
                }
            }
        }
        requestLayout();
    }
}
