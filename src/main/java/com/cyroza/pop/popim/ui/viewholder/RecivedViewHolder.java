/*
 * Row for received items: it binds the shared fields and runs the base class's join-group request
 * when the row is tapped, without changing the visibility of the invite button or the remind
 * label.
 */
package com.cyroza.pop.popim.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.pop.popim.bean.ServiceTransListBean;

public class RecivedViewHolder extends ChatServiceReceptionViewHolder {

  public RecivedViewHolder(Context context, ViewGroup viewGroup) {
    super(context, viewGroup);
  }

  @Override public void onBindData(final ServiceTransListBean serviceTransListBean, int i) {
    super.onBindData(serviceTransListBean, i);
    // A new listener is set on each bind, so a reused row acts on the item it currently shows.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        requestJoinGroup(serviceTransListBean);
      }
    });
  }
}
