package com.cyroza.im.base.view.dialog.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the IM popups: inflates getLayoutId() into a PopupWindow (dismissed by a touch
 * outside) and lets the subclass find its views.
 */
public abstract class AbsPopupWindow {
    protected Context context;
    protected PopupWindow popupWindow;
    protected View contentView;

    public AbsPopupWindow(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        initViews(contentView);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    /** Shows the popup below the anchor, moved by the offsets. */
    public void showDropDown(View anchor, int offsetX, int offsetY) {
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, offsetX, offsetY);
        } else {
            popupWindow.update(anchor, offsetX, offsetY, -1, -1);
        }
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
