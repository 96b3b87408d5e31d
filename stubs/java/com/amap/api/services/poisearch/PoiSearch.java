/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch of the AMap search SDK (not served here).
 * Searches the places listed in stubs/data/pois.json (a JSON array of {title, snippet,
 * latitude, longitude, cityCode, cityName, provinceName, adName}): keyword in title or snippet,
 * city code, and a circular bound, nearest first when asked; without a bound, nearest first to
 * where the device stands (its last known location), when it has one. One page at a time. The
 * listener is called on the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean distanceSort) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
            this.distanceSort = distanceSort;
        }
    }

    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    result = search();
                } catch (Exception e) {
                    code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
                }
                final PoiResult r = result;
                final int c = code;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(r, c);
                        }
                    }
                });
            }
        }).start();
    }

    private PoiResult search() throws Exception {
        List<PoiItem> all = new ArrayList<>();
        File file = new File(System.getProperty("cyroza.stub.data", "stubs/data"), "pois.json");
        JSONArray array = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            PoiItem item = new PoiItem(String.valueOf(i),
                    new LatLonPoint(o.getDouble("latitude"), o.getDouble("longitude")),
                    o.optString("title"), o.optString("snippet"));
            item.setCityCode(o.optString("cityCode"));
            item.setCityName(o.optString("cityName"));
            item.setProvinceName(o.optString("provinceName"));
            item.setAdName(o.optString("adName"));
            all.add(item);
        }
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem item : all) {
            boolean keyword = query.keyword == null || query.keyword.isEmpty()
                    || item.getTitle().contains(query.keyword) || item.getSnippet().contains(query.keyword);
            boolean city = query.city == null || query.city.isEmpty() || query.city.equals(item.getCityCode());
            boolean inBound = bound == null || distance(bound.center, item.getLatLonPoint()) <= bound.radiusInMeters;
            if (keyword && city && inBound) {
                found.add(item);
            }
        }
        final LatLonPoint origin = bound != null ? (bound.distanceSort ? bound.center : null) : devicePosition();
        if (origin != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(origin, a.getLatLonPoint()), distance(origin, b.getLatLonPoint()));
                }
            });
        }
        int size = Math.max(1, query.pageSize);
        int from = Math.min(found.size(), query.pageNum * size);
        int to = Math.min(found.size(), from + size);
        return new PoiResult(new ArrayList<>(found.subList(from, to)), (found.size() + size - 1) / size);
    }

    /** The device's last known location (GPS, then network), or null when there is none or no permission. */
    private LatLonPoint devicePosition() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = manager == null ? null : manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new LatLonPoint(location.getLatitude(), location.getLongitude());
                }
            }
        } catch (SecurityException e) {
            // no permission: no position
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
