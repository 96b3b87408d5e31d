/*
 * Shows one goods question whose quesId comes from the launching intent's extras. initView binds
 * the views and asks the presenter to load the question with the stored token. Results arrive
 * through the view callbacks successReGoodsInfo, showNetworkError and updateToken, with the
 * loading overlay shown and hidden around the request. For the editing status, both the title
 * bar's right text and tv_finish open GoodsFinishActivity for a result. A RESULT_OK from it
 * reloads the question and sets isrefresh, so leaving by either back path passes RESULT_OK to this
 * screen's own caller.
 */
package com.cyroza.pop.ui.activity.goodsquestion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.goodsquestion.GoodsQuesDetailBean;
import com.cyroza.pop.contract.goodsquestion.GoodsQuestionDetailContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.goodsquestion.GoodsQuestionDetailPresenter;

public class GoodsQuestionDetailActivity extends BaseMVPCompatActivity<GoodsQuestionDetailContract.GoodsQuestionDetailPresenter, GoodsQuestionDetailContract.IGoodsQuestionDetailModel> implements GoodsQuestionDetailContract.IGoodsQuestionDetailView {
    /**
     * Request code passed to startNewActivityForResult for GoodsFinishActivity and matched in
     * onActivityResult; despite its name it is compared with requestCode, not resultCode.
     */
    private static final int RESULT_FINISH = 101;
    private TitleBar titlebar;
    private View mEmptyView;
    /**
     * Set once a GoodsFinishActivity round trip returns RESULT_OK; both back paths then call
     * setResult(RESULT_OK) before finishing.
     */
    private boolean isrefresh = false;

    private TextView tv_status;
    private TextView tv_goods_num;
    private TextView tv_post_time;
    private TextView tv_goods_name;
    private TextView tv_question;
    private TextView tv_complaint_type;
    private TextView tv_finish;
    private TextView tv_no_reason;
    private TextView tv_reply_time;
    private TextView tv_reply;
    private LinearLayout ll_time;
    private LinearLayout ll_reply;
    private LinearLayout ll;
    private LinearLayout ll_no_reason;
    private String quesId;
    private String type;
    /**
     * Last loaded question, null until successReGoodsInfo runs; both finish entry points copy
     * their bundle fields from it.
     */
    private GoodsQuesDetailBean.DataBean mDataBean;
    private View loadingView;
    private ImageView loading;
    @Override
    protected void initView(Bundle savedInstanceState) {

        loadingView = findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);

        titlebar = (TitleBar) findViewById(R.id.titlebar);
        mEmptyView = findViewById(R.id.empty_view);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_post_time = (TextView) findViewById(R.id.tv_post_time);
        tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_complaint_type = (TextView) findViewById(R.id.tv_complaint_type);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_no_reason = (TextView) findViewById(R.id.tv_no_reason);
        tv_reply_time = (TextView) findViewById(R.id.tv_reply_time);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_reply = (LinearLayout) findViewById(R.id.ll_reply);
        ll = (LinearLayout) findViewById(R.id.ll);
        ll_no_reason = (LinearLayout) findViewById(R.id.ll_no_reason);
        // Reads quesId and type from the launch extras.
        Bundle bundle = getIntent().getExtras();
        quesId = bundle.getString("quesId");
        type = bundle.getString("type");
        // With a null or empty quesId no request is made, so the layout keeps its unfilled views.
        if (!TextUtils.isEmpty(quesId))
            mPresenter.getgoodsQuestionInfo(spUtils.getToken(), quesId);

    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsQuestionDetailPresenter.createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_question_detail;
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        // showLeft(true) enables the back action; in this class the right text is set only in
        // successReGoodsInfo for the editing status.
        titlebar.showLeft(true).setTitle(R.string.goods_question_detail).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onAction(int action) {
                switch (action) {
                    // right text of the title bar
                    case 3:
                        // Packs the loaded question under the same keys as the tv_finish listener,
                        // so both routes start GoodsFinishActivity with identical extras.
                        Bundle bundle = new Bundle();
                        bundle.putString("quesId", quesId);
                        bundle.putString("status", mDataBean.getStatus());
                        bundle.putInt("quesType", mDataBean.getQuesType());
                        bundle.putString("goodsSKU", mDataBean.getGoodsSKU());
                        bundle.putString("postTimeFormat", mDataBean.getPostTimeFormat());
                        bundle.putString("question", mDataBean.getQuestion());
                        bundle.putString("goodsName", mDataBean.getGoodsName());
                        startNewActivityForResult(GoodsFinishActivity.class, bundle, RESULT_FINISH);
                        break;
                }
            }

