package com.cyroza.im.chat.viewmodel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.itemviewmodel.ChatBaseItemViewModel;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageMultiFwdReceiveBinding;

/**
 * A received merged-forward ("chat record") row, with the sender's name.
 */
public class MultiFwdMsgReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_message_multi_fwd_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object data) {
        ImMessageMultiFwdReceiveBinding oBinding = (ImMessageMultiFwdReceiveBinding) binding;
        BaseViewBean bean = (BaseViewBean) data;
        updateView(bean, oBinding.avatorItem.avatarImage, null, null, oBinding.timeItem.timeText,
                oBinding.nameItem.nickNameText, oBinding.nameItem.labelText, oBinding.contentLayout, oBinding.revokeItem.revokeText, oBinding.checkImage);
        MultiFwdMsgSendViewModel.bindRecord(this, bean, oBinding.shareContainer, oBinding.mergeTitle, oBinding.mergeContent);
    }
}
