package com.cyroza.ecmall.business.search.base.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyroza.ecmall.core.widget.titleBar.TitleBar;
import com.cyroza.ecmall.core.R;

/**
 * A mall screen with a presenter and a title bar: the content set is shown under a {@link TitleBar} that
 * addTitleLeft / addTitleMiddle / addTitleRight fill; the presenter from {@link #createPresenter()} is attached in
 * onCreate and detached in onDestroy.
 */
public abstract class MvpActivity<V, P extends MvpBasePresenter<V>> extends AppCompatActivity {

    protected P presenter;
    private TitleBar titleBar;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        titleBar.setId(R.id.title_bar_vw);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    public P getPresenter() {
        return presenter;
    }

    public void addTitleLeft(View view) {
        if (titleBar != null) {
            titleBar.setLeft(view);
        }
    }

    public void addTitleMiddle(View view) {
        if (titleBar != null) {
            titleBar.setMiddle(view);
        }
    }

    public void addTitleRight(View view) {
        if (titleBar != null) {
            titleBar.setRight(view);
        }
    }

    /** The title bar's back button: leaves the screen. */
    public void goback() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
