/*
 * Dialog button listener that dismisses the dialog whichever button is pressed, keeping a
 * reference to the video chat send view model.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final VideoChatSendViewModel viewModel;

    DismissDialogClickListener(VideoChatSendViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
