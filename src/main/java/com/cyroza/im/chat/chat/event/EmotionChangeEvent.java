package com.cyroza.im.chat.chat.event;

/**
 * Posted when the downloaded expression packages changed, so the chat keyboard reloads them.
 */
public class EmotionChangeEvent {
}
