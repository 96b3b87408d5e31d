/*
 * Renders a sent red-envelope chat message and handles taps on it. bindView fills the bubble and
 * wires listeners; a tap either opens the detail screen directly (chat type 1) or calls
 * fetchRedEnvelopeInfo, whose response chooses between the detail screen, a toast, or the open
 * dialog built by showOpenDialog. The dialog's open button calls robRedEnvelope, which opens the
 * detail screen on success and refetches info when the envelope is reported as ended. The fields
 * carry state between these steps: viewBean is set by fetchRedEnvelopeInfo and read by the dialog
 * and rob callbacks, and dialogBuilder and loadingDialog are created in showOpenDialog and used by
 * robRedEnvelope's callbacks, so the calls must run in the order fetch, dialog, rob.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.bridge.im.ImRedEnvelopeDetailBridge;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.RedEnvelopeViewBean;
import com.cyroza.im.chat.redenvelope.response.GetRedPacketInfoResponse;
import com.cyroza.im.chat.redenvelope.response.RobRedPacketInfoResponse;
import com.cyroza.im.chat.redenvelope.task.IMRedEnvelopeGetInfoTask;
import com.cyroza.im.chat.redenvelope.task.IMRobRedEnvelopeTask;
import com.cyroza.im.chat.redenvelope.widget.RedEnvelopeDialog;
import com.cyroza.im.common.utils.DataUtil;
import com.cyroza.im.dao.realm.UserRealm;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgRedEnvelopeSendBinding;
import com.cyroza.mobile.frame.util.NetUtils;

public class RedEnvelopeSendViewModel extends ChatBaseItemViewModel {
    /**
     * Set to the current time in milliseconds right after each info request is started; held as a
     * double.
     */
    private double requestTime;
    /**
     * Bean of the envelope most recently passed to fetchRedEnvelopeInfo; the dialog buttons and
     * rob callbacks read the packet, sender and group ids from here rather than from their own
     * arguments.
     */
    private RedEnvelopeViewBean viewBean;
    /**
     * Replaced by a new builder on every showOpenDialog call; robRedEnvelope's callbacks stop
     * loading on whichever builder is current.
     */
    private RedEnvelopeDialog.Builder dialogBuilder;
    /**
     * The dialog created from dialogBuilder; it is dismissed by a successful or failed rob
     * response and by the view-details action.
     */
    private Dialog loadingDialog;

    @Override
    public ViewDataBinding createViewDataBinding() {
        // Inflated without a parent, so the row's width and height are set explicitly below as
        // full width and content height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_red_envelope_send, null, false);
        view.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(view);
    }

    @Override
    protected void onUpdateView(ViewDataBinding viewBinding, Object viewBean) {
        bindView(viewBinding, (BaseViewBean) viewBean);
    }

    /**
     * Applies the shared sending, failure and time state through updateView, then fills the icon
     * and message and attaches the tap and long-press handlers to the envelope bubble.
     */
    protected void bindView(ViewDataBinding viewBinding, final BaseViewBean baseViewBean) {
        ImChatMsgRedEnvelopeSendBinding redEnvelopeSendBinding = (ImChatMsgRedEnvelopeSendBinding)viewBinding;
        //更新部分展示方式
        updateView(baseViewBean, redEnvelopeSendBinding.includeTime.avatarImage, redEnvelopeSendBinding.includeAvatar.sendProgress, redEnvelopeSendBinding.includeAvatar.sendFailImage, redEnvelopeSendBinding.includeCheckBox.timeText, null, null, redEnvelopeSendBinding.pbSending, redEnvelopeSendBinding.includeSendFail.revokeText, redEnvelopeSendBinding.layoutChatItem);

        //根据实际需求更新聊天界面
        final RedEnvelopeViewBean redEnvelopeViewBean = (RedEnvelopeViewBean) baseViewBean;
        redEnvelopeSendBinding.ivRedEnvelopeIcon.setImageResource(R.drawable.im_icon_chat_red_envelope);
        // Newlines become spaces so the message shows on one line; a null or empty message leaves
        // tvMessage as it was.
        if (redEnvelopeViewBean != null && !TextUtils.isEmpty(redEnvelopeViewBean.getMessage())) {
            redEnvelopeSendBinding.tvMessage.setText(redEnvelopeViewBean.getMessage().replace('\n', ' '));
        }
        redEnvelopeSendBinding.layoutRedEnvelope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (redEnvelopeViewBean == null) {
                    return;
                }
                // Chat type 1 goes straight to the detail screen with no info request; every other
                // type queries the envelope first.
                if (redEnvelopeViewBean.getChatType() == 1) {
                    ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(getContext(), null, String.valueOf(baseViewBean.getSenderId()), ((RedEnvelopeViewBean)baseViewBean).getPacketId(), 0);
                } else {
                    fetchRedEnvelopeInfo(redEnvelopeViewBean);
                }
            }
        });
        redEnvelopeSendBinding.layoutRedEnvelope.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), baseViewBean));

        // While selection check boxes are shown, tap and long press are disabled and the plain
        // background replaces the pressable selector.
        redEnvelopeSendBinding.layoutRedEnvelope.setClickable(!baseViewBean.isShowCheckBox());
        redEnvelopeSendBinding.layoutRedEnvelope.setLongClickable(!baseViewBean.isShowCheckBox());
        redEnvelopeSendBinding.layoutRedEnvelope.setBackgroundResource(!baseViewBean.isShowCheckBox() ? R.drawable.im_btn_red_envelope_send_selector : R.drawable.im_bg_chat_red_envelope_send_normal);
    }

    private void fetchRedEnvelopeInfo(final RedEnvelopeViewBean redEnvelopeViewBean) {
        String redPaketId = redEnvelopeViewBean.getPacketId();
        String senderId = String.valueOf(redEnvelopeViewBean.getSenderId());
        viewBean = redEnvelopeViewBean;
        IMRedEnvelopeGetInfoTask task = new IMRedEnvelopeGetInfoTask(getActivity(), false) {
            @Override
            public void onPost(boolean isSuccess, GetRedPacketInfoResponse getRedPacketInfoResponse, String _url) {
                super.onPost(isSuccess, getRedPacketInfoResponse, _url);
                // The activity's loading dialog is dismissed on every response, including a null
                // one, before any branching.
                RedEnvelopeSendViewModel.this.getActivity().dismissLoadingDialog();
                if (getRedPacketInfoResponse == null) {
                    return;
                }
                // rpType "1" opens the detail screen whatever isSuccess is.
                if ("1".equals(getRedPacketInfoResponse.rpType)) {
                    ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(RedEnvelopeSendViewModel.this.getContext(), null, String.valueOf(redEnvelopeViewBean.getSenderId()), redEnvelopeViewBean.getPacketId(), 0);
                    return;
                }

                if(isSuccess) {
                    // Status "3" opens the dialog only when the current user is the provider and
                    // has not received it (isReceived "Y" opens details instead); another provider
                    // gets a toast with rpStatusDesc. Any other status opens the dialog only when
                    // isReceived is "N" and rpType is "0", otherwise the detail screen.
                    if("3".equals(getRedPacketInfoResponse.rpStatus)) {
                        if(CurrentUserApi.getUserId().equals(getRedPacketInfoResponse.provideUserId)) {//发送方都是自己
                            if("Y".equals(getRedPacketInfoResponse.isReceived)) {//已经领取
                                ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(RedEnvelopeSendViewModel.this.getContext(), null, String.valueOf(redEnvelopeViewBean.getSenderId()), redEnvelopeViewBean.getPacketId(), 0);
                            }else {
                                showOpenDialog(getRedPacketInfoResponse);
                            }
                        }else {
                            GCommonToast.show(RedEnvelopeSendViewModel.this.getContext(), getRedPacketInfoResponse.rpStatusDesc);
                        }
                    }else {
                        //都没领取，直接弹出dialog; 领取过，则跳转到红包详情页面
                        if("N".equals(getRedPacketInfoResponse.isReceived) && "0".equals(getRedPacketInfoResponse.rpType)) {
                            showOpenDialog(getRedPacketInfoResponse);
                        }else {
                            ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(RedEnvelopeSendViewModel.this.getContext(), null, String.valueOf(redEnvelopeViewBean.getSenderId()), redEnvelopeViewBean.getPacketId(), 0);
                        }
                    }
                }else {
                    if(getRedPacketInfoResponse != null) {
                        // On failure the server's failReason is shown as a toast.
                        GCommonToast.show(RedEnvelopeSendViewModel.this.getContext(), getRedPacketInfoResponse.failReason);
                    }
                }
            }

            @Override
            public void noNetError() {
                super.noNetError();
                // With no network the activity loading dialog is still dismissed, so no spinner is
                // left behind.
                RedEnvelopeSendViewModel.this.getActivity().dismissLoadingDialog();
            }
        };
        // The request ids are set on the task before exec; the sender id is sent as its decimal
        // string.
        task.redPacketId = redPaketId;
        task.redPacketProvidedUserId = senderId;
        task.exec();
        requestTime = System.currentTimeMillis();
    }

    /**
     * 拆开红包
     */
    private void robRedEnvelope(String packetId, String userId, String groupId) {
        // Called only from the dialog's open button, after showOpenDialog has created
        // dialogBuilder and loadingDialog.
        IMRobRedEnvelopeTask task = new IMRobRedEnvelopeTask(getActivity()) {
            @Override
            public void onPost(boolean isSuccess, RobRedPacketInfoResponse robRedPacketInfoResponse, String _url) {
                super.onPost(isSuccess, robRedPacketInfoResponse, _url);
                // Stops the loading state started by the open button and closes the dialog on
                // every response, before success or failure is checked.
                dialogBuilder.stopLoading();
                loadingDialog.dismiss();
                if(isSuccess) {
                    ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(RedEnvelopeSendViewModel.this.getContext(), null, String.valueOf(viewBean.getSenderId()), viewBean.getPacketId(), 0);
                }else {
                    // Only a failCode of "end" with a non-empty failReason leads to a refetch,
                    // which then shows the detail screen, a toast or a new dialog based on the
                    // fresh info. Other failures only close the dialog.
                    if(robRedPacketInfoResponse != null
                            && "end".equals(robRedPacketInfoResponse.failCode)
                            && !TextUtils.isEmpty(robRedPacketInfoResponse.failReason)) {
                        //被抢完了
                        fetchRedEnvelopeInfo(viewBean);
                    }
                }
            }

            @Override
            public void noNetError() {
                super.noNetError();
                // With no network only the loading state stops; the dialog stays open so the user
                // can retry.
                dialogBuilder.stopLoading();
            }
        };
        task.redPacketId = packetId;
        task.redPacketProvidedUserId = userId;
        task.groupId = groupId;
        task.exec();
    }

    /**
     * 显示拆开红包对话框
     */
    private void showOpenDialog(GetRedPacketInfoResponse info) {
        if (info == null) {
            return;
        }
        // Reads the provider's user record from the local Realm store by provideUserId; its
        // picture is used as the dialog avatar.
        UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(info.provideUserId)).findFirst();

        // Without a local record for the provider no dialog is shown and the tap has no visible
        // result.
        if (userRealm == null) {
            return;
        }
        dialogBuilder = new RedEnvelopeDialog.Builder(getContext(), R.style.dialog_red_envelope);
        dialogBuilder.setOpenButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The network is checked before the rob request; the dialog's loading state starts
                // only after the request has been issued.
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    robRedEnvelope(viewBean.getPacketId(), String.valueOf(viewBean.getSenderId()), viewBean.getGroupId());
                    dialogBuilder.openLoading();
                } else {
                    GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
                }
            }
        });
        dialogBuilder.setCloseButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The display name is resolved from the group id and sender id of the current viewBean,
        // not from the response.
        String nickName = DataUtil.getDisplayName(getContext(), viewBean.getGroupId(), viewBean.getSenderId());
        dialogBuilder.setName(nickName);
        if (viewBean.getMessage() != null) {
            dialogBuilder.setMessage(viewBean.getMessage().replace('\n', ' '));
        }
        dialogBuilder.loadAvatar(userRealm.getUserPic());
        // The dialog shows the status code and description from the info response.
        dialogBuilder.setRedEnvelopeStatus(info.rpStatus, info.rpStatusDesc);
        dialogBuilder.setViewDetails(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the open dialog, if it is showing, before moving to the detail screen.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(getContext(), null, String.valueOf(viewBean.getSenderId()), viewBean.getPacketId(), 0);
            }
        });
        // The dialog is created, given its layout params, set to show bottom details, and only
        // then shown.
        loadingDialog = dialogBuilder.create();
        dialogBuilder.setRedEnvelopeLayoutParams(loadingDialog);
        dialogBuilder.setBottomDetails(true);
        loadingDialog.show();
    }

}
