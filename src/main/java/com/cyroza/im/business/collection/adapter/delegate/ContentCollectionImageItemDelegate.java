/*
 * Fills the content area of image items (type 2) by loading the bean's image URL into one image
 * view.
 */
package com.cyroza.im.business.collection.adapter.delegate;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.base.view.lvadapter.base.LvBaseViewHolder;
import com.cyroza.im.business.collection.adapter.ContentCollectionAdapter;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

public class ContentCollectionImageItemDelegate extends AbstractBaseContentCollectionItemDelegate{

    public ContentCollectionImageItemDelegate(ContentCollectionAdapter adapter) {
        super(adapter);

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_list_image_item;
    }

    @Override
    public void convertContent(LvBaseViewHolder holder, View convertView, ContentCollectionBean bean , int position) {
        SimpleDraweeView imageView = (SimpleDraweeView) holder.findView(R.id.iv_image);

        // Stays empty when there is no image data or its URL is empty.
        String imageUrl = "";
        if (bean.getImageBean() != null) {
            imageUrl = TextUtils.isEmpty(bean.getImageBean().getImageUrl()) ? "" : bean.getImageBean().getImageUrl();
        }
            // Unlike the card delegate, an empty URL is still handed to the loader and no
            // placeholder is set here. The load runs on every bind, with no check against what the
            // view already shows.
            GImageLoader.displayImage(holder.getContext(), imageView, imageUrl);

    }

    @Override
    public int getItemType() {
        return 2;
    }
}
