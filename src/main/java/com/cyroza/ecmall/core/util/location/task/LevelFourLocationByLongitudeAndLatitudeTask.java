/*
 * Sends GPS longitude and latitude, and optionally a coordinate source, to the level-four location
 * service and turns the reply into a province, city, district and town chain of InventoryDivision
 * objects. BaseTask builds the request from builder, getServerUrl and getTClass and hands the
 * outcome to onPost. onPost checks the reply, links the four divisions from child to parent, saves
 * the town through DivisionUtils unless turned off, and reports through the overridable hooks
 * onsetInventoryDivision and onInventoryDivisionFail. isUpdateDivisionGPS must be called before
 * the result arrives for it to take effect.
 */
package com.cyroza.ecmall.core.util.location.task;

import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.buss.areaddress.bean.response.LevelFourLocation;

import com.cyroza.ecmall.core.app.AppConstants;
import com.cyroza.ecmall.core.task.BaseTask;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.DivisionUtils;
import com.cyroza.ecmall.core.util.storage.PreferenceUtils;

public class LevelFourLocationByLongitudeAndLatitudeTask extends BaseTask<LevelFourLocation> {
	private Context context;
	private String gpsLongitude;
	private String gpsLatitude;
	/**
	 * This stays null unless the six-argument constructor is used, and is passed as it is to the
	 * request builder.
	 */
	public String coordinateSource;
	private boolean isLocation;
	private boolean isUpdateDivisionGPS = true;//默认缓存GPS区域信息

	public LevelFourLocationByLongitudeAndLatitudeTask(Context context, boolean useCache, String gpsLongitude, String gpsLatitude, String coordinateSource,boolean isLocation) {
		super(context, useCache);
		this.context = context;
		this.gpsLongitude = gpsLongitude;
		this.gpsLatitude = gpsLatitude;
		this.coordinateSource = coordinateSource;
		this.isLocation = isLocation;
	}

	/**
	 * This constructor leaves coordinateSource null, so null is passed as the source when the
	 * request is built.
	 */
	public LevelFourLocationByLongitudeAndLatitudeTask(Context context, boolean useCache, String gpsLongitude, String gpsLatitude, boolean isLocation) {
		super(context, useCache);
		this.context = context;
		this.gpsLongitude = gpsLongitude;
		this.gpsLatitude = gpsLatitude;
		this.isLocation = isLocation;
	}

	public LevelFourLocation parser(String json) {
		return LevelFourLocation.parser(json);
	}

	@Override
	public Class<LevelFourLocation> getTClass() {
		return LevelFourLocation.class;
	}

	@Override
	public String builder() {
		return LevelFourLocation.createRequestLevelFourLocationJson(gpsLongitude, gpsLatitude, coordinateSource);
	}

	@Override
	public String getServerUrl() {
		return AppConstants.levelFourLocationUrl;
	}

	@Override
	public void onPost(boolean result, LevelFourLocation body, String errPrompt) {
		PreferenceUtils.getInstance(context);
		if (result) {
			String provinceId = body.getProvinceId();
			String cityId = body.getCityId();
			String districtId = body.getDistrictId();
			String townId = body.getTownId();
			String provinceName = body.getProvinceName();
			String cityName = body.getCityName();
			String districtName = body.getDistrictName();
			String townName = body.getTownName();
			// All eight ids and names must be non-empty. A single empty value, for example a
			// missing townName, sends the whole reply to the failure hook.
			boolean isDataLegal = !TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId)
					&& !TextUtils.isEmpty(districtId) && !TextUtils.isEmpty(townId)
					&& !TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName)
					&& !TextUtils.isEmpty(districtName) && !TextUtils.isEmpty(townName);//检查服务器返回数据是否合法
			if (isDataLegal) {
				//根据返回的结果构建省市区镇四级区域信息
				InventoryDivision provinceDivision = new InventoryDivision(1);
				provinceDivision.divisionCode = provinceId;
				provinceDivision.divisionName = provinceName;
				provinceDivision.isExpland = false;

				InventoryDivision cityDivision = new InventoryDivision(2);
				cityDivision.divisionCode = cityId;
				cityDivision.divisionName = cityName;
				cityDivision.isExpland = false;
				cityDivision.parentDivision = provinceDivision;

				InventoryDivision districtDivision = new InventoryDivision(3);
				districtDivision.divisionCode = districtId;
				districtDivision.divisionName = districtName;
				districtDivision.isExpland = false;
				districtDivision.parentDivision = cityDivision;

				InventoryDivision townDivision = new InventoryDivision(4);
				townDivision.divisionCode = townId;
				townDivision.divisionName = townName;
				townDivision.isExpland = false;
				townDivision.parentDivision = districtDivision;

				// Coordinates, source and recommended address are copied only when the server sent
				// them; otherwise the town keeps whatever InventoryDivision sets by default.
				if(!TextUtils.isEmpty(body.getGpsLongitude())){
					townDivision.longitude = body.getGpsLongitude();
				}
				if(!TextUtils.isEmpty(body.getGpsLatitude())){
					townDivision.latitude = body.getGpsLatitude();
				}
				if(!TextUtils.isEmpty(body.getCoordinateSource())){
					townDivision.coordinateSource = body.getCoordinateSource();
				}
				if(!TextUtils.isEmpty(body.getRecommendedAddress())){
					townDivision.addr_name = body.getRecommendedAddress();
				}
				// Saving depends only on this flag and runs before the isLocation check, so it
				// also happens for location-driven requests.
				if(isUpdateDivisionGPS){
					DivisionUtils divisionUtils = DivisionUtils.getInstance(mContext);
					divisionUtils.saveDivision(townDivision);
				}
				// Only when isLocation is false is the division passed to onsetInventoryDivision.
				// With isLocation true, a valid result calls neither hook.
				if(!isLocation){
					onsetInventoryDivision(townDivision);
				}
				return;
			}
		}
		// Reached when the request failed or when the data was incomplete.
		onInventoryDivisionFail();
	}

	/**
	 * Empty by default; subclasses override it to react to a failed request or an incomplete
	 * reply.
	 */
	protected void onInventoryDivisionFail(){

	}

	/**
	 * Empty by default; subclasses override it to receive the town division, whose parentDivision
	 * links lead back to the province.
	 */
	public void onsetInventoryDivision(InventoryDivision townDivision){

	}

	/**
	 * Passing false stops a valid result from being saved through DivisionUtils; the default is
	 * true.
	 */
	public void isUpdateDivisionGPS(boolean isGps){
		this.isUpdateDivisionGPS = isGps;
	}


}
