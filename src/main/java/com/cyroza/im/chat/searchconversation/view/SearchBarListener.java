/*
 * Callback contract for a search bar: text changes, submitted searches and cancel taps, each
 * returning a boolean.
 */
package com.cyroza.im.chat.searchconversation.view;

public interface SearchBarListener {
    boolean onTextChange(String keyws);
    boolean onSearch(String keyws);
    boolean onCancelClick();
}
