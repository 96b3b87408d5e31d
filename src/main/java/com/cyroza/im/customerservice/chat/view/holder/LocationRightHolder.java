/*
 * Binds an outgoing location message the same way as the incoming location holder: address,
 * optional detail, map snapshot, and a tap that opens the map plugin if one exists. Here the view
 * lookups happen in the constructor right after super returns, and initView only sets isLeft to
 * false before running the base setup.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.LocationViewBean;
import com.cyroza.im.chat.widget.ChatLocationImageView;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.mim.R;

/**
 * 位置信息
 */
public class LocationRightHolder extends BaseMessageHolder {

    private TextView detailView;
    private TextView locationView;
    private ChatLocationImageView mapImage;
    private View locationLayout;

    public LocationRightHolder(Context context, View itemView) {
        super(context, itemView);
        // These lookups run after super(context, itemView) returns, and bind depends on these
        // fields being set.
        detailView = (TextView) itemView.findViewById(R.id.tv_location_detail);
        locationView = (TextView) itemView.findViewById(R.id.tv_location);
        mapImage = (ChatLocationImageView) itemView.findViewById(R.id.iv_sendPicture);
        locationLayout = itemView.findViewById(R.id.ll_location);
    }

    @Override
    public void bindData(Object object, int position) {
        bind((BaseViewBean) object, position);
    }

    @Override
    protected void initView(View view){
        // Set before super.initView, so the base setup sees the outgoing-message side.
        isLeft = false;
        super.initView(view);
    }

    @Override
    public void bind(BaseViewBean viewBean, int position) {
        super.bind(viewBean, position);
        // A null bean stops after the base binding.
        if (viewBean == null) {
            return;
        }
        final LocationViewBean bean = (LocationViewBean) viewBean;
        locationView.setText(bean.getAddress());
        // The detail line is visible only when the detail text is non-empty, and explicitly hidden
        // otherwise.
        if (!TextUtils.isEmpty(bean.getAddressDetail())) {
            detailView.setText(bean.getAddressDetail());
            detailView.setVisibility(View.VISIBLE);
        } else {
            detailView.setVisibility(View.GONE);
        }

        // A null or empty image URL leaves the map view unchanged.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            mapImage.displayImage(bean.getImgUrl());
        }

        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a registered map plugin handles the tap.
                if (IMPluginManager.getInstance().getMapPlugin() != null){
                    IMPluginManager.getInstance().getMapPlugin().jumpLocationOnMapPage(getHostContext(),bean.getLatitude(), bean.getLongitude(), bean.getAddress(), bean.getAddressDetail());
                }
            }
        });

        // While the selection check box is shown, the location area ignores click and long click.
        locationLayout.setClickable(!bean.isShowCheckBox());
        locationLayout.setLongClickable(!bean.isShowCheckBox());
    }
}
