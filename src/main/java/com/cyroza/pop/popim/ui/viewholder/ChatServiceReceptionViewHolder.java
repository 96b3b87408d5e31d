/*
 * Binds one reception-list row to a ServiceTransListBean and lets subclasses open the chat behind
 * it. The constructor inflates the row layout, initView keeps its six child views in public
 * fields, and onBindData fills in avatar, nick, subtitle and the formatted last time. Subclasses
 * call super first and then set visibility and listeners. requestJoinGroup sends a request built
 * from the item's uid and, only on a "200" code, opens the item's scheme URL and broadcasts an
 * InviteChatEvent marked as a successful jump.
 */
package com.cyroza.pop.popim.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cyroza.meixin.utils.DateFormat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.business.base.holder.BaseViewHolder;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.pop.popim.R;
import com.cyroza.pop.popim.api.CustomerTransService;
import com.cyroza.pop.popim.api.PopImUrlManager;
import com.cyroza.pop.popim.bean.ServiceTransListBean;
import com.cyroza.pop.popim.bean.request.SelfIntoGroupPopRequest;
import com.cyroza.pop.popim.bean.response.BaseResponse;
import com.cyroza.pop.popim.event.InviteChatEvent;
import com.mx.engine.event.EventProxy;
import com.mx.network.MApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared base for the reception-list rows; every subclass inflates the same row layout and only
 * changes visibility and click handling in its own onBindData.
 */
public abstract class ChatServiceReceptionViewHolder extends BaseViewHolder<ServiceTransListBean> {
  public SimpleDraweeView avatarView;
  public TextView titleView;
  public TextView remindView;
  public TextView contentView;
  public TextView timeView;
  public TextView inviteButton;

  public ChatServiceReceptionViewHolder(final Context context, ViewGroup viewGroup) {
    // attachToRoot is false, so the parent supplies layout params without the row being added to
    // it; adding the row is left to the list.
    super(context,
        LayoutInflater.from(context).inflate(R.layout.popim_item_queueing, viewGroup, false));
  }

  @Override protected void initView(View view) {
    avatarView = (SimpleDraweeView) view.findViewById(R.id.im_msg_item_avatar_single);
    titleView = (TextView) view.findViewById(R.id.tv_item_title);
    remindView = (TextView) view.findViewById(R.id.tv_item_content_remind);
    contentView = (TextView) view.findViewById(R.id.tv_item_content);
    timeView = (TextView) view.findViewById(R.id.tv_message_time);
    inviteButton = (TextView) view.findViewById(R.id.btn_invite_chat);
  }

  @Override public void onBindData(final ServiceTransListBean serviceTransListBean, int i) {
    GImageLoader.displayImage(context, avatarView, serviceTransListBean.logo);
    titleView.setText(serviceTransListBean.nick);
    contentView.setText(serviceTransListBean.subtitle);
    // lasttime is turned into display text by the shared DateFormat instance.
    timeView.setText(DateFormat.getInstance().getTimeString(serviceTransListBean.lasttime));
  }

  /**
   * Called by subclasses from their click listeners with the bean captured at bind time, so the
   * request uses the item the row showed when it was tapped.
   */
  protected void requestJoinGroup(final ServiceTransListBean serviceTransListBean) {
    CustomerTransService customerTransService =
        MApi.instance().getService(CustomerTransService.class, PopImUrlManager.baseUrl);
    customerTransService.pullSelfIntoGroup(new SelfIntoGroupPopRequest(serviceTransListBean.uid))
        .enqueue(new Callback<BaseResponse>() {
          @Override public void onResponse(Call<BaseResponse> call,
              Response<BaseResponse> response) {
            // Success needs both an HTTP success status and body code "200"; anything else falls
            // to the toast branch, which shows the server's msg only when a body was parsed.
            if (response.isSuccessful() && "200".equals(response.body().code)) {
              IMCallbackManager.getInstance()
                  .getSchemeCallBack()
                  .jump(context, serviceTransListBean.schemeUrl);
              // The event carries the bean with jumpSuccess set to true, which sets it apart from
              // the plain invite event that QueueingViewHolder posts.
              InviteChatEvent inviteChatEvent = new InviteChatEvent(serviceTransListBean);
              inviteChatEvent.jumpSuccess = true;
              EventProxy.getDefault().post(inviteChatEvent);
            } else if (response.body() != null) {
              ToastUtils.showToast(response.body().msg);
            }
          }

          // Network failures show nothing and leave the row as it was.
          @Override public void onFailure(Call<BaseResponse> call, Throwable t) {

          }
        });
  }
}
