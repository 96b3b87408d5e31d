package com.cyroza.im.chat.chat.viewmodel;

import android.os.Bundle;
import android.view.View;

import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatCommRemindLayoutBinding;
import com.mx.framework.viewmodel.IncludeViewModel;

public class ChatCommRemindViewModel extends IncludeViewModel {
    @Override
    protected void onLoadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showHeadsetMode() {
        final ImChatCommRemindLayoutBinding binding = (ImChatCommRemindLayoutBinding) getDataBinding();
        binding.remindContainer.setVisibility(View.VISIBLE);
        binding.remindIcon.setImageResource(R.drawable.im_ic_headset_mode_remind);
        binding.remindText.setText(getContext().getString(R.string.headset_mode_remind));
        binding.remindClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.remindContainer.setVisibility(View.GONE);
            }
        });
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.remindContainer.setVisibility(View.GONE);
            }
        }, 3000);
    }

    public void showLoudSpeakerMode() {
        final ImChatCommRemindLayoutBinding binding = (ImChatCommRemindLayoutBinding) getDataBinding();
        binding.remindContainer.setVisibility(View.VISIBLE);
        binding.remindIcon.setImageResource(R.drawable.im_ic_loudspeaker_remind);
        binding.remindText.setText(getContext().getString(R.string.loudspeaker_mode_remind));
        binding.remindClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.remindContainer.setVisibility(View.GONE);
            }
        });
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.remindContainer.setVisibility(View.GONE);
            }
        }, 3000);
    }

}
