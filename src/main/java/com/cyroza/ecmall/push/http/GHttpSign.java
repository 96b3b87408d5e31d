/*
 * Helpers for request signing: signer packs the method, file name, timestamp string and post body
 * into a GSignEntity and returns GSignUtils' signature. getJspFile extracts the file name used as
 * the signer's file name.
 */
package com.cyroza.ecmall.push.http;

import android.text.TextUtils;

import com.cyroza.mobile.frame.gsecret.GSignEntity;
import com.cyroza.mobile.frame.gsecret.GSignUtils;

public class GHttpSign {


    public static String signer(String method, String jspFileName, String sjs, String postData) {
        GSignEntity gSignEntity = new GSignEntity();
        gSignEntity.method = method;
        gSignEntity.fileName = jspFileName;
        gSignEntity.timeStamp = sjs;
        gSignEntity.postData = postData;
        return GSignUtils.sign(gSignEntity);
    }

    public static String getJspFile(String url) {
        String jspFile = null;
        if (!TextUtils.isEmpty(url)) {
            String[] uris = url.split("/");
            int length = uris.length;
            if (length > 0) {
                jspFile = uris[length - 1];
            }
        }
        if (!TextUtils.isEmpty(jspFile) && jspFile.contains("?")) {
            jspFile = jspFile.substring(0, jspFile.indexOf("?"));
        }
        return jspFile;
    }
}
