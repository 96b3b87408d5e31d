package com.cyroza.pop.ui.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;

import com.cyroza.pop.ui.widget.dialog.IDialog;
import com.cyroza.pop.ui.widget.dialog.builder.IDialogBuilder;
import com.cyroza.pop.ui.widget.dialog.helper.BaseDialogHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * 由构建器配置的对话框：构建器指定的Helper提供内容视图并绑定数据，显示与关闭前先问Helper是否拦截
 */
public class BaseDialog<D extends IDialogBuilder<D>> extends Dialog implements IDialog<D> {

    public enum DialogPrepareType {
        SHOW, DISMISS
    }

    public interface OnDialogPrepareListener {
        /**
         * @return true时不再执行这次显示或关闭
         */
        boolean onPrepare(Dialog dialog, DialogPrepareType prepareType);
    }

    private OnDialogPrepareListener prepareListener;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public BaseDialogHelper<D> onCreateHelper(Context context, D builder) throws NoSuchMethodException {
        try {
            return builder.getHelperClass().getConstructor(Context.class).newInstance(context);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("cannot create " + builder.getHelperClass(), e);
        }
    }

    @Override
    public void initDialog(Context context, D builder) {
        BaseDialogHelper<D> helper;
        try {
            helper = onCreateHelper(context, builder);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(builder.getHelperClass() + " needs a (Context) constructor", e);
        }
        helper.bind(builder, this);
        setContentView(helper.getContentView());
        prepareListener = helper;
    }

    @Override
    public void show() {
        if (prepareListener == null || !prepareListener.onPrepare(this, DialogPrepareType.SHOW)) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (prepareListener == null || !prepareListener.onPrepare(this, DialogPrepareType.DISMISS)) {
            super.dismiss();
        }
    }
}
