package com.cyroza.im.chat.goodnum.data;

import android.text.TextUtils;

import cn.com.cyroza.meixin.utils.PinYinUtils;

/**
 * A subscribed official account in the indexed list (SubscribedGomeNumbersAdapter): its header is the index letter
 * of its name ("#" for none); the list is ordered by header ("#" last), then by name.
 */
public class GomeNumberWithIndex extends GomeNumber implements Comparable<GomeNumberWithIndex> {

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getHeader() {
        return TextUtils.isEmpty(name) ? "#" : PinYinUtils.getFirstLetter(name.trim());
    }

    @Override
    public int compareTo(GomeNumberWithIndex other) {
        String a = getHeader();
        String b = other.getHeader();
        if (!a.equals(b)) {
            return "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b);
        }
        return String.valueOf(name).compareTo(String.valueOf(other.name));
    }
}
