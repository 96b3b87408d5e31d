/*
 * Shows the details of a single return or exchange order. initView binds the views and, when the
 * user is logged in and the launching Intent carries an order number, asks the presenter for the
 * order. The result arrives in successReGoodsInfo, which fills every section and keeps the data
 * bean. Tapping the customer-info view sends that bean's cipher text to the presenter, and
 * successUserInfoDecode then overwrites the name, phone and address. Evidence thumbnails open in a
 * full-screen ImageWatcher that loads through Picasso, and a non-scrolling RecyclerView lists the
 * order's status history.
 */
package com.cyroza.pop.ui.activity.regoods;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.order.OrderUserInfoDecodeBean;
import com.cyroza.pop.bean.regoods.ReGoodsDetailBean;
import com.cyroza.pop.contract.regoods.ReGoodsDetailContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.ExpandTextView;
import com.cyroza.pop.popwidget.imagewatcher.ImageWatcher;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.regoods.ReGoodsDetailPresenter;
import com.cyroza.pop.ui.widget.MessagePicturesLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP view for the return/exchange detail screen; it is also registered in initView as the
 * ImageWatcher's long-press listener.
 */
public class ReGoodsDetailActivity extends BaseMVPCompatActivity<ReGoodsDetailContract.ReGoodsDetailPresenter, ReGoodsDetailContract.IReGoodsDetailModel> implements ReGoodsDetailContract.IReGoodsDetailView, ImageWatcher.OnPictureLongPressListener {
    //订单号
    private String orderNo;

    /**
     * GIF image inside loadingView; showLoadding loads the animation into it each time the overlay
     * appears.
     */
    private ImageView loading;
    /**
     * Loading overlay, bound before the presenter request in initView so that it exists when
     * showLoadding runs.
     */
    private View loadingView;
    private TitleBar titlebar;
    //订单状态
    private TextView tv_status;
    //退单号
    private TextView tv_regoods_num;
    //退单状态标志
    private TextView tv_regoods_status;
    //原订单号
    private TextView tv_regoods_track;
    //客户用户名
    private TextView tv_username;
    //客户电话
    private TextView tv_phone;
    //解码信息
    private TextView tv_look_info;
    //客户地址
    private TextView tv_address;
    //商品名称
    private ExpandTextView tv_good_name;
    //商品图片
    private ImageView iv_img;
    //销售单价
    private TextView tv_regoods_sellPrice;
    /**
     * Return cost, formatted to two decimals with the same price template as the sell price.
     */
    private TextView tv_regoods_returnCost;
    /**
     * Total price, formatted like the two lines above.
     */
    private TextView tv_regoods_totalPrice;
    //退货金额
    private TextView tv_totalprice;
    /**
     * Divider shown and hidden together with tv_totalprice: visible for returns and gone for
     * exchanges.
     */
    private TextView tv_line;
    //申请时间
    private TextView tv_regoods_requestTime;
    //退货原因
    private TextView tv_regoods_reason;
    /**
     * Free-text remark from the order data.
     */
    private TextView tv_regoods_remark;
    //商品外表
    private TextView tv_regoods_appearance;
    //发票
    private TextView tv_regoods_invoice;
    //商品情况
    private TextView tv_regoods_situation;
    //质检
    private TextView tv_regoods_qualityInspection;
    //包装
    private TextView tv_regoods_package;


    /**
     * Wraps the evidence thumbnails and is hidden when the order has no goods images.
     */
    private LinearLayout ll_pictures;
    /**
     * Thumbnail grid; its click callback opens vImageWatcher at the tapped picture.
     */
    private MessagePicturesLayout l_pictures;

    //确认时间
    private TextView tv_regoods_confirm;
    //确认信息
    private TextView tv_regoods_confirmMessage;
    //退货方式
    private TextView tv_method_value;
    //mailTime
    private TextView tv_regoods_mailTime;
    //物流公司
    private TextView tv_regoods_trackingName;
    //运单号
    private TextView tv_regoods_trackingNo;
    //finishTime
    private TextView tv_regoods_finishTime;
    //换货
    private LinearLayout ll_new_track;
    /**
     * Shows the sub-order id, used only for exchange orders inside ll_new_track.
     */
    private TextView tv_new_regoods_track;

    /**
     * Wraps the history list and is hidden when the order has no history entries.
     */
    private LinearLayout ll_recycler;
    private RecyclerView recycler;
    /**
     * Created empty in initView and replaced with a filled adapter in successReGoodsInfo.
     */
    private HistoryAdapter historyAdapter;
    /**
     * Full-screen picture viewer built in initView; onBackPressedSupport lets it handle the back
     * key first.
     */
    private ImageWatcher vImageWatcher;
    // Picasso keeps targets weakly, so pending watcher targets are held here until they finish.
    private final List<Target> mWatcherTargets = new ArrayList<>();
    /**
     * Never changed here, so the watcher always receives the status bar height as its top offset.
     */
    private boolean isTranslucentStatus = false;

