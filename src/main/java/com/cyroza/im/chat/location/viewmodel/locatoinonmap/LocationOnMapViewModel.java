package com.cyroza.im.chat.location.viewmodel.locatoinonmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyroza.im.chat.location.LocationMapPlugin;
import com.cyroza.im.plugin.location.databinding.ImLocationOnMapBinding;
import com.mx.framework.viewmodel.IncludeViewModel;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Shows a received location: its name and address under the map (the extras of
 * LocationMapPlugin.jumpLocationOnMapPage), and runs the map view's lifecycle.
 */
public class LocationOnMapViewModel extends IncludeViewModel<ImLocationOnMapBinding> implements GCommonTitleBar.OnTitleBarListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        getDataBinding().titlebar.setListener(this);
        getDataBinding().titlebar.getCenterTextView().setText("位置信息");
        getDataBinding().tvLocation.setText(intent.getStringExtra(LocationMapPlugin.EXTRA_TITLE));
        getDataBinding().tvLocationDetail.setText(intent.getStringExtra(LocationMapPlugin.EXTRA_ADDRESS));
        getDataBinding().map.onCreate(savedInstanceState);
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

    // eventType 2: back
    @Override
    public void onClicked(View v, int eventType, String jsonParam) {
        if (eventType == 2) {
            finish();
        }
    }
}
