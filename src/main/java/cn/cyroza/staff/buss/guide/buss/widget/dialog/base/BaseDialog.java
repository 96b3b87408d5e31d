package cn.cyroza.staff.buss.guide.buss.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;

import cn.cyroza.staff.buss.guide.buss.widget.dialog.builder.BaseBuilder;
import cn.cyroza.staff.buss.guide.buss.widget.dialog.helper.BaseDialogHelper;

/**
 * A dialog whose content and show/hide handling come from a helper: the helper is told before the
 * dialog shows and may take over a dismiss (to animate out first).
 */
public class BaseDialog<N extends BaseBuilder<N>> extends Dialog {

    public enum DialogPrepareType {
        DIALOG_PREPARE_TYPE_SHOW,
        DIALOG_PREPARE_TYPE_HIDE
    }

    private BaseDialogHelper<N> helper;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** Takes the helper's content view and the builder's data. */
    public void setHelper(BaseDialogHelper<N> helper, N builder) {
        this.helper = helper;
        setContentView(helper.getContentView());
        helper.setBuilder(builder, this);
    }

    @Override
    public void show() {
        super.show();
        if (helper != null) {
            helper.onPrepare(this, DialogPrepareType.DIALOG_PREPARE_TYPE_SHOW);
        }
    }

    @Override
    public void dismiss() {
        if (helper != null && helper.onPrepare(this, DialogPrepareType.DIALOG_PREPARE_TYPE_HIDE)) {
            return;
        }
        super.dismiss();
    }
}
