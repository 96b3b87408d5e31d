/*
 * Carries a response body that extends BaseResponse with three public fields and no logic: a list
 * of store records, one store record and one address record. DataInfoBean uses the same string
 * field names as StoreInfoBean minus isCurStore, and Address holds region ids and names plus
 * coordinates kept as strings.
 */
package com.cyroza.ecmall.business.store.bean;

import com.cyroza.ecmall.core.task.response.BaseResponse;

import java.util.List;

public class GetStoreByCoordinateResponse extends BaseResponse {
    public List<DataInfoBean> dataInfos ;
    public DataInfoBean dataInfo;
    public Address address;

    public static class DataInfoBean {
        public String storeAddress;
        public String storeLogo;
        public String distance;
        public String storeType;
        public String storeTypeCode;
        public String storeId;
        public String storeName;
        public String storeUrl;
        public String districtId;
        public String districtName;
        public String cityId;
        public String cityName;
        public String provinceId;
        public String provinceName;
        public String townId;
        public String townName;
    }

    public static class Address {

        public String provinceId;
        public String cityId;
        public String districtId;
        public String townId;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String townName;
        public boolean defaultFlag;
        /**
         * Longitude and latitude are kept as strings, so any numeric use needs parsing first.
         */
        public String longitude;
        public String latitude;
        public String coordinateSource;
    }
}
