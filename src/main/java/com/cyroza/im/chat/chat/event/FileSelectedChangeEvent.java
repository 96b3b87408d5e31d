package com.cyroza.im.chat.chat.event;

/**
 * Posted when a file is selected or unselected in the file selector.
 */
public class FileSelectedChangeEvent {
}
