package com.cyroza.ecmall.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;

/** Pull-down refresh around a {@link PullableListView}: a pull asks the list's listener to refresh. */
public class PullToRefreshLayout extends SwipeRefreshLayout {

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                PullableListView list = list();
                if (list != null) {
                    list.refresh();
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    private PullableListView list() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PullableListView) {
                return (PullableListView) child;
            }
        }
        return null;
    }

    /** Neither pull-down refresh nor load-more. */
    public void setRefrshModeBothnot() {
        setEnabled(false);
        PullableListView list = list();
        if (list != null) {
            list.setNeedHasMore(false);
        }
    }
}
