/*
 * Shows the appraisal detail for one product, identified by the "productNo" extra. That product
 * number and the stored token are sent to the presenter, and results come back through the
 * contract's view callbacks below. Those callbacks fill the product image and expandable name,
 * swap in the empty view on failure, or toggle the loading overlay. The title bar's right action
 * opens QueryAppraiseListActivity for the same product. A token callback logs out and routes to
 * login, and the pin ("top") callbacks either close with RESULT_OK or show a toast.
 */
package com.cyroza.pop.ui.activity.appraise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.appraise.QueryAppraiseDetailBean;
import com.cyroza.pop.contract.appraise.QueryAppraiseDetailContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.ExpandTextView;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.appraise.QueryAppraiseDetailPresenter;

public class QueryAppraiseDetailActivity extends BaseMVPCompatActivity<QueryAppraiseDetailContract.QueryAppraiseDetailPresenter, QueryAppraiseDetailContract.IQueryAppraiseDetailModel>
    implements QueryAppraiseDetailContract.IQueryAppraiseDetailView {

    private TitleBar titlebar;
    private View loadingView;
    private ImageView loading;
    private View mEmptyView;
    private ImageView iv_img;
    private ExpandTextView tv_good_name;
    private LinearLayout ll;
    /**
     * Read once in initView, then used both for the detail request and as the extra handed to the
     * list screen.
     */
    private String productNo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingView = findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);

        titlebar = (TitleBar) findViewById(R.id.titlebar);
        mEmptyView = findViewById(R.id.empty_view);
        iv_img = findViewById(R.id.iv_img);
        tv_good_name = findViewById(R.id.tv_good_name);
        ll = findViewById(R.id.ll);
        // The launching intent must carry an extras bundle, because getExtras() is dereferenced
        // directly; the "productNo" value inside it may be absent.
        productNo = getIntent().getExtras().getString("productNo");
        // With a missing or empty product number no request is made, so the layout stays as
        // inflated, with neither data nor the empty view.
        if (!TextUtils.isEmpty(productNo)) {
            mPresenter.getAppraiseInfo(spUtils.getToken(),productNo);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_query_appraise_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        return QueryAppraiseDetailPresenter.create();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .setTitle(R.string.top_detail)
                .setRightTxt(R.string.top_finish)
                .setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int action) {
                        // 3: right-hand action of the title bar
                        if (action == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putString("productNo",productNo);
                            // Passes the product number under the same "productNo" key that
                            // QueryAppraiseListActivity reads with getStringExtra.
                            startNewActivity(QueryAppraiseListActivity.class,bundle);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();

    }



    @Override
    public void showNetworkError() {
        // The same swap is used by failOrderInfo: the content container is hidden and the empty
        // view shown, and nothing in this class reverses it.
        mEmptyView.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }

    @Override
    public void successInfo(final QueryAppraiseDetailBean.DataBean dataBean) {
        // Cross-fading makes the ic_default placeholder fade out while the loaded image fades in,
        // instead of the image simply appearing over it.
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Glide.with(mContext).load(Utils.getImageUrl(dataBean.getGoodsImage())).apply(new RequestOptions().placeholder(R.drawable.ic_default)).transition(DrawableTransitionOptions.with(crossFadeFactory)).into(iv_img);
        // The listener writes each expand or collapse back onto the bean, so the state passed to
        // setText below is the one the bean currently holds.
        tv_good_name.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                dataBean.setState(isExpanded);
            }
        });
        // The second argument opens the name already expanded or collapsed according to the bean's
        // stored state.
        tv_good_name.setText(dataBean.getProductName(),dataBean.getState());
    }

    @Override
    public void failOrderInfo() {
        mEmptyView.setVisibility(View.VISIBLE);
        ll.setVisibility(View.GONE);
    }


    @Override
    public void updateToken() {
        // The stored session is cleared before the login route is opened, so the login screen
        // starts without the old token.
        spUtils.logout();
        UIRouter.getInstance()
                .openUri(this, "popLogin://login", null);
    }

    @Override
    public void successTop() {
        // RESULT_OK lets a caller that was waiting for a result, such as the list screen's
        // onActivityResult, reload before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void failTop() {
        showToast("操作失败，请稍后操作");
    }

    @Override
    public void muchTop() {
        // Shown when the product already has three pinned comments; the message asks the user to
        // unpin an existing one first.
        showToast("该产品已经设置了3个置顶评论，请您取消原置顶帖后重新操作！");
    }


    @Override
    public void showLoadding() {
        super.showLoadding();
        // The GIF is loaded from resources into the overlay's ImageView on every call, with the
        // decoded resource cached on disk.
        Glide.with(this).
                asGif().
                load(R.drawable.common_loading)
                .apply(new RequestOptions().
                        diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // The overlay is only hidden here, not cleared, so the next showLoadding reloads the GIF
        // into the same view.
        loadingView.setVisibility(View.GONE);
    }


}
