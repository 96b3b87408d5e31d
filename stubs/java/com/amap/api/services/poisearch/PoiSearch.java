/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch of the AMap search SDK (not served here).
 * Searches the places listed in the asset amap/pois.json (a JSON array of {title, snippet,
 * latitude, longitude, cityCode, cityName, provinceName, adName}): keyword in title or snippet,
 * city code, and a circular bound, nearest first when asked; one page at a time. The listener is
 * called on the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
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
        try (InputStream in = context.getAssets().open("amap/pois.json")) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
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
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int size = Math.max(1, query.pageSize);
        int from = Math.min(found.size(), query.pageNum * size);
        int to = Math.min(found.size(), from + size);
        return new PoiResult(new ArrayList<>(found.subList(from, to)), (found.size() + size - 1) / size);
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
