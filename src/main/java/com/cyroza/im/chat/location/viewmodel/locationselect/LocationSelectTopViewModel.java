package com.cyroza.im.chat.location.viewmodel.locationselect;

import android.os.Bundle;

import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.common.location.LocationManager;
import cn.com.cyroza.meixin.common.location.OnLocationResultListener;

import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchWithMapNewBinding;
import com.mx.framework.viewmodel.IncludeViewModel;

/**
 * The map of the location picker: runs the map view's lifecycle and takes one location fix,
 * which the place list shows with the places around it.
 */
public class LocationSelectTopViewModel extends IncludeViewModel<ImLocationSearchWithMapNewBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataBinding().map.onCreate(savedInstanceState);
        LocationManager.getInstance(getContext()).locationByOnce(new OnLocationResultListener() {
            @Override
            public void onLocationChanged(LocationBean bean) {
                if (bean.isSuccess) {
                    getViewModel(LocationSelectBottomViewModel.class).showAround(bean);
                } else {
                    GCommonToast.show(getContext(), "定位失败");
                }
            }
        });
    }

    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDataBinding().map.onResume();
    }

    @Override
    protected void onPause() {
        getDataBinding().map.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        getDataBinding().map.onDestroy();
        super.onDestroy();
    }
}
