package com.cyroza.pop.popcomlib.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.IBaseFragment;
import com.cyroza.pop.popcomlib.base.IBaseModel;
import com.cyroza.pop.popcomlib.base.activity.BaseCompatActivity;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.SPUtils;

/**
 * MVP的Fragment基类：onCreate时读参数、initData并绑定Presenter，视图创建后调用initUI、initTitlebar
 */
public abstract class BaseMVPCompatFragment<P extends BasePresenter, M extends IBaseModel> extends Fragment
        implements IBaseFragment {

    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected Context mContext;
    protected SPUtils spUtils;
    protected P mPresenter;
    protected M mIModel;
    protected boolean isPrepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mContext = context;
        spUtils = SPUtils.getInstance(context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getBundle(getArguments());
        }
        initData();
        mPresenter = (P) initPresenter();
        if (mPresenter != null) {
            mIModel = (M) mPresenter.getModel();
            mPresenter.attachMV(mIModel, this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view, savedInstanceState);
        initTitlebar();
        isPrepared = true;
        onLazyInitView(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachMV();
        }
    }

    public abstract int getLayoutId();

    public abstract void initUI(View view, Bundle savedInstanceState);

    /**
     * 读取Fragment参数
     */
    public void getBundle(Bundle bundle) {
    }

    public void initData() {
    }

    protected void initTitlebar() {
    }

    /**
     * 视图创建后调用一次
     */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public boolean isVisiable() {
        return isAdded() && !isHidden() && getUserVisibleHint();
    }

    @Override
    public void showLoadding() {
    }

    @Override
    public void hideLoadding() {
    }

    @Override
    public void showToast(String msg) {
        if (mActivity != null) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showWaitDialog(String message) {
        if (mActivity instanceof BaseCompatActivity) {
            ((BaseCompatActivity) mActivity).showWaitDialog(message);
        }
    }

    @Override
    public void hideWaitDialog() {
        if (mActivity instanceof BaseCompatActivity) {
            ((BaseCompatActivity) mActivity).hideWaitDialog();
        }
    }

    @Override
    public void back() {
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void hideKeybord() {
        if (mActivity != null) {
            InputKeyBoardUtils.hideKeyboard(mActivity.getCurrentFocus());
        }
    }

    @Override
    public void startNewActivity(Class<?> clz) {
        startNewActivity(clz, null);
    }

    @Override
    public void startNewActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 结果返回给所在的Activity
     */
    @Override
    public void startNewActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 结果返回给本Fragment
     */
    public void startNewActivityForResult1(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
