package com.cyroza.imageedit.widget;

import android.support.v7.widget.RecyclerView;

/**
 * Implementers receive the clicked ViewHolder itself, not its position.
 */
public interface IMGViewHolderCallback  {

    /*
    * 图片item点击事件
    * */
    void onViewHolderClick(RecyclerView.ViewHolder viewHolder);
}
