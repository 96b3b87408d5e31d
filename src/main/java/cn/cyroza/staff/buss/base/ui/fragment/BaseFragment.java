/*
 * Base for screens shown as fragments. onCreateView inflates the layout id that a subclass returns
 * from getResource, then calls getBundleArg, initView and setListeners in that order, so arguments
 * are read before views are built and listeners are wired once views exist. The inflated root is
 * kept in mRootView, which every find helper searches. One blocking progress dialog is built
 * lazily, reused, and dismissed in both onDestroy and onDetach.
 */
package cn.cyroza.staff.buss.base.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.util.Logger;

import com.cyroza.mobile.widget.dialog.builder.ProgressDialogBuilder;

/**
 * Base fragment
 */

public abstract class BaseFragment extends Fragment{
    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Set in onAttach; this class never clears it, so it keeps its value after detach.
     */
    public Context mContext;

    /**
     * Built on the first showLoadingDialog call and kept for the fragment's life;
     * hideLoadingDialog only dismisses it, so later calls show the same instance again.
     */
    private Dialog dialog;

    public int mStatusBarHeight = -1;

    public View mRootView;

    protected boolean mIsVisiable = false;

    protected boolean mPrepare = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here too would give the view a parent twice.
        mRootView = inflater.inflate(getResource(), container, false);
        mPrepare = true;
        getBundleArg();
        initView();
        setListeners();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // hideLoadingDialog checks isShowing, so running it here and again in onDetach does
        // nothing the second time.
        hideLoadingDialog();

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        hideLoadingDialog();
        super.onDetach();
    }

    /**
     * 布局资源Id
     */
    public abstract int getResource();

    public abstract void initView();

    public void setListeners(){}

    public void getBundleArg(){}

    public boolean onBackPressed(){
        return false;
    }


    /**
     * The typed finders cast whatever mRootView holds, so they need onCreateView to have run; a
     * missing id gives null and a view of another type throws ClassCastException.
     */
    public TextView findTextView(int id) {
        return (TextView) mRootView.findViewById(id);
    }

    public Button findButton(int id) {
        return (Button) mRootView.findViewById(id);
    }

    public LinearLayout findLinearLayout(int id) {
        return (LinearLayout) mRootView.findViewById(id);
    }

    public RelativeLayout findRelativeLayout(int id) {
        return (RelativeLayout) mRootView.findViewById(id);
    }


    public ImageView findImageView(int id) {
        return (ImageView) mRootView.findViewById(id);
    }

    public RatingBar findRatingBar(int id) {
        return (RatingBar) mRootView.findViewById(id);
    }

    /**
     * Unlike the typed finders, returns null instead of throwing when mRootView is not inflated
     * yet; the cast is unchecked, so a wrong type only fails where the caller assigns the result.
     */
    protected <T extends View> T findViewByIdHelper(int viewId) {
        View mV = null;
        if (mRootView != null) {
            mV = mRootView.findViewById(viewId);
        }

        if (mV == null) {
            return null;
        } else {
            return (T) mV;
        }
    }

    /**
     * 是否为GMClick统计Pv
     */
    public boolean isGMClickPv() {
        return true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.logError("TrimMemory",">>>>> BaseFragment is onLowMemory");
    }


    public void showLoadingDialog() {
        // Skips when detached or without a host activity, since the dialog is built on the
        // activity.
        if (!isDetached() && getActivity()!=null) {
                // The first call builds a non-cancelable dialog and shows it; later calls only
                // reshow that same dialog if it is hidden, so repeated calls never stack dialogs.
                if (dialog == null) {
                    dialog = new ProgressDialogBuilder(getActivity())
                            .setCancelable(false)
                            .setMessage(R.string.bu_comm_loading)
                            .build();

                    dialog.show();
                }else if (!dialog.isShowing()){
                    dialog.show();
                }
        }
    }

    public void hideLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }



}
