/*
 * Builds an analytics payload holding a module id and scheme URL, each added only when non-empty,
 * and tracks it against the given view; nothing is sent when the view is null.
 */
package com.cyroza.im.chat.utils;

import android.text.TextUtils;
import android.view.View;

import com.cyroza.sganalytics.AnalysisManager;

import java.util.HashMap;
import java.util.Map;

public class ChatCardAnalysisUtil {
    public static void reportCardAnalysis(View view, String mid, String url) {
        Map<String, Object> customValue = new HashMap<>(8);
        if (!TextUtils.isEmpty(mid)) {
            customValue.put("module_id", mid);
        }
        if (!TextUtils.isEmpty(url)) {
            customValue.put("scheme", url);
        }
        if (view != null) {
            AnalysisManager.getInstance().track(view, customValue);
        }
    }
}
