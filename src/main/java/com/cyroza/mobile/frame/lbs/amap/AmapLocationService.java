/*
 * Runs continuous location updates through the AMap SDK and converts each result into this
 * package's Location. start() replaces any earlier client with a new one configured by
 * createOption() and registers locationListener. That callback maps the SDK object and hands it to
 * the GLocationListener field when the field is non-null. The client is kept so that a later
 * start() can stop and destroy it first.
 */
package com.cyroza.mobile.frame.lbs.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyroza.mobile.frame.lbs.GLocationBasedService;
import com.cyroza.mobile.frame.lbs.GLocationListener;
import com.cyroza.mobile.frame.lbs.location.Location;
import com.cyroza.mobile.frame.lbs.utils.GLocationUtils;

public class AmapLocationService implements GLocationBasedService {

    private AMapLocationClient client = null;
    private AMapLocationClientOption option = null;

    private GLocationListener listener = null;
    /**
     * The SDK calls this for each fix. It always builds a Location, even on failure, so the
     * listener hears about errors as well as successes.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // loc starts null, but every branch assigns it. A null SDK result becomes a Location
            // carrying only error code 6.
            Location loc = null;
            if (location != null) {
                // Error code 0 counts as success and copies coordinates, address parts and the
                // formatted time. Any other code copies only the error code, info and detail, so
                // the coordinates stay at 0.
                if (location.getErrorCode() == 0) {
                    // 成功
                    loc = new Location()
                            .setErrorCode(location.getErrorCode())
                            .setErrorInfo(location.getErrorInfo())
                            .setErrorDetail(location.getLocationDetail())
                            .setLatitude(location.getLatitude())
                            .setLongitude(location.getLongitude())
                            .setLocationType(location.getLocationType())
                            .setAccuracy(location.getAccuracy())
                            .setProvider(location.getProvider())
                            .setCountry(location.getCountry())
                            .setProvince(location.getProvince())
                            .setCity(location.getCity())
                            .setCityCode(location.getCityCode())
                            .setDistrict(location.getDistrict())
                            .setAdCode(location.getAdCode())
                            .setAddress(location.getAddress())
                            .setPoiName(location.getPoiName())
                            .setLocationTime(GLocationUtils.formatTime(location.getTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    // 失败
                    loc = new Location()
                            .setErrorCode(location.getErrorCode())
                            .setErrorInfo(location.getErrorInfo())
                            .setErrorDetail(location.getLocationDetail());
                }
            } else {
                // 失败
                loc = new Location()
                        .setErrorCode(6);
            }
            // 通知
            if (listener != null) {
                // The listener sees only the converted Location, never the SDK object.
                listener.onLocation(loc);
            }
        }
    };

    @Override
    public void start(Context context) {
        // Uses the application context so the client does not hold an Activity. Each call stops and
        // destroys any previous client, then builds a new one.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
        }
        client = new AMapLocationClient(context.getApplicationContext());
        // 定位配置
        option = createOption();
        // 定位参数
        client.setLocationOption(option);
        // 定位监听
        client.setLocationListener(locationListener);
        // The option and the listener are set before startLocation so that the first fix already
        // uses them.
        client.startLocation();
    }

    /**
     * Builds a new option object on each start(). With a 2000 ms interval and one-shot mode off,
     * fixes keep arriving every two seconds until the client is stopped. setLocationProtocol is a
     * static call, so the HTTP choice applies to every client in the process, not only to this
     * option.
     */
    private AMapLocationClientOption createOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置不优先使用gps
        option.setGpsFirst(false);
        // 设置网络请求超时时间为30秒
        option.setHttpTimeOut(30000);
        // 设置定位间隔为2秒
        option.setInterval(2000);
        // 设置返回逆地理地址信息
        option.setNeedAddress(true);
        // 设置为持续定位
        option.setOnceLocation(false);
        // 设置不等待设备wifi刷新
        option.setOnceLocationLatest(false);
        // 设置网络请求的协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置不使用传感器
        option.setSensorEnable(false);
        // 设置开启wifi扫描
        option.setWifiScan(true);
        // 设置使用缓存定位
        option.setLocationCacheEnable(true);
        // 设置逆地理信息的语言为默认语言
        option.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);
        return option;
    }

}
