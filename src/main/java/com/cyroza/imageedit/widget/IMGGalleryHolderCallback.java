/*
 * Adds a check-toggle callback to the item click callback; both receive the clicked view holder.
 */
package com.cyroza.imageedit.widget;

import androidx.recyclerview.widget.RecyclerView;

public interface IMGGalleryHolderCallback extends IMGViewHolderCallback {

    /*
    * 图片勾选事件
     */
    void onCheckClick(RecyclerView.ViewHolder viewHolder);
}
