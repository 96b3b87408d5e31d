/*
 * Decides whether a host is on an allow-list read from string array resources, caching the list in
 * a static field on first use. If debugMode is true at that first call, the debug and release
 * arrays are merged; changing debugMode after the list is cached has no effect. An entry matches
 * the host itself or any subdomain of it, ignoring case.
 */
package cn.cyroza.staff.buss.scheme;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class WhiteHostUtil {
    private static String[] whiteHosts;
    private static final Object hostLock=new Object();
    public static boolean debugMode =false;
    public static boolean isWhiteHost(Context context,String host){
        if(context==null||TextUtils.isEmpty(host)){
            return false;
        }
        // The lock covers only the lazy load, and the loop below reads the cached array without
        // it.
        synchronized (hostLock){
            if(whiteHosts==null){
                if(debugMode){
                    whiteHosts = mergeArrays(context.getResources().getStringArray(R.array.sch_uri_host_white_debug)
                            ,context.getResources().getStringArray(R.array.sch_uri_host_white_release));
                }else{
                    whiteHosts = context.getResources().getStringArray(R.array.sch_uri_host_white_release);
                }

                // An empty array stays cached, so every later call returns false without
                // reloading.
                if(whiteHosts==null||whiteHosts.length==0){
                    return false;
                }
            }
        }

        for(String h:whiteHosts){
            if(matchesHost(host,h)){
                return true;
            }
        }

        return false;
    }

    private static boolean matchesHost(String host, String entry) {
        if (TextUtils.isEmpty(entry)) {
            return false;
        }
        String hostName = host.trim().toLowerCase(Locale.US);
        String domain = entry.trim().toLowerCase(Locale.US);
        // A leading dot is stripped, so ".shop.example" matches "shop.example" and
        // "m.shop.example". It does not match "badshop.example", because a subdomain needs the "."
        // before the domain.
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        if (domain.isEmpty()) {
            return false;
        }
        return hostName.equals(domain) || hostName.endsWith("." + domain);
    }


    /**
     * Debug entries come first, and a null array counts as empty.
     */
    private static String[] mergeArrays(String[] a, String[] b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }

        String[] ans = new String[a.length + b.length];
        System.arraycopy(a, 0, ans, 0, a.length);
        System.arraycopy(b, 0, ans, a.length, b.length);
        return ans;
    }
}
