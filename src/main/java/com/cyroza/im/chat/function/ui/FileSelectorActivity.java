package com.cyroza.im.chat.function.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cyroza.im.IMModule;
import com.cyroza.im.chat.function.viewmodel.FileSelectorViewModel;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatFileSelectorBinding;
import com.mx.framework.view.BaseActivity;

import org.cyroza.widget.GCommonTitleBar;

/**
 * The chat's file picker: the files of the chats kept on this phone, and an entry to the phone's
 * storage. The chosen files go back to the chat of groupId.
 */
public class FileSelectorActivity extends BaseActivity {
    private FileSelectorViewModel viewModel;

    public static void start(Context context, String groupId, int chatType) {
        Intent intent = new Intent(context, FileSelectorActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("chatType", chatType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImChatFileSelectorBinding binding = DataBindingUtil.setContentView(this, R.layout.im_chat_file_selector);
        viewModel = IMModule.getInstance().getViewModelFactory().createViewModel(FileSelectorViewModel.class, this);
        binding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int buttonIndex, String buttonName) {
                if (buttonIndex == GCommonTitleBar.ACTION_LEFT_BUTTON || buttonIndex == GCommonTitleBar.ACTION_LEFT_TEXT) {
                    finish();
                }
            }
        });
        binding.getRoot().findViewById(R.id.tv_local_file_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.openLocalFiles();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LocalFileSelectorActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }
}
