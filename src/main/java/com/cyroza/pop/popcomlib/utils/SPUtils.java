/*
 * Wraps one private SharedPreferences file holding first-launch flags, the device id, login tokens
 * and ids, and boolean state flags. Setters write through edit().commit(), which is synchronous,
 * and return whether it succeeded; getters fall back to null or false when a key is absent.
 * saveDeviceId also sets the device flag, saveLoginInfo and setToken also mark the user logged in,
 * and logout removes both tokens and clears the login and storage flags.
 */
package com.cyroza.pop.popcomlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统一管理 SharedPreferences
 */
public class SPUtils {

    private Context context;
    private static SPUtils instance;
    private SharedPreferences preferences;

    // key
    private String deviceIdKey = "KEY_DEVICES_ID";       // 设备id
    private String skKey       = "KEY_SK";
    private String ufpdKey     = "KEY_UFPD";
    private String isUfpdKey   = "IS_UFPD";
    private String loginKey    = "KEY_LOGIN";            // 是否登录
    private String deviceKey   = "KEY_DEVICE";           // 是否已保存设备id
    private String cacheKey    = "KEY_234_cache";
    private String storageKey  = "KEY_STORAGE";
    private String orderKey    = "KEY_ORDER";

    public SPUtils(Context context) {
        this.context = context;
        // The file name is fixed, so every instance reads and writes the same stored data.
        preferences = context.getApplicationContext()
                .getSharedPreferences("newpop_sp_name", Context.MODE_PRIVATE);
    }

    /**
     * The instance is built from the context of the first call; contexts passed later are ignored.
     */
    public static SPUtils getInstance(Context context){
        if(instance == null){
            instance = new SPUtils(context);
        }
        return instance;
    }

    /**
     * 是否是首次启动
     * @param key 区分场景的key
     * @return 是否首次
     */
    public boolean isFirstLaunch(String key){
        // The key is appended to the prefix, so each scene has its own flag; an absent flag reads
        // as true until markNotFirstLaunch is called with the same key.
        return preferences.getBoolean("key_is_first"+key,true);
    }

    /**
     * 标记 不是首次启动
     * @param key 区分场景的key
     * @return 是否标记成功
     */
    public boolean markNotFirstLaunch(String key){
        return preferences.edit()
                .putBoolean("key_is_first"+key,false)
                .commit();
    }

    public String getDeviceId(){
        return preferences.getString(deviceIdKey,null);
    }

    public boolean saveDeviceId(String deviceId){
        return preferences.edit()
                .putString(deviceIdKey,deviceId)
                .commit() && setDeviceFlag(true);
    }

    /**
     * Whether the stored device id (the one the server returned at registration) is the given one.
     */
    public boolean isSameDeviceId(String deviceId){
        // A null argument gives false even when no id is stored.
        return deviceId != null && deviceId.equals(getDeviceId());
    }

    public boolean setLoggedIn(boolean login){
        return preferences.edit()
                .putBoolean(loginKey,login)
                .commit();
    }

    public boolean setStorageFlag(boolean storage){
        return preferences.edit()
                .putBoolean(storageKey,storage)
                .commit();
    }

    public boolean setOrderFlag(boolean order){
        return preferences.edit()
                .putBoolean(orderKey,order)
                .commit();
    }

    public boolean setDeviceFlag(boolean device){
        return preferences.edit()
                .putBoolean(deviceKey,device)
                .commit();
    }

    public boolean isDevice(){
        return preferences.getBoolean(deviceKey,false);
    }
    public boolean isLoggedIn(){
        return preferences.getBoolean(loginKey,false);
    }

    public boolean isStorage() {
        return preferences.getBoolean(storageKey,false);
    }

    public boolean isOrder(){
        return preferences.getBoolean(orderKey,false);
    }

    public boolean logout(){
        // 所有修改在同一个Editor上提交
        return preferences.edit()
                .remove("KEY_TOKEN")
                .remove("KEY_IMTOKEN")
                .putBoolean(loginKey,false)
                .putBoolean(storageKey,false) //重置storage标记
                .commit()
                && setLoggedIn(false);
    }

    /**
     * 保存登录成功的全部信息
     *
     * @return 是否保存成功
     * @param token 登录后获取的token
     * @param userId 登录后获取的userId
     * @param imId  登录后获取的imId
     * @param imToken 登录后获取的imToken
     */
    public boolean saveLoginInfo(String token,String userId,String imId,String imToken){
        // The four values go in one commit; the login flag is written by a second commit only if
        // the first succeeds, so a failed second commit leaves the values stored with the flag
        // unchanged.
        return preferences.edit()
                .putString("KEY_TOKEN",token)
                .putString("KEY_USERID",userId)
                .putString("KEY_IMID",imId)
                .putString("KEY_IMTOKEN",imToken)
                .commit()
                && setLoggedIn(true);
    }

    /**
     * Stores a token from a repeated login; the other login values stay.
     */
    public boolean setToken(String token){
        return preferences.edit()
                .putString("KEY_TOKEN",token)
                .commit()
                && setLoggedIn(true);
    }

    public String getToken(){
        return preferences.getString("KEY_TOKEN",null);
    }


    public String getImId(){
        return preferences.getString("KEY_IMID",null);
    }

    public String getUserId(){
        return preferences.getString("KEY_USERID",null);
    }

    public String getImToken(){
        return preferences.getString("KEY_IMTOKEN",null);
    }

    public boolean setDebug(boolean debug){
        return preferences.edit()
                .putBoolean("ENV_DEBUG",debug)
                .commit();
    }

    public boolean isDebug(){
        // The debug flag defaults to false when it was never set.
        return preferences.getBoolean("ENV_DEBUG",false);
    }
}
