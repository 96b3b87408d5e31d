package com.cyroza.im.chat.function.ui;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.im.IMModule;
import com.cyroza.im.chat.function.viewmodel.LocalFileSelectorViewModel;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatLocalFileSelectorBinding;
import com.mx.framework.view.BaseActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * The phone-storage browser of the file picker; "back" goes up a folder until the storage root.
 */
public class LocalFileSelectorActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1201;
    private LocalFileSelectorViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImChatLocalFileSelectorBinding binding = DataBindingUtil.setContentView(this, R.layout.im_chat_local_file_selector);
        viewModel = IMModule.getInstance().getViewModelFactory().createViewModel(LocalFileSelectorViewModel.class, this);
        binding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int buttonIndex, String buttonName) {
                if (buttonIndex == GCommonTitleBar.ACTION_LEFT_BUTTON || buttonIndex == GCommonTitleBar.ACTION_LEFT_TEXT) {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!viewModel.back()) {
            super.onBackPressed();
        }
    }
}
