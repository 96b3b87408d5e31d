package com.cyroza.im.chat.goodnum.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** The head of a multi-article message's detail (MultiImageTextAdapter, view type 100): big picture, title; layout item_big_image_text. */
public class BigImageTextHolder extends RecyclerView.ViewHolder {
    public final TextView tvTitle;
    public final SimpleDraweeView ivImage;

    public BigImageTextHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_image_text_title);
        ivImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_image_text_image);
    }
}
