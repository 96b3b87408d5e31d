package org.cyroza.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;

import org.cyroza.widget.engine.PtrHeaderView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * A RecyclerView with pull-to-refresh: in TOP or BOTH mode pulling at the top calls onRefresh; in BOTTOM or BOTH
 * mode scrolling to the last row calls onLoadMore once, until finishLoading(). onRefreshComplete() ends a pull.
 */
public class GPullRefreshRecycleView extends PtrFrameLayout {

    public interface GPullRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private PTRRecyclerViewProxy.PTRMode ptrMode = PTRRecyclerViewProxy.PTRMode.BOTH;
    private GPullRefreshListener mRefreshListener;
    private boolean loadingMore;

    public GPullRefreshRecycleView(Context context) {
        this(context, null);
    }

    public GPullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PtrHeaderView header = new PtrHeaderView(context);
        setHeaderView(header);
        addPtrUIHandler(header);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return (ptrMode == PTRRecyclerViewProxy.PTRMode.TOP || ptrMode == PTRRecyclerViewProxy.PTRMode.BOTH)
                        && !loadingMore && !recyclerView.canScrollVertically(-1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh();
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && (ptrMode == PTRRecyclerViewProxy.PTRMode.BOTTOM || ptrMode == PTRRecyclerViewProxy.PTRMode.BOTH)
                        && !loadingMore && !isRefreshing() && rv.getLayoutManager() instanceof LinearLayoutManager
                        && rv.getAdapter() != null && ((LinearLayoutManager) rv.getLayoutManager())
                        .findLastVisibleItemPosition() >= rv.getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    if (mRefreshListener != null) {
                        mRefreshListener.onLoadMore();
                    }
                }
            }
        });
    }

    public RecyclerView getRefreshableView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setmRefreshListener(GPullRefreshListener listener) {
        this.mRefreshListener = listener;
    }

    public void setPtrMode(PTRRecyclerViewProxy.PTRMode mode) {
        this.ptrMode = mode == null ? PTRRecyclerViewProxy.PTRMode.NONE : mode;
    }

    /** Ends a load-more; the next scroll to the end loads again. */
    public void finishLoading() {
        loadingMore = false;
    }

    /** Ends a pull-down refresh. */
    public void onRefreshComplete() {
        refreshComplete();
    }
}
