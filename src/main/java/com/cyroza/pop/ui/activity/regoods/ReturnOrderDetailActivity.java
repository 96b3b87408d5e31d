/*
 * Shows the details of one return or exchange order, identified by the "order_no" extra of the
 * starting intent. initView binds the views, sets up an empty history list and a full-screen image
 * viewer that loads pictures with Picasso, then asks the presenter for the detail. The view
 * callbacks, chiefly successReGoodsInfo, then fill the screen. The title bar's action opens
 * ReGoodsFinishActivity for a result. A RESULT_OK from it hides the tip and that action, sets
 * isrefresh and reloads the detail, so leaving this screen later hands RESULT_OK back to the
 * caller.
 */
package com.cyroza.pop.ui.activity.regoods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.regoods.QueryReOrderDetailBean;
import com.cyroza.pop.contract.regoods.QueryReOrderDetailContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.DateUtils;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.imagewatcher.ImageWatcher;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.regoods.QueryReOrderDetailPresenter;
import com.cyroza.pop.ui.widget.MessagePicturesLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * 退货订单详情页面
 */
public class ReturnOrderDetailActivity extends BaseMVPCompatActivity<QueryReOrderDetailContract.QueryReOrderDetailPresenter, QueryReOrderDetailContract.IQueryReOrderDetailModel>
        implements QueryReOrderDetailContract.IQueryReOrderDetailView, ImageWatcher.OnPictureLongPressListener {

    /**
     * Request code for ReGoodsFinishActivity. onActivityResult matches on it to tell that screen's
     * answer apart from others.
     */
    private static final int RESULT_FINISH = 101;

    private View loadingView;
    private ImageView loading;
    /**
     * Never changed from false, so the image watcher is always given the real status bar height as
     * its top offset rather than 0.
     */
    private boolean isTranslucentStatus = false;
    private TitleBar titlebar;
    private TextView tv_status;//订单状态
    private TextView tv_order_type;//订单类型
    private TextView tv_return_reason;//退货原因
    private TextView tv_origin_order;//源订单编号
    private TextView tv_request_time;//申请时间
    private TextView tv_order_no;//退货单号
    private TextView tv_goods_name;//退货商品名称
    private TextView tv_total_Price;//退货商品总金额
    private TextView tv_refund_amount;//退款总额
    private TextView tv_sell_price;//商品售价
    private TextView tv_return_cost;//退货运费
    private TextView tv_appearance;//商品外观
    private TextView tv_has_invoice;//是否有发票
    private TextView tv_attachment;//是否有附件
    private TextView tv_has_quality_inspection;//是否有质检
    private TextView tv_packagee;//包装
    private TextView tv_remark;//备注
    private LinearLayout ll_pictures;
    private MessagePicturesLayout l_pictures;
    private TextView tv_name;
    private TextView tv_mobile;
    private LinearLayout tv_return_method_ly;
    private TextView tv_return_method;
    private LinearLayout ll_recycler;
    private RecyclerView recycler;
    private TextView tv_tip_time;//底部提示
    private HistoryAdapter historyAdapter;
    private ImageWatcher vImageWatcher;//图片全屏
    /**
     * Picasso keeps only a weak reference to a Target. Each pending target is therefore held here
     * until its loaded or failed callback removes it. Without this list, a target could be
     * collected before it delivers its bitmap.
     */
    private final List<Target> imageTargets = new ArrayList<Target>();


    /**
     * Becomes true only after the finish screen returns RESULT_OK. Both back paths read it to
     * return RESULT_OK to whoever opened this screen.
     */
    private boolean isrefresh = false;
    /**
     * Read once from the intent in initView. It is used for every detail query, shown as the
     * return order number and passed on to the finish screen.
     */
    private String order_no;

    /**
     * One layout manager shared by the initial and any replacement adapter. Vertical scrolling is
     * switched off so the history list never scrolls by itself.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            return false;//设置recycleview不能滚动
        }
    };

    @Override
    public BasePresenter initPresenter() {
        return QueryReOrderDetailPresenter.create();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_order_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingView = findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        titlebar = findViewById(R.id.titlebar);
        tv_tip_time = findViewById(R.id.tv_tip_time);
        tv_status = findViewById(R.id.tv_status);
        tv_order_type = findViewById(R.id.tv_order_type);
        tv_return_reason = findViewById(R.id.tv_return_reason);
        tv_origin_order = findViewById(R.id.tv_origin_order);
        tv_request_time = findViewById(R.id.tv_request_time);
        tv_order_no = findViewById(R.id.tv_order_no);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_total_Price = findViewById(R.id.tv_total_Price);
        tv_refund_amount = findViewById(R.id.tv_refund_amount);
        tv_sell_price = findViewById(R.id.tv_sell_price);
        tv_return_cost = findViewById(R.id.tv_return_cost);
        tv_appearance = findViewById(R.id.tv_appearance);
        tv_has_invoice = findViewById(R.id.tv_has_invoice);
        tv_attachment = findViewById(R.id.tv_attachment);
        tv_has_quality_inspection = findViewById(R.id.tv_has_quality_inspection);
        tv_packagee = findViewById(R.id.tv_packagee);
        tv_remark = findViewById(R.id.tv_remark);
        ll_pictures = findViewById(R.id.ll_pictures);
        l_pictures = findViewById(R.id.l_pictures);
        tv_name = findViewById(R.id.tv_name);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_return_method_ly = findViewById(R.id.tv_value_return_method_ly);
        tv_return_method = findViewById(R.id.tv_value_return_method);
        ll_recycler = findViewById(R.id.ll_recycler);
        recycler = findViewById(R.id.recycler);


        // Starts with no data. successReGoodsInfo swaps in a new adapter when the server sends a
        // non-empty history.
        historyAdapter = new ReturnOrderDetailActivity.HistoryAdapter(R.layout.goods_item_history);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(historyAdapter);

        //图片全屏
        vImageWatcher = ImageWatcher.Helper.with(this)
                .setTranslucentStatus(!isTranslucentStatus ? Utils.getStatusBarHeight(this) : 0)
                .setErrorImageRes(R.drawable.widget_error_picture)
                .setOnPictureLongPressListener(this)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                        // Bridges Picasso's callbacks to the watcher's LoadCallback. onPrepareLoad
                        // only reports the placeholder and keeps the target, because the load is
                        // still pending.
                        Target target = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap,
                                                               Picasso.LoadedFrom from) {
                                        imageTargets.remove(this);
                                        lc.onResourceReady(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        imageTargets.remove(this);
                                        lc.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        lc.onLoadStarted(placeHolderDrawable);
                                    }
                                };
                        // Added before into(), so a bitmap delivered straight from Picasso's
                        // memory cache during into() still finds and removes this entry.
                        imageTargets.add(target);
                        Picasso.with(context).load(url).into(target);
                    }
                })
                .create();
        // May be null if the extra is absent. The value is passed on as is to the presenter and to
        // the screen.
        order_no = getIntent().getStringExtra("order_no");

        // The user's stored token goes with every query. The outcome comes back through this
        // class's view callbacks, such as successReGoodsInfo or updateToken.
        mPresenter.queryReturnOrderDetail(spUtils.getToken(), order_no);

    }


    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true).setTitle(R.string.regoods_order_detail)
                .setRightTxt(R.string.regoods_order_finish)
                .setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        // Only action 3 is handled. It opens ReGoodsFinishActivity with this order
                        // number and waits for a result under RESULT_FINISH; any other action is
                        // ignored.
                        switch (action) {
                            case 3:
                                Bundle bundle = new Bundle();
                                bundle.putString("order_no", order_no);
                                startNewActivityForResult(ReGoodsFinishActivity.class, bundle, RESULT_FINISH);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onBack() {
                        // Matches onBackPressedSupport, but without first offering the back event
                        // to the image watcher.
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
        l_pictures.setCallback(new MessagePicturesLayout.Callback() {

            @Override
            public void onThumbPictureClick(ImageView view, List<ImageView> thumbViews, List<String> urls) {
                // Opens the clicked picture full screen, given all thumbnails and their URLs so
                // the viewer can page through them.
                vImageWatcher.show(view, thumbViews, urls);
            }
        });
    }

    @Override
    public void successReGoodsInfo(QueryReOrderDetailBean.DataBean bean) {
        // Each known status code maps to a fixed label. An unknown code leaves tv_status with
        // whatever text it already had. equals is called on the status itself, so a null status
        // throws.
        if (bean.getReturnorder().getStatus().equals("RSC")) {
            tv_status.setText("待商家审核");
        } else if (bean.getReturnorder().getStatus().equals("RBGC")) {
            tv_status.setText("商家审核不通过");
        } else if (bean.getReturnorder().getStatus().equals("RM")) {
            tv_status.setText("待客户邮寄");
        } else if (bean.getReturnorder().getStatus().equals("RRF")) {
            tv_status.setText("超时关闭");
        } else if (bean.getReturnorder().getStatus().equals("RWA")) {
            tv_status.setText("待商家收货");
        } else if (bean.getReturnorder().getStatus().equals("R2C")) {
            tv_status.setText("退货寄回给客户");
        } else if (bean.getReturnorder().getStatus().equals("RCP")) {
            tv_status.setText("退货订单完成");
        } else if (bean.getReturnorder().getStatus().equals("RFL")) {
            tv_status.setText("验货失败");
        }
        // Order type "1" shows the consignee's name and phone and the return label. Any other
        // value, including an empty one, shows the refund member's name and phone and the exchange
        // label. A null type throws.
        if (bean.getReturnorder().getOrder_type().equals("1")) {
            tv_name.setText(bean.getReturnorder().getConsignee());
            tv_mobile.setText(bean.getReturnorder().getConsignee_mobile());
            tv_order_type.setText("退货");
        } else {
            tv_name.setText(bean.getReturnorder().getRefund_member());
            tv_mobile.setText(bean.getReturnorder().getMobile());
            tv_order_type.setText("换货");
        }

        // "0" means pickup and "1" means customer mailing. For example, "2" leaves the row visible
        // with blank text, while null or an empty string hides the row entirely.
        String refundModel=bean.getReturnorder().getRefund_model();

        String returntype="";

        if("0".equals(refundModel)){
            returntype="上门取件";
        }else if("1".equals(refundModel)){
            returntype="客户邮寄";
        }

        tv_return_method.setText(returntype);
        tv_return_method_ly.setVisibility(TextUtils.isEmpty(refundModel) ? View.GONE : View.VISIBLE);

        // The deadline text comes ready-formed from the bean and is inserted unchanged into the
        // reminder sentence.
        tv_tip_time.setText("尊敬的店家请在" + bean.getTipStr() + "之前对此单据进行审核！");
        tv_return_reason.setText(bean.getReturnorder().getReturn_reason());
        tv_origin_order.setText(bean.getReturnorder().getOrigin_order());
        tv_request_time.setText(DateUtils.formatDate(bean.getReturnorder().getRequest_time()));
        // Shows the number taken from the intent, not one read back from the response.
        tv_order_no.setText(order_no);
        tv_goods_name.setText(bean.getReturnorder().getGoods_name());
        // All four amounts get a yuan sign and are formatted to two decimals by
        // Arith.formatTwoDecimals.
        tv_total_Price.setText("¥" + Arith.formatTwoDecimals(bean.getReturnorder().getTotal_Price()));
        tv_refund_amount.setText("¥" + Arith.formatTwoDecimals(bean.getReturnorder().getRefund_amount()));
        tv_sell_price.setText("¥" + Arith.formatTwoDecimals(bean.getReturnorder().getSell_price()));
        tv_return_cost.setText("¥" + Arith.formatTwoDecimals(bean.getReturnorder().getReturn_cost()));
        tv_appearance.setText(bean.getReturnorder().getAppearance());
        tv_has_invoice.setText(bean.getReturnorder().getHas_invoice());
        tv_attachment.setText(bean.getReturnorder().getAttachment());
        // Only the exact value "Y" shows "has". Any other value shows "none", and null throws.
        if (bean.getReturnorder().getHas_quality_inspection().equals("Y")) {
            tv_has_quality_inspection.setText("有");
        } else {
            tv_has_quality_inspection.setText("没有");
        }
        tv_packagee.setText(bean.getReturnorder().getPackagee());
        tv_remark.setText(bean.getReturnorder().getRemark());
        // Each stored path is turned into a full URL by Utils.getImageUrl. The same list is passed
        // both as thumbnails and as full-size images. A null or empty list hides the whole picture
        // section.
        if (bean.getReturnorder().getReturnImgList() != null && bean.getReturnorder().getReturnImgList().size() > 0) {
            ll_pictures.setVisibility(View.VISIBLE);
            List<String> urlList = new ArrayList<String>();
            for (QueryReOrderDetailBean.DataBean.ReturnImg img : bean.getReturnorder().getReturnImgList()) {
                urlList.add(Utils.getImageUrl(img.getImg_url()));
            }
            l_pictures.set(urlList, urlList);
        } else {
            ll_pictures.setVisibility(View.GONE);
        }

        // A fresh adapter is built on every successful load, so a reload after finishing replaces
        // the old rows. A null or empty history hides the section but keeps the earlier adapter.
        if (bean.getRhlist() != null && bean.getRhlist().size() > 0) {
            ll_recycler.setVisibility(View.VISIBLE);
            historyAdapter = new ReturnOrderDetailActivity.HistoryAdapter(R.layout.goods_item_history, bean.getRhlist());
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(historyAdapter);

        } else {
            ll_recycler.setVisibility(View.GONE);
        }
    }

    /**
     * 重新登录
     */
    @Override
    public void updateToken() {
        // Clears the saved session and opens the login screen through the router. This activity is
        // not finished here.
        spUtils.logout();
        UIRouter.getInstance().openUri(ReturnOrderDetailActivity.this, "popLogin://login", null);
    }

    /**
     * Left empty: a failed query changes nothing on screen.
     */
    @Override
    public void failOrderInfo() {

    }

    /**
     * Left empty: a network error is not reported on this screen.
     */
    @Override
    public void showNetworkError() {

    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // Plays the loading GIF. RESOURCE caching stores the decoded result on disk, so later
        // loads skip decoding.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Only hides the overlay. The GIF request started in showLoadding is not cleared here.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful finish, the deadline tip and the title action are hidden so finishing
        // cannot be started again. isrefresh is set and the detail is fetched again. A cancelled
        // or failed result leaves the screen untouched.
        switch (requestCode) {
            case RESULT_FINISH:
                if (resultCode == RESULT_OK) {
                    tv_tip_time.setVisibility(View.GONE);
                    isrefresh = true;
                    titlebar.showRight(false);
                    mPresenter.queryReturnOrderDetail(spUtils.getToken(), order_no);

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressedSupport() {
        // While a picture is shown full screen, back closes the viewer first. Only when the viewer
        // does not consume the event does the activity set its result and close.
        if (!vImageWatcher.handleBackPressed()) {
            if (isrefresh) {
                setResult(RESULT_OK);
            }
            super.onBackPressedSupport();
        }
    }

    /**
     * Lists the order's status history, one row per RhlistBean. The no-layout constructor relies
     * on the base adapter to supply a layout.
     */
    public class HistoryAdapter extends BaseCompatAdapter<QueryReOrderDetailBean.DataBean.RhlistBean, BaseViewHolder> {
        public HistoryAdapter(int layoutResId, List<QueryReOrderDetailBean.DataBean.RhlistBean> data) {
            super(layoutResId, data);
        }

        public HistoryAdapter(List<QueryReOrderDetailBean.DataBean.RhlistBean> data) {
            super(data);
        }

        public HistoryAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, QueryReOrderDetailBean.DataBean.RhlistBean item) {
            // Each row shows the formatted status time, the user code, the state text and the
            // remark.
            helper.setText(R.id.tv_time, DateUtils.formatDate(item.getStatus_time()));
            helper.setText(R.id.tv_user, item.getUserCode());
            helper.setText(R.id.tv_item_content, item.getOrder_state());
            helper.setText(R.id.tv_item_remark, item.getRemark());
        }
    }

    /**
     * Long pressing a full-screen picture is registered with the watcher but has no effect.
     */
    @Override
    public void onPictureLongPress(ImageView v, String url, int pos) {

    }
}
