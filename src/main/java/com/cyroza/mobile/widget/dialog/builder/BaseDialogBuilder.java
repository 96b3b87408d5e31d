package com.cyroza.mobile.widget.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the dialog builders: a plain {@link Dialog} whose content is the subclass's {@link #createView()},
 * placed by {@link #setGravity} and closed by the user when cancelable.
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> {

    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_BOTTOM = 1;
    public static final int GRAVITY_TOP = 2;

    protected final Context context;
    protected final Dialog dialog;
    protected View contentView;
    protected final int screenWidth;
    protected final int screenHeight;
    protected int maxHeight;
    protected boolean autoDismiss = true;

    public BaseDialogBuilder(Context context) {
        this.context = context;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setGravity(GRAVITY_CENTER);
    }

    /** The dialog's content; called once from the constructor. */
    public abstract View createView();

    protected View findView(int id) {
        return contentView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return (T) this;
    }

    /** Places the dialog: centred (narrower than the screen), or full width at the bottom or top. */
    protected void setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        if (gravity == GRAVITY_BOTTOM || gravity == GRAVITY_TOP) {
            lp.gravity = gravity == GRAVITY_BOTTOM ? Gravity.BOTTOM : Gravity.TOP;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.gravity = Gravity.CENTER;
            lp.width = (int) (screenWidth * 0.8f);
        }
        window.setAttributes(lp);
    }

    /** Dims the screen behind the dialog (type 1) or not (0). */
    protected void setBackgroundAnimation(int type) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        if (type == 1) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /** Lets the content slide in from the bottom (type 11) or fade in (any other type). */
    protected void setContentAnimation(int type) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(type == 11 ? android.R.style.Animation_InputMethod
                    : android.R.style.Animation_Dialog);
        }
    }
}
