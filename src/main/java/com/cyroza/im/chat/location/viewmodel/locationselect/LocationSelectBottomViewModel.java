package com.cyroza.im.chat.location.viewmodel.locationselect;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.logic.location.LocationTranslateUtil;
import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.amap.api.services.core.LatLonPoint;
import com.cyroza.im.chat.location.LocationModule;
import com.cyroza.im.chat.location.model.LocationOnMapUseCase;
import com.cyroza.im.chat.location.view.adapter.LocationOnMapRecyclerAdapter;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchWithMapNewBinding;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.widget.ptr.builder.PtrMode;

import java.util.List;

import org.cyroza.widget.engine.PtrRecyclerViewBuilder;

/**
 * The place list under the map of the location picker: the current location first, then the
 * places around it; a tap checks one. The checked place is what the title's send returns.
 */
public class LocationSelectBottomViewModel extends IncludeViewModel<ImLocationSearchWithMapNewBinding>
        implements LocationSelectItemViewModel.OnItemSelectedListener {

    private static final int PAGE_SIZE = 20;
    private LocationOnMapRecyclerAdapter adapter;
    private LocationSelectItemViewBean selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new LocationOnMapRecyclerAdapter(this, true);
        new PtrRecyclerViewBuilder(adapter)
                .setLayoutManager(new LinearLayoutManager(getContext()))
                .setPtrMode(PtrMode.NONE)
                .commit(getDataBinding().rvLocations);
    }

    @Override
    protected void onLoadData() {
    }

    /** The location fix arrived: it heads the list, checked, and the places around it follow. */
    public void showAround(LocationBean location) {
        LocationSelectItemViewBean here = LocationTranslateUtil.translateLocationbean2SelectItem(location);
        here.isFirst = true;
        adapter.putItems(java.util.Collections.singletonList(here));
        onItemSelected(here);
        LocationOnMapUseCase useCase = LocationModule.getInstance().getUserCaseManager().obtainUseCase(LocationOnMapUseCase.class);
        useCase.searchAroundLocation(getContext(), 0, PAGE_SIZE, new LatLonPoint(location.latitude, location.longitude), location.cityCode,
                new SubscriberResult<List<LocationSelectItemViewBean>>() {
                    @Override
                    public void onSuccess(List<LocationSelectItemViewBean> list) {
                        adapter.addItems(list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
    }

    /** A place chosen on the search screen: it heads the list, checked. */
    public void addSearched(LocationSelectItemViewBean item) {
        adapter.getItems().add(0, item);
        onItemSelected(item);
    }

    @Override
    public void onItemSelected(LocationSelectItemViewBean item) {
        selected = item;
        adapter.setSelected(item);
    }

    public LocationSelectItemViewBean getSelected() {
        return selected;
    }
}