    /**
     * Stays null until successReGoodsInfo runs; the customer-info click checks it before decoding.
     */
    private ReGoodsDetailBean.DataBean mDataBean;

    /**
     * Disables vertical scrolling of the history list; successReGoodsInfo sets this same instance
     * again when it swaps adapters.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
        @Override
        public boolean canScrollVertically() {
            return false;
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadingView = findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        titlebar = findViewById(R.id.titlebar);
        tv_status = findViewById(R.id.tv_status);
        tv_regoods_num = findViewById(R.id.tv_regoods_num);
        tv_regoods_status = findViewById(R.id.tv_regoods_status);
        tv_regoods_track = findViewById(R.id.tv_regoods_track);
        tv_username = findViewById(R.id.tv_username);
        tv_phone = findViewById(R.id.tv_phone);
        tv_look_info = findViewById(R.id.tv_look_info);
        tv_address = findViewById(R.id.tv_address);
        tv_good_name = findViewById(R.id.tv_good_name);
        tv_regoods_sellPrice = findViewById(R.id.tv_regoods_sellPrice);
        tv_regoods_returnCost = findViewById(R.id.tv_regoods_returnCost);
        tv_regoods_totalPrice = findViewById(R.id.tv_regoods_totalPrice);
        tv_totalprice = findViewById(R.id.tv_totalprice);
        tv_line = findViewById(R.id.tv_line);
        tv_regoods_requestTime = findViewById(R.id.tv_regoods_requestTime);
        tv_regoods_reason = findViewById(R.id.tv_regoods_reason);
        tv_regoods_remark = findViewById(R.id.tv_regoods_remark);
        tv_regoods_appearance = findViewById(R.id.tv_regoods_appearance);
        tv_regoods_invoice = findViewById(R.id.tv_regoods_invoice);
        tv_regoods_situation = findViewById(R.id.tv_regoods_situation);
        tv_regoods_qualityInspection = findViewById(R.id.tv_regoods_qualityInspection);
        tv_regoods_package = findViewById(R.id.tv_regoods_package);
        ll_pictures = findViewById(R.id.ll_pictures);
        l_pictures = findViewById(R.id.l_pictures);
        tv_regoods_confirm = findViewById(R.id.tv_regoods_confirm);
        tv_regoods_confirmMessage = findViewById(R.id.tv_regoods_confirmMessage);
        tv_method_value = findViewById(R.id.tv_return_method_value);
        tv_regoods_mailTime = findViewById(R.id.tv_regoods_mailTime);
        tv_regoods_trackingName = findViewById(R.id.tv_regoods_trackingName);
        tv_regoods_trackingNo = findViewById(R.id.tv_regoods_trackingNo);
        tv_regoods_finishTime = findViewById(R.id.tv_regoods_finishTime);
        iv_img = findViewById(R.id.iv_img);
        ll_new_track = findViewById(R.id.ll_new_track);
        tv_new_regoods_track = findViewById(R.id.tv_new_regoods_track);

        ll_recycler = findViewById(R.id.ll_recycler);

        recycler = findViewById(R.id.recycler);
        // Null when the extra is absent; TextUtils.isEmpty treats null and "" alike, so either
        // case skips the request.
        orderNo = getIntent().getStringExtra("orderNo");
        if (spUtils.isLoggedIn() && !TextUtils.isEmpty(orderNo)) {
            mPresenter.getOrderBackInfo(spUtils.getToken(), orderNo);
        }
        // The viewer is offset by the status bar height, shows an error drawable when a picture
        // fails, reports long presses to this activity and loads pictures with the Picasso loader
        // below.
        vImageWatcher = ImageWatcher.Helper.with(this)
                .setTranslucentStatus(!isTranslucentStatus ? Utils.getStatusBarHeight(this) : 0)
                .setErrorImageRes(R.drawable.widget_error_picture)
                .setOnPictureLongPressListener(this)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                        // Each picture load gets its own Target, which forwards Picasso's start,
                        // success and failure events to the viewer's callback.
                        Target target = new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        // The target is dropped from the holding list only once
                                        // the load ends, on success here or on failure below.
                                        mWatcherTargets.remove(this);
                                        lc.onResourceReady(bitmap);
                                    }

                                    @Override
                                    public void onBitmapFailed(Drawable errorDrawable) {
                                        mWatcherTargets.remove(this);
                                        lc.onLoadFailed(errorDrawable);
                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        // No removal here, because the load is still pending and
                                        // the target must stay reachable.
                                        lc.onLoadStarted(placeHolderDrawable);
                                    }
                                };
                        // The target is stored before the load starts so that it cannot be
                        // collected while Picasso is still loading.
                        mWatcherTargets.add(target);
                        Picasso.with(context)
                                .load(url)
                                .into(target);
                    }
                })
                .create();
        // Gives the list an adapter before any data arrives; successReGoodsInfo replaces it when
        // history exists.
        historyAdapter = new HistoryAdapter(R.layout.goods_item_history);

        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(historyAdapter);
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {

                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                });
    }

    @Override
    public void failOrderInfo() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_re_goods_detail;
    }

    @Override
    public BasePresenter initPresenter() {
        return ReGoodsDetailPresenter.create();
    }

    @Override
    protected void initListener() {
        super.initListener();
        l_pictures.setCallback(new MessagePicturesLayout.Callback() {
            @Override
            public void onThumbPictureClick(ImageView imageView, List<ImageView> imageList, List<String> pictureList) {
                // Passes the tapped view together with all thumbnail views and URLs, so the viewer
                // opens on that picture inside the full set.
                vImageWatcher.show(imageView, imageList, pictureList);
            }
        });

        tv_look_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decoding needs a login, loaded order data and a non-empty cipher text; if any is
                // missing, the tap does nothing.
                if (spUtils.isLoggedIn() && mDataBean != null && !TextUtils.isEmpty(mDataBean.getCipherText())) {
                    mPresenter.getUserCipherInfo(spUtils.getToken(), mDataBean.getCipherText());
                }
            }
        });
    }

    @Override
    public void successReGoodsInfo(ReGoodsDetailBean.DataBean data) {

        mDataBean = data;
        //退货单状态
        if (data.getStatus().equals("RSC")){
            tv_status.setText("待商家审核");
        }else if (data.getStatus().equals("RM")){
            tv_status.setText("待客户邮寄");
        }else if (data.getStatus().equals("RWA")){
            tv_status.setText("待商家收货");
        }else if (data.getStatus().equals("RCP")){
            tv_status.setText("退货订单完成");
        }else if (data.getStatus().equals("RFL")){
            tv_status.setText("验货失败");
        }else if (data.getStatus().equals("R2C")){
            tv_status.setText("退货寄回给客户");
        }else if (data.getStatus().equals("RBGC")){
            tv_status.setText("商家审核不通过");
        }else if (data.getStatus().equals("RRF")){
            tv_status.setText("超时关闭");
        }

        tv_regoods_num.setText(data.getOrderNo());
        // Order type "1" is a return: red badge, return title, refund total shown and no new-order
        // row. Any other value, null included, is shown as an exchange.
        if ("1".equals(data.getOrderType())) {
            tv_regoods_status.setTextColor(ResourcesUtils.getColor2(R.color.common_ff5c5c));
            tv_regoods_status.setBackgroundResource(R.drawable.bg_red_cornor_3);
            tv_regoods_status.setText("退货");
            titlebar.setTitleString("退货单详情");
            ll_new_track.setVisibility(View.GONE);
            tv_totalprice.setVisibility(View.VISIBLE);
            tv_line.setVisibility(View.VISIBLE);
        } else {
            tv_regoods_status.setTextColor(ResourcesUtils.getColor2(R.color.common_ef9660));
            tv_regoods_status.setBackgroundResource(R.drawable.bg_orange_cornor_3);
            tv_regoods_status.setText("换货");
            titlebar.setTitleString("换货单详情");
            ll_new_track.setVisibility(View.VISIBLE);
            tv_new_regoods_track.setText(data.getSubOrderId());
            tv_totalprice.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
        }

        tv_regoods_track.setText(data.getOriginOrder());
        tv_username.setText(data.getConsignee());
        tv_phone.setText(data.getMobile());
        tv_address.setText(data.getAddress());
        // The expand state is written back into the bean, and setText then passes getState() to
        // ExpandTextView, so the name opens in the stored state.
        tv_good_name.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                data.setState(isExpanded);
            }
        });
        tv_good_name.setText(data.getGoodsName(), data.getState());
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Glide.with(mContext)
                .load(Utils.getImageUrl(data.getImg()))
                .apply(new RequestOptions().placeholder(R.drawable.ic_default))
                .transition(DrawableTransitionOptions.with(factory))
                .into(iv_img);
        // Each price goes through Arith.formatTwoDecimals and then into an HTML string resource,
        // which Html.fromHtml renders as styled text.
        tv_regoods_sellPrice.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(data.getSellPrice()))));
        tv_regoods_returnCost.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(data.getReturnCost()))));
        tv_regoods_totalPrice.setText(Html.fromHtml(getString(R.string.order_detail_price, Arith.formatTwoDecimals(data.getTotalPrice()))));
        // An empty or null refund amount shows " 0.00" directly instead of being formatted.
        if (TextUtils.isEmpty(data.getRefundAmount())){
            tv_totalprice.setText(Html.fromHtml(getString(R.string.regoods_total_price, " 0.00")));
        }else {
            tv_totalprice.setText(Html.fromHtml(getString(R.string.regoods_total_price, Arith.formatTwoDecimals(data.getRefundAmount()))));
        }
        tv_regoods_requestTime.setText(data.getRequestTime());
        tv_regoods_reason.setText(data.getReason());
        tv_regoods_remark.setText(data.getRemark());
        tv_regoods_appearance.setText(data.getAppearance());
        tv_regoods_invoice.setText(data.getInvoice());
        tv_regoods_situation.setText(data.getAttachment());
        // Only the exact value "Y" shows "有"; every other value shows "没有".
        if (data.getQualityInspection().equals("Y")){
            tv_regoods_qualityInspection.setText("有");
        }else {
            tv_regoods_qualityInspection.setText("没有");
        }
        tv_regoods_package.setText(data.getPackageX());
        tv_regoods_confirm.setText(data.getConfirmTime());
        tv_regoods_confirmMessage.setText(data.getConfirmMessage());

        // The value is trimmed before comparison. "0" means pickup and "1" means customer mailing;
        // any other value leaves the label unchanged.
        String refundModel = data.getRefundModel().trim();
        if ("0".equalsIgnoreCase(refundModel)) {
            tv_method_value.setText("上门取件");
        } else if ("1".equalsIgnoreCase(refundModel)) {
            tv_method_value.setText("客户邮寄");
        }
        tv_regoods_mailTime.setText(data.getMailTime());
        tv_regoods_trackingName.setText(data.getTrackingName());
        tv_regoods_trackingNo.setText(data.getTrackingNo());
        tv_regoods_finishTime.setText(data.getFinishTime());

        // Each image path is turned into a full URL with Utils.getImageUrl and written back into
        // the bean. The same list then serves as both thumbnail and full-size sources.
        if (data.getGoodsImgs() != null && data.getGoodsImgs().size() > 0) {
            ll_pictures.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList<>();
            for (String s : data.getGoodsImgs()) {
                list.add(Utils.getImageUrl(s));
            }
            data.setGoodsImgs(list);
            l_pictures.set(data.getGoodsImgs(), data.getGoodsImgs());
        } else {
            ll_pictures.setVisibility(View.GONE);
        }

        // A new adapter holding the history list replaces the empty one from initView, and the
        // non-scrolling layout manager is set again.
        if (data.getRhlist() != null && data.getRhlist().size() > 0) {
            ll_recycler.setVisibility(View.VISIBLE);
            historyAdapter = new HistoryAdapter(R.layout.goods_item_history, data.getRhlist());
            recycler.setLayoutManager(layoutManager);
            recycler.setAdapter(historyAdapter);
        } else {
            ll_recycler.setVisibility(View.GONE);
        }

    }

    @Override
    public void successUserInfoDecode(OrderUserInfoDecodeBean.DataBean data) {
        if (data != null) {
            tv_username.setText(data.name);
            tv_phone.setText(data.mobile);
            tv_address.setText(data.address);
            tv_look_info.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateToken() {
        spUtils.logout();
        UIRouter.getInstance().openUri(this, "popLogin://login", null);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        // Hides only the overlay; the GIF request stays attached to the loading view.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressedSupport() {
        if (!vImageWatcher.handleBackPressed()) {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onPictureLongPress(ImageView v, final String url, int pos) {

    }

    /**
     * Binds each status-history entry to one row: time, user code, state text and remark. This
     * screen uses only the two constructors that take a layout resource.
     */
    public class HistoryAdapter extends BaseCompatAdapter<ReGoodsDetailBean.DataBean.RhlistBean, BaseViewHolder> {

        public HistoryAdapter(int layoutResId) {
            super(layoutResId);
        }

        public HistoryAdapter(int layoutResId, List<ReGoodsDetailBean.DataBean.RhlistBean> data) {
            super(layoutResId, data);
        }
        public HistoryAdapter(List<ReGoodsDetailBean.DataBean.RhlistBean> data) {
            super(data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReGoodsDetailBean.DataBean.RhlistBean item) {
            // Each field is set directly from the bean, with no formatting or defaults for missing
            // values.
            helper.setText(R.id.tv_time, item.getStatus_time());
            helper.setText(R.id.tv_user, item.getUserCode());
            helper.setText(R.id.tv_item_content, item.getOrder_state());
            helper.setText(R.id.tv_item_remark, item.getRemark());
        }
    }
}
