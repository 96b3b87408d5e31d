/*
 * Small status picker with an online and an offline option, placed beside an anchor view. The
 * constructor builds an untitled window with no background that closes on an outside touch, and
 * wires both options; setOnline then marks the current state, and showAt positions and shows the
 * dialog. A tap reports the chosen state through OnLineChangeListener and closes the dialog.
 */
package com.cyroza.pop.popim.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyroza.mobile.widget.view.magicindicator.buildins.UIUtil;

import org.cyroza.common.R;

public class PopIMStatusDialog extends Dialog implements View.OnClickListener {
  private TextView onlineButton;
  private TextView offlineButton;
  private boolean online;
  private OnLineChangeListener onLineChangeListener;

  public PopIMStatusDialog(Context context) {
    // The style comes from the common R, while the layout and ids use the fully qualified popim R.
    super(context, R.style.dialog_style);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setBackgroundDrawable(null);
    setCanceledOnTouchOutside(true);
    View root = View.inflate(getContext(), com.cyroza.pop.popim.R.layout.popim_header_status_dialog,
        null);
    setContentView(root);
    findViews(root);
    bindClickListeners();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private void bindClickListeners() {
    onlineButton.setOnClickListener(this);
    offlineButton.setOnClickListener(this);
  }

  /**
   * The views exist from the constructor on, so this can be called before showing; exactly one
   * option ends up selected.
   */
  public void setOnline(boolean online) {
    this.online = online;
    onlineButton.setSelected(this.online);
    offlineButton.setSelected(!this.online);
  }

  private void findViews(View v) {
    onlineButton = (TextView) v.findViewById(com.cyroza.pop.popim.R.id.pop_online_bt);
    offlineButton = (TextView) v.findViewById(com.cyroza.pop.popim.R.id.pop_offline_bt);
  }

  public void showAt(View view) {
    int[] location = new int[2];
    view.getLocationInWindow(location);
    // With TOP|RIGHT gravity, x is an offset from the right edge, here 10dp, and y puts the
    // dialog's top level with the anchor's top in its window.
    getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.x = UIUtil.dip2px(getContext(), 10);
    lp.y = location[1];
    getWindow().setAttributes(lp);
    super.show();
  }

  @Override public void onClick(View v) {
    // Without a listener a tap does nothing and the dialog stays open; otherwise the choice is
    // reported even when it matches the current state, and then the dialog closes.
    if (onLineChangeListener == null) return;
    int id = v.getId();
    if (id == com.cyroza.pop.popim.R.id.pop_online_bt) {
      onLineChangeListener.onLineStatusChange(true);
    } else if (id == com.cyroza.pop.popim.R.id.pop_offline_bt) {
      onLineChangeListener.onLineStatusChange(false);
    }
    dismiss();
  }

  public void setOnLineChangeListener(OnLineChangeListener onLineChangeListener) {
    this.onLineChangeListener = onLineChangeListener;
  }

  public interface OnLineChangeListener {
    void onLineStatusChange(boolean online);
  }
}
