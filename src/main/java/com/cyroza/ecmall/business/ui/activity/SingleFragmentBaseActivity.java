/*
 * Base activity that sets a layout and hosts a single fragment, built by the subclass through
 * createFragment, in the container R.id.fragment_container.
 */
package com.cyroza.ecmall.business.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyroza.ecmall.business.deps.R;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;

public abstract class SingleFragmentBaseActivity extends AbsSubActivity {
    protected abstract Fragment createFragment();

    /**
     * Overrides must return a layout that contains R.id.fragment_container.
     */
    protected int getLayoutResId() {
        return R.layout.busdep_activity_base_single_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 还没有添加Fragment，需要添加
        if (fragmentManager.findFragmentById(R.id.fragment_container) == null) {
            Fragment newFragment = createFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, newFragment).commit();
        }
    }
}
