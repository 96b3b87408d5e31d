/*
 * Renders an appraisal card message in the chat list and, on tap, checks whether the current user
 * may appraise before opening the video guide appraisal screen. bindAppraiseCard fills the title
 * and message. When the card has a consultId, a tap first loads the group info from the network
 * and stops when memberType is 1. It then loads the current user's member record and stops when
 * that record has a work type. Otherwise it calls
 * ImServiceAppraiseJumpUtils.startVideoGuideAppraise. Every error or failure in either request
 * shows the same "cannot appraise for now" toast. onGradeFinish closes the hosting activity.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.appraise.widget.VideoCommentDialog;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.appraise.utils.ImServiceAppraiseJumpUtils;
import com.cyroza.im.customerservice.chat.bean.msg.CardVideoGuideAppraise;
import com.cyroza.im.dao.GMemberTask;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.im.dao.realm.GroupMemberRealm;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImMessageAppraiseCardViewBinding;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.List;

public class AppraiseCardViewModel extends ChatBaseItemViewModel implements VideoCommentDialog.IOnGuideGradeClickListener {
    /**
     * Fixed value, passed unchanged as the source argument when the appraisal screen is opened.
     */
    private String appraiseSource = "6";

    @Override
    protected void onUpdateView(ViewDataBinding viewDataBinding, Object data) {
        // The data must be a BaseViewBean, and bindAppraiseCard then casts it further to
        // CardVideoGuideAppraise, so any other message type throws ClassCastException here.
        bindAppraiseCard(viewDataBinding, (BaseViewBean) data);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        // The view is inflated with no parent, so its full-width, wrap-height layout params are
        // set by hand before binding.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_message_appraise_card_view,
                null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    protected void bindAppraiseCard(final ViewDataBinding binding, final BaseViewBean baseViewBean) {
        CardVideoGuideAppraise viewBean = (CardVideoGuideAppraise) baseViewBean;
        ImMessageAppraiseCardViewBinding viewBinding = (ImMessageAppraiseCardViewBinding) binding;
        // Only the time text is handed to the shared updateView; the card has no avatar, nickname,
        // checkbox or revoke tip slots.
        updateView(baseViewBean, null, null, null,
                viewBinding.timeItem.timeText, null, null, null,
                null, null);
        final CardVideoGuideAppraise.AppraiseExt appraise = viewBean.getAppraiseCard();
        // Without card data the title, message and tap handler are cleared.
        if (appraise != null) {
            // Null or empty fields are written as an empty string, so each bind overwrites
            // whatever text a reused row showed before.
            viewBinding.appraiseTitle.setText(TextUtils.isEmpty(appraise.appraiseTitle) ? "" : appraise.appraiseTitle);
            viewBinding.appraiseMessage.setText(TextUtils.isEmpty(appraise.appraiseMessage) ? "" : appraise.appraiseMessage);
            final String consultId = appraise.consultId;
            // With no consultId the listener is set to null, so a tap does nothing and no network
            // request is made.
            viewBinding.appraiseLayout.setOnClickListener(TextUtils.isEmpty(consultId) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroupInfoHelper.getInstance().loadGroupInfoFromNet(baseViewBean.getGroupId(), new SubscriberResult<GroupInfoBody>() {
                        @Override
                        public void onSuccess(GroupInfoBody data) {
                            // Group members with memberType 1 are turned away before the second
                            // request is made.
                            if (data.memberType == 1) {
                                ToastUtils.showToast("暂无法评价");
                                return;
                            }
                            GMemberTask gMemberTask = new GMemberTask(null, baseViewBean.getGroupId());
                            String userId = CurrentUserApi.getUserId();
                            // The current user id must be a decimal number; Long.parseLong throws
                            // NumberFormatException for null or other text, and this happens
                            // inside the success callback.
                            gMemberTask.loadGroupMemberInfoFromNet(baseViewBean.getGroupId(), Long.parseLong(userId), new SubscriberResult<GroupMemberRealm>() {
                                @Override
                                public void onSuccess(GroupMemberRealm data) {
                                    // A member record with any non-empty work type is refused with
                                    // "only users can appraise"; only a record with no work type
                                    // reaches the appraisal screen.
                                    if (!TextUtils.isEmpty(data.getWorkType())) {
                                        ToastUtils.showToast("仅用户可评价");
                                    } else {
                                        // Passes the sender, group and consult ids of this card,
                                        // with 102 as the final argument.
                                        ImServiceAppraiseJumpUtils.startVideoGuideAppraise(getContext(),
                                                appraiseSource, baseViewBean.getSenderId(), baseViewBean.getGroupId(),
                                                consultId, 102);
                                    }
                                }

                                @Override
                                public void onError(int errorCode, String message) {
                                    ToastUtils.showToast("暂无法评价");
                                }

                                @Override public void onFailure(Throwable error) {
                                    ToastUtils.showToast("暂无法评价");
                                }
                            });
                        }

                        @Override public void onError(int errorCode, String message) {
                            ToastUtils.showToast("暂无法评价");
                        }

                        @Override public void onFailure(Throwable error) {
                            ToastUtils.showToast("暂无法评价");
                        }
                    });
                }
            });
        } else {
            viewBinding.appraiseTitle.setText("");
            viewBinding.appraiseMessage.setText("");
            viewBinding.appraiseLayout.setOnClickListener(null);
        }
    }

    @Override
    public void showDialog() {

    }

    @Override
    public void onGradeFinish() {
        // Called by the VideoCommentDialog listener once grading finishes; it ends the whole
        // hosting activity, not only the dialog.
        getActivity().finish();
    }

    @Override
    public void onSubmitAppraiseTag(String appraiseTag, List<String> problems) {

    }
}
