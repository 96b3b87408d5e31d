package com.cyroza.im.chat.chat.event;

/**
 * Posted when a folder is opened in the local file browser: its files are to be listed.
 */
public class LoadFileDataEvent {
    public String filePath;
}
