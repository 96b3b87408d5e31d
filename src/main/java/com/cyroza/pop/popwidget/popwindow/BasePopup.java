/*
 * Contract for popups: supplies the content view and the view to animate.
 */
package com.cyroza.pop.popwidget.popwindow;

import android.view.View;

public interface BasePopup {
    View onCreatePopupView();
    View initAnimaView();
}
