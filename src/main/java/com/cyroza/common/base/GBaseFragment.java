/*
 * Base fragment that inflates its layout once and reuses that view, runs the subclass's initViews
 * and then initData, and manages one loading dialog plus intent shortcuts. The context from
 * onAttach is cast to Activity and used for the dialog and for every Intent, so the fragment must
 * be attached first. Saved state is handed to Router on save and on view restore, and Router is
 * told on destroy.
 */
package com.cyroza.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.cyroza.ecmall.core.common.view.GCommonLoadingDialog;
import com.mx.framework.view.BaseFragment;
import com.mx.router.Router;

import retrofit2.Call;

@Deprecated
public abstract class GBaseFragment extends BaseFragment {
    protected Activity mContext;
    private GCommonLoadingDialog dialogLoading;

    protected View parent;
    protected LayoutInflater inflater;

    public GBaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not an Activity.
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        // The first call inflates with no root and caches the view; later calls return the same
        // view, first detached from its old container because a view can have only one parent.
        if (null == parent) {
            parent = inflater.inflate(setContentLayoutRes(), null);
        } else {
            ViewParent vParent = parent.getParent();
            if (vParent != null) {
                ((ViewGroup) vParent).removeView(parent);
            }
        }

        // Runs on every onCreateView, including when the cached view is reused, so initViews must
        // tolerate running again on the same views.
        initViews(parent);
        return parent;
    }

    protected abstract int setContentLayoutRes();

    protected abstract void initViews(View parent);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When initDataDelay returns true, initData is posted on parent to run 300 ms later;
        // otherwise it runs at once.
        if (initDataDelay()) {
            parent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 300);
        } else {
            initData();
        }
    }

    /**
     * 是否延迟初始化Fragment数据，当Fragment动画时可设置为true
     */
    protected boolean initDataDelay() {
        return false;
    }

    protected abstract void initData();

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with restoreState in onViewStateRestored, which receives this bundle when the
        // fragment is recreated.
        Router.getDefault().saveState(this, outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Router.getDefault().restoreState(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }

        Router.getDefault().onDestroy(this);
    }

    /**
     * 显示加载对话框
     */
    protected void showLoadingDialog() {
        // Chains down to the full overload with a null call, an empty message and cancelable set
        // to true.
        showLoadingDialog(null);
    }

    /**
     * 显示加载对话框
     */
    protected void showLoadingDialog(Call call) {
        showLoadingDialog(call, true);
    }

    /**
     * 显示加载对话框
     */
    protected void showLoadingDialog(Call call, boolean isCancel) {
        showLoadingDialog(call, "", isCancel);
    }

    /**
     * 显示加载对话框
     */
    protected void showLoadingDialog(Call call, String msg) {
        showLoadingDialog(call, msg, true);
    }

    /**
     * 显示加载对话框
     * @param call 关联的网络请求，当前未使用
     * @param msg 显示文字
     * @param isCancel 是否可关闭
     */
    protected void showLoadingDialog(Call call, String msg, boolean isCancel) {
        Activity activity = getActivity();
        // Returns without showing anything when there is no host activity, the host is finishing,
        // or the fragment is not added or is detached.
        if(activity == null || activity.isFinishing() || !isAdded() || isDetached()){
            return;
        }

        // Created lazily from mContext and reused; a visible dialog is dismissed first so the new
        // flags and message apply.
        if (dialogLoading == null) {
            dialogLoading = new GCommonLoadingDialog(mContext);
        }

        if (dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }

        dialogLoading.setCancelable(isCancel);
        dialogLoading.setCanceledOnTouchOutside(isCancel);
        dialogLoading.showMessage(msg);
    }

    /**
     * 隐藏加载对话框
     */
    protected void dismissLoadingDialog() {
        if (dialogLoading != null && dialogLoading.isShowing()) {
            dialogLoading.dismiss();
        }
    }

    protected void activitySwitch(Class<?> clazz) {
        // mContext is set in onAttach, so these helpers need the fragment to be attached.
        Intent intent = new Intent(mContext, clazz);
        startActivity(intent);
    }

    protected void activitySwitchWithBundle(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void activitySwitchForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(mContext, clazz);
        startActivityForResult(intent, requestCode);
    }


    protected void activitySwitchForResultWithBundle(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

}
