package com.cyroza.im.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;

/**
 * Base of the IM screens: a common title bar over a content area that holds getLayoutResId() (0 for none:
 * the screen then shows a fragment there through displayFragment), then runs initView and initData.
 */
public abstract class IMBaseActivity extends AppCompatActivity {
    protected Context mContext;
    private View baseToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.im_fragment_base_title);
        baseToolbar = findViewById(R.id.im_base_toolbar);
        if (getLayoutResId() != 0) {
            getLayoutInflater().inflate(getLayoutResId(), findViewById(R.id.im_base_content), true);
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    protected void showCommonBaseTitle() {
        baseToolbar.setVisibility(View.VISIBLE);
    }

    protected void hideCommonBaseTitle() {
        baseToolbar.setVisibility(View.GONE);
    }

    /** Shows fragment in the content area, in place of the one there; addToBackStack lets back return to it. */
    protected void displayFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.im_base_content, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void shortToast(String msg) {
        ToastUtils.showShort(msg);
    }
}
