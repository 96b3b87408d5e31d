package com.cyroza.pop.ui.widget.dialog.commom;

import android.content.Context;
import android.view.View;

import com.cyroza.pop.ui.widget.dialog.base.BaseDialog;
import com.cyroza.pop.ui.widget.dialog.builder.BaseBuilder;

/**
 * 普通对话框；onCreateBuiler交回传入的构建器以便链式配置
 */
public class GNormalDialog<N extends BaseBuilder<N>> extends BaseDialog<N> {

    public GNormalDialog(Context context) {
        super(context);
    }

    public GNormalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static <N extends BaseBuilder<N>> N onCreateBuiler(N builder) {
        return builder;
    }

    public interface PositiveCallBack {
        void onClick(View view);
    }

    public interface NegativeCallBack {
        void onClick(View view);
    }
}
