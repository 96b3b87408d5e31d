/*
 * Extends the library builder so that commit supplies this package's header and footer views
 * whenever the PtrMode needs them and none was set, then hands off to the library's commit.
 */
package org.cyroza.widget.engine;

import androidx.recyclerview.widget.RecyclerView;

import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.view.PtrRecyclerView;

/**
 * 封装基础信息
 *
 */
public class PtrRecyclerViewBuilder extends com.widget.ptr.builder.PtrRecyclerViewBuilder {

    public PtrRecyclerViewBuilder(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    @Override
    public void commit(PtrRecyclerView ptrRecyclerView) {
        PtrMode ptrMode = getPtrMode();
        // The null check keeps any header the caller already set; a default is created only for
        // TOP or BOTH.
        if ((ptrMode == PtrMode.BOTH || ptrMode == PtrMode.TOP) && getPtrPullHeaderView() == null) {
            setPtrPullHeaderView(new PtrHeaderView(ptrRecyclerView.getContext()));
        }
        if ((ptrMode == PtrMode.BOTH || ptrMode == PtrMode.BOTTOM) && getPtrLoadingMoreFooterView() == null) {
            setPtrLoadingMoreFooterView(new PtrFooterView(ptrRecyclerView.getContext(), getPtrMode()));
        }
        // The parent commit runs last so the default views are already set when it applies them.
        super.commit(ptrRecyclerView);
    }
}
