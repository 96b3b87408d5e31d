/*
 * Lazy-loading MVP fragment base that prepares four state views (error, loading with an animated
 * GIF, empty and search-empty) before the superclass builds its layout. Tapping the error view
 * first shows loading and then passes the click to the subclass, so retry logic belongs in
 * onErrorViewClick.
 */
package com.cyroza.pop.popcomlib.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.pop.popcomlib.R;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseModel;

public abstract class BaseRecycleFragment<P extends BasePresenter, M extends IBaseModel> extends BaseMVPCompatFragment<P, M> {

    protected View emptyView, errorView, loadingView, searchEmptyView;

    protected abstract void showLoading();

    protected abstract void onErrorViewClick(View v);

    private ImageView iv_loading;

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view is inflated with attachToRoot false, so none is added to the container here;
        // subclasses must attach them where needed.
        errorView = inflater.inflate(R.layout.common_network_error1, container, false);
        //loading页
        loadingView = inflater.inflate(R.layout.common_loading, container, false);
        iv_loading = loadingView.findViewById(R.id.iv_loading);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Glide plays the GIF through the host mActivity; RESOURCE disk caching stores the decoded
        // result rather than the source data.
        Glide.with(mActivity).asGif().load(R.drawable.common_loading).
                apply(requestOptions).into(iv_loading);
        //空态页面
        emptyView = inflater.inflate(R.layout.common_empty, container, false);
        //未找到合适
        searchEmptyView = inflater.inflate(R.layout.common_search_empty, container, false);

        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: the loading state is set before the subclass callback starts
                // its retry.
                showLoading();
                BaseRecycleFragment.this.onErrorViewClick(v);
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
