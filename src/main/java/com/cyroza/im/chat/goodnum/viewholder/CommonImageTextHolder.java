package com.cyroza.im.chat.goodnum.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** The further articles of a multi-article message (MultiImageTextAdapter, view type 101): title, small picture; layout item_common_image_text. */
public class CommonImageTextHolder extends RecyclerView.ViewHolder {
    public final TextView tvTitle;
    public final SimpleDraweeView ivImage;

    public CommonImageTextHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_image_text_title);
        ivImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_image_text_image);
    }
}
