/*
 * Posts the chosen province, city, district and town codes to the server's updateAreaCookie
 * endpoint, together with optional coordinates, address name, stId and an update flag. Three
 * constructors fill larger and larger sets of the fields. builder turns those fields into a JSON
 * body through updateAreaCookieJson, and BaseTask reads the reply as a BaseResponse.
 */
package com.cyroza.ecmall.core.util.location.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.ecmall.core.app.AppConstants;
import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.ecmall.core.task.BaseTask;
import com.cyroza.ecmall.core.task.response.BaseResponse;

import org.json.JSONObject;

public class UpdateAreaCookieTask extends BaseTask<BaseResponse> {
	private String provinceCode;
	private String cityCode;
	private String districtCode;
	private String townCode;
	private String longitude;
	private String latitude;
	private String coordinateSource;
	private String addr_name;
	private String mAddressId;
	private String stId;
	/**
	 * Defaults to "Y". Only the twelve-argument constructor can change it, and an empty argument
	 * keeps "Y".
	 */
	private String isUpdateArea = "Y";

	public UpdateAreaCookieTask(Context context, String provinceCode, String cityCode, String districtCode, String townCode,String addressId) {
		super(context);
		this.provinceCode = provinceCode;
		this.cityCode = cityCode;
		this.districtCode = districtCode;
		this.townCode = townCode;
		this.mAddressId = addressId;
	}

	public UpdateAreaCookieTask(Context context, String provinceCode, String cityCode, String districtCode, String townCode,String mAddressId,String longitude,String latitude,String coordinateSource,String addr_name) {
		super(context);
		this.provinceCode = provinceCode;
		this.cityCode = cityCode;
		this.districtCode = districtCode;
		this.townCode = townCode;
		this.mAddressId = mAddressId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.coordinateSource = coordinateSource;
		this.addr_name = addr_name;
	}

    public UpdateAreaCookieTask(Context context, String provinceCode, String cityCode, String districtCode, String townCode,String mAddressId,String longitude,String latitude,String coordinateSource,String addr_name,String stId, String isUpdateArea) {
        super(context);
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.townCode = townCode;
        this.mAddressId = mAddressId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateSource = coordinateSource;
        this.addr_name = addr_name;
        this.stId = stId;
		// Ignoring an empty value keeps isUpdateArea non-empty after every constructor, so the
		// flag is always present in the request.
		if(!TextUtils.isEmpty(isUpdateArea)) {
			this.isUpdateArea = isUpdateArea;
		}
    }

	@Override
	public String getServerUrl() {
		return AppConstants.serverHost + "/product/details/updateAreaCookie.jsp";
	}

	@Override
	public String builder() {
		return updateAreaCookieJson(provinceCode, cityCode, districtCode, townCode);
	}

	@Override
	public Class<BaseResponse> getTClass() {
		return BaseResponse.class;
	}

	private String updateAreaCookieJson(String provinceCode, String cityCode, String districtCode, String townCode) {
		JSONObject jsonObject = new JSONObject();
		try {
			// The four codes are always put, but org.json drops a key whose value is null, so a
			// null code is left out of the body.
			jsonObject.put("provinceId", provinceCode);
			jsonObject.put("cityId", cityCode);
			jsonObject.put("districtId", districtCode);
			jsonObject.put("townId", townCode);
			// addr_id is sent only in debug mode and only when an address id was given, so release
			// builds never include it.
			if (GlobalConfig.isDebugMode && !TextUtils.isEmpty(mAddressId))
				jsonObject.put("addr_id", mAddressId);
			// Each optional field is added only when it is non-empty, so fields not set by the
			// constructor in use are left out.
			if (!TextUtils.isEmpty(longitude)) {
				jsonObject.put("longitude", longitude);
			}
            if (!TextUtils.isEmpty(latitude)) {
                jsonObject.put("latitude", latitude);
            }
            if (!TextUtils.isEmpty(coordinateSource)) {
                jsonObject.put("coordinateSource", coordinateSource);
            }
            if (!TextUtils.isEmpty(addr_name)) {
                jsonObject.put("addr_name", addr_name);
            }
            if (!TextUtils.isEmpty(stId)) {
                jsonObject.put("stId", stId);
            }
            // This check always passes, because no constructor leaves isUpdateArea empty; the flag
            // is therefore sent on every request.
            if (!TextUtils.isEmpty(isUpdateArea)) {
				jsonObject.put("isUpdateArea",isUpdateArea);
            }
		} catch (Exception e) {
			// If a put fails, the keys added before the failure are still serialized and returned.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

}
