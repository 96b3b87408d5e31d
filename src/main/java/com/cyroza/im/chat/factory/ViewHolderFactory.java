package com.cyroza.im.chat.factory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Makes the row holder of a chat record row from its view type (ChatRecordAdapter's numbers). */
public interface ViewHolderFactory {
    RecyclerView.ViewHolder createViewHolder(int viewType, View itemView);
}
