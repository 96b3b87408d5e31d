package com.cyroza.im.chat.chat.event;

/**
 * Posted when a file is selected or unselected in the local file browser.
 */
public class LocalFileSelectedChangeEvent {
}
