/*
 * Shows one page complaint, loaded by the id in the launching intent, and lets the user go on to
 * finish it while it is still open for editing. The presenter answers getPageComplaintInfo through
 * successReGoodsInfo, which stores the data, fills the labels and shows the finish actions only
 * for the EDIT and FAIL states. Both finish actions pass the stored complaint fields to
 * PageFinishActivity and wait for a result. When that returns RESULT_OK, the complaint is loaded
 * again and isrefresh is set, so leaving by either back path hands RESULT_OK to the caller.
 */
package com.cyroza.pop.ui.activity.pagecomplaint;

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
import com.cyroza.pop.bean.pagecomplaint.PagecomDetailBean;
import com.cyroza.pop.contract.pagecomplaint.PageComplaintDetailContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.pagecomplaint.PageComplaintDetailPresenter;

public class PageComDetailActivity extends BaseMVPCompatActivity<PageComplaintDetailContract.PagecomplaintDetailPresenter, PageComplaintDetailContract.IPagecomplaintDetailModel> implements PageComplaintDetailContract.IPagecomplaintDetailView {


    private LinearLayout ll;
    private TextView tv_status;
    private TextView tv_order_num;
    private TextView tv_cmlnt_time;
    private TextView tv_over_time;
    private TextView tv_content;
    private TextView tv_reply;
    private TextView tv_complaint_type;
    private TextView tv_finish;
    private LinearLayout ll_time;
    private LinearLayout ll_reply;
    private View mEmptyView;
    private View loadingView;
    private ImageView loading;
    private TitleBar titlebar;
    /**
     * Used as the request code when starting PageFinishActivity, and matched again in
     * onActivityResult.
     */
    private static final int RESULT_FINISH = 101;


