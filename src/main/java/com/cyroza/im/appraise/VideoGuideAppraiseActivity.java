/*
 * Screen that collects a rating for a guide session and submits it through
 * VideoGuideAppraisePresenter. On creation it reads its intent extras and asks the presenter for
 * appraisal info, using the consult flow when source is "6" and the order flow otherwise.
 * updateAppraiseInfo opens a VideoCommentDialog when the status is "0". The dialog reports the
 * chosen code and tags through onSubmitAppraiseTag. submitGuideCommentFinish then toasts success,
 * opens a survey link or shows a failure reason. The dialog field is shared by all these steps and
 * stays null until info arrives with status "0".
 */
package com.cyroza.im.appraise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.im.appraise.bean.AppraiseDataInfoBean;
import com.cyroza.im.appraise.bean.VguAppraiseBase;
import com.cyroza.im.appraise.bean.request.AppraiseDatainfoBase;
import com.cyroza.im.appraise.bean.request.CommitAppraiseRequest;
import com.cyroza.im.appraise.presenter.VideoGuideAppraisePresenter;
import com.cyroza.im.appraise.view.VideoGuideAppraiseView;
import com.cyroza.im.appraise.widget.VideoCommentDialog;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.mobile.frame.mvp.MvpActivity;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.List;

public class VideoGuideAppraiseActivity extends MvpActivity<VideoGuideAppraiseView, VideoGuideAppraisePresenter> implements VideoGuideAppraiseView, VideoCommentDialog.IOnGuideGradeClickListener {
    /**
     * Starts empty but is replaced in onCreate by the order-number extra, which may be null. It
     * becomes videoId in non-consult submissions.
     */
    public String mCreateOrderNum = "";
    /**
     * Intent keys for reading the order number and guide type.
     */
    String INTENT_PARAMS_ORDER_NUMBER_KEY = "order_number_key";
    String INTENT_PARAMS_TYPE_KEY = "guideType";
    private VideoCommentDialog mGuideGradeDialog;
    private String mGuideType;

    /**
     * Ensures the consult info request is made at most once per activity instance.
     */
    private boolean requestFlag = true;


    /**
     * The value "6" selects the consult flow in loading, submitting and result handling.
     */
    private String source;
    private String senderId;
    private String groupId;
    private String consultId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCreateOrderNum = getIntent().getStringExtra(INTENT_PARAMS_ORDER_NUMBER_KEY);

        source = getIntent().getStringExtra("source");
        senderId = getIntent().getStringExtra("senderId");

        groupId = getIntent().getStringExtra("groupId");

        consultId = getIntent().getStringExtra("consultId");

        mGuideType = getIntent().getStringExtra(INTENT_PARAMS_TYPE_KEY);


