/*
 * Hosts the screen for managing collected custom expressions. initData creates a
 * ManageCustomExpressionFragment, builds a ManageCustomExpressionPresenter around it, and shows
 * the fragment with displayFragment. start and startForResult both launch the activity with an
 * intent that carries no extras; startForResult lets the caller receive a result under its request
 * code.
 */
package com.cyroza.im.chat.customexpression.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.im.base.activity.IMBaseActivity;
import com.cyroza.im.chat.customexpression.fragment.ManageCustomExpressionFragment;
import com.cyroza.im.chat.customexpression.mvp.ManageCustomExpressionPresenter;

public class ManageCustomExpressionActivity extends IMBaseActivity {

    private ManageCustomExpressionFragment fragment;
    private ManageCustomExpressionPresenter presenter;


    public static void start(Activity activity) {

        Intent intent = new Intent(activity, ManageCustomExpressionActivity.class);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ManageCustomExpressionActivity.class);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The common base title bar is hidden, so the fragment supplies the whole visible screen.
        hideCommonBaseTitle();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        fragment = new ManageCustomExpressionFragment();
        // The presenter is built with the fragment, so the fragment must exist before the
        // presenter and before it is displayed.
        presenter = new ManageCustomExpressionPresenter(fragment);
        displayFragment(fragment, false);
    }

}
