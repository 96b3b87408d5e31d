/*
 * Base for dialog helpers: the constructor builds the content view through the subclass's
 * createView and rejects null, and bind later attaches the builder and the dialog. It also acts as
 * a dialog prepare listener whose default onPrepare returns false.
 */
package com.cyroza.pop.ui.widget.dialog.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cyroza.pop.ui.widget.dialog.base.BaseDialog;
import com.cyroza.pop.ui.widget.dialog.builder.IDialogBuilder;

public abstract class BaseDialogHelper<D extends IDialogBuilder<D>> implements BaseDialog.OnDialogPrepareListener {
    private View contentView;
    private Dialog dialog;
    private D builder;

    /**
     * createView runs from this constructor, before any subclass field initializers, so an
     * override must not rely on subclass fields.
     */
    public BaseDialogHelper(Context contex) {
        this.contentView = createView(contex);
        if (this.contentView == null) {
            throw new NullPointerException("ContextView is null");
        }
    }

    public void bind(D builder, Dialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public boolean onPrepare(Dialog dialog, BaseDialog.DialogPrepareType prepareType) {
        return false;
    }

    public abstract View createView(Context contex);

    public Dialog getDialog() {
        return dialog;
    }

    public View getContentView() {
        return contentView;
    }

    public Context getContext() {
        return (contentView == null ? null : contentView.getContext());
    }

}
