package com.cyroza.pop.ui.widget.dialog.builder;

import android.app.Dialog;
import android.content.Context;

import com.cyroza.pop.ui.widget.dialog.commom.GNormalDialog;
import com.cyroza.pop.ui.widget.dialog.helper.BaseDialogHelper;

/**
 * 对话框构建器：主题、内容Helper；build生成绑定了本构建器的对话框
 *
 * @param <D> 具体的构建器类型
 */
public abstract class BaseBuilder<D extends BaseBuilder<D>> implements IDialogBuilder<D> {
    private final Context context;
    private int themeStyleResId;
    private Class<? extends BaseDialogHelper<D>> helperClass;

    public BaseBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public D setThemeStyleResId(int themeStyleResId) {
        this.themeStyleResId = themeStyleResId;
        return (D) this;
    }

    @SuppressWarnings("unchecked")
    public D setHelperClass(Class<? extends BaseDialogHelper<D>> helperClass) {
        this.helperClass = helperClass;
        return (D) this;
    }

    @Override
    public Class<? extends BaseDialogHelper<D>> getHelperClass() {
        return helperClass;
    }

    @SuppressWarnings("unchecked")
    public Dialog build() {
        GNormalDialog<D> dialog = new GNormalDialog<>(context, themeStyleResId);
        dialog.initDialog(context, (D) this);
        return dialog;
    }
}
