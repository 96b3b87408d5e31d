/*
 * Shows a loading dialog with an optional message. setMessage forces creation so the title view
 * exists before its text is set, and showMessage adds show. The window is not darkened, and the
 * dialog consumes every touch.
 */
package com.cyroza.ecmall.theme.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyroza.ecmall.theme.R;

public class GThemeLoadingDialog extends Dialog {
	private TextView titleView;

	public GThemeLoadingDialog(Context context) {
		super(context, R.style.gtheme_Style_Dialog_Loading);
	}

	public GThemeLoadingDialog(Context context, int theme) {
		super(context, R.style.gtheme_Style_Dialog_Loading);
	}

	public void setMessage(String message) {
		// Creates the dialog first, so the title view is there before the first show.
		create();
		if (titleView != null) {
			titleView.setText(message);
		}
	}

	public void showMessage(String message) {
		setMessage(message);
		show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.windowAnimations = R.style.gtheme_Anim_Loading_Dialog;
		// Assigning replaces any existing window flags with only FLAG_DIM_BEHIND, and a dimAmount
		// of 0 leaves the content behind undarkened.
		p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		p.dimAmount = 0f;
		setContentView(R.layout.loadingdialog_with_message);
		titleView = (TextView) findViewById(R.id.common_loading_title);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true without calling super skips Dialog's default touch handling, including
		// cancel on outside touch.
		return true;
	}
}
