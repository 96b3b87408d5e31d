package com.cyroza.im.chat.chat.viewmodel;

import android.view.View;
import android.widget.TextView;

import com.cyroza.mim.R;
import com.mx.framework.viewmodel.ViewModel;

public class ChatNewMessageViewModel extends ViewModel {

    private TextView tvNewMessage;
    private long unReadCount;

    @Override
    protected void onLoadData() {

    }

    public void setDataBinding(TextView tvNewMessage) {
        this.tvNewMessage = tvNewMessage;
        this.tvNewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                getViewModel(ChatRecycleViewModel.class).loadAndScrollToPosition((int) unReadCount);
            }
        });
    }

    public void show(long unReadCount) {
        this.unReadCount = unReadCount;
        if (tvNewMessage != null) {
            tvNewMessage.setVisibility(View.VISIBLE);
            tvNewMessage.setText(String.format(getContext().getString(R.string.im_formatter_new_unread_msg),
                    unReadCount));
        }
    }

    public void dismiss() {
        if (tvNewMessage != null) {
            tvNewMessage.setVisibility(View.GONE);
        }
    }


}
