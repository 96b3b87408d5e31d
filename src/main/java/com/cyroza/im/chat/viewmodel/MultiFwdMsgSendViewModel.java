package com.cyroza.im.chat.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.business.bridge.im.param.MultiFwdMsgExtra;
import com.cyroza.im.chat.chat.itemviewmodel.ChatBaseItemViewModel;
import com.cyroza.im.chat.chat.ui.ChatRecordActivity;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.forward.bean.MultiFwdMsgViewBean;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageMultiFwdSendBinding;

/**
 * A sent merged-forward ("chat record") row: the record's title and summary lines; a tap opens
 * the records.
 */
public class MultiFwdMsgSendViewModel extends ChatBaseItemViewModel {

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_message_multi_fwd_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object data) {
        ImMessageMultiFwdSendBinding oBinding = (ImMessageMultiFwdSendBinding) binding;
        BaseViewBean bean = (BaseViewBean) data;
        updateView(bean, oBinding.avatorItem.avatarImage, oBinding.statusItem.sendProgress, oBinding.statusItem.sendFailImage,
                oBinding.timeItem.timeText, null, null, oBinding.contentLayout, oBinding.revokeItem.revokeText, oBinding.checkImage);
        bindRecord(this, bean, oBinding.shareContainer, oBinding.mergeTitle, oBinding.mergeContent);
    }

    /** Fills the record card and opens the records on a tap (not while messages are being selected). */
    static void bindRecord(final ChatBaseItemViewModel viewModel, final BaseViewBean bean, View card,
                           android.widget.TextView title, android.widget.TextView content) {
        final MultiFwdMsgExtra extra = bean instanceof MultiFwdMsgViewBean ? ((MultiFwdMsgViewBean) bean).getMsgExtra() : null;
        title.setText(extra == null ? "" : extra.getTitle());
        content.setText(extra == null ? "" : extra.getContent());
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (extra == null) {
                    return;
                }
                Intent intent = new Intent(viewModel.getContext(), ChatRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable(ChatRecordActivity.MSG_MERGE, extra);
                bundle.putString(ChatRecordActivity.CURRENT_MSG_ID, bean.getMessageId());
                bundle.putString(ChatRecordActivity.CURRENT_GROUP_ID, bean.getGroupId());
                intent.putExtras(bundle);
                viewModel.getContext().startActivity(intent);
            }
        });
        card.setOnLongClickListener(viewModel.new OnViewLongClickListener(viewModel.getClass(), bean));
        card.setClickable(!bean.isShowCheckBox());
        card.setLongClickable(!bean.isShowCheckBox());
    }
}
