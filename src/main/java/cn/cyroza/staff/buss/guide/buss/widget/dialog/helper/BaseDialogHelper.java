package cn.cyroza.staff.buss.guide.buss.widget.dialog.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.BaseBuilder;

/**
 * Makes a dialog's content and binds the builder's data into it; may handle show and hide.
 */
public abstract class BaseDialogHelper<B extends BaseBuilder<B>> {

    private final Context context;
    private final View contentView;
    private B builder;
    private Dialog dialog;

    public BaseDialogHelper(Context context) {
        this.context = context;
        this.contentView = onCreateContextView(context);
    }

    public abstract View onCreateContextView(Context context);

    public View getContentView() {
        return contentView;
    }

    public void setBuilder(B builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /** True when the helper handles the show or hide itself (a hide is then not done at once). */
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType dialogPrepareType) {
        return false;
    }

    public B getBuilder() {
        return builder;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Context getContext() {
        return context;
    }
}
