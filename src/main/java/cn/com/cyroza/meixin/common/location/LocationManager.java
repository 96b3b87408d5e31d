/*
 * Wraps an AMap location client in a process-wide singleton that takes either a single fix or
 * repeated fixes at an interval, and sends the results to one listener. Each request stores the
 * interval and listener, destroys any existing client and builds a new one. The new client's
 * options are read from the stored interval, so the interval must be set before getLocationClient
 * runs. Each callback becomes a LocationBean. Successful fixes are cached as JSON in AppShare. A
 * failed fix is replaced by the last cached fix, carrying the new error code. Results that have a
 * city code also update the static latitude, longitude and city code in AppShare.
 */
package cn.com.cyroza.meixin.common.location;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.mobile.frame.util.CheckUtils;
import com.google.gson.Gson;

/**
 * 基于高德定位的定位管理
 */
public class LocationManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LocationManager instance;
    private Context applicationContext;
    private AMapLocationClient locationClient;
    /**
     * 上传位置间隔,-1标示一次定位
     */
    private long interval = -1;
    /**
     * Only one listener is kept, and each new request replaces the previous one.
     */
    private OnLocationResultListener onLocationListeners;

    private LocationManager(Context applicationContext) {
        if (this.applicationContext == null) {
            this.applicationContext = applicationContext;
        }
    }

    public static LocationManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    // Stores the application context, not the passed one, so the long-lived
                    // singleton does not keep the caller's context.
                    instance = new LocationManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 定位监听
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {


        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.d("location", aMapLocation.toString());
            // In one-shot mode the client is torn down before the result is delivered. onDestroy
            // nulls locationClient, so the next request builds a fresh client.
            if (isOnceLocation()) {
                onDestroy();
            }
            notifyLocationChanged(translateAMapLocation2LocationBean(aMapLocation));
        }
    };

    /**
     * 初始化定位
     */
    private AMapLocationClient getLocationClient() {
        // The client's options are fixed here from the current interval. This is why location()
        // discards any old client instead of reusing it.
        if (locationClient == null) {
            CheckUtils.checkNotNull(applicationContext);
            locationClient = new AMapLocationClient(applicationContext);
            //设置定位参数
            setLocationOption(locationClient);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        }
        return locationClient;
    }

    /**
     * 设置定位参数
     */
    private void setLocationOption(AMapLocationClient locationClient) {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setGpsFirst(false);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 获取一次定位结果
        if (isOnceLocation()) {
            locationOption.setOnceLocation(true);
        } else {
            locationOption.setOnceLocation(false);
            // 设置是否是带上频率
            locationOption.setInterval(interval);
        }
        //设置定位请求超时时间，单位是毫秒
        locationOption.setHttpTimeOut(1000 * 15);
        //关闭缓存机制
        locationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
    }

    /**
     * 设置固定时间定位
     */
    public void locationByMore(OnLocationResultListener listener, long interval) {
        // The interval is passed unchanged, so passing -1 here behaves exactly like
        // locationByOnce.
        location(interval, listener);
    }

    /**
     * 设置一次定位
     */
    public void locationByOnce(OnLocationResultListener listener) {
        location(-1, listener);
    }

    /**
     * 执行接口
     *
     * @param interval  上传位置间隔，-1代表一次定位
     * @param listeners 定位结果监听
     */
    private void location(long interval, OnLocationResultListener listeners) {
        // The listener must not be null; the interval is stored before the client is built because
        // setLocationOption reads it.
        CheckUtils.checkNotNull(listeners);
        this.interval = interval;
        this.onLocationListeners = listeners;
        // Reusing the old client would keep its old once or interval settings, so it is released
        // first.
        if (this.locationClient != null) {
            this.locationClient.onDestroy();
            this.locationClient = null;
        }
        getLocationClient().startLocation();
    }

    private void notifyLocationChanged(LocationBean location) {
        // Used when there is no result or the AMap error code is not success. The caller then gets
        // the cached coordinates with the new error code, and isSuccess keeps whatever value the
        // cache held.
        if (location == null || location.errorCode != AMapLocation.LOCATION_SUCCESS) {
            LocationBean lastBean = getLastLocationCache();
            if (lastBean == null) {
                lastBean = new LocationBean();
            }
            if (location != null) {
                lastBean.errorCode = location.errorCode;
            }
            location = lastBean;
        } else {
            // Only successful fixes are marked and cached, so the cache always holds the latest
            // successful fix.
            location.isSuccess = true;
            sharePreCache(location);
        }
        // This also runs for fallback results, so cached coordinates are written back to AppShare.
        updateLocalInfo(location);
        if (onLocationListeners != null) {
            onLocationListeners.onLocationChanged(location);
        }
    }

    private void updateLocalInfo(LocationBean locationBean) {
        // Beans without a city code are skipped, so an empty fallback bean cannot overwrite
        // AppShare's coordinates with defaults.
        if (!TextUtils.isEmpty(locationBean.cityCode)) {
            AppShare.latitude = locationBean.latitude;
            AppShare.longitude = locationBean.longitude;
            AppShare.cityCode = locationBean.cityCode;
        }
    }

    /**
     * 将高德定位结果转换为LocationBean
     */
    private LocationBean translateAMapLocation2LocationBean(AMapLocation aMapLocation) {
        LocationBean locationBean = new LocationBean();
        locationBean.errorCode = aMapLocation.getErrorCode();
        locationBean.accuracy = aMapLocation.getAccuracy();
        locationBean.addressCode = aMapLocation.getAdCode();
        locationBean.address = aMapLocation.getAddress();
        locationBean.city = aMapLocation.getCity();
        locationBean.cityCode = aMapLocation.getCityCode();
        locationBean.country = aMapLocation.getCountry();
        locationBean.district = aMapLocation.getDistrict();
        locationBean.province = aMapLocation.getProvince();
        locationBean.street = aMapLocation.getStreet();
        locationBean.latitude = aMapLocation.getLatitude();
        locationBean.longitude = aMapLocation.getLongitude();
        locationBean.aoiName = aMapLocation.getAoiName();
        // 定位类型为4时视为缓存结果
        int locationQualityType = aMapLocation.getLocationType();
        locationBean.isCache = locationQualityType == 4;
        locationBean.poiName = aMapLocation.getPoiName();
        return locationBean;
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    /**
     * Does nothing when no client exists. Otherwise it stops, releases and clears the client, so
     * the next request starts from scratch.
     */
    public void onDestroy() {
        if (locationClient != null) {
            stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    private boolean isOnceLocation() {
        // -1 is the marker for single-fix mode; any other value is used as the repeat interval.
        return interval == -1;
    }

    /**
     * 缓存最后定位成功的定位信息
     */
    private void sharePreCache(LocationBean location) {
        // The whole bean is serialized, including isSuccess, errorCode and isCache.
        Gson gson = new Gson();
        String locationInfo = gson.toJson(location);
        AppShare.putValue("location_info", locationInfo);
    }

    /**
     * 获取缓存的最后一次定位信息,如果没有缓存则使用AppShare中的位置信息
     */
    private LocationBean getLastLocationCache() {
        String info = AppShare.getValue("location_info", "");
        LocationBean locationBean;
        if (!TextUtils.isEmpty(info)) {
            locationBean = new Gson().fromJson(info, LocationBean.class);
            // A restored bean is flagged as cached so callers can tell it apart from a live fix.
            locationBean.isCache = true;
        } else {
            // When no JSON is stored, the bean is built from AppShare's static values: street
            // takes areaName, and the bean is marked successful and cached.
            locationBean = new LocationBean();
            locationBean.latitude = AppShare.latitude;
            locationBean.cityCode = AppShare.cityCode;
            locationBean.longitude = AppShare.longitude;
            locationBean.street = AppShare.areaName;
            locationBean.isSuccess = true;
            locationBean.isCache = true;
        }
        return locationBean;
    }
}
