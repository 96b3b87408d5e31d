/*
 * Row for queueing items: the invite button is shown and, when tapped, broadcasts an
 * InviteChatEvent for the item; the row itself gets no click listener here.
 */
package com.cyroza.pop.popim.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.pop.popim.bean.ServiceTransListBean;
import com.cyroza.pop.popim.event.InviteChatEvent;
import com.mx.engine.event.EventProxy;

public class QueueingViewHolder extends ChatServiceReceptionViewHolder {

  public QueueingViewHolder(Context context, ViewGroup viewGroup) {
    super(context, viewGroup);
  }

  @Override public void onBindData(final ServiceTransListBean serviceTransListBean, int i) {
    super.onBindData(serviceTransListBean, i);
    inviteButton.setVisibility(View.VISIBLE);
    inviteButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // jumpSuccess keeps the event's default here, unlike the event the base class posts after
        // a successful join.
        EventProxy.getDefault().post(new InviteChatEvent(serviceTransListBean));
      }
    });
  }
}
