/*
 * Orders map entries by key with String.compareTo, so the order is case-sensitive and a null key
 * throws.
 */
package com.cyroza.im.common.http.base.paramtools;

import java.util.Comparator;
import java.util.Map;

final class EntryKeyComparator implements Comparator<Map.Entry<String, String>> {
    @Override
    public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
        return o1.getKey().compareTo(o2.getKey());
    }
}
