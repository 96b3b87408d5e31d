/*
 * Wraps an AMap location client set up for a single high-accuracy fix with address lookup, and
 * passes the outcome to a registered callback. The constructor keeps the application context and
 * builds the client, its options and its listener in initLocation. Every result reaches
 * locationListener; on success it saves the place through DivisionUtils.saveLocation and, in debug
 * builds, logs the details. A callback that implements onLocationServerInterface2 receives the raw
 * AMapLocation overload first and then the flattened coordinate overload.
 */
package com.cyroza.ecmall.core.util.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.cyroza.ecmall.core.app.AppConfig;
import com.cyroza.ecmall.core.util.BDebug;
import com.cyroza.ecmall.core.util.location.util.DivisionUtils;

public class LocationServer {
	private Context context = null;
	private onLocationServerInterface listener = null;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption clientOption = null;

	private LocationServer(Context c) {
		// The application context is kept rather than the caller's, so the client does not hold on
		// to a short-lived component.
		context = c.getApplicationContext();
		initLocation();
	}

	AMapLocationListener locationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation aLocation) {
			// A null fix is handled like a failed one: both overloads get isSuccess false, 0.0
			// coordinates and null names, and nothing is saved.
			if (aLocation == null) {
				if (listener != null) {
					if (listener instanceof onLocationServerInterface2)
						((onLocationServerInterface2) listener).onLocationFinish(false, null);
					listener.onLocationFinish(false, 0.0, 0.0, null, null, null, null);
				}
				if (AppConfig.isDebugBuild)
					BDebug.log("LocationServer", "定位失败,location为null");
				return;
			}
			// Only error code 0 counts as success; any other code goes to the failure branch below
			// and is logged with its error info.
			if (aLocation.getErrorCode() == 0) {
				if (listener != null) {
					if (listener instanceof onLocationServerInterface2)
						((onLocationServerInterface2) listener).onLocationFinish(true, aLocation);
					listener.onLocationFinish(true, aLocation.getLatitude(), aLocation.getLongitude(),
						aLocation.getProvince(), aLocation.getCity(), aLocation.getDistrict(), aLocation.getAddress());
				}
				// The location is saved on every success, even when no listener is set, and after
				// the listener has been called.
				DivisionUtils.saveLocation(context, true, aLocation.getLatitude(), aLocation.getLongitude(),
					aLocation.getProvince(), aLocation.getCity(), aLocation.getDistrict(), aLocation.getAddress());
				if (AppConfig.isDebugBuild) {
					StringBuffer sb = new StringBuffer();
					sb.append("定位成功" + "\n");
					sb.append("定位类型: " + aLocation.getLocationType() + "\n");
					sb.append("经    度    : " + aLocation.getLongitude() + "\n");
					sb.append("纬    度    : " + aLocation.getLatitude() + "\n");
					sb.append("精    度    : " + aLocation.getAccuracy() + "米" + "\n");
					sb.append("提供者    : " + aLocation.getProvider() + "\n");
					sb.append("速    度    : " + aLocation.getSpeed() + "米/秒" + "\n");
					sb.append("角    度    : " + aLocation.getBearing() + "\n");
					sb.append("星    数    : " + aLocation.getSatellites() + "\n");
					sb.append("国    家    : " + aLocation.getCountry() + "\n");
					sb.append("省            : " + aLocation.getProvince() + "\n");
					sb.append("市            : " + aLocation.getCity() + "\n");
					sb.append("城市编码 : " + aLocation.getCityCode() + "\n");
					sb.append("区            : " + aLocation.getDistrict() + "\n");
					sb.append("区域 码   : " + aLocation.getAdCode() + "\n");
					sb.append("地    址    : " + aLocation.getAddress() + "\n");
					sb.append("兴趣点    : " + aLocation.getPoiName() + "\n");
					BDebug.log("LocationServer", sb.toString());
				}
			} else {
				if (listener != null) {
					if (listener instanceof onLocationServerInterface2)
						((onLocationServerInterface2) listener).onLocationFinish(false, null);
					listener.onLocationFinish(false, 0.0, 0.0, null, null, null, null);
				}
				if (AppConfig.isDebugBuild) {
					StringBuffer sb = new StringBuffer();
					sb.append("定位失败" + "\n");
					sb.append("错误码:" + aLocation.getErrorCode() + "\n");
					sb.append("错误信息:" + aLocation.getErrorInfo() + "\n");
					sb.append("错误描述:" + aLocation.getLocationDetail() + "\n");
					BDebug.log("LocationServer", sb.toString());
				}
			}
		}
	};

	/**
	 * 初始化定位
	 */
	public void initLocation() {
		//初始化client
		locationClient = new AMapLocationClient(context.getApplicationContext());
		clientOption = createLocationOption();
		// The options are applied before the listener is attached, so the client is fully
		// configured before any result can reach locationListener.
		locationClient.setLocationOption(clientOption);
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
		BDebug.log("LocationServer", "定位初始化完毕" + android.os.Process.myPid());
	}

	/**
	 * 默认的定位参数
	 */
	private AMapLocationClientOption createLocationOption() {
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
		mOption.setGpsFirst(false);//设置是否gps优先
		// The timeout is in milliseconds, so 30000 means 30 seconds.
		mOption.setHttpTimeOut(30000);//设置网络请求超时时间
		// The interval is in milliseconds, so 2000 means 2 seconds between fixes.
		mOption.setInterval(2000);//设置定位间隔
		mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
		mOption.setOnceLocation(true);//设置是否单次定位
		mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
		return mOption;
	}

	/**
	 * On failure, onLocationFinish gets isSuccess false, 0.0 for both coordinates and null for
	 * every name and address.
	 */
	public interface onLocationServerInterface {
		void onLocationStart();

		void onLocationFinish(boolean isSuccess, double latitude, double longitude, String province, String city, String district, String address);
	}

	/**
	 * An implementer receives two calls for each result, this overload first, so it must not treat
	 * the second call as a new fix.
	 */
	public interface onLocationServerInterface2 extends onLocationServerInterface {
		void onLocationFinish(boolean isSuccess, AMapLocation aMapLocation);
	}

}
