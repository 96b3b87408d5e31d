package cn.cyroza.staff.buss.areaddress.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * The four area levels found for a longitude and latitude.
 */
public class LevelFourLocation extends MResponse {
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;
    private String townId;
    private String townName;
    private String gpsLongitude;
    private String gpsLatitude;
    private String coordinateSource;
    private String recommendedAddress;

    /** Reads the answer of the location task (LevelFourLocationByLongitudeAndLatitudeTask). */
    public static LevelFourLocation parser(String json) {
        return new Gson().fromJson(json, LevelFourLocation.class);
    }

    /** The location task's request body: the coordinate and the system it is given in. */
    public static String createRequestLevelFourLocationJson(String gpsLongitude, String gpsLatitude,
                                                            String coordinateSource) {
        JsonObject body = new JsonObject();
        body.addProperty("gpsLongitude", gpsLongitude);
        body.addProperty("gpsLatitude", gpsLatitude);
        body.addProperty("coordinateSource", coordinateSource);
        return body.toString();
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }

    public String getGpsLongitude() {
        return gpsLongitude;
    }

    public String getGpsLatitude() {
        return gpsLatitude;
    }

    public String getCoordinateSource() {
        return coordinateSource;
    }

    public String getRecommendedAddress() {
        return recommendedAddress;
    }
}
