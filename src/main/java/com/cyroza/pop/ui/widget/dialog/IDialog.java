/*
 * Contract for dialogs configured through a self-typed builder D, which also types the helper the
 * dialog creates.
 */
package com.cyroza.pop.ui.widget.dialog;

import android.content.Context;

import com.cyroza.pop.ui.widget.dialog.builder.IDialogBuilder;
import com.cyroza.pop.ui.widget.dialog.helper.BaseDialogHelper;

public interface IDialog<D extends IDialogBuilder<D>> {
	
	/**
	 * Callers must handle the checked NoSuchMethodException that creating the helper can throw.
	 */
	BaseDialogHelper<D> onCreateHelper(Context context, D builder) throws NoSuchMethodException;

	void initDialog(Context context, D builder);

}
