/*
 * Keeps the current area as a town-to-province chain of InventoryDivision and persists it to the
 * shared text cache, together with a user-picked address id and name and a GPS update flag.
 * setInventoryDivision also clears the flag; updateInventoryDivision also notifies the GPS
 * listener; saveLevelFourLocation and saveDivisionChain build a four-level chain from their input
 * and go through one of these two. Both route through resetDivision, which removes the eight level
 * keys and then writes each level by walking parentDivision upwards. Every write ends in a commit
 * on the calling thread.
 */
package cn.cyroza.staff.buss.areaddress.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.bean.InventoryDivision;
import cn.cyroza.staff.buss.areaddress.bean.response.LevelFourLocation;
import cn.cyroza.staff.buss.areaddress.service.AddressRequestService;
import cn.cyroza.staff.buss.base.cache.BussSpUtil;

import com.cyroza.mcp.cache.text.sp.SpTextCache;
import com.cyroza.mobile.frame.ghttp.HttpApi;

public class DivisionPreference {
    /**
     * The store every key of this class is written to.
     */
    public SpTextCache preferenceCache;
    private Context context;
    public InventoryDivision inventoryDivision;//gps获取的地区
    /**
     * Read by LocationCallback to report a failed lookup.
     */
    OpenAddressManager.OnGpsLocationListener gpsLocationListener; //设置gps地区监听器
    private AddressRequestService addressRequestService;

    public DivisionPreference(Context context) {
        // Holds the application context, so this object does not keep a caller's Activity alive.
        this.context = context.getApplicationContext();
        addressRequestService = HttpApi.getInstance().createApi(AddressRequestService.class);
        preferenceCache = BussSpUtil.getInstance().getCache();
    }

