/*
 * Header text view that shows the agent's online or offline state and lets the user switch it. It
 * asks the server for the current state when it is built, then keeps isOnline and the text in step
 * through changeOnline. changeOnline is fed by that query, by a successful update request and by
 * agent-status pushes from the IM service. Tapping the view opens a PopIMStatusDialog; picking an
 * option sends an update, and the text changes only after the server answers "200". The push
 * callback is registered while the view is attached to a window and removed on detach.
 */
package com.cyroza.pop.popim.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.ServiceStatusInfo;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.widget.view.magicindicator.buildins.UIUtil;
import com.cyroza.pop.popim.R;
import com.cyroza.pop.popim.api.CustomerTransService;
import com.cyroza.pop.popim.api.PopImUrlManager;
import com.cyroza.pop.popim.bean.request.BasePopRequest;
import com.cyroza.pop.popim.bean.request.UpdateStatusRequest;
import com.cyroza.pop.popim.bean.response.BaseResponse;
import com.cyroza.pop.popim.bean.response.PopAgentStatusResponse;
import com.cyroza.pop.popim.widget.dialog.PopIMStatusDialog;
import com.mx.network.MApi;

import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PopIMStatusView extends AppCompatTextView implements View.OnClickListener {
  private PopIMStatusDialog mDialog;
  /**
   * Starts false, so the view reads offline until the first status answer arrives.
   */
  private boolean isOnline = false;

  public PopIMStatusView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    setTextColor(0XFFFFFFFF);

    int padding = UIUtil.dip2px(getContext(), 5);
    int paddingX = UIUtil.dip2px(getContext(), 10);
    setPadding(paddingX, padding, paddingX, padding);
    RelativeLayout.LayoutParams rlp =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    rlp.addRule(RelativeLayout.CENTER_VERTICAL);
    rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    setLayoutParams(rlp);
    setText(isOnline ? "在线" : "离线");
    setCompoundDrawablePadding(padding);
    setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
        R.drawable.im_status_view_pull), null);
    setOnClickListener(this);
    // Runs from the constructor, so each instance sends one status query when it is created.
    requestStatueApi();
  }

  /**
   * The selected state stands for the dialog being open: a tap while selected closes the dialog,
   * otherwise it opens with the current state, and the flag is then flipped.
   */
  @Override public void onClick(View v) {
    if (isSelected()) {
      if (mDialog != null) mDialog.dismiss();
    } else {
      showDialog(isOnline);
    }
    setSelected(!isSelected());
  }

  private void showDialog(boolean online) {
    // A new dialog is built on every open, so its highlighted option matches isOnline at that
    // moment.
    mDialog = new PopIMStatusDialog(getContext());
    mDialog.setOnline(online);
    mDialog.setOnLineChangeListener(new PopIMStatusDialog.OnLineChangeListener() {
      @Override public void onLineStatusChange(boolean state) {
        requestApi(state);
      }
    });
    mDialog.showAt(this);
    // Clears the selection whenever the dialog closes, whether by an option tap or a touch
    // outside, so the next tap opens it again.
    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialogInterface) {
        setSelected(false);
      }
    });
  }

  private void requestApi(final boolean isOnline) {
    // random digit string sent along with the status update
    String random = String.format(Locale.ROOT, "%.15f", new Random().nextDouble()).substring(2, 13);
    CustomerTransService customerTransService =
        MApi.instance().getService(CustomerTransService.class, PopImUrlManager.baseUrl);
    // Online is sent as status 1 and offline as 0.
    customerTransService.updateStatus(new UpdateStatusRequest(isOnline ? 1 : 0, random))
        .enqueue(new Callback<BaseResponse>() {
          @Override public void onResponse(Call<BaseResponse> call,
              Response<BaseResponse> response) {
            if (response.isSuccessful() && "200".equals(response.body().code)) {
              // isOnline here is the requested state from the parameter, which shadows the field.
              changeOnline(isOnline);
            }
          }

          @Override public void onFailure(Call<BaseResponse> call, Throwable t) {

          }
        });
  }

  private void requestStatueApi() {
    CustomerTransService customerTransService =
        MApi.instance().getService(CustomerTransService.class, PopImUrlManager.baseUrl);
    customerTransService.getPopAgentStatus(new BasePopRequest())
        .enqueue(new Callback<BaseResponse<PopAgentStatusResponse>>() {
          @Override public void onResponse(Call<BaseResponse<PopAgentStatusResponse>> call,
              Response<BaseResponse<PopAgentStatusResponse>> response) {
            if (response.isSuccessful() && "200".equals(response.body().code)) {
              // agentStatus 1 shows online; any other value shows offline.
              changeOnline(response.body().data.agentStatus == 1);
            }
          }

          @Override public void onFailure(Call<BaseResponse<PopAgentStatusResponse>> call,
              Throwable t) {

          }
        });
  }

  /**
   * The field changes at once, while the text update is posted to the view's queue so it runs on
   * the UI thread whatever thread the callback comes in on.
   */
  private void changeOnline(final boolean isOnline) {
    this.isOnline = isOnline;
    post(new Runnable() {
      @Override public void run() {
        setText(isOnline ? "在线" : "离线");
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The service is looked up by route; if none is found, no callback is registered.
    ImInterface imService =
        (ImInterface) GRouter.getInstance().navigationService("im/getUnreadCount");
    if (imService != null) {
      imService.registerCustomeCallback(mCallback);
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Repeats the same route lookup so that the instance registered on attach is the one removed.
    ImInterface imService =
        (ImInterface) GRouter.getInstance().navigationService("im/getUnreadCount");
    if (imService != null) {
      imService.unregisterCustomeCallback(mCallback);
    }
  }

  /**
   * A final field, so attach and detach pass the same instance; field initializers run before the
   * constructor body, so it is set before any attach.
   */
  private final ImInterface.CustomeCallback mCallback = new ImInterface.CustomeCallback() {
    @Override public void onAgentStatusChange(int agentStatus) {
      // Only 1 (online) and 2 (offline) change the view; any other code is ignored.
      if (agentStatus == 1 || agentStatus == 2) {
        changeOnline(agentStatus == 1);
      }
    }

    @Override public void onServiceStatusChange(ServiceStatusInfo info) {

    }
  };
}