            @Override
            public void onBack() {
                // Title bar back reports RESULT_OK only after a successful finish round trip, then
                // closes.
                if (isrefresh)
                    setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onBackPressedSupport() {
        // Hardware back mirrors onBack; setResult must come before the super call, because a
        // result set after the activity finishes is not delivered.
        if (isrefresh)
            setResult(RESULT_OK);
        super.onBackPressedSupport();
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("quesId", quesId);
                bundle.putString("status", mDataBean.getStatus());
                bundle.putInt("quesType", mDataBean.getQuesType());
                bundle.putString("goodsSKU", mDataBean.getGoodsSKU());
                bundle.putString("postTimeFormat", mDataBean.getPostTimeFormat());
                bundle.putString("question", mDataBean.getQuestion());
                bundle.putString("goodsName", mDataBean.getGoodsName());
                startNewActivityForResult(GoodsFinishActivity.class, bundle, RESULT_FINISH);
            }
        });
    }

    @Override
    public void showNetworkError() {
        // On a network error the empty view replaces the whole content container ll.
        mEmptyView.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }

    @Override
    public void successReGoodsInfo(GoodsQuesDetailBean.DataBean bean) {
        // Kept so the finish actions can copy its fields into the next screen's bundle.
        mDataBean = bean;
        tv_complaint_type.setText(bean.getDisplay());
        tv_goods_num.setText(bean.getGoodsSKU());
        tv_post_time.setText(bean.getPostTimeFormat());
        tv_goods_name.setText(bean.getGoodsName());
        tv_question.setText(bean.getQuestion());
        // getDisplay() picks the branch: "编辑中" shows the right text and tv_finish; "审核不通过" shows
        // the reason row only when noCheckReason is non-empty and leaves the title bar and
        // tv_finish as they were; any other status hides the right action, tv_finish and the
        // reason row.
        if (bean.getDisplay().equals("编辑中")) {
            titlebar.setRightTxt(R.string.appraise_finish).setRightcolor(R.color.common_3d97f7);
            tv_finish.setVisibility(View.VISIBLE);
            tv_finish.setVisibility(View.VISIBLE);
            ll_no_reason.setVisibility(View.GONE);
        } else if (bean.getDisplay().equals("审核不通过")) {
            if (!TextUtils.isEmpty(bean.getNoCheckReason()))
            {
                ll_no_reason.setVisibility(View.VISIBLE);
                tv_no_reason.setText(bean.getNoCheckReason());
            }
            else
                ll_no_reason.setVisibility(View.GONE);

        } else {
            titlebar.showRight(false);
            tv_finish.setVisibility(View.GONE);
            ll_no_reason.setVisibility(View.GONE);
        }
        // The reply time and feedback rows are toggled independently, each shown only when its
        // text is non-empty.
        if (TextUtils.isEmpty(bean.getReplyTimeFormat()))
            ll_time.setVisibility(View.GONE);
        else {
            ll_time.setVisibility(View.VISIBLE);
            tv_reply_time.setText(bean.getReplyTimeFormat());
        }
        if (TextUtils.isEmpty(bean.getFeedBack()))
            ll_reply.setVisibility(View.GONE);
        else {
            ll_reply.setVisibility(View.VISIBLE);
            tv_reply.setText(bean.getFeedBack());
        }
        // Maps quesType 1 to 4 to a category label; any other value leaves tv_status with its
        // previous text.
        switch (bean.getQuesType()){
            case 1:
                tv_status.setText("购买咨询");
                break; case 2:
                tv_status.setText("促销优惠");
                break; case 3:
                tv_status.setText("支付问题");
                break; case 4:
                tv_status.setText("售后咨询");
                break;
        }
    }

    @Override
    public void failOrderInfo() {

    }

    @Override
    public void updateToken() {
        // When the token is no longer valid, the stored session is cleared and UIRouter opens the
        // login screen; this activity is not finished here.
        spUtils.logout();
        UIRouter.getInstance().openUri(GoodsQuestionDetailActivity.this, "popLogin://login", null);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Reloads the GIF into the overlay's ImageView on each show; DiskCacheStrategy.RESOURCE
        // caches the decoded resource on disk for later shows.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for this request code triggers a reload; the new data passes through
        // successReGoodsInfo again, which reapplies every visibility rule for the new status.
        if (requestCode == RESULT_FINISH && resultCode == RESULT_OK) {
            isrefresh = true;
            mPresenter.getgoodsQuestionInfo(spUtils.getToken(), quesId);

        }
    }
}
