/*
 * Dialog that applies the share_WinDialog style and sets the loading layout as its content when
 * constructed.
 */
package cn.cyroza.staff.share.custom;

import android.app.Dialog;
import android.content.Context;

import cn.cyroza.staff.share.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.share_WinDialog);
        setContentView(R.layout.share_dialog_loading);
    }
}
