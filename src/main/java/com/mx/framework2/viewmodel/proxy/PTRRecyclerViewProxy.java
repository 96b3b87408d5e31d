package com.mx.framework2.viewmodel.proxy;

import com.mx.framework2.view.PullToRefreshRecyclerView;

/**
 * Lets a view model drive the pull-to-refresh list its layout binds it to: calls made before the
 * list is bound are applied when it is.
 */
public class PTRRecyclerViewProxy {
    public enum PTRMode {
        NONE, TOP, BOTTOM, BOTH
    }

    private PullToRefreshRecyclerView view;
    private PTRMode ptrMode = PTRMode.BOTH;

    public void attach(PullToRefreshRecyclerView view) {
        this.view = view;
        view.setPtrMode(ptrMode);
    }

    public void setPtrMode(PTRMode ptrMode) {
        this.ptrMode = ptrMode;
        if (view != null) {
            view.setPtrMode(ptrMode);
        }
    }

    public PTRMode getPtrMode() {
        return ptrMode;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (view != null) {
            view.scrollToPositionWithOffset(position, offset);
        }
    }
}
