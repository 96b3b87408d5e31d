/*
 * Has no fields or methods, so only an instance's type can carry any meaning.
 */
package com.cyroza.im.conversationlist.adapter.postevent;

public class ItemFriendCircleEvent {
}