    /**
     * 设置GPS地区信息
     */
    public void setInventoryDivision(InventoryDivision inventoryDivision) {
        // Exceptions are printed and swallowed; if one occurs after the flag is written, the flag
        // stays false.
        try {
            setCanGpsUpdate(false);
            this.inventoryDivision = inventoryDivision;
            //当gps获取的地区信息需要与省市区Id对应时
            resetDivision(inventoryDivision);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 下次进入启动页时，是否需要进行地区GPS回调，true，可以回调，false，不可以回调
     */
    public void setCanGpsUpdate(boolean locationBoolean) {
        // Stored under the key can_gps_update.
        saveBoolean("can_gps_update", locationBoolean);
    }


    /**
     * 保存开关类型字段到本地
     */
    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferenceCache.getEditor();
        editor.putBoolean(key, value);
        // commit writes synchronously and returns a success flag that is not checked here.
        editor.commit();
    }

    /**
     * 此方法用于logo进入后的初始化地址数据
     */
    public void updateInventoryDivision(InventoryDivision inventoryDivision) {
        try {
            this.inventoryDivision = inventoryDivision;
            // The listener is called only for a non-null division; the chain is then persisted
            // either way.
            if (gpsLocationListener != null && inventoryDivision != null) {
                gpsLocationListener.onSetInventoryDivisionGps(inventoryDivision);
            }
            //当gps获取的地区信息需要与省市区Id对应时
            resetDivision(inventoryDivision);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储指定地址id保存到本地
     *
     * @param pickId  地址id
     * @param address 地址
     */
    public void saveAddress(String pickId, String address) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = preferenceCache.getEditor();
        // Null or empty values are stored as empty strings.
        editor.putString("addressId", TextUtils.isEmpty(pickId) ? "" : pickId);
        editor.putString("addressName", TextUtils.isEmpty(address) ? "" : address);
        editor.commit();
    }

    /**
     * 清除指定地址id保存在本地
     */
    public void clearAddress() {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = preferenceCache.getEditor();
        // Stores empty strings rather than removing the keys, so getAddressId returns an empty
        // string in both cases.
        editor.putString("addressId", "");
        editor.putString("addressName", "");
        editor.commit();
    }
    /**
     * 获取指定地址id
     *
     */
    public String getAddressId(){
        if (context == null) {
            return "";
        }
        return preferenceCache.getString("addressId", "");
    }

    /**
     * 保存实体,只会保存包含在链上的实体，否则怎么查都不到该实体
     *
     * @param inventoryDivision instance
     */
    public void saveDivisionLevels(InventoryDivision inventoryDivision) {
        if (context == null) {
            return;
        }
        // The parent's recursive save runs and commits before this level's own commit below.
        SharedPreferences.Editor editor = preferenceCache.getEditor();
        if (null != inventoryDivision) {
            //库存  code
            String divisionCode = inventoryDivision.divisionCode;
            String divisionName = inventoryDivision.divisionName;
            // Each level writes its own key pair; level 1 ends the walk. Example: a town chain
            // writes the son, plain, parent and parentParent keys in four calls; any other level
            // writes nothing but still commits.
            switch (inventoryDivision.divisionLevel) {
                //1:一级地区.
                case 1:
                    editor.putString("parentParentDivisionCode", TextUtils.isEmpty(divisionCode) ? ""
                            : divisionCode);
                    editor.putString("parentParentDivisionName", TextUtils.isEmpty(divisionName) ? ""
                            : divisionName);
                    break;
                //2:二级地区.
                case 2:
                    editor.putString("parentDivisionCode", TextUtils.isEmpty(divisionCode) ? ""
                            : divisionCode);
                    editor.putString("parentDivisionName", TextUtils.isEmpty(divisionName) ? ""
                            : divisionName);

                    //查看上级地区
                    if (inventoryDivision.parentDivision != null) {
                        // A missing parent stops the walk, so the upper-level keys keep whatever
                        // they held; resetDivision clears them first.
                        saveDivisionLevels(inventoryDivision.parentDivision);
                    }
                    break;
                //3:三级地区.
                case 3:
                    editor.putString("divisionCode", TextUtils.isEmpty(divisionCode) ? ""
                            : divisionCode);
                    editor.putString("divisionName", TextUtils.isEmpty(divisionName) ? ""
                            : divisionName);
                    //查看上级地区
                    if (inventoryDivision.parentDivision != null) {
                        saveDivisionLevels(inventoryDivision.parentDivision);
                    }
                    break;
                //4:四级地区.(街道)
                case 4:
                    editor.putString("sonDivisionCode", TextUtils.isEmpty(divisionCode) ? ""
                            : divisionCode);
                    editor.putString("sonDivisionName", TextUtils.isEmpty(divisionName) ? ""
                            : divisionName);
                    //查看上级地区
                    if (inventoryDivision.parentDivision != null) {
                        saveDivisionLevels(inventoryDivision.parentDivision);
                    }
                    break;
            }
        }
        editor.commit();
    }

    /**
     * 重新设置地址
     */
    public void resetDivision(InventoryDivision divisionEntity) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = preferenceCache.getEditor();
        //从持久化中清除数据
        editor.remove("sonDivisionCode");
        editor.remove("sonDivisionName");
        editor.remove("divisionCode");
        editor.remove("divisionName");
        editor.remove("parentDivisionCode");
        editor.remove("parentDivisionName");
        editor.remove("parentParentDivisionCode");
        editor.remove("parentParentDivisionName");
        editor.commit();
        saveDivisionLevels(divisionEntity);
    }


    /**
     * 保存经纬度查询location信息到本地sp
     */
    public void saveLevelFourLocation(LevelFourLocation location) {
        if (location == null) {
            return;
        }
        String pId = location.getProvinceId();
        String cId = location.getCityId();
        String diId = location.getDistrictId();
        String tId = location.getTownId();
        String pName = location.getProvinceName();
        String cName = location.getCityName();
        String diName = location.getDistrictName();
        String tName = location.getTownName();
        // All eight ids and names must be non-empty; otherwise nothing is stored and the GPS
        // listener is not called.
        boolean isComplete = !TextUtils.isEmpty(pId) && !TextUtils.isEmpty(cId) &&
                !TextUtils.isEmpty(diId) && !TextUtils.isEmpty(tId)
                && !TextUtils.isEmpty(pName) && !TextUtils.isEmpty(cName)
                && !TextUtils.isEmpty(diName) && !TextUtils.isEmpty(tName);
        if (isComplete) {
            // The chain is linked town to province through parentDivision so saveDivisionLevels
            // can walk it upwards.
            InventoryDivision provinceDivision = new InventoryDivision(1);
            provinceDivision.divisionCode = pId;
            provinceDivision.divisionName = pName;
            provinceDivision.isExpland = false;
            InventoryDivision cityDivision = new InventoryDivision(2);
            cityDivision.divisionCode = cId;
            cityDivision.divisionName = cName;
            cityDivision.isExpland = false;
            cityDivision.parentDivision = provinceDivision;
            InventoryDivision districtDivision = new InventoryDivision(3);
            districtDivision.divisionCode = diId;
            districtDivision.divisionName = diName;
            districtDivision.isExpland = false;
            districtDivision.parentDivision = cityDivision;
            InventoryDivision townDivision = new InventoryDivision(4);
            townDivision.divisionCode = tId;
            townDivision.divisionName = tName;
            townDivision.isExpland = false;
            townDivision.parentDivision = districtDivision;

            // Goes through updateInventoryDivision, so the GPS listener is notified and
            // can_gps_update is left unchanged.
            updateInventoryDivision(townDivision);
        }
    }

    /** Stores the current area chain (see saveDivisionLevels); nothing when none is set. */
    public void save() {
        // A null current chain leaves the stored keys as they are.
        if (inventoryDivision != null) {
            saveDivisionLevels(inventoryDivision);
        }
    }

    /**
     * 需要区域对应的逻辑
     */
    public void saveDivisionChain(String pDivisionCode, String pDivisionName,
                                  String cDivisionCode, String cDivisionName,
                                  String diDivisionCode, String diDivisionName,
                                  String townDivisionCode, String townDivisionName) {
        // Arguments are not checked; empty values end up stored as empty strings, and
        // setInventoryDivision also sets can_gps_update to false.
        InventoryDivision town = new InventoryDivision(4);
        town.divisionCode = townDivisionCode;
        town.divisionName = townDivisionName;

        //保存上级 以及上上级
        InventoryDivision district = new InventoryDivision(3);
        district.divisionCode = diDivisionCode;
        district.divisionName = diDivisionName;

        InventoryDivision city = new InventoryDivision(2);
        city.divisionCode = cDivisionCode;
        city.divisionName = cDivisionName;

        InventoryDivision province = new InventoryDivision(1);
        province.divisionCode = pDivisionCode;
        province.divisionName = pDivisionName;
        city.parentDivision = province;
        district.parentDivision = city;
        town.parentDivision = district;
        setInventoryDivision(town);
    }
}
