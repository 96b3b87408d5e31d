/*
 * Looks up Flutter routes in a static synchronized map keyed by a URL's path. hasRoute and
 * getRoute both reduce the URL to its path, so host and query never affect the match.
 */
package cn.cyroza.staff.buss.scheme.utils;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FlutterUrlUtil {

    private static Map<String, String> routes = Collections.synchronizedMap(new HashMap<String, String>());

    public static boolean hasRoute(String url){
        return routes.containsKey(parsePath(url));
    }

    public static String getRoute(String url){
        return routes.get(parsePath(url));
    }


    private static String parsePath(String url) {
        return Uri.parse(url).getPath();
    }


}
