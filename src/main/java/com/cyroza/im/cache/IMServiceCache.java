/*
 * Persists login and server-address values in a private SharedPreferences file, opened from the
 * app context when the singleton is first created. Each setter writes one key and applies it
 * asynchronously, and saveLoginInfo and saveImServerUrlInfo group those setters. isLoggedIn and
 * isImServerUrlValid read the stored keys back to decide whether the cache is usable. The token is
 * encrypted through SecretUtils on write and decrypted on read, while the trace id, enabled flag
 * and mode live only in memory.
 */
package com.cyroza.im.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyroza.im.IMService;
import com.cyroza.im.manager.mutils.Logger;
import com.cyroza.im.utils.SecretUtils;
import com.cyroza.im.utils.Utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class IMServiceCache {

    private static SharedPreferences preferences;
    private volatile static IMServiceCache instance;
    /**
     * These two are static and never persisted, so every caller shares them and they reset when
     * the process restarts.
     */
    private static boolean enabled;
    private static int loginTraceId;
    /**
     * Instance field kept only in memory; nothing here writes it to preferences.
     */
    private int mode;

    private IMServiceCache(){}

    public static IMServiceCache getInstance() {
        if(null == instance) {
            synchronized (IMServiceCache.class) {
                if(null == instance) {
                    // preferences is assigned before the volatile instance is published, so any
                    // caller that gets the instance also sees preferences set.
                    preferences = IMService.getAppContext().getSharedPreferences("im_sdk_config_1", Context.MODE_PRIVATE);
                    instance = new IMServiceCache();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return IMService.getAppContext();
    }

    public  void clear2() {
        Logger.logDebug("IMServiceCache-IMServiceCache----clearAll....");
        // Removes every key in the file, including the token and server addresses; the in-memory
        // trace id, enabled flag and mode are left as they were.
        preferences.edit().clear().apply();
    }
    /**
     * imUid
     *
     * @param imUid
     */
    public  void setImUid(long imUid) {
        preferences.edit().putLong("im_uid", imUid).apply();
    }

    public  long getImUid() {
        return preferences.getLong("im_uid", 0L);
    }


    /**
     * imToken
     *
     * @param imToken
     */
    public  void setImToken(String imToken) {
        // The token is stored only in encrypted form, and getImToken reverses it with the same
        // key, so the two keys must change together.
        preferences.edit().putString("im_token", SecretUtils.encrypt(imToken, "SECRET_KEY_PLACEHOLDER")).apply();
    }

    public String getImToken() {
        return SecretUtils.decrypt(preferences.getString("im_token", ""), "SECRET_KEY_PLACEHOLDER");
    }


    /**
     * im_token_expires
     *
     * @param imTokenExpires
     */
    public  void setImTokenExpires(long imTokenExpires) {
        preferences.edit().putLong("im_token_expires", imTokenExpires).apply();
    }

    /**
     * appId
     *
     * @return appId
     */
    public String getAppId() {
        return preferences.getString("app_id", "");
    }
    /**
     * appId(byte[], 32字节)
     *
     * @return
     */
    public byte[] getAppIdBytes() {
        // Returns the whole backing array, always 32 bytes: the app id's default-charset bytes
        // followed by zeros, e.g. "abc" gives 3 bytes then 29 zeros. An id longer than 32 bytes
        // makes put throw BufferOverflowException, and flip only moves position and limit without
        // changing the returned array.
        String appId = preferences.getString("app_id", "");
        ByteBuffer buffer = ByteBuffer.allocate(32);
        buffer.put(appId.getBytes());
        ((Buffer) buffer).flip();
        return buffer.array();
    }

    /**
     * appId
     *
     */
    public  void setAppId(String appId) {
        preferences.edit().putString("app_id", appId).apply();
    }

    /**
     * 用户登陆SendType
     *
     * @param type
     */
    private  void setSendType(int type) {
        preferences.edit().putInt("send_type", type).apply();
    }

    /**
     * 用户登陆SendType
     *
     * @return sendType
     */
    public  byte getSendType() {
        // The value is stored as an int and cast to byte, so only the low 8 bits survive: 300
        // comes back as 44, and 200 as -56.
        return (byte) preferences.getInt("send_type", 0);
    }

    /**
     * LoginTraceId
     */
    public  int getLoginTraceId() {
        // Zero means not yet generated, so the first call creates and caches an id and later calls
        // reuse it; setLoginTraceId(0) makes the next call generate a fresh one.
        if(loginTraceId == 0) {
            loginTraceId = Utils.generateTraceId();
        }
        Logger.logDebug("loginTraceId is::::::"+loginTraceId);
        return loginTraceId;
    }



    /**
     * 用户登陆客户端类型
     *
     * @param type
     */
    private  void setClientUid(int type) {
        preferences.edit().putInt("client_uid", type).apply();
    }
    public byte getClientUid() {
        // 11 is returned when no client uid has been saved.
        int clientType = preferences.getInt("client_uid", 11);
        return (byte) clientType;
    }

    public  void setLoginTraceId(int loginTraceId) {
        IMServiceCache.loginTraceId = loginTraceId;
    }


    public  boolean isEnabled(){
        return enabled;
    }


    public  void setEnabled(boolean enabled){
        IMServiceCache.enabled = enabled;
    }

    /**
     * 保存登录信息
     *
     * @param imUid
     * @param appId
     * @param urlPrefix
     * @param imToken
     * @param imTokenExpires
     * @param sendType
     * @param clientUid
     */
    public  void saveLoginInfo(long imUid, String appId, String urlPrefix, String imToken, long imTokenExpires, int sendType,int clientUid) {
        // Each setter applies its own edit, so the seven values go out as separate asynchronous
        // writes rather than one.
        setImUid(imUid);
        setAppId(appId);
        setClientUid(clientUid);
        setUrlPrefix(urlPrefix);
        setImToken(imToken);
        setImTokenExpires(imTokenExpires);
        setSendType(sendType);
    }

    /**
     * LoginInfo缓存是否可用 根据缓存的imUid, appId, imToken判定缓存是否可用
     *
     * @return
     */
    public  boolean isLoggedIn() {
        // An unset uid reads as 0, which passes this check; only a negative stored uid fails it.
        if(getImUid() < 0) {
            return false;
        }
        if(TextUtils.isEmpty(getAppId())){
            return false;
        }
        // The check runs on the decrypted token, so an empty result from decrypt also counts as
        // not logged in.
        if(TextUtils.isEmpty(getImToken())){
            return false;
        }
        return true;
    }

    /**
     * 保存Login获取地址
     *
     * @param imUrl
     * @param imPort
     * @param loadFileUrl
     */
    public void saveImServerUrlInfo(String imUrl, String imPort, String loadFileUrl) {
        Logger.logDebug("IMServiceCache-putIMServerUrlInfo----imUrl=" + imUrl + "-imPort=" + imPort + "-loadFileUrl" + loadFileUrl);
        setImServerIp(imUrl);
        setImServerPort(imPort);
        setImServerDownloadFile(loadFileUrl);
    }

    /**
     * IMServer Url缓存是否可用
     *
     * @return
     */
    public boolean isImServerUrlValid() {
        if(TextUtils.isEmpty(getImServerIp())) {
            return false;
        }
        // An empty stored port reads as 0 and passes; only a negative parsed value fails.
        if(getImServerPort() < 0) {
            return false;
        }
        if(TextUtils.isEmpty(getImServerDownloadFile())) {
            return false;
        }
        return true;
    }

    /**
     * 更新urlPrefix
     *
     * @param urlPrefix
     */
    public  void setUrlPrefix(String urlPrefix) {
        preferences.edit().putString("im_url_pre_fix", urlPrefix).apply();
    }

    //imServer url地址
    public String getImServerIp() {
        return preferences.getString("im_server_url_ip", "");
    }

    public void setImServerIp(String ip) {
        preferences.edit().putString("im_server_url_ip", ip).apply();
    }

    //port
    public int getImServerPort() {
        String port = preferences.getString("im_server_url_port", "");
        if(TextUtils.isEmpty(port)) {
            return 0;
        }
        // A stored value that is not a decimal integer makes parseInt throw NumberFormatException,
        // and that exception also reaches callers of isImServerUrlValid.
        return Integer.parseInt(port);
    }

    public void setImServerPort(String port) {
        preferences.edit().putString("im_server_url_port", port).apply();
    }

    //server文件下载url
    public String getImServerDownloadFile() {
        return preferences.getString("im_server_down_load_file", "");
    }

    public void setImServerDownloadFile(String downLoadFile) {
        preferences.edit().putString("im_server_down_load_file", downLoadFile).apply();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return this.mode;
    }
}
