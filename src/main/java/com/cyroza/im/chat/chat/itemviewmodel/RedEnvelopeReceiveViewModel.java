/*
 * Renders a received red-envelope bubble and runs the flow for claiming it. A tap fetches the
 * packet's state with IMRedEnvelopeGetInfoTask. If the response says the packet is not received, a
 * RedEnvelopeDialog is shown, otherwise the detail page opens. The dialog's open button runs
 * IMRobRedEnvelopeTask. On success the rob callback opens the detail page; on failure it may show
 * a real-name prompt or fetch the info again. The dialog and rob callbacks share redEnvelopeBean,
 * dialogBuilder and redEnvelopeDialog, which fetchRedPacketInfo and showRedEnvelopeDialog must set
 * first.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.common.db.CommonRealmHelper;
import com.cyroza.ecmall.business.bridge.currency.CurrencyFormBridge;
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
import com.cyroza.mim.databinding.ImChatMsgRedEnvelopeReceiveBinding;
import com.cyroza.mobile.frame.util.NetUtils;
import com.mx.zalrefen.GCommonDialog;

public class RedEnvelopeReceiveViewModel extends ChatBaseItemViewModel {

    private GetRedPacketInfoResponse redPacketInfo;
    /**
     * Created by each showRedEnvelopeDialog call, and robRedPacket's callbacks call stopLoading on
     * it.
     */
    private RedEnvelopeDialog.Builder dialogBuilder;
    /**
     * Bean of the most recently tapped bubble. fetchRedPacketInfo assigns it, and the dialog and
     * rob callbacks read it rather than their own arguments.
     */
    private RedEnvelopeViewBean redEnvelopeBean;
    /**
     * While this dialog is showing, showRedEnvelopeDialog returns without building a second one.
     */
    private Dialog redEnvelopeDialog;
    /**
     * Real-name prompt, kept in a field so its own button callbacks can dismiss it.
     */
    GCommonDialog confirmDialog;

    @Override
    protected void onUpdateView(ViewDataBinding dataBinding, Object data) {
        bindRedEnvelopeReceive(dataBinding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_red_envelope_receive, null, false);
        item.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(item);
    }

    protected void bindRedEnvelopeReceive(ViewDataBinding dataBinding, final BaseViewBean baseViewBean) {
        ImChatMsgRedEnvelopeReceiveBinding binding = (ImChatMsgRedEnvelopeReceiveBinding) dataBinding;
        // A received bubble passes no sending-progress or send-failure views to updateView.
        updateView(baseViewBean, binding.avatarLayout.avatarImage, null, null, binding.timeLayout.timeText, binding.nameLayout.nickNameText, binding.nameLayout.labelText, binding.contentLayout, binding.statusTipLayout.revokeText, binding.checkBox);
        final RedEnvelopeViewBean redEnvelopeViewBean = (RedEnvelopeViewBean) baseViewBean;
        binding.envelopeIcon.setImageResource(R.drawable.im_icon_chat_red_envelope);
        if (redEnvelopeViewBean != null && !TextUtils.isEmpty(redEnvelopeViewBean.getMessage())) {
            binding.envelopeMessage.setText(redEnvelopeViewBean.getMessage().replace('\n', ' '));
        }
        binding.envelopeBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redEnvelopeViewBean == null) {
                    return;
                }
                /*红包信息的获取*/
                fetchRedPacketInfo(redEnvelopeViewBean);
            }
        });
        binding.envelopeBubble.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));
        // In multi-select mode the bubble ignores taps and long presses and uses a plain
        // background instead of the selector.
        binding.envelopeBubble.setClickable(!baseViewBean.isShowCheckBox());
        binding.envelopeBubble.setLongClickable(!baseViewBean.isShowCheckBox());
        binding.envelopeBubble.setBackgroundResource(baseViewBean.isShowCheckBox() ? R.drawable.im_bg_chat_red_envelope_receive_normal : R.drawable.im_btn_red_envelope_received_selector);
    }

    private void fetchRedPacketInfo(final RedEnvelopeViewBean redEnvelopeViewBean) {
        final String redPacketId = redEnvelopeViewBean.getPacketId();
        final String redPacketProvidedUserId = String.valueOf(redEnvelopeViewBean.getSenderId());
        // Assigned before the request so the callbacks in showRedEnvelopeDialog and robRedPacket
        // act on this bean.
        this.redEnvelopeBean = redEnvelopeViewBean;
        IMRedEnvelopeGetInfoTask infoTask = new IMRedEnvelopeGetInfoTask(getActivity(), false) {
            @Override
            public void onPost(boolean isSuccess, GetRedPacketInfoResponse getRedPacketInfoResponse, String transfromerFailReason) {
                super.onPost(isSuccess, getRedPacketInfoResponse, transfromerFailReason);
                if (isSuccess) {
                    redPacketInfo = getRedPacketInfoResponse;
                    // The constant comes first, so a null isReceived falls through to the detail
                    // page instead of throwing.
                    if ("N".equals(getRedPacketInfoResponse.isReceived)) {
                        showRedEnvelopeDialog(getRedPacketInfoResponse);
                    } else {
                        ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(getContext(), null, String.valueOf(redEnvelopeViewBean.getSenderId()), redEnvelopeViewBean.getPacketId(), 0);
                    }
                } else {
                    // A failed request with no response body shows no message here.
                    if (getRedPacketInfoResponse != null) {
                        GCommonToast.show(getContext(), getRedPacketInfoResponse.failReason);
                    }
                }
            }

            @Override
            public void noNetError() {
                super.noNetError();
                getActivity().dismissLoadingDialog();
            }
        };
        infoTask.redPacketId = redPacketId;
        infoTask.redPacketProvidedUserId = redPacketProvidedUserId;
        infoTask.exec();
    }


    private void showRealNameDialog(String failReason) {
        confirmDialog = new GCommonDialog.Builder(getContext()).setContent(failReason).setPositiveName("实名认证").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

            @Override
            public void onClick(View v) {
                // Inside this anonymous callback, this.getClass() is the callback's own class, not
                // the view model's. 10001 is passed as the request code.
                CurrencyFormBridge.openForm(getActivity(), null, this.getClass().getSimpleName(), 0, 10001);
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        }).setNegativeName("取消").setNegativeCallBack(new GCommonDialog.NegativeCallBack() {

            @Override
            public void onClick(View v) {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        }).build();

        confirmDialog.show();
    }

    private void robRedPacket(String redPacketId, String redPacketProvidedUserId, String groupId) {
        IMRobRedEnvelopeTask redEnvelopeTask = new IMRobRedEnvelopeTask(getActivity()) {
            @Override
            public void onPost(boolean isSuccess, RobRedPacketInfoResponse robRedPacketInfoResponse, String transfromerFailReason) {
                super.onPost(isSuccess, robRedPacketInfoResponse, transfromerFailReason);
                // Loading stops and the dialog closes before the result is handled, on success and
                // on every failure code.
                dialogBuilder.stopLoading();
                redEnvelopeDialog.dismiss();
                if (isSuccess) {
                    ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(getContext(), null, String.valueOf(redEnvelopeBean.getSenderId()), redEnvelopeBean.getPacketId(), 0);
                } else {
                    if (robRedPacketInfoResponse != null && "unAuthorized".equals(robRedPacketInfoResponse.failCode) && !TextUtils.isEmpty(robRedPacketInfoResponse.failReason)) {
                        showRealNameDialog(robRedPacketInfoResponse.failReason);
                    } else if (robRedPacketInfoResponse != null && "end".equals(robRedPacketInfoResponse.failCode) && !TextUtils.isEmpty(robRedPacketInfoResponse.failReason)) {
                        // When the failure code is "end", the info is fetched again, which shows a
                        // fresh dialog or opens the detail page depending on the new isReceived
                        // value.
                        fetchRedPacketInfo(redEnvelopeBean);
                    } else {
                        if (robRedPacketInfoResponse != null) {
                            GCommonToast.show(getContext(), robRedPacketInfoResponse.failReason);
                        }
                    }
                }
            }

            @Override
            public void noNetError() {
                super.noNetError();
                // With no network only the loading state stops, and the envelope dialog stays open
                // for another try.
                dialogBuilder.stopLoading();
            }
        };

        redEnvelopeTask.redPacketId = redPacketId;
        redEnvelopeTask.redPacketProvidedUserId = redPacketProvidedUserId;

        // Only chat type 2 sends a group id, and only the part before the first underscore. For
        // example, "123_abc" sends "123". An id made only of underscores splits to an empty array
        // and is sent whole.
        if (redEnvelopeBean.getChatType() == 2 && !TextUtils.isEmpty(groupId)) {
            String[] group = groupId.split("_");
            if (group != null && group.length > 0) {
                redEnvelopeTask.groupId = group[0];
            } else {
                redEnvelopeTask.groupId = groupId;
            }
        }
        redEnvelopeTask.exec();
    }

    private void showRedEnvelopeDialog(final GetRedPacketInfoResponse redEnvelopeInfo) {
        // Returns early, without showing anything, when there is no info, a dialog is already
        // showing, or the provider has no local user record.
        if (redEnvelopeInfo == null) {
            return;
        }
        if (redEnvelopeDialog != null && redEnvelopeDialog.isShowing()) {
            return;
        }
        dialogBuilder = new RedEnvelopeDialog.Builder(getContext(), R.style.dialog_red_envelope);

        // The avatar comes from the local Realm record for the response's provideUserId, while the
        // name comes from DataUtil using the bean's sender id.
        UserRealm userRealm = CommonRealmHelper.getRealm().where(UserRealm.class).equalTo("userId", String.valueOf(redEnvelopeInfo.provideUserId)).findFirst();
        if (userRealm == null) {
            GCommonToast.show(getContext(), getContext().getResources().getString(R.string.network_unavailable));
            return;
        }

        String name = DataUtil.getDisplayName(getContext(), redEnvelopeBean.getGroupId(), redEnvelopeBean.getSenderId());

        dialogBuilder.setName(name);
        dialogBuilder.setRedEnvelopeStatus(redEnvelopeInfo.rpStatus, redEnvelopeInfo.rpStatusDesc);
        dialogBuilder.setOpenButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The rob request starts only when the network is available, and the loading state
                // is switched on right after it is queued.
                if (NetUtils.isNetworkAvailable(getActivity())) {
                    robRedPacket(redEnvelopeBean.getPacketId(), String.valueOf(redEnvelopeBean.getSenderId()), redEnvelopeBean.getGroupId());
                    dialogBuilder.openLoading();
                } else {
                    GCommonToast.show(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                }
            }
        });
        if (redEnvelopeBean.getMessage() != null) {
            dialogBuilder.setMessage(redEnvelopeBean.getMessage().replace('\n', ' '));
        }
        String avatar = userRealm.getUserPic();
        dialogBuilder.loadAvatar(avatar);
        dialogBuilder.setCloseButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialogBuilder.setViewDetails(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redEnvelopeDialog != null && redEnvelopeDialog.isShowing()) {
                    redEnvelopeDialog.dismiss();
                }
                ImRedEnvelopeDetailBridge.openRedEnvelopeDetail(getContext(), null, String.valueOf(redEnvelopeBean.getSenderId()), redEnvelopeBean.getPacketId(), 0);
            }
        });
        // The layout params are applied to the created dialog, so they must be set after create().
        redEnvelopeDialog = dialogBuilder.create();
        dialogBuilder.setRedEnvelopeLayoutParams(redEnvelopeDialog);

        if ("N".equals(redEnvelopeInfo.isReceived)) {
            // For an unreceived packet, bottom details show only when rpStatus is "2" and rpType
            // is "0". Any other isReceived value always shows them.
            boolean isShowBottom = "2".equals(redEnvelopeInfo.rpStatus) && "0".equals(redEnvelopeInfo.rpType);
            dialogBuilder.setBottomDetails(isShowBottom);
        } else {
            dialogBuilder.setBottomDetails(true);
        }
        redEnvelopeDialog.show();
    }
}
