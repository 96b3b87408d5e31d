package com.cyroza.ecmall.business.product.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The product recommendations the IM side has announced and not yet withdrawn. */
public class RecommendProductHelper {

    private static final RecommendProductHelper INSTANCE = new RecommendProductHelper();
    private final List<String> notices = Collections.synchronizedList(new ArrayList<String>());

    public static RecommendProductHelper getInstance() {
        return INSTANCE;
    }

    public void addNotice(String extra) {
        if (extra != null && !notices.contains(extra)) {
            notices.add(extra);
        }
    }

    public void cancelNotice(String extra) {
        notices.remove(extra);
    }

    public List<String> getNotices() {
        return new ArrayList<>(notices);
    }
}
