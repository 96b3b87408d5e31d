/*
 * Dialog generic over a self-typed BaseBuilder, with constructors that pass straight through to
 * BaseDialog with or without a theme resource. It declares separate callback interfaces for
 * positive and negative clicks, each receiving the clicked View.
 */
package cn.cyroza.staff.buss.guide.buss.widget.dialog.commom;

import android.content.Context;
import android.view.View;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.base.BaseDialog;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.BaseBuilder;

public class GNormalDialog<N extends BaseBuilder<N>> extends BaseDialog<N> {

    public GNormalDialog(Context context) {
        super(context);
    }

    public GNormalDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface PositiveCallBack {
        void onClick(View view);
    }

    public interface NegativeCallBack {
        void onClick(View view);
    }


}
