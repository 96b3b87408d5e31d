/*
 * Stores session, client and server configuration in a private SharedPreferences file through one
 * shared static Editor, where each setter puts a value and applies it at once. init supplies the
 * application context before first use, and otherwise getInstance falls back to IMManager's
 * context. save writes a login session from a Platform and an optional IMClientExtra, and
 * isSessionValid checks it. saveServerConfig, together with the separate large-file and customer
 * setters, fills the seven keys that isConfigComplete requires and clearServerConfig removes. The
 * business token and the large-file address are encrypted with SecretUtils.
 */
package com.cyroza.im.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyroza.im.IMClientExtra;
import com.cyroza.im.constants.Platform;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.utils.SecretUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public class PreferenceCache {

    private static PreferenceCache instance;
    private static Context context;
    private static SharedPreferences preferences;
    /**
     * One Editor is reused by all writes, and every setter calls apply right after its put.
     */
    private static SharedPreferences.Editor editor;
    private boolean ready = false;

    private PreferenceCache() {}

    public static void init(Context context) {
        if(context != null){
            // Keeps the application context rather than the one passed in; a null argument leaves
            // any earlier context in place.
            PreferenceCache.context = context.getApplicationContext();
        }
    }

    public static PreferenceCache getInstance(){
        if(null == instance){
            synchronized(PreferenceCache.class){
                if(null == instance){
                    // Without an earlier init call the context comes from IMManager; if that is
                    // also null, getSharedPreferences throws NullPointerException.
                    if(null == context) {
                        context = IMManager.getInstance().getContext();
                    }
                    preferences = context.getSharedPreferences("im_sdk_app_config", Context.MODE_PRIVATE);
                    editor = preferences.edit();
                    instance = new PreferenceCache();
                }
            }
        }
        return instance;
    }

    public void clearKeepingLogLock() {
        // The lock is read before clearing because clear wipes log_lock along with every other
        // key. Writing it back afterwards makes it the only value that survives.
        boolean lock = isLogLocked();
        PreferenceCache.editor.clear().apply();
        setLogLocked(lock);
    }


    /**
     * Writes the session key by key, and platform must be non-null. With a null extra, user type
     * and send type are stored as 0, group types are skipped, and page size, context version and
     * user token are left untouched.
     */
    public void save(long imUid, String appId, String urlPrefix, String bsToken, long bsTokenValidity, Platform platform, IMClientExtra extra) {
        setAppId(appId);
        setClientId(platform.getValue());
        setImUid(imUid);
        setUrlPrefix(urlPrefix);
        setBsToken(bsToken);
        setBsTokenValidity(bsTokenValidity);
        setUserType(extra != null ? extra.getType() : 0);
        setSendType(extra != null ? extra.getLevel() : 0);
        saveGroupCharTypes(extra != null ? extra.getIds() : new int[]{});
        saveClientExtra(extra);
    }

    private void saveClientExtra(IMClientExtra extra) {
        if (extra != null) {
            int pageSize = extra.getCount();
            String ctxVersion = extra.getTitle();
            String userToken = extra.getName();
            editor.putInt("page_size", pageSize);
            editor.putString("ctx_version", ctxVersion);
            // A null name leaves any previously saved user token in place.
            if (userToken != null) {
                editor.putString("user_token", userToken);
            }
            editor.apply();
        }
    }

    public int getPageSize() {
        return preferences.getInt("page_size", 0);
    }

    public String getUserToken() {
        return preferences.getString("user_token", "");
    }

    public String getCtxVersion() {
        return preferences.getString("ctx_version", "");
    }

    private void saveGroupCharTypes(int[] types) {
        // A null or empty array returns without writing, so a set stored earlier is not cleared.
        if (types == null || types.length <= 0) return;
        Set<String> groupCharTypes = new HashSet<>();
        // Stored as strings because SharedPreferences only holds string sets, so duplicates
        // collapse: {2,2,5} becomes {"2","5"}.
        for (int type : types) groupCharTypes.add("" + type);
        editor.putStringSet("group_char_types", groupCharTypes);
        editor.apply();
    }

    public int[] getGroupCharTypes() {
        Set<String> groupCharTypes = preferences.getStringSet("group_char_types", new HashSet<String>());
        // Array order follows the set's iteration order, not the order saved, so {"5","2"} may
        // come back as [2,5] or [5,2].
        int[] types = groupCharTypes.isEmpty() ? new int[]{} : new int[groupCharTypes.size()];
        if (!groupCharTypes.isEmpty()) {
            int i = 0;
            for (String type : groupCharTypes) types[i++] = Integer.parseInt(type);
        }
        return types;
    }

    /**
     * 客户端类型
     * @param clientId
     */
    private void setClientId(int clientId) {
        editor.putInt("client_id", clientId);
        editor.apply();
    }
    public int getClientId() {
        // Defaults to 11 when save has not stored a platform value.
        return preferences.getInt("client_id", 11);
    }


    /**
     * 用户session合法性
     *
     * @return
     */
    public boolean isSessionValid() {
        // All four must hold: a uid above zero, plus a non-empty app id, url prefix and decrypted
        // token. An unset uid (0) fails here.
        if (getImUid() <= 0L) {
            return false;
        }
        if (TextUtils.isEmpty(getAppId())) {
            return false;
        }
        if (TextUtils.isEmpty(getUrlPrefix())) {
            return false;
        }
        if (TextUtils.isEmpty(getBsToken())) {
            return false;
        }
        return true;
    }

    public void setImUid(long imUid) {
        editor.putLong("im_uid", imUid);
        editor.apply();
    }

    public long getImUid() {
        return preferences.getLong("im_uid", 0L);
    }

    public void setAppId(String appId) {
        editor.putString("app_id", appId);
        editor.apply();
    }
    /**
     * appId(byte[], 32字节)
     * @return
     */
    public byte[] getAppIdBytes() {
        // Same 32-byte zero-padded layout: "abc" gives 3 bytes then 29 zeros, and more than 32
        // bytes throws BufferOverflowException.
        String appId = getAppId();
        ByteBuffer buffer = ByteBuffer.allocate(32);
        buffer.put(appId.getBytes());
        ((Buffer) buffer).flip();
        return buffer.array();
    }


    public String getAppId() {
        return preferences.getString("app_id", "");
    }


    private void setUserType(int type) {
        editor.putInt("user_type", type);
        editor.apply();
    }

    public int getUserType() {
        return preferences.getInt("user_type", 0);
    }

    private void setSendType(int type) {
        editor.putInt("send_type", type);
        editor.apply();
    }

    public int getSendType() {
        return preferences.getInt("send_type", 0);
    }

    public boolean isLogLocked() {
        return preferences.getBoolean("log_lock", false);
    }

    public void setLogLocked(boolean lock) {
        editor.putBoolean("log_lock", lock);
        editor.apply();
    }

    public String getUrlPrefix() {
        return preferences.getString("url_pre_fix", "");

    }

    public void setUrlPrefix(String urlPrefix) {
        editor.putString("url_pre_fix", urlPrefix);
        editor.apply();
    }

    public void setBsToken(String bsToken) {
        // Empty tokens are ignored, so this setter cannot blank the stored token; only
        // clearKeepingLogLock removes it.
        if(TextUtils.isEmpty(bsToken))return;
        editor.putString("bs_Token", SecretUtils.encrypt(bsToken, "SECRET_KEY_PLACEHOLDER"));
        editor.apply();
    }

    public String getBsToken() {
        String bsToken = preferences.getString("bs_Token", "");
        // An absent token returns an empty result at once, without calling decrypt.
        if(TextUtils.isEmpty(bsToken)){
            return "";
        }else {
            return SecretUtils.decrypt(bsToken, "SECRET_KEY_PLACEHOLDER");
        }
    }

    public void setBsTokenValidity(long bsTokenValidity) {
        editor.putLong("bsTokenValidity", bsTokenValidity);
        editor.apply();
    }

    public long getBsTokenValidity() {
        return preferences.getLong("bsTokenValidity", 0L);
    }

    public void setImDiffTime(long diffTime) {
        editor.putLong("im_diff_time", diffTime);
        editor.apply();
    }

    public long getServerTime() {
        long diffTime = preferences.getLong("im_diff_time", 0);
        // Server time is the local clock plus the saved offset, e.g. local 1000000 with offset
        // -2500 gives 997500; with no offset saved, it is the local clock.
        return System.currentTimeMillis() + diffTime;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        // In-memory flag that starts false in each new process and is not stored in preferences.
        return ready;
    }

    public boolean isConfigComplete(){
        // All seven server keys must be non-empty, and the first empty one decides the result.
        // saveServerConfig fills only four of them, so the large-file port, the large-file ip and
        // the customer pid must also be set.
        if(TextUtils.isEmpty(getImServerIp())){
            return false;
        }else if(TextUtils.isEmpty(getImServerPort())){
            return false;
        }else if(TextUtils.isEmpty(getCommonFileServerUrl())){
            return false;
        }else if(TextUtils.isEmpty(getCommonDownLoadFileUrl())){
            return false;
        }else if(TextUtils.isEmpty(getLargeFilePort())){
            return false;
        }else if(TextUtils.isEmpty(getLargeFileUrlIp())){
            return false;
        }else if(TextUtils.isEmpty(getCustomerPid())){
            return false;
        }else {
            return true;
        }
    }

    public void clearServerConfig() {
        // Removes exactly the keys that isConfigComplete checks, so it returns false until they
        // are saved again; the pull time and other keys stay.
        editor.remove("imServerIp")
                .remove("imServerPort")
                .remove("commonFileServerUrl")
                .remove("commonDownLoadFileUrl")
                .remove("large_file_port")
                .remove("large_file_url_ip")
                .remove("customer_pid")
                .apply();
    }

    //记录拉取服务器配置的时间
    public void setPullServerAddressTime(long lastPullTime){
        editor.putLong("pull_im_server_address_time",lastPullTime);
        editor.apply();
    }

    /**
     * Returns 0 when no pull time has been recorded.
     */
    public long  getPullServerAddressTime(){
        return preferences.getLong("pull_im_server_address_time",0);
    }

    //客服pid
    public void setCustomerPid(String customerPid) {
        // Empty ids are ignored, so only clearServerConfig or a full clear can remove a stored
        // pid.
        if(TextUtils.isEmpty(customerPid))return;
        editor.putString("customer_pid",customerPid);
        editor.apply();
    }

    public String getCustomerPid() {
        return preferences.getString("customer_pid","");
    }

    public void setLargeFileUrlIp(String largeFileUrlIp) {
        if(TextUtils.isEmpty(largeFileUrlIp))return;
        // Stored encrypted; getLargeFileUrlIp decrypts it with the same key and returns an empty
        // string when nothing is stored.
        editor.putString("large_file_url_ip",SecretUtils.encrypt(largeFileUrlIp, "SECRET_KEY_PLACEHOLDER"));
        editor.apply();
    }

    public String getLargeFileUrlIp() {
        String largeFileUrlIp =  preferences.getString("large_file_url_ip","");
        if(TextUtils.isEmpty(largeFileUrlIp)){
            return "";
        }else{
            return SecretUtils.decrypt(largeFileUrlIp,"SECRET_KEY_PLACEHOLDER");
        }
    }

    public void setCommonFileServerUrl(String commonFileServerUrl){
        editor.putString("commonFileServerUrl",commonFileServerUrl);
        editor.apply();
    }

    public String getCommonFileServerUrl() { return preferences.getString("commonFileServerUrl","");}

    public void setCommonDownLoadFileUrl(String commonDownLoadFileUrl){
        editor.putString("commonDownLoadFileUrl",commonDownLoadFileUrl);
        editor.apply();
    }
    public String getCommonDownLoadFileUrl(){return preferences.getString("commonDownLoadFileUrl","");}


    public void saveServerConfig(String imServerIp, String imServerPort, String commonFileServerUrl, String commonDownLoadFileUrl) {
        // These four are written unencrypted and, unlike setCustomerPid, even when they are empty.
        setImServerIp(imServerIp);
        setImServerPort(imServerPort);
        setCommonFileServerUrl(commonFileServerUrl);
        setCommonDownLoadFileUrl(commonDownLoadFileUrl);
    }


    public void setImServerIp(String imServerIp){
        editor.putString("imServerIp",imServerIp);
        editor.apply();
    }
    public  String getImServerIp(){
        return preferences.getString("imServerIp","");
    }
    public void setImServerPort(String port){
        editor.putString("imServerPort",port);
        editor.apply();
    }

    public String getImServerPort() {
        return preferences.getString("imServerPort","");
    }
    public void setLargeFilePort(String port){
        editor.putString("large_file_port",port);
        editor.apply();
    }
    public String getLargeFilePort(){
        return preferences.getString("large_file_port","");
    }

    //上传错误日志时间
    public void setUploadErrorLogTime(long uploadErrorLogTime) {
        // clearServerConfig keeps this value, while clearKeepingLogLock removes it.
        editor.putLong("upload_error_log_time",uploadErrorLogTime);
        editor.apply();
    }
}
