/*
 * Copies fields between four location beans: the device fix (LocationBean), search results,
 * selection list rows and display items. Each method null-checks its input through CheckUtils,
 * creates a new target object and copies fields one by one. Target fields that are not listed stay
 * at their defaults.
 */
package cn.com.cyroza.meixin.logic.location;

import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.mobile.frame.util.CheckUtils;

/**
 * 定位相关Bean的快速转换工具类
 */

public class LocationTranslateUtil {
    /**
     * LocationSelectItemViewBean转换为LocationSearchResult
     */
    public static LocationSearchResult translateSelectItemViewBean2SearchResult(LocationSelectItemViewBean selectItemBean) {
        // This method and translateSearchResult2SelectItemViewBean copy the same eight fields in
        // opposite directions, so converting one way and back keeps all eight.
        CheckUtils.checkNotNull(selectItemBean);
        LocationSearchResult mapSearchResult = new LocationSearchResult();
        mapSearchResult.name = selectItemBean.name;
        mapSearchResult.address = selectItemBean.address;
        mapSearchResult.latitude = selectItemBean.latitude;
        mapSearchResult.longitude = selectItemBean.longitude;
        mapSearchResult.cityCode = selectItemBean.cityCode;
        mapSearchResult.cityName = selectItemBean.cityName;
        mapSearchResult.provinceName = selectItemBean.provinceName;
        mapSearchResult.addressDetail = selectItemBean.addressDetail;
        return mapSearchResult;
    }

    /**
     * LocationSearchResult转换为LocationSelectItemViewBean
     */
    public static LocationSelectItemViewBean translateSearchResult2SelectItemViewBean(LocationSearchResult searchResult) {
        CheckUtils.checkNotNull(searchResult);
        LocationSelectItemViewBean selectItemBean = new LocationSelectItemViewBean();
        selectItemBean.name = searchResult.name;
        selectItemBean.address = searchResult.address;
        selectItemBean.latitude = searchResult.latitude;
        selectItemBean.longitude = searchResult.longitude;
        selectItemBean.cityCode = searchResult.cityCode;
        selectItemBean.cityName = searchResult.cityName;
        selectItemBean.provinceName = searchResult.provinceName;
        selectItemBean.addressDetail = searchResult.addressDetail;
        return selectItemBean;
    }

    /**
     * LocationBean转换为LocationSelectItemViewBean
     */
    public static LocationSelectItemViewBean translateLocationbean2SelectItem(LocationBean locationBean) {
        CheckUtils.checkNotNull(locationBean);
        LocationSelectItemViewBean selectItemBean = new LocationSelectItemViewBean();
        selectItemBean.cityCode = locationBean.cityCode;
        // The name comes from street. For a bean rebuilt from AppShare without cached JSON, street
        // holds AppShare's area name.
        selectItemBean.name = locationBean.street;
        selectItemBean.address = locationBean.address;
        selectItemBean.latitude = locationBean.latitude;
        selectItemBean.longitude = locationBean.longitude;
        selectItemBean.cityName = locationBean.city;
        selectItemBean.provinceName = locationBean.province;
        // The single address value fills both address and addressDetail.
        selectItemBean.addressDetail = locationBean.address;
        return selectItemBean;
    }


    /**
     * LocationBean 转 LocationSearchResult
     */
    public static LocationSearchResult translateLocationbean2SearchResult(LocationBean locationBean) {
        CheckUtils.checkNotNull(locationBean);
        LocationSearchResult searchResult = new LocationSearchResult();
        searchResult.cityCode = locationBean.cityCode;
        // The field mapping matches translateLocationbean2SelectItem, so a search result and a
        // select item made from the same LocationBean agree field for field.
        searchResult.name = locationBean.street;
        searchResult.address = locationBean.address;
        searchResult.latitude = locationBean.latitude;
        searchResult.longitude = locationBean.longitude;
        searchResult.cityName = locationBean.city;
        searchResult.provinceName = locationBean.province;
        searchResult.addressDetail = locationBean.address;
        return searchResult;
    }

    /**
     * 将定位信息转换为UI中展示的Bean
     *
     * @param location 定位信息Bean
     * @return 展示的UI Bean
     */
    public static LocationItemBean translateLocationBean(LocationBean location) {
        CheckUtils.checkNotNull(location);
        LocationItemBean itemBean = new LocationItemBean();
        itemBean.setCountry(location.country);
        // Unlike the other LocationBean conversions, the title comes from poiName rather than
        // street, and addressCode becomes the adCode.
        itemBean.setTitle(location.poiName);
        itemBean.setAdCode(location.addressCode);
        itemBean.setAddressDetail(location.address);
        itemBean.setCityCode(location.cityCode);
        itemBean.setCity(location.city);
        itemBean.setDistrictName(location.district);
        itemBean.setProvinceName(location.province);
        itemBean.setLongitude(location.longitude);
        itemBean.setLatitude(location.latitude);
        return itemBean;
    }
}
