/*
 * Runs asynchronous AMap POI searches and converts the hits into LocationSelectItemViewBean rows
 * for the location screens. The full searchAroundLocation overload builds a paged query for a
 * keyword and city, and can limit it to a circle around a point. Its listener sends the converted
 * list to the subscriber's onSuccess, or the AMap code to onError. The two shorter overloads pass
 * either a null point or an empty keyword to it.
 */
package com.cyroza.im.chat.location.model;

import android.content.Context;

import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.frame.util.CheckUtils;
import com.mx.framework.model.UseCase;

import java.util.ArrayList;
import java.util.List;

public class LocationOnMapUseCase extends UseCase {
    /**
     * Circle radius in metres handed to AMap's SearchBound, used only when a centre point is
     * given.
     */
    public static final int SEARCH_RANGE = 2000;

    @Override
    protected void onOpen() {

    }

    @Override
    protected void onClose() {

    }

    public void searchAroundLocation(Context context, String key, int pageNum, int pageSize, LatLonPoint aroundPoint, final String cityCode, final SubscriberResult<List<LocationSelectItemViewBean>> subscriber) {
        // Keyword and city code form the query, while the page number and size choose which slice
        // of hits comes back.
        PoiSearch.Query query = new PoiSearch.Query(key, "", cityCode);
        query.setPageNum(pageNum);
        query.setPageSize(pageSize);

        PoiSearch search = new PoiSearch(context, query);
        // Without a centre point the search is limited only by the city in the query, with no
        // distance bound.
        if (aroundPoint != null){

            // The true flag asks AMap to sort the hits by distance from the centre.
            search.setBound(new PoiSearch.SearchBound(aroundPoint, SEARCH_RANGE, true));
        }

        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only the success code converts results, and any other code goes to onError
                // unchanged with a fixed message.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {

                    List<LocationSelectItemViewBean> poiItemList = translatePoiItem2LocationBean(poiResult.getPois());
                    subscriber.onSuccess(poiItemList);
                } else {

                    subscriber.onError(rCode, "search failed");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });

        // Returns at once, and the listener above is called later with the outcome.
        search.searchPOIAsyn();
    }

    public void searchAroundLocation(Context context, String key, int pageNum, int pageSize, String cityCode, final SubscriberResult<List<LocationSelectItemViewBean>> subscriber) {
        // Keyword search across the city, with no centre point.
        searchAroundLocation(context, key, pageNum, pageSize, null, cityCode ,subscriber);
    }


    public void searchAroundLocation(Context context, int pageNum, int pageSize, LatLonPoint aroundPoint, String cityCode, final SubscriberResult<List<LocationSelectItemViewBean>> subscriber) {
        // Nearby search around the point with an empty keyword.
        searchAroundLocation(context, "", pageNum, pageSize, aroundPoint, cityCode, subscriber);
    }


    /**
     * Maps each POI to one bean in the same order. addressDetail joins province, city, district
     * name and title with no separator, so "P", "C", "D", "T" give "PCDT".
     */
    public static List<LocationSelectItemViewBean> translatePoiItem2LocationBean(List<PoiItem> searchList) {
        CheckUtils.checkNotNull(searchList);
        List<LocationSelectItemViewBean> locationList = new ArrayList<>();
        for (PoiItem poiItem : searchList) {
            LocationSelectItemViewBean bean = new LocationSelectItemViewBean();
            bean.name = poiItem.getTitle();
            bean.cityCode = poiItem.getCityCode();
            bean.address = poiItem.getSnippet();
            bean.latitude = poiItem.getLatLonPoint().getLatitude();
            bean.longitude = poiItem.getLatLonPoint().getLongitude();
            bean.cityName = poiItem.getCityName();
            bean.provinceName = poiItem.getProvinceName();
            bean.addressDetail = poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getTitle();
            locationList.add(bean);
        }
        return locationList;
    }
}
