/*
 * Builds the JSON body for a paged list request and hands back the parsed MyStore1Bean through
 * BaseTask. The constructor stores page, filter map and intcmp; builder serializes them with fixed
 * defaults; onPost forwards the result to the overridable updateUI hook.
 */
package com.cyroza.im.customerservice.product.ui.task;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyroza.ecmall.core.app.AppConstants;
import com.cyroza.ecmall.core.task.BaseTask;
import com.cyroza.im.customerservice.product.bean.MyStore1Bean;

import java.util.HashMap;
import java.util.Map;

public class MyStoreTask extends BaseTask<MyStore1Bean> {

    /**
     * Default for the category and area filter fields when no value is supplied.
     */
    private String Kong = "";
    public static final String TC_ID = "thirdCatId";
    public static final String SPOT_GOD = "spotGoods";
    public static final String SELF_SUPT = "isSelfSupport";
    public static final String LEVEL_FOUR = "areaParam";
    /**
     * Flag values; both the spot-goods and self-support filters default to NO_SELECTED.
     */
    public static final String SELECTED = "Y";
    public static final String NO_SELECTED = "N";
    private Map<String, Object> params = new HashMap<>();
    private int mCurrPage;
    private String mIntcmp;
    private int mPageSize = 10;

    public MyStoreTask(Context context, boolean showProgress, int currentPage, Map<String, Object> params, String intcmp) {
        super(context, showProgress);
        isGoGome = true;
        this.mCurrPage = currentPage;
        // Replaces the default map and may be null; builder handles both cases.
        this.params = params;
        this.mIntcmp = intcmp;
    }

    @Override
    public String getServerUrl() {
        return AppConstants.serverHost + "/profile/userCollectionList.jsp";
    }

    @Override
    public Class<MyStore1Bean> getTClass() {
        return MyStore1Bean.class;
    }

    @Override
    public String builder() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("currentPage", mCurrPage);
            obj.put("pageSize", mPageSize);
            if (params == null) {
                obj.put(TC_ID, Kong);
                obj.put(SPOT_GOD, NO_SELECTED);
                obj.put(SELF_SUPT, NO_SELECTED);
                obj.put(LEVEL_FOUR, Kong);
            } else {
                // A missing key falls back to its default, except the area parameter, which is
                // copied unchanged even when absent.
                obj.put(TC_ID, params.get(TC_ID) == null ? Kong : params.get(TC_ID));
                obj.put(SPOT_GOD, params.get(SPOT_GOD) == null ? NO_SELECTED : params.get(SPOT_GOD));
                obj.put(SELF_SUPT, params.get(SELF_SUPT) == null ? NO_SELECTED : params.get(SELF_SUPT));
                obj.put(LEVEL_FOUR, params.get(LEVEL_FOUR));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public void onPost(boolean result, MyStore1Bean baseData, String errCode) {
        super.onPost(result, baseData, errCode);
        // Base handling runs first, then the parsed bean reaches updateUI.
        updateUI(baseData);
    }

    @Override
    protected String getIntcmp() {
        // The base result is discarded; the intcmp given to the constructor is returned instead.
        super.getIntcmp();
        return mIntcmp;
    }

    /**
     * No-op by default; subclasses override it to receive the response.
     */
    public void updateUI(MyStore1Bean baseData) {
    }
}
