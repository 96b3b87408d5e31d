/*
 * Renders a received location message: address, optional detail line and map preview. The base
 * updateView fills the avatar, nickname, label, time, checkbox, revoke header and footer. Tapping
 * the card opens the coordinates and address in the map plugin when one is registered.
 * Long-pressing hands the bean and this class to OnViewLongClickListener.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.LocationViewBean;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgLocationReceiveBinding;

public class LocationReceiveViewModel extends ChatBaseItemViewModel {

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindLocationReceiveView(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_location_receive, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }


    protected void bindLocationReceiveView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        ImChatMsgLocationReceiveBinding msgLocationReceiveBinding = (ImChatMsgLocationReceiveBinding) binding;
        final LocationViewBean locationViewBean = (LocationViewBean) baseViewBean;

        // Both send-status slots are null here, while the send row passes its progress and failure
        // views in the same positions.
        updateView(baseViewBean, msgLocationReceiveBinding.avatarLayout.avatarImage, null, null, msgLocationReceiveBinding.timeLayout.timeText,
                msgLocationReceiveBinding.nameLayout.nickNameText, msgLocationReceiveBinding.nameLayout.labelText, msgLocationReceiveBinding.checkBox, msgLocationReceiveBinding.headerLayout.revokeText, msgLocationReceiveBinding.footerView);

        msgLocationReceiveBinding.addressText.setText(locationViewBean.getAddress());
        // A detail of null or "" sets the line to GONE, so it takes no space in the card.
        if (!TextUtils.isEmpty(locationViewBean.getAddressDetail())) {
            msgLocationReceiveBinding.addressDetailText.setText(locationViewBean.getAddressDetail());
            msgLocationReceiveBinding.addressDetailText.setVisibility(View.VISIBLE);
        } else {
            msgLocationReceiveBinding.addressDetailText.setVisibility(View.GONE);
        }
        // The map view loads through its own displayImage call, which is skipped when the URL is
        // null or empty.
        if (!TextUtils.isEmpty(locationViewBean.getImgUrl())) {
            msgLocationReceiveBinding.mapImage.displayImage(locationViewBean.getImgUrl());
        }

        msgLocationReceiveBinding.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plugin is looked up on each click rather than at bind time; with none
                // registered, the tap does nothing.
                if (IMPluginManager.getInstance().getMapPlugin() != null) {
                    IMPluginManager.getInstance().getMapPlugin().jumpLocationOnMapPage(getContext(), locationViewBean.getLatitude(), locationViewBean.getLongitude()
                            , locationViewBean.getAddress(), locationViewBean.getAddressDetail());
                }
            }
        });

        msgLocationReceiveBinding.locationLayout.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));
        // These calls must follow the listener calls, because setting a click or long-click
        // listener makes a view clickable again; while isShowCheckBox() is true, both gestures end
        // up off.
        msgLocationReceiveBinding.locationLayout.setClickable(!locationViewBean.isShowCheckBox());
        msgLocationReceiveBinding.locationLayout.setLongClickable(!locationViewBean.isShowCheckBox());
    }
}
