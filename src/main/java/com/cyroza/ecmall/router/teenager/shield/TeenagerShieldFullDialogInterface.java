/*
 * Declares one nested callback, clickBack, for a dialog's back action.
 */
package com.cyroza.ecmall.router.teenager.shield;

public interface TeenagerShieldFullDialogInterface {
    interface OnTeenagerDialogClickBackListener {
        void clickBack();
    }
}
