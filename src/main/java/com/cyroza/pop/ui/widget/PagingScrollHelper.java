package com.cyroza.pop.ui.widget;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 整页滑动的横向列表：每次停在一页上，页码变化时通知监听者
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView recyclerView;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private onPageChangeListener listener;
    private int currentPage = -1;

    public void setUpRecycleView(RecyclerView recycleView) {
        this.recyclerView = recycleView;
        snapHelper.attachToRecyclerView(recycleView);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyPage();
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.listener = listener;
    }

    public void scrollToPosition(int position) {
        if (recyclerView == null || recyclerView.getAdapter() == null
                || position < 0 || position >= recyclerView.getAdapter().getItemCount()) {
            return;
        }
        recyclerView.scrollToPosition(position);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                notifyPage();
            }
        });
    }

    private void notifyPage() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        android.view.View snapView = lm == null ? null : snapHelper.findSnapView(lm);
        if (snapView == null) {
            return;
        }
        int page = lm.getPosition(snapView);
        if (page != currentPage) {
            currentPage = page;
            if (listener != null) {
                listener.onPageChange(page);
            }
        }
    }
}
