/*
 * Supplies the request data that the HTTP interceptors read through IHeaderInfo: the user agent, a
 * cookie header string, a JSON string of device details merged with the app key and caller
 * parameters, caller headers and the SCN cookie. The cookie map is the shared state: a builder may
 * seed it, setCookieMap replaces it, addCookieMap and storeCookies merge into it, and removeCookie
 * deletes from it. Merges from response cookies and removals serialize the map again and pass the
 * string to the ResCookieListener. Instances built through Builder reject an empty user agent or
 * app key.
 */
package com.cyroza.mobile.frame.ghttp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.cyroza.ecmall.core.util.device.MobileDeviceUtil;
import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.mobile.frame.ghttp.inter.ResCookieListener;
import com.cyroza.mobile.frame.gutils.DeviceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GomePlusHeaderInfo implements IHeaderInfo {
    private String scn;
    private String userAgent;
    private String appKey;
    private Context mContext;

    // 请求头的cookies
    private ConcurrentHashMap<String, String> gomeCookieMap = new ConcurrentHashMap<>();

    public static final String SCN = "SCN";
    // 用户自己提供的G_params
    private HashMap<String, String> gParamsMap;

    // 用户自己提供的header
    private HashMap<String, String> gHeaderMap;
    private boolean isSign;
    private ResCookieListener resCookieListener;

    /**
     * This constructor skips the userAgent and appKey checks of the Builder path and leaves the
     * parameter, header and listener fields null.
     */
    public GomePlusHeaderInfo(Context cxt, String userAgent, String appKey) {
        this.mContext = cxt;
        this.userAgent = userAgent;
        this.appKey = appKey;
    }

    public GomePlusHeaderInfo(final Builder builder) {
        this.mContext = builder.mContext;
        this.userAgent = builder.userAgent;
        this.gParamsMap = builder.gParamsMap;
        this.gHeaderMap = builder.gHeaderMap;

        this.isSign = builder.isSign;
        // A builder cookie map is used by reference, not copied, so changes made here show up in
        // the caller's map until setCookieMap swaps in a new one.
        if (builder.cookieMap != null) {
            this.gomeCookieMap = builder.cookieMap;
        }
        if (builder.gHeaderMap != null) {
            this.gHeaderMap = builder.gHeaderMap;
        }
        this.resCookieListener = builder.resCookieListener;
        this.appKey = builder.appKey;
        // Runs after every field is set and throws NullPointerException if userAgent or appKey is
        // null or empty, so build fails at once.
        checkNotNull(userAgent, appKey);
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }

    @Override
    public String getCookieInfo() {
        return getCookieInfo(gomeCookieMap);
    }

    @Override
    public String getGParams() {
        // Device fields come first, then appKey, then caller parameters, so a caller entry with
        // the same key, such as appKey or network, overwrites the earlier value.
        JSONObject jsonCacheParams = getGParams(mContext);
        try {
            if (jsonCacheParams == null) {
                jsonCacheParams = new JSONObject();
            }
            if (!TextUtils.isEmpty(appKey)) {
                jsonCacheParams.put("appKey", appKey);
            }
            // 插入用户提供的g_params
            if (gParamsMap != null && !gParamsMap.isEmpty()) {
                Set<String> keys = gParamsMap.keySet();
                for (String key : keys) {
                    String value = gParamsMap.get(key);
                    jsonCacheParams.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonCacheParams == null ? "" : jsonCacheParams.toString();
    }


    @Override
    public HashMap<String, String> getGHeader() {
        return gHeaderMap;
    }

    @Override
    public void setGHeader(HashMap<String, String> header) {
        this.gHeaderMap = header;
    }

    /**
     * Response cookie strings go through updateCookieHttpClient, which merges them and may notify
     * the listener.
     */
    @Override
    public void storeCookies(List<String> cookies) {
        updateCookieHttpClient(cookies);
    }

    @Override
    public void setCookieMap(String cookies) {
        if (cookies == null || cookies.length() == 0) {
            return;
        }
        // Replaces the whole cookie map. Each ';'-separated piece without '=' is skipped.
        // The key is split at the first '=':
        // "a=1;b=x=y" gives a→"1" and b→"x=y".
        String[] jsonCookieArray = cookies.split(";");
        ConcurrentHashMap<String, String> cookieMap = new ConcurrentHashMap<>(0);
        for (String cookie : jsonCookieArray) {
            if (cookie != null && cookie.indexOf("=") >= 0) {
                int index = cookie.indexOf("=");
                String key = cookie.substring(0, index);
                String value = cookie.substring(index + 1, cookie.length());
                cookieMap.put(key, value);
            }
        }
        this.gomeCookieMap = cookieMap;
    }

    /**
     * Null or empty input is ignored; otherwise entries are merged, incoming values replacing
     * stored ones with the same key, and no listener is notified.
     */
    @Override
    public void addCookieMap(Map<String, String> cookieMap) {
        if (cookieMap == null || cookieMap.size() <= 0) {
            return;
        }
        this.gomeCookieMap.putAll(cookieMap);
    }

    @Override
    public String getSCN() {
        // Returns null when no SCN cookie is stored; the value is also kept in the scn field.
        scn = gomeCookieMap.get(SCN);
        return scn;
    }

    /**
     * Newlines are removed first; then any character below 32 other than tab, or any character
     * from 127 up, makes the whole result empty. "Pixel-GSM" passes unchanged, while a model name
     * with an accented letter gives "". Null gives "".
     */
    private String getValueOutCn(String value) {
        if (value == null) {
            return "";
        }
        value = value.replace("\n", "");
        int count = value.length();
        char charX = 0;
        for (int i = 0; i < count; i++) {
            charX = value.charAt(i);
            if ((charX <= 31 && charX != 9) || charX >= 127) {
                return "";
            }
        }
        return value;
    }

    @Override
    public void setGParams(HashMap<String, String> gParams) {
        // Merges only into an existing parameter map; if the builder gave no gParams map, the call
        // has no effect. New values replace old ones with the same key, and since this is the map
        // passed to the builder, that map changes too.
        if (this.gParamsMap != null && gParams != null && gParams.size() > 0) {
            Set<Map.Entry<String, String>> set = gParams.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            Map.Entry<String, String> entry = null;
            while (it.hasNext()) {
                entry = it.next();
                String key = entry.getKey();
                String value = entry.getValue();
                gParamsMap.put(key, value);
            }
        }
    }

    @Override
    public void removeCookie(String key) {
        // Does nothing on an empty map; otherwise the key is removed and the listener gets the
        // serialized map, even when the key was absent.
        if (gomeCookieMap != null && gomeCookieMap.size() > 0) {
            gomeCookieMap.remove(key);
            String cookieInfo = getCookieInfo(gomeCookieMap);
            if (resCookieListener != null) {
                resCookieListener.refresh(cookieInfo);
            }
        }
    }

    @Override
    public boolean isGomeSign() {
        return false;
    }

    private void checkNotNull(String userAgent, String appKey) {
        if (userAgent == null || userAgent.length() == 0) {
            throw new NullPointerException("请设置userAgent");
        }
        if (appKey == null || appKey.length() == 0) {
            throw new NullPointerException("请设置appKey");
        }
    }


    /**
     * Writes each entry as key=value followed by a semicolon, in the map's iteration order, so
     * {a=1, b=2} gives "a=1;b=2;" or "b=2;a=1;"; a null or empty map gives "".
     */
    public static String getCookieInfo(ConcurrentHashMap<String, String> gomeCookieMap) {
        StringBuilder cookiesBuilder = new StringBuilder();
        if (gomeCookieMap != null && gomeCookieMap.size() > 0) {
            String key = null;
            String value = null;
            Set<Map.Entry<String, String>> set = gomeCookieMap.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            Map.Entry<String, String> entry = null;
            while (it.hasNext()) {
                entry = it.next();
                key = entry.getKey();
                value = entry.getValue();
                cookiesBuilder.append(key).append("=").append(value).append(";");
            }
        }
        return cookiesBuilder.toString();
    }


    /**
     * 解析返回的cookie并更新本地cookie，有变化时通知监听者
     */
    public void updateCookieHttpClient(List<String> cookies) {
        // The list must be non-null; the listener is told at most once per call, after all cookies
        // are merged.
        boolean isUpdate = false;
        for (String cookie : cookies) {
            // Keeps only the part before the first semicolon, dropping attributes: "SCN=abc;
            // Path=/" becomes "SCN=abc".
            String jsonCookie = cookie.split(";")[0];
            if (TextUtils.isEmpty(jsonCookie)) {
                continue;
            }
            String[] cookieKeyValue = jsonCookie.split("=");
            // Only a pair that splits into exactly two parts is stored, so "a=b=c" (three parts)
            // and "a=" (one part, as split drops trailing empties) are skipped.
            if (cookieKeyValue.length == 2) {
                String key = cookieKeyValue[0];
                String value = cookieKeyValue[1];
                // A cookie counts as a change when the map was empty or its value differs from the
                // stored one; an identical repeat does not trigger a refresh.
                if (gomeCookieMap.size() == 0 || !value.equals(gomeCookieMap.get(key))) {
                    isUpdate = true;
                }
                gomeCookieMap.put(key, value);
            }
        }
        if (isUpdate) {
            String cookieInfo = getCookieInfo(gomeCookieMap);
            if (resCookieListener != null) {
                resCookieListener.refresh(cookieInfo);
            }

        }
    }

    /**
     * Builds a fresh JSONObject on each call from MobileDeviceUtil, plus the model from the gutils
     * DeviceUtil.
     */
    public JSONObject getGParams(Context cxt) {
        boolean isHasPhonePermission = perMissionAllowed(cxt);
        String mPhoneMac = "";
        String mPhoneImei = "";
        // MAC and IMEI are read and added only when READ_PHONE_STATE is granted; without it the
        // two keys are absent rather than empty.
        if (isHasPhonePermission) {
            mPhoneMac = MobileDeviceUtil.getInstance(cxt).getPhoneMac();
            mPhoneImei = MobileDeviceUtil.getInstance(cxt).getPhoneImei();
        }
        String mChannel = MobileDeviceUtil.getInstance(cxt).getChannel();
        // Formats the screen as width*height, such as "1080*2340".
        String screen = MobileDeviceUtil.getInstance(cxt).getScreenWidth() + "*" + MobileDeviceUtil.getInstance(cxt).getScreenHeight();
        String network = MobileDeviceUtil.getInstance(cxt).getNetworkType();
        String phoneType = MobileDeviceUtil.getInstance(cxt).getPhoneType();
        String model = DeviceUtil.getInstance(cxt).getModel();
        String system = MobileDeviceUtil.getInstance(cxt).getSystemVersion();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if (isHasPhonePermission) {
                jsonObject.put("phoneMac", mPhoneMac);
                jsonObject.put("phoneImei", mPhoneImei);
            }
            jsonObject.put("channelID", mChannel);
            jsonObject.put("screen", screen);
            jsonObject.put("network", network);
            // Model and phone type are joined with a dash and filtered by getValueOutCn, so one
            // non-ASCII or control character empties the whole phoneType field.
            jsonObject.put("phoneType", getValueOutCn(model + "-" + phoneType));
            jsonObject.put("system", system);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;

    }

    public static Builder newBuilder(Context mContext) {
        return new Builder(mContext);
    }

    /**
     * Collects settings for the Builder constructor; userAgent and appKey are required, the rest
     * may stay null, and isSign defaults to true.
     */
    public static final class Builder {
        private Context mContext;
        private String userAgent;
        private HashMap<String, String> gParamsMap;
        private HashMap<String, String> gHeaderMap;
        private boolean isSign = true;
        private ConcurrentHashMap<String, String> cookieMap;
        private ResCookieListener resCookieListener;
        private String appKey;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder gParams(HashMap<String, String> gParams) {
            this.gParamsMap = gParams;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder isSign(boolean isSign) {
            this.isSign = isSign;
            return this;
        }

        public Builder cookieMap(ConcurrentHashMap<String, String> cookieMap) {
            this.cookieMap = cookieMap;
            return this;
        }

        public Builder gHeaderMap(HashMap<String, String> gHeaderMap) {
            this.gHeaderMap = gHeaderMap;
            return this;
        }

        public Builder resCookieListener(ResCookieListener resCookieListener) {
            this.resCookieListener = resCookieListener;
            return this;
        }

        public IHeaderInfo build() {
            return new GomePlusHeaderInfo(this);
        }
    }

    // 判断是否有读取手机状态权限
    private boolean perMissionAllowed(Context cxt) {
        // True only when READ_PHONE_STATE is granted, which gates the MAC and IMEI fields.
        int permissionStatus = ActivityCompat.checkSelfPermission(cxt, Manifest.permission.READ_PHONE_STATE);
        return permissionStatus == PackageManager.PERMISSION_GRANTED ? true : false;
    }
}
