/*
 * Screen that inflates the on-map layout through data binding and has the location module's
 * factory create its view model. It hands that view model the binding and registers it with the
 * activity's view model manager, which ties the view model to the activity.
 */
package com.cyroza.im.chat.location.view;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.chat.location.LocationModule;
import com.cyroza.im.chat.location.viewmodel.locatoinonmap.LocationOnMapViewModel;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationOnMapBinding;

public class LocationOnMapActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImLocationOnMapBinding binding = DataBindingUtil.setContentView(this, R.layout.im_location_on_map);
        LocationOnMapViewModel model = LocationModule.getInstance().getViewModelFactory().createViewModel(LocationOnMapViewModel.class, this);
        model.setDataBinding(binding);
        getViewModelManager().addViewModel(model);


    }



}
