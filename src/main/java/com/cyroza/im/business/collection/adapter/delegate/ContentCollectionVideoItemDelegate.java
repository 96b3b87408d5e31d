/*
 * Fills the content area of video items (type 4) with a cover image, and skips the reload when the
 * image view already shows the same URL.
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

public class ContentCollectionVideoItemDelegate extends AbstractBaseContentCollectionItemDelegate {

    public ContentCollectionVideoItemDelegate(ContentCollectionAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.im_collect_content_video_image_item;
    }

    @Override
    public void convertContent(LvBaseViewHolder holder, View convertView, ContentCollectionBean bean, int position) {
        String imageUrl = "";
        SimpleDraweeView imageView = (SimpleDraweeView) holder.findView(R.id.iv_image);
        // Missing video data or an empty URL gives "", which is loaded and tagged like any other
        // URL.
        if (bean.getVideoBean() != null) {
            imageUrl = TextUtils.isEmpty(bean.getVideoBean().getImageUrl()) ? "" : bean.getVideoBean().getImageUrl();
        }
        // 封面地址未变化时不重复加载
        Object tag = imageView.getTag();
        if (tag == null) {
            GImageLoader.displayImage(holder.getContext(), imageView, imageUrl);
            imageView.setTag(imageUrl);
        } else {
            if (!tag.equals(imageUrl)) {
                GImageLoader.displayImage(holder.getContext(), imageView, imageUrl);
                imageView.setTag(imageUrl);
            }
        }
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
