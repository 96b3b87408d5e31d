/*
 * Runs the paged keyword search of the search screen and returns the chosen place to the caller. A
 * new keyword arrives through searchAround(String, boolean), which restarts at page 0. Pull-down
 * also restarts at page 0, and load-more asks for the next page, both through the private
 * searchAround(). Page 0 results replace the adapter and later pages append. Tapping a row or the
 * current-location action sends a LocationSearchResult back under "locationResult" with RESULT_OK
 * and finishes the activity.
 */
package com.cyroza.im.chat.location.viewmodel.locationsearch;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.common.location.LocationManager;
import cn.com.cyroza.meixin.common.location.OnLocationResultListener;
import cn.com.cyroza.meixin.logic.location.LocationSearchResult;
import cn.com.cyroza.meixin.logic.location.LocationTranslateUtil;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.core.app.AppShare;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.chat.location.LocationModule;
import com.cyroza.im.chat.location.model.LocationOnMapUseCase;
import com.cyroza.im.chat.location.view.adapter.LocationOnMapRecyclerAdapter;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchBinding;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.listener.OnBothRefreshListener;
import com.widget.ptr.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.engine.PtrRecyclerViewBuilder;

public class LocationSearchViewModel extends IncludeViewModel<ImLocationSearchBinding> implements OnBothRefreshListener, OnLoadMoreListener {

    /**
     * Use case from the location module, obtained in onCreate.
     */
    private LocationOnMapUseCase mUseCase;

    private static final int PAGE_SIZE = 10;
    private LocationOnMapRecyclerAdapter adapter;

    /**
     * Index of the next page to request, where 0 means the next reply replaces the list.
     */
    private int pageNum = 0;
    private ProgressDialog progDialog;
    private String keyword;

    private List<LocationSelectItemViewBean> locationSelectList = new ArrayList<>();
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUseCase = LocationModule.getInstance().getUserCaseManager().obtainUseCase(LocationOnMapUseCase.class);
        adapter = new LocationOnMapRecyclerAdapter(this, false);
        initPtrRecyclerView();

        // A non-empty CITY_CODE extra takes priority, and a missing or empty one falls back to the
        // app-wide AppShare.cityCode.
        cityCode = getActivity().getIntent().getStringExtra("CITY_CODE");
        cityCode = TextUtils.isEmpty(cityCode) ? AppShare.cityCode : cityCode;

