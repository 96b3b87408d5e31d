/*
 * Hosts the keyword search screen. After binding the layout, it creates three view models from the
 * location module's factory and registers each with the activity's manager. The list view model
 * and the title bar view model share one binding, and the title's text changes call the list's
 * searches. The item view model gets no binding.
 */
package com.cyroza.im.chat.location.view;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.im.chat.location.LocationModule;
import com.cyroza.im.chat.location.viewmodel.locationsearch.LocationSearchTitleViewModel;
import com.cyroza.im.chat.location.viewmodel.locationsearch.LocationSearchViewModel;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchBinding;
import com.mx.framework.viewmodel.ViewModelFactory;

public class LocationSearchActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ImLocationSearchBinding binding = DataBindingUtil.setContentView(this, R.layout.im_location_search);
        ViewModelFactory viewModelFactory = LocationModule.getInstance().getViewModelFactory();

        LocationSearchViewModel viewModel = viewModelFactory.createViewModel(LocationSearchViewModel.class, this);
        viewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(viewModel);

        LocationSearchTitleViewModel searchTitleViewModel = viewModelFactory.createViewModel(LocationSearchTitleViewModel.class, this);
        searchTitleViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(searchTitleViewModel);

        // Registered so the other view models can look it up by class, for example when the title
        // bar passes it the typed keywords.
        LocationSelectItemViewModel selectItemViewModel = viewModelFactory.createViewModel(LocationSelectItemViewModel.class , this);
        getViewModelManager().addViewModel(selectItemViewModel);
    }
}
