/*
 * A process-wide singleton holding the state of the current customer service chat. Most setters
 * store a value in a field and also in a shared params map, which CustomerServiceMsgUtil
 * serializes into the extra of each outgoing picture message. Some setters (serviceMode,
 * dispatchType, extra, sessionId, groupId, channelId, vip99, flag) change only the field. Others
 * (userId, storeId, guideId, sso, showLabel, locationExtra) change only the map. Construction
 * seeds fixed device keys and empty session values. reset() clears the session values and extPara
 * again, but keeps osName, version, location, leaveType, skuid and the map-only keys.
 */
package com.cyroza.im.customerservice.chat.utils;

import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.util.device.MobileDeviceUtil;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.customerservice.chat.bean.extra.CustomerServiceExtra;
import com.cyroza.im.model.entity.XMessage;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CustomerServiceChatUtil {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile CustomerServiceChatUtil instance = null;
    /**
     * Keys sent with each message. Several are spelled differently from their fields, for example
     * "categoryid", "brandcode", "shareuid" and "waittype".
     */
    private Map<String, Object> params;
    private Object extPara;
    private String area;
    private long bot;
    private String orgi;
    private String skill;
    private String companyId;

    private String entryType;
    private String leaveType;
    private String skuid;
    private String serviceId;
    private String categoryId;
    private String brandCode;
    private String skuno;
    private String extra;
    private String sessionId;
    private String ctx;
    private String shareUid;
    private String secDispatch;
    private String commentItemId;
    private int operType;
    private String dispatchType;
    private String operVal;
    private boolean flag;
    private int waitType;
    private int serviceMode;
    private String channelId;
    private String groupId;
    private boolean vip99;
    private CustomerServiceChatUtil() {
        params = new HashMap<>(16);
        initBaseParams();
    }

    public static CustomerServiceChatUtil getInstance() {
        // The first check avoids locking once the instance exists. The second check, under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CustomerServiceChatUtil.class) {
                if (instance == null) {
                    instance = new CustomerServiceChatUtil();
                }
            }
        }
        return instance;
    }

    private void initBaseParams() {
        params.put("osName", "android");
        params.put("version", MobileDeviceUtil.getInstance(IMConfigManager.getInstance().getApplication()).getVersionName());
        // The stored user value "log" is used as the longitude. String concatenation stores the
        // coordinate as text, so a zero Double becomes "0.0", which hasLocation treats as no
        // location.
        params.put("lng", "" + CurrentUserApi.getValue(Double.class, "log"));
        params.put("lat", "" + CurrentUserApi.getValue(Double.class, "lat"));
        // Runs resetFields so that every per-session key is already present in the map, holding ""
        // or 0, from the first message on.
        resetFields();
    }

    public void setLocation(String longitude, String latitude) {
        // A null or empty argument is stored as "", so both keys always hold String values for the
        // String casts in hasLocation.
        params.put("lng", TextUtils.isEmpty(longitude) ? "" : longitude);
        params.put("lat", TextUtils.isEmpty(latitude) ? "" : latitude);
    }


    /**
     * 是否含有经纬度数据
     */
    public boolean hasLocation() {
        // True only when both coordinates are non-empty and neither is exactly "0.0". For example,
        // lng "116.4" with lat "0.0" gives false, and so does lng "" with any lat.
        return params != null
                && params.get("lng") != null && !TextUtils.isEmpty((String) params.get("lng"))
                && params.get("lat") != null && !TextUtils.isEmpty((String) params.get("lat"))
                && params.get("lng") != null && !"0.0".equals(params.get("lng"))
                && params.get("lat") != null && !"0.0".equals(params.get("lat"));
    }


    /**
     * Copies routing data from a received message's JSON extra. serviceId is updated only when
     * non-empty. dispatchType is always overwritten, and becomes null when the extra lacks it,
     * which makes isDispatchTypeTwo false.
     */
    public void applyServiceExtra(XMessage message) {
        String extra = message.getExtra();
        if (!TextUtils.isEmpty(message.getExtra())) {
            CustomerServiceExtra serviceExtra = new Gson().fromJson(extra, CustomerServiceExtra.class);
            if (!TextUtils.isEmpty(serviceExtra.serviceId)) {
                setServiceId(serviceExtra.serviceId);
            }
            setDispatchType(serviceExtra.dispatchType);
        }
    }


    public void reset() {
        resetFields();
        // extPara needs its own clearing because resetFields does not touch it. Removing the key
        // avoids sending a null extPara.
        this.extPara = null;
        params.remove("extPara");
    }

    /**
     * Because the setters also write the map, reset values are sent as "" or 0 rather than left
     * out. The exception is setOperType(0), which removes "opertype".
     */
    private void resetFields() {
        setOrgi("");
        setBot(0);
        setSkill("");
        setCompanyId("");
        setEntryType("");
        setServiceId("");
        setArea("");
        setDispatchType("");
        setCategoryId("");
        setBrandCode("");
        setSkuno("");
        setExtra("");
        setSessionId("");
        setCtx("");
        setShareUid("");
        setSecDispatch("");
        setCommentItemId("");
        setOperType(0);
        setOperVal("");
        setWaitType(0);
        setServiceMode(0);
        setFlag(false);
    }


    public void setOrgi(String orgi) {
        this.orgi = orgi;
        params.put("orgi", orgi);
    }

    public void setArea(String area) {
        this.area = area;
        params.put("area", area);
    }

    public void setBot(long bot) {
        this.bot = bot;
        // Autoboxed, so the map holds a Long under "bot".
        params.put("bot", bot);
    }

    public void setSkill(String skill) {
        this.skill = skill;
        params.put("skill", skill);
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
        params.put("companyId", companyId);
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
        params.put("entryType", entryType);
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
        params.put("leaveType", leaveType);
    }

    public void setSkuid(String skuid) {
        this.skuid = skuid;
        params.put("skuid", skuid);
    }
    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
        params.put("serviceId", serviceId);
    }


    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        params.put("categoryid", categoryId);
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
        params.put("brandcode", brandCode);
    }

    public void setSkuno(String skuno) {
        this.skuno = skuno;
        params.put("skuno", skuno);

    }

    public void setExtPara(Object extPara) {
        this.extPara = extPara;
        params.put("extPara", extPara);
    }


    public void setCtx(String ctx) {
        this.ctx = ctx;
        params.put("ctx", ctx);
    }


    public void setShareUid(String shareUid) {
        this.shareUid = shareUid;
        params.put("shareuid", shareUid);
    }


    public void setSecDispatch(String secDispatch) {
        this.secDispatch = secDispatch;
        params.put("secdispatch", secDispatch);
    }

    /**
     * Kept only in the field and never sent. isRobotMode treats the value 1 as robot mode.
     */
    public void setServiceMode(int serviceMode) {
        this.serviceMode = serviceMode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** The place picked for the next message; null clears it. */
    public void setLocationExtra(Object locationExtra) {
        if (locationExtra == null) {
            params.remove("locationExtra");
        } else {
            // Stored as a JSON string, so in the serialized extra it appears as nested text rather
            // than a nested object.
            params.put("locationExtra", new Gson().toJson(locationExtra));
        }
    }

    /** The conversation this state belongs to. */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Map-only values that reset() does not clear. They stay until overwritten.
     */
    public void setUserId(String userId) {
        params.put("userId", userId);
    }

    public void setStoreId(String storeId) {
        params.put("storeId", storeId);
    }

    public void setGuideId(String guideId) {
        params.put("guideId", guideId);
    }

    public void setSso(String sso) {
        params.put("sso", sso);
    }

    public void setShowLabel(int showLabel) {
        params.put("showLabel", showLabel);
    }

    public void setVip99(boolean vip99) {
        this.vip99 = vip99;
    }

    public boolean isVip99() {
        return vip99;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getSkuno() {
        return skuno;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isRobotMode(){
        return 1 == serviceMode;
    }
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCommentItemId(String commentItemId) {
        this.commentItemId = commentItemId;
        params.put("commentitemid", commentItemId);
    }


    public void setWaitType(int waitType) {
        this.waitType = waitType;
        params.put("waittype", waitType);

    }

    /** Whether the user is waiting in the service queue (a wait type is set). */
    public boolean isInQueue() {
        // Any non-zero wait type counts as queued. resetFields sets it back to 0.
        return waitType != 0;
    }


    public void setOperType(int operType) {
        this.operType = operType;
        // Zero removes "opertype" entirely instead of sending 0, unlike "waittype", which is sent
        // as 0.
        if (0 == operType) {
            params.remove("opertype");
            return;
        }
        params.put("opertype", operType);
    }


    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setOperVal(String operVal) {
        this.operVal = operVal;
        params.put("operval", operVal);
    }


    public boolean isDispatchTypeTwo() {
        // Compares the string "2", so a null or absent dispatch type gives false.
        return "2".equals(this.dispatchType);
    }

    /**
     * Returns the live map, not a copy. CustomerServiceMsgUtil adds per-picture keys to it and
     * removes them after each send.
     */
    public Map<String, Object> getParams() {
        return params;
    }


}