        if ("6".equals(source)) {
            if (requestFlag) {
                requestFlag = false;

                getPresenter().requestConsultAppraiseInfo();
            }
        } else {

            if (getPresenter() != null) {
                // The guide type is set on the presenter before the info is requested by order
                // number.
                getPresenter().setGuideType(mGuideType);
                getPresenter().requestAppraiseInfo(mCreateOrderNum);
            }
        }


    }

    @Override
    public void showDialog() {
        if (mGuideGradeDialog != null) {
            mGuideGradeDialog.setShowing(true);
        }
    }

    @Override
    public void onSubmitAppraiseTag(String appriseCode, List<String> selectTags) {


        if ("6".equals(source)) {

            CommitAppraiseRequest mRequst = new CommitAppraiseRequest();
            // Codes other than "5" need at least one tag. For example, code "3" with no tags only
            // shows a toast and sends nothing, while code "5" with no tags is sent with selectTags
            // left unset.
            if (!"5".equals(appriseCode) && selectTags.size() == 0) {
                ToastUtils.showToast("请选择评价标签");
            } else {
                if (selectTags != null && selectTags.size() > 0) {
                    mRequst.selectTags = selectTags;
                }
                mRequst.appriseCode = appriseCode;
                // The consult request identifies the session by inviter, group and consult ids
                // instead of videoId, and it always carries source "6".
                mRequst.inviterUserId = senderId;
                mRequst.groupId = groupId;
                mRequst.source = "6";
                mRequst.isNew = "Y";
                mRequst.consultId = consultId;

                if (getPresenter() != null) {
                    getPresenter().commitAppraise(mRequst);
                }
            }
        } else {
            CommitAppraiseRequest mRequst = new CommitAppraiseRequest();
            mRequst.videoId = mCreateOrderNum;
            if (!"5".equals(appriseCode) && selectTags.size() == 0) {
                ToastUtils.showToast("请选择评价标签");
            } else {
                if (selectTags != null && selectTags.size() > 0) {
                    mRequst.selectTags = selectTags;
                }
                mRequst.appriseCode = appriseCode;

                // Non-consult requests carry source "5" only for guide type "5". Otherwise source
                // is left unset.
                if ("5".equals(mGuideType))
                    mRequst.source = "5";
                mRequst.isNew = "Y";
                if (getPresenter() != null) {
                    getPresenter().commitAppraise(mRequst);
                }
            }
        }
    }

    @Override
    public void onGradeFinish() {
        // The dialog's finish callback closes the whole activity.
        finish();
    }

    @Override
    public VideoGuideAppraisePresenter createPresenter() {
        // Receives mGuideType as it stands when the presenter is created. onCreate also sets the
        // guide type on the presenter before requesting info.
        return new VideoGuideAppraisePresenter(getMvpView(), mGuideType);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a dialog that is still showing as the activity goes away.
        if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
            mGuideGradeDialog.hideDialog();
        }
    }


    @Override
    public void submitGuideCommentFinish(boolean isSucess, AppraiseDatainfoBase mAppraiseDatainfoBase) {
        if (mGuideGradeDialog != null) {
            // Loading is cleared first, so the dialog leaves its busy state whichever branch
            // follows.
            mGuideGradeDialog.setLoading(false);
        }
        if (isSucess) {
            // Guide type "5" and consult source "6" both look for a survey url in dataInfo. A url
            // hides the dialog and opens the url through the scheme callback, a failReason is
            // toasted, and anything else counts as plain success. For example, type "5" with an
            // empty surveyUrl and failReason "x" toasts "x" and hides the dialog.
            if ("5".equals(mGuideType)) {
                AppraiseDataInfoBean mDataBean = null;
                if (mAppraiseDatainfoBase != null) {
                    if (mAppraiseDatainfoBase != null && mAppraiseDatainfoBase.dataInfo != null) {
                        mDataBean = mAppraiseDatainfoBase.dataInfo;
                    }
                    if (mDataBean != null && !TextUtils.isEmpty(mDataBean.surveyUrl)) {

                        String surveyUrl = mDataBean.surveyUrl;
                        if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
                            mGuideGradeDialog.hideDialog();
                        }

                        IMCallbackManager.getInstance().getSchemeCallBack().jump(this, surveyUrl);
                    } else if (mAppraiseDatainfoBase != null && !TextUtils.isEmpty(mAppraiseDatainfoBase.failReason)) {
                        ToastUtils.showToast(mAppraiseDatainfoBase.failReason);
                        if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
                            mGuideGradeDialog.hideDialog();
                        }
                    } else {

                        functionResult();

                    }
                } else {
                    functionResult();
                }
            } else {
                if ("6".equals(source)) {

                    if (mAppraiseDatainfoBase != null) {

                        AppraiseDataInfoBean mDataBean = null;
                        if (mAppraiseDatainfoBase != null && mAppraiseDatainfoBase.dataInfo != null) {
                            mDataBean = mAppraiseDatainfoBase.dataInfo;
                        }
                        if (mDataBean != null && !TextUtils.isEmpty(mDataBean.surveyUrl)) {

                            String surveyUrl = mDataBean.surveyUrl;
                            // Within the consult flow, a result is set only when a survey url came
                            // back. The failReason and plain-success branches leave the result
                            // unset.
                            Intent mIntent = new Intent();
                            // Only the consult flow returns a result, and the message uses the
                            // current user's nickname.
                            mIntent.putExtra("msg", CurrentUserApi.getNickName() + "已评价完成");
                            setResult(RESULT_OK, mIntent);


                            if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
                                mGuideGradeDialog.hideDialog();
                            }

                            IMCallbackManager.getInstance().getSchemeCallBack().jump(this, surveyUrl);
                        } else if (mAppraiseDatainfoBase != null && !TextUtils.isEmpty(mAppraiseDatainfoBase.failReason)) {
                            ToastUtils.showToast(mAppraiseDatainfoBase.failReason);
                            if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
                                mGuideGradeDialog.hideDialog();
                            }
                        } else {

                            functionResult();

                        }
                    } else {

                        if (mAppraiseDatainfoBase != null && !TextUtils.isEmpty(mAppraiseDatainfoBase.failReason)) {
                            ToastUtils.showToast(mAppraiseDatainfoBase.failReason);
                        }

                        // With no response data the consult flow shows no success toast and only
                        // hides the dialog.
                        if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
                            mGuideGradeDialog.hideDialog();
                        }
                    }

                } else {
                    // Other guide types ignore the response body and report success.
                    functionResult();
                }
            }

        } else {
            // A failed submission only shows a toast, and the dialog stays open for another
            // attempt.
            ToastUtils.showToast("评价提交失败");
        }
    }


    /**
     * Shared success path: it shows a toast and hides the dialog but does not finish the activity.
     */
    private void functionResult() {

        ToastUtils.showToast("评价提交成功");

        if (mGuideGradeDialog != null && mGuideGradeDialog.isShowing()) {
            mGuideGradeDialog.hideDialog();
        }
    }


    @Override
    public void updateAppraiseInfo(VguAppraiseBase response) {

        // Responses without a status are ignored, leaving the activity open with no dialog.
        if (response != null && !TextUtils.isEmpty(response.appraiseStatus)) {
            if ("0".equals(response.appraiseStatus)) {
                // Only status "0" builds the dialog. Any other status shows a toast, and only in
                // the consult flow.
                mGuideGradeDialog = new VideoCommentDialog(this, this);
                //判断dialog的标签视图是否为空
                Object tagHolder = null;
                if (mGuideGradeDialog != null && mGuideGradeDialog.getTagHolder() != null) {
                    tagHolder = mGuideGradeDialog.getTagHolder();
                }
                // Without a tag holder the activity finishes instead of showing the dialog. With
                // one, the dialog is shown first and the info is then bound into it.
                if (tagHolder != null && response != null) {
                    showDialog();
                    mGuideGradeDialog.bindAppraiseInfo(response);
                } else {
                    finish();
                }
            } else {
                if ("6".equals(source)) {
                    ToastUtils.showToast("你已经评价过");
                }
            }
        }
    }
}
