/*
 * Shows the details of one goods appraisal, looked up by the "appraiseId" extra, and starts the
 * flow that finishes it with a reply. initView reads the id and asks the presenter for the data.
 * The presenter answers through the view callbacks: successInfo fills the stars and text and sets
 * the reply rows and finish actions from the appraisal flag, while a failure swaps the content for
 * the empty view. The finish action opens GoodsAppraiseFinishActivity for a result; when it
 * returns RESULT_OK, the screen queries again and later reports RESULT_OK to its own caller on
 * back.
 */
package com.cyroza.pop.ui.activity.appraise;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.appraise.GoodsAppraiseDetailBean;
import com.cyroza.pop.contract.appraise.GoodsAppraiseDetailContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.appraise.GoodsAppraiseDetailPresenter;
import com.cyroza.pop.ui.widget.star.StarLayoutParams;
import com.cyroza.pop.ui.widget.star.StarLinearLayout;

/**
 * 描述:商品评价详情
 * <p/>
 */

public class GoodsAppraiseDetailActivity extends BaseMVPCompatActivity<GoodsAppraiseDetailContract.GoodsAppraiseDetailPresenter, GoodsAppraiseDetailContract.IGoodsAppraiseDetailModel> implements GoodsAppraiseDetailContract.IGoodsAppraiseDetailView {
    /**
     * Request code for the finish screen; onActivityResult matches it before deciding to refresh.
     */
    private static final int RESULT_FINISH = 101;
    /**
     * 评价ID
     */
    private String appraiseId;
    /**
     * 获取加载图
     */
    private ImageView loading;
    /**
     * 加载
     */
    private View loadingView;
    /**
     * Shown in place of the content container when the query fails or the network errors.
     */
    private View mEmptyView;
    /**
     * 标题栏
     */
    private TitleBar titlebar;
    /**
     * 是否刷新Activity
     */
    private boolean isfresh = false;
    /**
     * Read-only star row whose selected count comes from the appraisal point.
     */
    private StarLinearLayout starsLayout;
    /**
     * 评价分数
     */
    private TextView tv_point;
    /**
     * 姓名
     */
    private TextView tv_name;
    /**
     * 子订单号
     */
    private TextView tv_sub_id;
    /**
     * 评论时间
     */
    private TextView tv_appraise_time;
    /**
     * 商品
     */
    private TextView tv_goods;
    /**
     * 评价内容
     */
    private TextView tv_content;
    /**
     * 评价标签，是否已回复
     */
    private TextView tv_appraise_flag;
    /**
     * 完结评价
     */
    private TextView tv_finish;
    /**
     * 回复时间
     */
    private TextView tv_reply_time;
    /**
     * 回复内容
     */
    private TextView tv_reply;
    /**
     * 时间布局
     */
    private LinearLayout ll_time;
    /**
     * 回复布局
     */
    private LinearLayout ll_reply;
    /**
     * Content container; it is hidden whenever mEmptyView is shown.
     */
    private LinearLayout ll;
    /**
     * Holds null until the first successInfo call; both finish handlers read the appraisal fields
     * from it, so they depend on data having loaded.
     */
    private GoodsAppraiseDetailBean.DataBean mDataBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingView = findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        mEmptyView = findViewById(R.id.empty_view);
        starsLayout = (StarLinearLayout) findViewById(R.id.starsLayout);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sub_id = (TextView) findViewById(R.id.tv_sub_id);
        tv_appraise_time = (TextView) findViewById(R.id.tv_appraise_time);
        tv_goods = (TextView) findViewById(R.id.tv_goods);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_appraise_flag = (TextView) findViewById(R.id.tv_appraise_flag);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_reply_time = (TextView) findViewById(R.id.tv_reply_time);
        tv_reply = (TextView) findViewById(R.id.tv_reply);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_reply = (LinearLayout) findViewById(R.id.ll_reply);
        ll = (LinearLayout) findViewById(R.id.ll);
        // getExtras is used without a null check, so the launching intent must carry extras; the
        // query is sent only for a non-empty id, otherwise nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        appraiseId = bundle.getString("appraiseId");
        if (!TextUtils.isEmpty(appraiseId)) {
            mPresenter.queryGoodsAppraiseInfo(spUtils.getToken(),appraiseId);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        // Each activity gets its own presenter from the static factory; mPresenter is assumed to
        // be set from this by the base class.
        return GoodsAppraiseDetailPresenter.create();
    }


    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        // The title bar shows back and the title; its right action starts hidden or set later by
        // successInfo, depending on the flag.
        titlebar.showLeft(true).setTitle(R.string.appraise_detail)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action_type) {
                        switch (action_type) {
                            // Only action type 3 is handled; any other action type is ignored.
                            case 3://完结评价
                                //跳转完结评价界面
                                Bundle bundle = new Bundle();
                                // These keys must match the ones GoodsAppraiseFinishActivity
                                // reads; note that the id travels under "complaintId", not
                                // "appraiseId".
                                bundle.putString("complaintId",appraiseId);
                                bundle.putInt("point",mDataBean.getGoodsAppraiseInfoJson().getPoint());
                                bundle.putString("appraiser",mDataBean.getGoodsAppraiseInfoJson().getAppraiser());
                                bundle.putString("sub_order_id",mDataBean.getGoodsAppraiseInfoJson().getSub_order_id());
                                bundle.putString("appraiseTime",mDataBean.getGoodsAppraiseInfoJson().getAppraiseTime());
                                bundle.putString("goodsName",mDataBean.getGoodsAppraiseInfoJson().getGoodsName());
                                bundle.putString("appraiseContent",mDataBean.getGoodsAppraiseInfoJson().getAppraiseContent());
                                startNewActivityForResult(GoodsAppraiseFinishActivity.class, bundle, RESULT_FINISH);
                                break;
                        }
                    }

                    @Override
                    public void onBack() {
                        // After a successful finish, isfresh makes the title-bar back report
                        // RESULT_OK, so the caller knows this appraisal changed.
                        if (isfresh) {
                            setResult(RESULT_OK);
                        }
                        finish();
                    }
                });
    }

    @Override
    public void onBackPressedSupport() {
        // Same result rule as the title-bar back, applied to the system back key.
        if (isfresh) {
            setResult(RESULT_OK);
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Builds the same bundle as title-bar action 3; change both together if the finish
        // screen's extras change.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("complaintId",appraiseId);
                bundle.putInt("point",mDataBean.getGoodsAppraiseInfoJson().getPoint());
                bundle.putString("appraiser",mDataBean.getGoodsAppraiseInfoJson().getAppraiser());
                bundle.putString("sub_order_id",mDataBean.getGoodsAppraiseInfoJson().getSub_order_id());
                bundle.putString("appraiseTime",mDataBean.getGoodsAppraiseInfoJson().getAppraiseTime());
                bundle.putString("goodsName",mDataBean.getGoodsAppraiseInfoJson().getGoodsName());
                bundle.putString("appraiseContent",mDataBean.getGoodsAppraiseInfoJson().getAppraiseContent());
                startNewActivityForResult(GoodsAppraiseFinishActivity.class,bundle,RESULT_FINISH);
            }
        });
    }

    @Override
    public void showNetworkError() {
        // On a network error, the empty view replaces the whole content rather than leaving stale
        // data visible.
        mEmptyView.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }

    @Override
    public void successInfo(GoodsAppraiseDetailBean.DataBean dataBean) {
        // The data is cached for the finish handlers before any view is touched.
        this.mDataBean = dataBean;
        //评星
        StarLayoutParams star_params = new StarLayoutParams();
        // The point is passed as the selected count against a fixed total of 5 stars; for example,
        // point 3 gives 3 selected and 2 normal stars.
        star_params.setNormalStar(mContext.getResources().getDrawable(R.drawable.star_normal))
                .setSelectedStar(mContext.getResources().getDrawable(R.drawable.star_selected))
                .setSelectable(false)
                .setSelectedStarNum(dataBean.getGoodsAppraiseInfoJson().getPoint())
                .setTotalStarNum(5)// 5颗星
                .setStarSpacing(10);// 星间距
        starsLayout.setStarParams(star_params);
        // The appraise_point string is formatted with the point and parsed as HTML, so any markup
        // in the resource is rendered.
        tv_point.setText(Html.fromHtml(mContext.getString(R.string.appraise_point, dataBean.getGoodsAppraiseInfoJson().getPoint())));

        tv_name.setText(dataBean.getGoodsAppraiseInfoJson().getAppraiser());
        tv_sub_id.setText(dataBean.getGoodsAppraiseInfoJson().getSub_order_id());
        tv_appraise_time.setText(dataBean.getGoodsAppraiseInfoJson().getAppraiseTime());
        tv_goods.setText(dataBean.getGoodsAppraiseInfoJson().getGoodsName());
        tv_content.setText(dataBean.getGoodsAppraiseInfoJson().getAppraiseContent());

        // The flag is compared case-sensitively with "Replied", "unReplied" and "Screen"; an empty
        // or different value leaves every visibility as it was.
        if (!TextUtils.isEmpty(dataBean.getAppraiseFlag())) {//回复状态
            // For a replied appraisal, both finish entry points are hidden; the reply time and
            // reply content rows each appear only when their own text is non-empty.
            if ("Replied".equals(dataBean.getAppraiseFlag())) {//已回复
                tv_finish.setVisibility(View.GONE);
                titlebar.showRight(false);
                tv_appraise_flag.setText("已回复");
                if (!TextUtils.isEmpty(dataBean.getGoodsAppraiseInfoJson().getReplyTime())) {
                    tv_reply_time.setText(dataBean.getGoodsAppraiseInfoJson().getReplyTime());
                    ll_time.setVisibility(View.VISIBLE);
                } else {
                    ll_time.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(dataBean.getGoodsAppraiseInfoJson().getReplyContent())) {
                    tv_reply.setText(dataBean.getGoodsAppraiseInfoJson().getReplyContent());
                    ll_reply.setVisibility(View.VISIBLE);
                } else {
                    ll_reply.setVisibility(View.GONE);
                }
            } else if ("unReplied".equals(dataBean.getAppraiseFlag())) {//未回复
                tv_finish.setVisibility(View.VISIBLE);
                tv_appraise_flag.setText("未回复");
                ll_time.setVisibility(View.GONE);
                ll_reply.setVisibility(View.GONE);
                titlebar.setRightTxt(R.string.appraise_finish).setRightcolor(R.color.common_3d97f7);

            } else if ("Screen".equals(dataBean.getAppraiseFlag())) {//已屏蔽
                tv_finish.setVisibility(View.GONE);
                titlebar.showRight(false);
                tv_appraise_flag.setText("已屏蔽");
                if (!TextUtils.isEmpty(dataBean.getGoodsAppraiseInfoJson().getReplyTime())) {
                    tv_reply_time.setText(dataBean.getGoodsAppraiseInfoJson().getReplyTime());
                    ll_time.setVisibility(View.VISIBLE);
                } else {
                    ll_time.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(dataBean.getGoodsAppraiseInfoJson().getReplyContent())) {
                    tv_reply.setText(dataBean.getGoodsAppraiseInfoJson().getReplyContent());
                    ll_reply.setVisibility(View.VISIBLE);
                } else {
                    ll_reply.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Nothing to do here; replies are submitted from the finish screen, which handles this
     * callback itself.
     */
    @Override
    public void successEdit() {
    }

    @Override
    public void failOrderInfo() {
        // A query failure gets the same empty-view treatment as a network error.
        mEmptyView.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }

    @Override
    public void updateToken() {
        // An expired token clears the stored session and routes to the login screen through the
        // router URI.
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // The animated loading drawable is loaded as a GIF, caching the decoded resource on disk,
        // before the overlay is made visible.
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // This only hides the overlay; the GIF request is left in place.
        loadingView.setVisibility(View.GONE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the finish screen triggers a refresh; a cancel leaves the screen
        // and isfresh unchanged.
        if (requestCode == RESULT_FINISH) {
            if (resultCode == RESULT_OK) {
                //刷新界面
                isfresh=true;
                // Querying again lets successInfo redraw with the new flag, which for a replied
                // appraisal hides the finish actions.
                mPresenter.queryGoodsAppraiseInfo(spUtils.getToken(),appraiseId);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that initView looks up.
        return R.layout.activity_goods_appraise_detail;
    }
}
