package com.cyroza.im.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyroza.im.base.view.titlebar.TitleBarBuilder;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 * Base of the IM fragments that show one layout: inflates getLayoutResId() under a common title
 * bar (hidden until showCommonBaseTitle) into rootView, then runs initView, and initData once the
 * view is created.
 */
public abstract class IMBaseFragment extends Fragment {
    protected View rootView;
    protected LayoutInflater mLayoutInflater;
    protected TitleBarBuilder titleBarBuilder;
    private Toolbar baseToolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        rootView = inflater.inflate(R.layout.im_fragment_base_title, container, false);
        baseToolbar = rootView.findViewById(R.id.im_base_toolbar);
        FrameLayout content = rootView.findViewById(R.id.im_base_content);
        inflater.inflate(getLayoutResId(), content, true);
        titleBarBuilder = new TitleBarBuilder(getActivity(), baseToolbar);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
    }

    /** Shows the common title bar (filled through titleBarBuilder). */
    protected void showCommonBaseTitle() {
        baseToolbar.setVisibility(View.VISIBLE);
    }

    protected void hideCommonBaseTitle() {
        baseToolbar.setVisibility(View.GONE);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    public void shortToast(int resId) {
        ToastUtils.showShort(resId);
    }

    public void shortToast(String msg) {
        ToastUtils.showShort(msg);
    }

    public void longToast(int resId) {
        ToastUtils.showLong(getString(resId));
    }

    public void longToast(String msg) {
        ToastUtils.showLong(msg);
    }
}
