/*
 * Fills the content area of card items (type 8) with a cover image and a title taken from the
 * bean's card data. Missing card data or empty fields fall back to empty strings, so the views are
 * always overwritten and never keep a recycled row's values.
 */
package com.cyroza.im.business.collection.adapter.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.base.view.lvadapter.base.LvBaseViewHolder;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

public class ContentCollectionCardItemDelegate extends AbstractBaseContentCollectionItemDelegate {


    public ContentCollectionCardItemDelegate(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_card_image_item;
    }

    @Override
    public void convertContent(LvBaseViewHolder holder, View convertView, ContentCollectionBean bean, int position) {
        String imageUrl = "";
        String title = "";
        ContentCollectionBean.CardBean cardBean = bean.getCardBean();
        if (cardBean != null) {
            imageUrl = TextUtils.isEmpty(cardBean.getImageUrl()) ? "" : cardBean.getImageUrl();
            title = TextUtils.isEmpty(cardBean.getTitle()) ? "" : cardBean.getTitle();
        }
        // 显示内容
        SimpleDraweeView imageView = (SimpleDraweeView) holder.findView(R.id.iv_icon);
        // An empty URL shows the bundled grey drawable directly instead of going through the image
        // loader.
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(R.drawable.gt_default_grey_little);
        }else{
            GImageLoader.displayImage(holder.getContext(), imageView, imageUrl);
        }
        TextView titleText = (TextView) holder.findView(R.id.tv_title);
        titleText.setText(title);
    }

    @Override
    public int getItemType() {
        // Must stay distinct from the other delegates' types, since isForViewType matches on it.
        return 8;
    }
}