        getDataBinding().setHandlers(this);
    }


    @Override
    protected void onLoadData() {

    }

    private void initPtrRecyclerView() {
        Log.e("rec", (getDataBinding().prlLocation == null) + "");

        // Enables pulling from both ends and sends both refresh callbacks to this view model.
        new PtrRecyclerViewBuilder(adapter)
                .setLayoutManager(new LinearLayoutManager(getContext()))
                .setPtrMode(PtrMode.BOTH)
                .setOnBothRefreshListener(this)
                .commit(getDataBinding().prlLocation);

        getDataBinding().prlLocation.autoRefresh(false);
        getDataBinding().prlLocation.onRefreshCompleted();

    }


    /**
     * Takes a new keyword and restarts at page 0. When asked, it shows a blocking spinner and
     * hides the keyboard before the query.
     */
    public void searchAround(String keyword, boolean showProgressDialog) {
        this.keyword = keyword;
        pageNum = 0;
        if (showProgressDialog) {
            showProgressDialog();
            hideInput();
        }
        searchAround();
    }

    /**
     * Clears the keyword, both the backing list and the adapter, then ends the refresh indicator.
     */
    public void showEmptyList(){
        keyword = null;
        locationSelectList.clear();
        adapter.clear();
        showData();
    }

    private void hideInput() {

        if (getActivity() != null && getActivity() instanceof GBaseActivity) {
            GBaseActivity baseActivity = (GBaseActivity) getActivity();
            baseActivity.hideSoftInputKeyboard();
        }
    }


    private void searchAround() {

        // Without a keyword (the list's start-up refresh, or after the text was cleared) nothing is
        // queried; the indicator only ends.
        if (TextUtils.isEmpty(keyword)) {
            getDataBinding().prlLocation.onRefreshCompleted();
            return;
        }
        // Page and keyword are captured so that a reply arriving after more typing or another page
        // request is dropped. For example, after typing "ca" then "caf", the "ca" reply finds
        // keyword "caf" and returns without touching the list.
        final int requestPage = pageNum;
        final String requestKeyword = keyword;
        mUseCase.searchAroundLocation(getContext(), keyword, pageNum, PAGE_SIZE, cityCode, new SubscriberResult<List<LocationSelectItemViewBean>>() {
            @Override
            public void onSuccess(List<LocationSelectItemViewBean> list) {
                // The spinner is dismissed even when the reply is then dropped as stale.
                dismissProgressDialog();
                if (requestPage != pageNum || !TextUtils.equals(requestKeyword, keyword)) {
                    return;
                }

                // A null list counts as no result and leaves pageNum unchanged.
                if (list == null) {
                    GCommonToast.show(getContext(), R.string.no_result);
                } else {
                    // Page 0 replaces the adapter contents and later pages append. An empty page
                    // shows a toast and returns before pageNum moves, so the next load-more asks
                    // for that same page again.
                    if (pageNum == 0) {
                        if (list.size() <= 0) {
                            GCommonToast.show(getContext(), R.string.no_result);
                            return;
                        }
                        adapter.putItems(list);

                    } else {
                        if (list.size() == 0) {
                            GCommonToast.show(getContext(), "没有更多数据");
                            return;
                        } else {
                            adapter.addItems(list);
                        }
                    }

                    // Advanced only after a non-empty page. For example, after page 0 returns ten
                    // rows pageNum is 1, so load-more fetches page 1.
                    pageNum++;
                    showData();
                }

            }

            @Override
            public void onError(int code, String msg) {
                // Errors and failures end the pull indicator and leave the list and pageNum as
                // they were.
                getDataBinding().prlLocation.onRefreshCompleted();
                GCommonToast.show(getContext(), R.string.no_result);
            }

            @Override
            public void onFailure(Throwable t) {
                getDataBinding().prlLocation.onRefreshCompleted();
                GCommonToast.show(getContext(), R.string.no_result);
            }
        });
    }

    /**
     * Ends the pull indicator and redraws the list from the adapter.
     */
    private void showData(){
        getDataBinding().prlLocation.onRefreshCompleted();
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts the tapped row into a search result and returns it to the calling screen.
     */
    public void onItemClick(LocationSelectItemViewBean item){

        setResult(LocationTranslateUtil.translateSelectItemViewBean2SearchResult(item));

    }

    private void setResult(LocationSearchResult result){
        Intent data = new Intent();
        data.putExtra("locationResult", result);
        // The caller receives the result only because setResult runs before finish in close().
        getActivity().setResult(Activity.RESULT_OK, data);
        close();
    }

    private void close(){
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public void onPullDown() {
        // Pull-down restarts at the first page. Load-more keeps pageNum, so it fetches the page
        // after the last non-empty one.
        pageNum = 0;
        searchAround();
    }

    @Override
    public void onLoadMore() {
        searchAround();
    }


    private void showProgressDialog() {
        // No dialog is shown for an activity that is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Built once and reused, with only the message updated to the current keyword on each
        // call.
        if (progDialog == null) {
            progDialog = new ProgressDialog(getContext());
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setIndeterminate(false);
            progDialog.setCancelable(false);
        }
        progDialog.setMessage("正在搜索:\n" + keyword);
        progDialog.show();
    }

    /**
     * 隐藏进度条
     */
    private void dismissProgressDialog() {
        if (progDialog != null && progDialog.isShowing()) {

            progDialog.dismiss();
        }
    }

    public void onLocationClick(View v){
        // Asks for a single location reading. Only a successful reading becomes the result, and
        // otherwise the screen stays open.
        LocationManager.getInstance(getContext()).locationByOnce(new OnLocationResultListener() {
            @Override
            public void onLocationChanged(LocationBean bean) {
                if(bean.isSuccess){
                    setResult(LocationTranslateUtil.translateLocationbean2SearchResult(bean));
                }
            }
        });
    }
}
