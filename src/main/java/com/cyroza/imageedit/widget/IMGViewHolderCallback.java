/*
 * Declares an image item click callback that receives the clicked RecyclerView view holder.
 */
package com.cyroza.imageedit.widget;

import androidx.recyclerview.widget.RecyclerView;

public interface IMGViewHolderCallback  {

    /*
    * 图片item点击事件
    * */
    void onViewHolderClick(RecyclerView.ViewHolder viewHolder);
}
