/*
 * Loading dialog with the shared loading style. showMessage sets the text and shows the dialog,
 * and it swallows any exception, so callers never see a failure.
 */
package com.cyroza.ecmall.core.common.view;

import android.content.Context;

import com.cyroza.ecmall.theme.dialog.GThemeLoadingDialog;
import com.cyroza.ecmall.widget.R;

public class GCommonLoadingDialog extends GThemeLoadingDialog {

    public GCommonLoadingDialog(Context context) {
        super(context, R.style.gtheme_Style_Dialog_Loading);
    }


    @Override
    public void showMessage(String msg) {
        try {
            setMessage(msg);
            show();
        } catch (Exception e) {

        }
    }
}
