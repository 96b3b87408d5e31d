/*
 * Renders a sent location message. The base updateView fills the avatar, send progress, failure
 * icon, time, checkbox, revoke header and footer. This class adds the address, optional detail and
 * map preview. The tap, long-press and checkbox-mode rules match the received location row, and no
 * nickname or label views are passed.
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
import com.cyroza.mim.databinding.ImChatMsgLocationSendBinding;

public class LocationSendViewModel extends ChatBaseItemViewModel {
    @Override
    protected void onUpdateView(ViewDataBinding binding, Object bean) {
        bindLocationSendView(binding, (BaseViewBean) bean);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_location_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    protected void bindLocationSendView(ViewDataBinding binding, final BaseViewBean baseViewBean) {
        ImChatMsgLocationSendBinding msgLocationSendBinding = (ImChatMsgLocationSendBinding) binding;

        // The nickname and label slots are null, so updateView gets no name views for this row.
        updateView(baseViewBean, msgLocationSendBinding.avatarLayout.avatarImage, msgLocationSendBinding.statusLayout.sendProgress, msgLocationSendBinding.statusLayout.sendFailImage, msgLocationSendBinding.timeLayout.timeText,
                null, null, msgLocationSendBinding.checkBox, msgLocationSendBinding.headerLayout.revokeText, msgLocationSendBinding.footerView);

        final LocationViewBean locationViewBean = (LocationViewBean) baseViewBean;
        msgLocationSendBinding.addressText.setText(locationViewBean.getAddress());
        // TextUtils.isEmpty treats null and "" alike, and either one hides the detail line with
        // GONE.
        if (!TextUtils.isEmpty(locationViewBean.getAddressDetail())) {
            msgLocationSendBinding.addressDetailText.setText(locationViewBean.getAddressDetail());
            msgLocationSendBinding.addressDetailText.setVisibility(View.VISIBLE);
        } else {
            msgLocationSendBinding.addressDetailText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(locationViewBean.getImgUrl())) {
            msgLocationSendBinding.mapImage.displayImage(locationViewBean.getImgUrl());
        }
        if (!TextUtils.isEmpty(locationViewBean.getImgUrl())) {
            msgLocationSendBinding.mapImage.displayImage(locationViewBean.getImgUrl());
        }

        msgLocationSendBinding.locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plugin is fetched twice per click, once for the null check and once for the
                // call; with none registered, the tap is ignored.
                if (IMPluginManager.getInstance().getMapPlugin() != null) {
                    IMPluginManager.getInstance().getMapPlugin().jumpLocationOnMapPage(getContext(), locationViewBean.getLatitude(), locationViewBean.getLongitude()
                            , locationViewBean.getAddress(), locationViewBean.getAddressDetail());
                }
            }
        });

        // getClass() passes the runtime class, which is LocationSendViewModel unless a subclass is
        // bound here.
        msgLocationSendBinding.locationLayout.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));
        // setOnClickListener and setOnLongClickListener both mark the view clickable, so these
        // lines must run after them for checkbox mode to turn both gestures off.
        msgLocationSendBinding.locationLayout.setClickable(!locationViewBean.isShowCheckBox());
        msgLocationSendBinding.locationLayout.setLongClickable(!locationViewBean.isShowCheckBox());

    }
}
