/*
 * Builds the place picker screen. It binds the layout, then creates bottom, top and title view
 * models from the location module's factory, gives each the same binding, and registers it with
 * the activity's manager. An item view model for the list rows is added last, without a binding.
 */
package com.cyroza.im.chat.location.view;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.chat.location.LocationModule;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectBottomViewModel;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectTitleViewModel;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectTopViewModel;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchWithMapNewBinding;
import com.mx.framework.viewmodel.ViewModelFactory;

public class LocationSelectActivity extends GBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImLocationSearchWithMapNewBinding binding = DataBindingUtil.setContentView(this, R.layout.im_location_search_with_map_new );
        // One factory serves all four view models, so each comes from the same location module.
        ViewModelFactory viewModelFactory = LocationModule.getInstance().getViewModelFactory();

        LocationSelectBottomViewModel locationSelectBottomViewModel = viewModelFactory.createViewModel(LocationSelectBottomViewModel.class, this);
        locationSelectBottomViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(locationSelectBottomViewModel);

        LocationSelectTopViewModel locationSelectTopViewModel = viewModelFactory.createViewModel(LocationSelectTopViewModel.class, this);
        locationSelectTopViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(locationSelectTopViewModel);

        LocationSelectTitleViewModel locationSelectTitleViewModel = viewModelFactory.createViewModel(LocationSelectTitleViewModel.class, this);
        locationSelectTitleViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(locationSelectTitleViewModel);

        LocationSelectItemViewModel locationSelectItemViewModel = viewModelFactory.createViewModel(LocationSelectItemViewModel.class , this);
        // Turns on the row check boxes for this screen; the search screen never calls this setter.
        locationSelectItemViewModel.setItemCheckBoxVisible(true);
        getViewModelManager().addViewModel(locationSelectItemViewModel);
    }
}
