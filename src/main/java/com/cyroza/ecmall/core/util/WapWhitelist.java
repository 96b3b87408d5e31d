package com.cyroza.ecmall.core.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The web hosts the app's web pages may open: a rule is a host or a "*.domain" pattern. */
public class WapWhitelist {

    public List<String> rules = new ArrayList<>();

    public void addRule(String rule) {
        if (!TextUtils.isEmpty(rule)) {
            rules.add(rule.trim());
        }
    }

    public boolean isWhitelisted(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String rule : rules) {
            if (rule.startsWith("*.")) {
                String domain = rule.substring(1);
                if (host.endsWith(domain) || host.equals(rule.substring(2))) {
                    return true;
                }
            } else if (host.equals(rule)) {
                return true;
            }
        }
        return false;
    }
}
