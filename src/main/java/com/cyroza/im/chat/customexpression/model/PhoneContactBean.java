package com.cyroza.im.chat.customexpression.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The request that uploads the phone book to get friend recommendations: the user's nickname and
 * referral code, the request type and the local contacts.
 */
public class PhoneContactBean {
    public String nickName;
    public String referralCode;
    public String type;
    public List<LocalContact> localContacts = new ArrayList<>();

    /** One phone-book entry: name and normalised mobile number. */
    public static class LocalContact {
        public String name;
        public String mobile;
    }
}
