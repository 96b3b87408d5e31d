/*
 * Abstract self-typed builder base that only holds the Context passed to its constructor.
 */
package cn.cyroza.staff.buss.guide.buss.widget.dialog.builder;

import android.content.Context;

public abstract class BaseBuilder<D extends BaseBuilder<D>> implements IDialogBuilder<D> {
    private Context context;

    public BaseBuilder(Context context) {
        this.context = context;
    }


}
