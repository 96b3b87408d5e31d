package com.cyroza.im.chat.factory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.goodnum.viewholder.BigImageTextHolder;
import com.cyroza.im.chat.goodnum.viewholder.CommonImageTextHolder;
import com.cyroza.im.chat.viewholder.ChatRecordCardHolder;
import com.cyroza.im.chat.viewholder.ChatRecordFileHolder;
import com.cyroza.im.chat.viewholder.ChatRecordHolder;
import com.cyroza.im.chat.viewholder.ChatRecordImgHolder;
import com.cyroza.im.chat.viewholder.ChatRecordLocationHolder;
import com.cyroza.im.chat.viewholder.ChatRecordTextHolder;
import com.cyroza.im.chat.viewholder.ChatRecordTimeAxisHolder;
import com.cyroza.im.chat.viewholder.ChatRecordVideoHolder;

/** The chat record rows: 1 text, 2 image, 3 video, 4 file, 5 location, 6 chat record, 7 share card, 8 time line;
 *  an official account's multi-article detail (MultiImageTextAdapter): 100 big picture, 101 small picture. */
public class ViewHolderFactoryImpl implements ViewHolderFactory {
    @Override
    public RecyclerView.ViewHolder createViewHolder(int viewType, View itemView) {
        switch (viewType) {
            case 1:
                return new ChatRecordTextHolder(itemView);
            case 2:
                return new ChatRecordImgHolder(itemView);
            case 3:
                return new ChatRecordVideoHolder(itemView);
            case 4:
                return new ChatRecordFileHolder(itemView);
            case 5:
                return new ChatRecordLocationHolder(itemView);
            case 6:
                return new ChatRecordHolder(itemView);
            case 7:
                return new ChatRecordCardHolder(itemView);
            case 8:
                return new ChatRecordTimeAxisHolder(itemView);
            case 100:
                return new BigImageTextHolder(itemView);
            case 101:
                return new CommonImageTextHolder(itemView);
            default:
                return new RecyclerView.ViewHolder(itemView) {
                };
        }
    }
}
