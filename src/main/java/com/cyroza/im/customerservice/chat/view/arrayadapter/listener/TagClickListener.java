/*
 * Callback that tag holders invoke when one of their tags is tapped.
 */
package com.cyroza.im.customerservice.chat.view.arrayadapter.listener;

public interface TagClickListener {
    void onTagClick();
}
