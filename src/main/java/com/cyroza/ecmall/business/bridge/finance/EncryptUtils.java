/*
 * Wraps a JSON object in a signed, encrypted envelope, and turns an encrypted response string back
 * into JSON. encrypt AES-encrypts the serialized object, then adds a fixed system number, version
 * and request time, plus an MD5 signature over those values. decrypt reverses only the AES step.
 * Both read their keys through getAesKey and getMd5Key, which check the shared
 * GlobalApplication.currentIp and AppConfig.isDebugBuild on every call, so the keys follow
 * whatever host is current at that moment.
 */
package com.cyroza.ecmall.business.bridge.finance;

import androidx.annotation.Keep;

import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.GlobalApplication;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.mobile.frame.util.DateUtil;
import com.cyroza.mobile.frame.util.crypto.AESUtils;
import com.cyroza.mobile.frame.util.crypto.MobileMD5;

import org.json.JSONObject;

@Keep
public class EncryptUtils {

    public static final java.lang.String TAG = "EncryptUtils";

    /**
     * Returns null instead of a partial envelope when any step throws, including when srcJson is
     * null and toString fails.
     */
    public static JSONObject encrypt(JSONObject srcJson) {
        JSONObject encJson = null;
        try {
            java.lang.String encReqInfo = AESUtils.encrypt(srcJson.toString(), getAesKey());// AES加密.
            encJson = new JSONObject();
            // reqTime is read once so that the same value goes into both the signature and the
            // reqTime field; reading the clock twice could make them differ.
            java.lang.String reqTime = DateUtil.getCurrentTime();
            // The signed text is systemNo, then reqTime, then the ciphertext, then the MD5 key,
            // joined without separators; the receiver must join them in the same order.
            encJson.put("sign", MobileMD5.md5("0001" + reqTime + encReqInfo + getMd5Key(), "UTF-8"));
            encJson.put("encReqInfo", encReqInfo);
            encJson.put("systemNo", "0001");
            encJson.put("reqMessageId", "");
            encJson.put("version", "0.3");
            encJson.put("reqTime", reqTime);
        } catch (Exception e) {
            BDebug.e(TAG, "加密参数异常");
            return null;
        }
        return encJson;
    }


    /**
     * Treats the whole string as ciphertext whose plaintext is a JSON object; a decryption or
     * parse failure is logged and gives null.
     */
    public static JSONObject decrypt(java.lang.String srcJsonStr) {
        try {
            srcJsonStr = AESUtils.decrypt(srcJsonStr, getAesKey());
            return new JSONObject(srcJsonStr);
        } catch (Exception e) {
            BDebug.e(TAG, "解密参数异常");
        }
        return null;
    }

    /**
     * Only debug builds look at the host, and the first of UAT, PRE, login or PRD found in it
     * wins. A release build, a null host or no match gets the production key. The match is a
     * case-sensitive substring test, so a host with lower-case uat falls through to production.
     */
    private static java.lang.String getAesKey() {
        java.lang.String url = GlobalApplication.currentIp;
        if (AppConfig.isDebugBuild) {
            if (url != null && url.contains("UAT")) {
                return "<AES_TEST_KEY>";
            } else if (url != null && url.contains("PRE")) {
                return "<AES_TEST_KEY>";
            } else if (url != null && url.contains("login")) {
                return "<AES_TEST_KEY>";
            } else if (url != null && url.contains("PRD")) {
                return "<AES_PROD_KEY>";
            }
        }
        return "<AES_PROD_KEY>";
    }

    /**
     * Uses the same branch order as getAesKey, so both keys come from the same environment for a
     * given host.
     */
    private static java.lang.String getMd5Key() {
        java.lang.String url = GlobalApplication.currentIp;
        if (AppConfig.isDebugBuild) {
            if (url != null && url.contains("UAT")) {
                return "<MD5_TEST_KEY>";
            } else if (url != null && url.contains("PRE")) {
                return "<MD5_TEST_KEY>";
            } else if (url != null && url.contains("login")) {
                return "<MD5_TEST_KEY>";
            } else if (url != null && url.contains("PRD")) {
                return "<MD5_PROD_KEY>";
            }
        }
        return "<MD5_PROD_KEY>";

    }
}