    private String mComplaintId;
    /**
     * Latest complaint data from the presenter; the finish actions read their extras from it.
     */
    private PagecomDetailBean.DataBean mDataBean;
    private TextView tv_reply_time;
    /**
     * Set once a finish has come back with RESULT_OK; it tells both back paths to report RESULT_OK
     * so the caller can reload.
     */
    private boolean isrefresh;

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingView = findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);

        titlebar = (TitleBar) findViewById(R.id.titlebar);
        mEmptyView = findViewById(R.id.empty_view);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_cmlnt_time = (TextView) findViewById(R.id.tv_cmlnt_time);
        tv_over_time = (TextView) findViewById(R.id.tv_over_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_complaint_type = (TextView) findViewById(R.id.tv_complaint_type);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_reply_time = (TextView) findViewById(R.id.tv_reply_time);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_reply = (LinearLayout) findViewById(R.id.ll_reply);
        ll = (LinearLayout) findViewById(R.id.ll);

        // The caller must pass extras holding complaintId; an empty id leaves the page without a
        // request.
        mComplaintId = getIntent().getExtras().getString("complaintId");

        if (!TextUtils.isEmpty(mComplaintId)) {
            mPresenter.getPageComplaintInfo(spUtils.getToken(), mComplaintId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_page_com_detail;
    }


    @Override
    protected void initTitlebar() {
        super.initTitlebar();

        titlebar.showLeft(true).setTitle(R.string.mocomplaint_detail)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        // Sends the same bundle as the tv_finish button; the right-hand text is
                        // only set for EDIT and FAIL complaints.
                        if (action == 3) { //完结
                            Bundle bundle = new Bundle();
                            bundle.putString("complaintId", mComplaintId);
                            bundle.putInt("complaintType", mDataBean.getComplaintType());
                            bundle.putString("cmlntTime", mDataBean.getCmlntTime());
                            bundle.putString("content", mDataBean.getContent());
                            bundle.putString("orderNo", mDataBean.getOrderNo());
                            bundle.putBoolean("isOverTime", mDataBean.isIsOverTime());

                            startNewActivityForResult(PageFinishActivity.class, bundle, RESULT_FINISH);

                        }

                    }

                    @Override
                    public void onBack() {

                        // Mirrors onBackPressedSupport, so the title back arrow and the system
                        // back report a finish the same way.
                        if (isrefresh) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();


        tv_finish.setOnClickListener(new View.OnClickListener() {  //完结
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("complaintId", mComplaintId);
                bundle.putInt("complaintType", mDataBean.getComplaintType());
                bundle.putString("cmlntTime", mDataBean.getCmlntTime());
                bundle.putString("content", mDataBean.getContent());
                bundle.putString("orderNo", mDataBean.getOrderNo());
                bundle.putBoolean("isOverTime", mDataBean.isIsOverTime());

                startNewActivityForResult(PageFinishActivity.class, bundle, RESULT_FINISH);
            }
        });

    }

    @Override
    public void showNetworkError() {
        // On a network error the content block is swapped for the empty view.
        mEmptyView.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }

    @Override
    public void successReGoodsInfo(PagecomDetailBean.DataBean data) {

        mDataBean = data;

        // In the editable states the title bar's right text and the finish button are shown; every
        // other state hides both.
        if (data.getType().equals("EDIT") || data.getType().equals("FAIL")) {  //编辑中或者审核完结不通过
            titlebar.setRightTxt(R.string.page_detail).setRightcolor(R.color.common_3d97f7);

            // A complaint still in EDIT never shows the reply time, while a FAIL one shows it only
            // when the server sent one.
            if (data.getType().equals("EDIT")) {
                ll_time.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(data.getReplyTime())) {   //回复时间
                ll_time.setVisibility(View.VISIBLE);
                tv_reply_time.setText(data.getReplyTime());

            } else {
                ll_time.setVisibility(View.GONE);

            }

            if (!TextUtils.isEmpty(data.getReply())) {
                tv_reply.setText(data.getReply());
                ll_reply.setVisibility(View.VISIBLE);

            } else {
                ll_reply.setVisibility(View.GONE);

            }

            tv_finish.setVisibility(View.VISIBLE);

        } else {
            // AUDIT, FINISH and any other state are read-only: the right action is hidden, and the
            // reply fields show only when present.
            titlebar.showRight(false);
            tv_finish.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(data.getReplyTime())) {
                ll_time.setVisibility(View.VISIBLE);
                tv_reply_time.setText(data.getReplyTime());

            } else {
                ll_time.setVisibility(View.GONE);

            }

            if (!TextUtils.isEmpty(data.getReply())) {
                tv_reply.setText(data.getReply());
                ll_reply.setVisibility(View.VISIBLE);

            } else {
                ll_reply.setVisibility(View.GONE);

            }

        }


        /**
         * 投诉状态 ALL:全部，EDIT：编辑中；AUDIT：等待审核；FAIL：审核不通过；FINISH:已完结
         */
        if ("ALL".equals(data.getType())) {
            tv_complaint_type.setText("全部");

        } else if ("AUDIT".equals(data.getType())) {
            tv_complaint_type.setText("等待审核");

        } else if ("FAIL".equals(data.getType())) {
            tv_complaint_type.setText("审核不通过");

        } else if ("FINISH".equals(data.getType())) {
            tv_complaint_type.setText("已完结");

        } else if ("EDIT".equals(data.getType())) {
            tv_complaint_type.setText("编辑中");

        }


        /**
         * 投诉类型 2: 物流问题 3: 售后问题 4:退款问题 5:促销问题 6:网站问题 10:安装问题 其余:其他
         */
        tv_order_num.setText(data.getOrderNo());
        tv_cmlnt_time.setText(data.getCmlntTime());
        if (data.isIsOverTime()) {
            tv_over_time.setText("超时");
        } else {
            tv_over_time.setText("未超时");
        }
        tv_content.setText(data.getContent());

        // complaintType picks the category label; values not listed, such as 1 or 7, fall to the
        // default.
        switch (data.getComplaintType()) {
            case 2:
                tv_status.setText("物流问题");
                break;
            case 3:
                tv_status.setText("售后问题");
                break;

            case 4:
                tv_status.setText("退款问题");
                break;

            case 5:
                tv_status.setText("促销问题");
                break;

            case 6:
                tv_status.setText("网站问题");
                break;

            case 10:
                tv_status.setText("安装问题");
                break;

            default:
                tv_status.setText("其他");
                break;

        }

    }


    @Override
    public void updateToken() {
        // Clears the stored session and opens the login screen through the router URI.
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();

        // Plays the loading GIF in the overlay's image, caching the decoded resource on disk, then
        // shows the overlay.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);

        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter initPresenter() {
        return PageComplaintDetailPresenter.createPresenter();
    }

    @Override
    public void failOrderInfo() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful finish triggers a reload; a cancelled one leaves the page as it was.
        if (requestCode == RESULT_FINISH) {
            if (resultCode == RESULT_OK) {
                isrefresh = true;
                mPresenter.getPageComplaintInfo(spUtils.getToken(), mComplaintId);

            }

        }

    }


    @Override
    public void onBackPressedSupport() {

        // setResult is called before handing over to super so that the result is already in place
        // when the screen closes.
        if (isrefresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressedSupport();
    }
}
