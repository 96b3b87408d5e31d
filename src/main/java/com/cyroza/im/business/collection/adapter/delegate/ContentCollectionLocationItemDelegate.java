/*
 * Fills the content area of location items (type 6) with a fixed location icon, a title and a
 * description.
 */
package com.cyroza.im.business.collection.adapter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.base.view.lvadapter.base.LvBaseViewHolder;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

public class ContentCollectionLocationItemDelegate extends AbstractBaseContentCollectionItemDelegate {

    public ContentCollectionLocationItemDelegate(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_location_item;
    }

    @Override
    public void convertContent(LvBaseViewHolder holder, View convertView, ContentCollectionBean bean, int position) {
        String locationTitle = "";
        String locationSummary = "";
        ContentCollectionBean.LocationBean locationBean = bean.getLocationBean();
        // Without location data, or with an empty field, the matching text becomes "", so a
        // recycled row is cleared rather than showing the previous item's place.
        if (locationBean != null) {
            locationTitle = TextUtils.isEmpty(locationBean.getLocationTitle()) ? "" : locationBean.getLocationTitle();
            locationSummary = TextUtils.isEmpty(locationBean.getLocationDescribe()) ? "" : locationBean.getLocationDescribe();
        }
        // The icon is the same bundled drawable for every location; only the two texts vary per
        // item.
        ImageView locationIcon = (ImageView) holder.findView(R.id.iv_location);
        TextView locationTile = (TextView) holder.findView(R.id.tv_title);
        TextView locationDescribe = (TextView) holder.findView(R.id.tv_desc);
        // 显示位置简要说明图片
        locationIcon.setImageResource(R.drawable.im_collect_location_icon);

        // Both texts are set on every bind, so values never carry over between items.
        locationTile.setText(locationTitle);
        locationDescribe.setText(locationSummary);
    }

    @Override
    public int getItemType() {
        // Matched against the bean's item type by the base class's isForViewType.
        return 6;
    }
}
