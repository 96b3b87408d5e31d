/*
 * Supplies the values the HTTP interceptors request: user agent, cookie string, channel and a JSON
 * gparams blob. It also merges cookies from responses back into the shared GlobalConfig. All
 * cookie state lives in the static config.cookies map. responseUpdateCookieHttpClient merges
 * Set-Cookie values into that map, copies a few named cookies onto config fields, and saves the
 * map to preferences when something changed. isAutoQucikLogin reads the same map to decide whether
 * it holds a session ID longer than eight characters.
 */
package com.cyroza.ecmall.core.http;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.core.GBuildConfig;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.app.AppConstants;
import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.ecmall.core.util.DeviceFingerHelper;
import com.cyroza.ecmall.core.util.device.MobileDeviceUtil;
import com.cyroza.ecmall.core.util.storage.PreferenceUtils;
import com.cyroza.mobile.frame.ghttp.GomePlusHeaderInfo;
import com.cyroza.mobile.frame.gutils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GHeaderInfo extends GomePlusHeaderInfo {
    /**
     * Built once when the class loads, from AppConfig.versionName.
     */
    public static final String HTTP_USER_AGENT_MESSAGE =String.format("android %s %s;","GomePlus",AppConfig.versionName);
    private Context mContext;
    public static GlobalConfig config = GlobalConfig.getInstance();
    public GHeaderInfo(Context context) {
        super(context,HTTP_USER_AGENT_MESSAGE,AppConfig.appKey);
        mContext = context;
    }

    @Override
    public String getUserAgent() {
        return HTTP_USER_AGENT_MESSAGE;
    }

    @Override
    public String getCookieInfo() {
        // Returns null when there are no cookies; CookieInterceptor then adds no Cookie header.
        if (config.cookies != null && config.cookies.size() > 0) {
            return getCookieInfo(config.cookies);
        }
        return null;
    }

    @Override
    public String getGParams() {
        JSONObject gParams =super.getGParams(mContext);
        String uuid= GlobalConfig.uuid;
        // Initialises preferences with the application context before the preference reads that
        // follow.
        PreferenceUtils.init(mContext.getApplicationContext());
        boolean isProvincialFlow= PreferenceUtils.isProvincialFlow();
        String finger= DeviceFingerHelper.getDeviceFinger();
        // Sends an empty token when the build config disables tokens.
        String mToken = ((GBuildConfig.getInstance().isTokenDisabled()) ? "" : MobileDeviceUtil.getInstance(mContext).getToken());
        String oaid= PreferenceUtils.getOaid(mContext.getApplicationContext());
        try {
            if(gParams==null){
                gParams =new JSONObject();
            }
            // With org.json, putting a null value removes the key, so a null uuid, finger or token
            // is left out of the JSON.
            gParams.put("phoneUUID", uuid);
            gParams.put("isProvincialFlow", (isProvincialFlow ? "Y" : "N"));
            gParams.put("gdf", finger);
            gParams.put("token", mToken);
            gParams.put("platformType", "1");
            gParams.put("sdkVersion", AppUtils.getMetaDataInt(mContext,"weexSdkVersion"));
            gParams.put("appKey",AppConfig.appKey);
            // The oaid and the two app-defined extra parameters are added only when their key or
            // value is non-empty.
            if(!TextUtils.isEmpty(oaid)){
                gParams.put("oaid", oaid);
            }
            if(!TextUtils.isEmpty(AppConstants.extraParamKey)){
                gParams.put(AppConstants.extraParamKey, AppConstants.extraParamValue);
            }
            if(!TextUtils.isEmpty(AppConstants.customParamKey)){
                gParams.put(AppConstants.customParamKey, AppConstants.customParamValue);
            }
        } catch (JSONException jsonE) {
            jsonE.printStackTrace();
        }
        // After a JSON error, the keys added before it still go into the string.
        return gParams == null ? "" : gParams.toString();
    }

    @Override
    public void storeCookies(List<String> list) {
        responseUpdateCookieHttpClient(list);
    }

    @Override
    public String getSCN() {
        return config.channel;
    }

    public static void responseUpdateCookieHttpClient(List<String> cookies) {
        ConcurrentHashMap<String, String> mCookieMap = config.cookies;
        if (mCookieMap == null) {
            mCookieMap = new ConcurrentHashMap<>();
            config.cookies = mCookieMap;
        }
        boolean isUpdate = false;
        for (String cookie : cookies) {
            // Uses only the text before the first ';' (the name=value pair) and ignores attributes
            // such as Path. A pair is stored only when splitting on '=' gives exactly two parts,
            // so "k=" and values that contain '=' are skipped. Example: "SID=abc; Path=/" stores
            // SID->abc.
            String[] resultArray = cookie.split(";");
            String str = resultArray[0];
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            String[] cookiearray = str.split("=");
            if (cookiearray.length == 2) {
                String key = cookiearray[0];
                String value = cookiearray[1];
                // A change counts when the map was empty or the value differs from the one stored;
                // new values overwrite old ones either way.
                if (mCookieMap.size() == 0 || !value.equals(mCookieMap.get(key))) {
                    isUpdate = true;
                }
                mCookieMap.put(key, value);
            }
        }
        if (isUpdate) {
            // On any change the joined cookie string goes into buildVersionCode, the config fields
            // are refreshed, and a plain HashMap copy is saved under "gome_cookie".
            config.buildVersionCode = getCookieInfo(config.cookies);
            updateConfigInfo();
            Map<String, String> hashMap = new HashMap<>();
            hashMap.putAll(config.cookies);
            PreferenceUtils.saveMap(hashMap, "gome_cookie");
        }
    }

    /**
     * Copies four named cookies onto GlobalConfig fields; an absent or empty cookie leaves its
     * field unchanged.
     */
    private static void updateConfigInfo() {
        GlobalConfig configInfo = GlobalConfig.getInstance();
        String appId = configInfo.cookies.get("DYN_USER_CONFIRM");
        String appKey = configInfo.cookies.get("DYN_USER_ID");
        String address = configInfo.cookies.get("BIGipServerpool_atgmobile");
        String channel = configInfo.cookies.get("SCN");
        if (!TextUtils.isEmpty(appId)) {
            configInfo.appId = appId;
        }

        if (!TextUtils.isEmpty(appKey)) {
            configInfo.appKey = appKey;
            // sessionId follows the DYN_USER_ID cookie.
            GlobalConfig.sessionId = appKey;
        }
        if (!TextUtils.isEmpty(address)) {
            configInfo.address = address;
        }
        if (!TextUtils.isEmpty(channel)) {
            configInfo.channel = channel;
        }
    }

    public static boolean isAutoQucikLogin(Context context) {
        PreferenceUtils.init(context);
        PreferenceUtils.loadMap("gome_cookie_info");
        if (GlobalConfig.getInstance().cookies != null && GlobalConfig.getInstance().cookies.size() > 0) {
            String buildVersionCode = getCookieInfo(GlobalConfig.getInstance().cookies);
            //sessionId比较小，未登录
            if (GlobalConfig.getInstance().cookies.containsKey("DYN_USER_ID") && !TextUtils.isEmpty(GlobalConfig.getInstance().cookies.get("DYN_USER_ID")) && GlobalConfig.getInstance().cookies.get("DYN_USER_ID").length() > 8 ||
                    GlobalConfig.getInstance().cookies.containsKey("SCN") && !TextUtils.isEmpty(GlobalConfig.getInstance().cookies.get("SCN")) && GlobalConfig.getInstance().cookies.get("SCN").length() > 8) {

                updateConfigInfo();
                GlobalConfig.getInstance().buildVersionCode = buildVersionCode;
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
