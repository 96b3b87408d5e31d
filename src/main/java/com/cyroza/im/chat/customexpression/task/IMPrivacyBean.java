package com.cyroza.im.chat.customexpression.task;

/**
 * The user's privacy settings; recContFrd "0" means friends must not be recommended from the
 * phone book.
 */
public class IMPrivacyBean {
    public String recContFrd;
}
