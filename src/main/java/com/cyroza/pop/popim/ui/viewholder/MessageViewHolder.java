/*
 * Row for left-message items: it hides the invite button, shows the time and a reply-state label,
 * and joins the group when the row is tapped.
 */
package com.cyroza.pop.popim.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.pop.popim.bean.ServiceTransListBean;

public class MessageViewHolder extends ChatServiceReceptionViewHolder {

  public MessageViewHolder(Context context, ViewGroup viewGroup) {
    super(context, viewGroup);
  }

  @Override public void onBindData(final ServiceTransListBean serviceTransListBean, int i) {
    super.onBindData(serviceTransListBean, i);
    // Rows are reused, so each bind sets the visibility of every view it relies on.
    inviteButton.setVisibility(View.GONE);
    timeView.setVisibility(View.VISIBLE);
    remindView.setVisibility(View.VISIBLE);
    // leaveProcessed 1 picks the first label and grey text; any other value, including 0, picks
    // the second label in green.
    remindView.setText(serviceTransListBean.leaveProcessed == 1 ? "[已回复]" : "[未回复]");
    remindView.setTextColor(
        serviceTransListBean.leaveProcessed == 1 ? 0XFF919599 : 0XFF09BB07);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        requestJoinGroup(serviceTransListBean);
      }
    });
  }
}
