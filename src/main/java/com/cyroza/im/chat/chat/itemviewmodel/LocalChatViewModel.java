/*
 * Renders a local chat row whose text is a fixed Chinese notice; the bean is cast to BaseViewBean,
 * but none of its fields are read. createViewDataBinding inflates the row layout, and onUpdateView
 * sends each bind to bindLocalChatView. That method casts the binding back to the generated
 * ImChatMsgLocalBinding type.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgLocalBinding;

public class LocalChatViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindLocalChatView(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflating with a null root ignores the layout root's own params, so full width and
        // content height are set here by hand.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_local, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindLocalChatView(ViewDataBinding binding, final BaseViewBean baseViewBean){
        ImChatMsgLocalBinding msgLocalBinding =(ImChatMsgLocalBinding)binding;
        msgLocalBinding.messageText.setText("悄悄话对方阅读后自动销毁");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
