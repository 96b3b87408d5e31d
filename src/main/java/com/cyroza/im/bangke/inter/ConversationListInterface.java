package com.cyroza.im.bangke.inter;

import android.widget.LinearLayout;

import androidx.annotation.Keep;

/**
 * Build-specific additions to the conversation list's title bar. The factory finds the
 * implementation by adding "Impl" to this name.
 */
@Keep
public interface ConversationListInterface {

    /** Adds the build's entrance buttons to the right-hand container of the title bar. */
    void addFunView(LinearLayout parentView);
}
