/*
 * Lets a self-typed dialog builder name the helper class paired with it.
 */
package com.cyroza.pop.ui.widget.dialog.builder;

import com.cyroza.pop.ui.widget.dialog.helper.BaseDialogHelper;

public interface IDialogBuilder<D extends IDialogBuilder<D>> {
    Class<? extends BaseDialogHelper<D>> getHelperClass();
}
