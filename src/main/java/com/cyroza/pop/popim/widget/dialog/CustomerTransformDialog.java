/*
 * Bottom-sheet dialog that walks through a customer transfer on two pages of a pager that cannot
 * be swiped: page 0 picks the target customer and page 1 sends the transfer. The confirm button
 * drives the flow. On page 0 it checks that a customer is chosen, moves to page 1 and hands the
 * choice over; on page 1 it starts the transfer with the id from setTransformId. The host learns
 * the results through ITransformInterface: transformSuccess when the message page reports success,
 * and onGradeFinish when a close passes through showOrDismiss(false).
 */
package com.cyroza.pop.popim.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.mobile.frame.util.CheckUtils;
import com.cyroza.mobile.frame.util.ScreenUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.pop.popim.R;
import com.cyroza.pop.popim.bean.TransformCustomerSkillBean;
import com.cyroza.pop.popim.ui.fragment.CustomerTrandformFragment;
import com.cyroza.pop.popim.ui.fragment.CustomerTransMessageFragment;
import com.cyroza.pop.popwidget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CustomerTransformDialog extends DialogFragment {
  private NoScrollViewPager viewPager;
  private TextView titleView;
  private ImageView closeView;
  private TextView confirmButton;
  /**
   * 400dp converted to pixels in onCreateView, then applied as the window height in onStart.
   */
  private int dialogHeight;
  private Context context;
  /**
   * Stays null until setTransformId is called, and is passed unchanged to startTrans.
   */
  private String transformId;
  private ITransformInterface callback;
  private TransformPagerAdapter pagerAdapter;

  public void setCallback(ITransformInterface callback) {
    this.callback = callback;
  }

  /**
   * Implemented by the host to learn when a transfer succeeded and when the dialog closed.
   */
  public interface ITransformInterface {
    void transformSuccess();

    void onGradeFinish();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    context = getContext();
    View v = View.inflate(context, R.layout.popim_dialog_customer_transform_view, null);
    dialogHeight = ScreenUtils.dpToPx(context, 400f);

    // Runs before the fragment's view is set as the dialog's content, which a window feature
    // request needs.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setWindowAnimations(R.style.bottomDialog);
    getDialog().setCanceledOnTouchOutside(true);
    initViews(v);
    bindListeners();
    return v;
  }


  /**
   * Size and position are applied in onStart, once the dialog has its window: pinned to the
   * bottom, full width and dialogHeight tall.
   */
  @Override public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    if (window != null) {
      window.setBackgroundDrawable(
          new ColorDrawable(getResources().getColor(R.color.popim_color_11000000)));
      DisplayMetrics dm = new DisplayMetrics();
      // Without a host activity or window manager, only the background is applied and the default
      // size remains.
      if (getActivity() == null) return;
      WindowManager windowManager = getActivity().getWindowManager();
      if (windowManager == null) return;
      windowManager.getDefaultDisplay().getMetrics(dm);
      WindowManager.LayoutParams lp = window.getAttributes();
      lp.gravity = Gravity.BOTTOM;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.height = dialogHeight;
      window.setAttributes(lp);
    }
  }

  private void initViews(View view) {
    titleView = (TextView) view.findViewById(R.id.tv_title);
    closeView = (ImageView) view.findViewById(R.id.iv_close);
    viewPager = (NoScrollViewPager) view.findViewById(R.id.trans_view_pager);
    // Swiping is off, so pages change only through setCurrentItem in the confirm handler.
    viewPager.setScroll(false);
    confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
    List<Fragment> list = getFragmentList();
    pagerAdapter = new TransformPagerAdapter(getChildFragmentManager());
    pagerAdapter.addBaseFragments(list);
    viewPager.setAdapter(pagerAdapter);
  }

  /**
   * Order matters: the confirm handler casts position 0 to the selection fragment and position 1
   * to the message fragment.
   */
  private List<Fragment> getFragmentList() {
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(CustomerTrandformFragment.getInstance());
    fragments.add(CustomerTransMessageFragment.getInstance());
    return fragments;
  }

  public class TransformPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragmentList = new ArrayList<>();

    public TransformPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override public Fragment getItem(int position) {
      return fragmentList.get(position);
    }

    @Override public int getCount() {
      return fragmentList.size();
    }

    /**
     * Stores the fragment the FragmentManager actually attached, which can be an earlier instance
     * it found by tag rather than the one from getFragmentList, so getItem later returns the live
     * page.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      fragmentList.set(position, fragment);
      return fragment;
    }

    public void addBaseFragment(Fragment fragment) {
      CheckUtils.checkNotNull(fragment);
      fragmentList.add(fragment);
    }

    public void addBaseFragments(List<Fragment> fragments) {
      CheckUtils.checkNotNull(fragments);
      fragmentList.addAll(fragments);
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
     * rebuild it.
     */
    @Override public int getItemPosition(Object object) {
      return POSITION_NONE;
    }
  }


  private void bindListeners() {
    getDialog().setOnDismissListener(dismissListener);
    // Back dismisses, and the dismiss callback then runs showOrDismiss so onGradeFinish runs.
    // Returning true stops the default cancel from also running.
    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          dismiss();
          return true;
        }
        return false;
      }
    });

    closeView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dismiss();
      }
    });

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // Page 0 shows the selection title with a next button; page 1 shows the message title with a
      // transfer button.
      @Override public void onPageSelected(int position) {
        if (position == 0) {
          titleView.setText(context.getString(R.string.poopim_trans_title_dialog));
          confirmButton.setText(context.getString(R.string.poopim_next));
        } else {
          titleView.setText(context.getString(R.string.poopim_trans_message_title_dialog));
          confirmButton.setText(context.getString(R.string.poopim_transform));
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });

    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        CustomerTrandformFragment trandformFragment =
            (CustomerTrandformFragment) pagerAdapter.getItem(0);
        final CustomerTransMessageFragment customerTransMessageFragment =
            (CustomerTransMessageFragment) pagerAdapter.getItem(1);
        // On page 0 a missing selection shows a toast and stays on the page; otherwise the pager
        // moves to page 1 before the customer is handed to the message fragment.
        if (viewPager.getCurrentItem() == 0) {
          TransformCustomerSkillBean.Customer customer = trandformFragment.getmSelectCustomer();
          if (customer == null) {
            ToastUtils.showToast(context.getString(R.string.poopim_trans_title_dialog));
            return;
          }
          viewPager.setCurrentItem(1);
          customerTransMessageFragment.setTransformCustomer(customer);
        } else {
          // The result listener is replaced on every confirm tap, so only the latest one reports
          // success to the host.
          customerTransMessageFragment.setmTransformResultListener(
              new CustomerTransMessageFragment.TransformResultListener() {
                @Override public void transSuccess() {
                  if (callback != null) {
                    callback.transformSuccess();
                  }
                }
              });
          customerTransMessageFragment.startTrans(transformId);
        }
      }
    });
  }

  /**
   * Set as the dialog's own dismiss listener in bindListeners, so a close can reach
   * showOrDismiss(false) by this path as well as through onDismiss below.
   */
  private DialogInterface.OnDismissListener dismissListener =
      new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          showOrDismiss(false);
        }
      };

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    showOrDismiss(false);
  }

  /**
   * With true, it shows the dialog only if it is hidden; with false, it dismisses and then reports
   * onGradeFinish. It does nothing when there is no dialog, and an exception from show or dismiss
   * is caught and ignored, which also skips the callback.
   */
  public void showOrDismiss(boolean show) {
    if (getDialog() == null) {
      return;
    }
    try {
      if (show) {
        if (!getDialog().isShowing()) {
          getDialog().show();
        }
      } else {
        dismiss();
        if (callback != null) {
          callback.onGradeFinish();
        }
      }
    } catch (Exception e) {
    }
  }

  /**
   * Read when the confirm button is tapped on page 1, so it has to be set before that tap.
   */
  public void setTransformId(String transformId) {
    this.transformId = transformId;
  }
}
