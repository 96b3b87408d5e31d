/*
 * Product card holder that shows price, name and thumbnail for a recommended product. Tapping the
 * container opens the product's url through the scheme callback. Missing fields hide their views,
 * or fall back to a placeholder image, while keeping the layout space.
 */
package com.cyroza.im.customerservice.chat.view.arrayholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.customerservice.chat.bean.extra.message.CommendItemMessage;
import com.cyroza.im.customerservice.chat.widget.PriceTextView;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.BaseArrayHolder;
import com.cyroza.mim.R;

public class CommendProductItemHolder extends BaseArrayHolder<CommendItemMessage> implements View.OnClickListener {
    private PriceTextView priceView;
    private SimpleDraweeView imageView;
    private TextView descView;

    public CommendProductItemHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.im_activity_chat_product_item_img);
        priceView = itemView.findViewById(R.id.im_activity_chat_product_price);
        descView = itemView.findViewById(R.id.im_activity_chat_product_desc);
        // The click listener is on the container, not the whole item view.
        itemView.findViewById(R.id.lim_question_container).setOnClickListener(this);
    }

    @Override
    public void setData(CommendItemMessage data) {
        // Stored before any checks, so onClick sees null and does nothing for an empty card.
        super.setData(data);
        if(data == null){
            // Null data shows the default placeholder and hides both text views.
            GImageLoader.loadImageResource(imageView.getContext(), imageView, R.drawable.gt_default_white_middle);
            descView.setVisibility(View.INVISIBLE);
            priceView.setVisibility(View.INVISIBLE);
            return;
        }
        if(TextUtils.isEmpty(data.price)) {
            priceView.setVisibility(View.INVISIBLE);
        }else{
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(data.price);
        }

        // descView shows data.name. An empty name hides it with INVISIBLE.
        if(TextUtils.isEmpty(data.name)) {
            descView.setVisibility(View.INVISIBLE);
        }else{
            descView.setVisibility(View.VISIBLE);
            descView.setText(data.name);
        }

        // With no thumbnail URL, the same placeholder as the null case is used.
        if(TextUtils.isEmpty(data.simg)){
            GImageLoader.loadImageResource(imageView.getContext(), imageView, R.drawable.gt_default_white_middle);
        }else{
            GImageLoader.loadImage(imageView.getContext(), imageView, data.simg);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lim_question_container) {
            // Guards jumpToUrl, which reads getData().url with no null check of its own.
            if(getData() == null) return;
            jumpToUrl();

        }
    }

    /**
     * Precondition: data must be bound and not null. The url is passed to the scheme callback's
     * jump as it is, even if empty.
     */
    public void jumpToUrl() {
        IMCallbackManager.getInstance().getSchemeCallBack().jump(getContext(), getData().url);
    }
}
