package com.cyroza.im.chat.chat.bean;

import android.text.SpannableString;
import android.text.TextUtils;

import com.cyroza.friend.bean.NewGroupMember;

/**
 * An @mention in the chat input: the text "@name " that is inserted and marked with this object
 * as its span, and the mentioned user's id. The group nickname is shown when the member has one.
 */
public class AltUser extends SpannableString {
    private final String userId;

    public AltUser(NewGroupMember member) {
        super("@" + (TextUtils.isEmpty(member.getGroupNickName()) ? member.getUserName() : member.getGroupNickName()) + " ");
        this.userId = member.getId();
    }

    public String getUserId() {
        return userId;
    }
}
