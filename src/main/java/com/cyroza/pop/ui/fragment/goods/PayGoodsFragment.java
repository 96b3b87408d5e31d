/*
 * Shows one category of a merchant's goods as a paged list, chosen by the "type" argument, and
 * lets the user edit stock or price, take goods off sale one at a time or in bulk, share a good,
 * or send it into a chat. lazyLoad asks the presenter for the first page, and the presenter
 * answers through the IGoodsListView callbacks (updateContentList, showNoData, successStock and
 * the like). Those callbacks rebuild or extend the adapter, while onLoadMore fetches further pages
 * from either the normal list or the stored search term. RxBus events switch multi-select mode
 * (code 10013) and deliver search results (code 10015). The item click handlers store the clicked
 * good, its position and an edit mode in fields, and StockPop and the success callbacks later read
 * those fields, so a click handler must run before the popup opens.
 */
package com.cyroza.pop.ui.fragment.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.share.bean.MiniProgramShare;
import cn.cyroza.staff.share.bean.Miniprogram;
import cn.cyroza.staff.share.bean.ProductInfo;
import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.goods.GoodShareUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.pop.R;
import com.cyroza.pop.adapter.goods.GoodsListAdapter;
import com.cyroza.pop.bean.goods.GoodsBean;
import com.cyroza.pop.bean.goods.SearchGoodsInfo;
import com.cyroza.pop.bean.goods.ShareInfo;
import com.cyroza.pop.constant.GoodsIndex;
import com.cyroza.pop.contract.goods.GoodsListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.fragment.LazyFragment;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.Arith;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.popwindow.BasePopupWindow;
import com.cyroza.pop.popwidget.pulltorefresh.DefaultSwipeLayout;
import com.cyroza.pop.popwidget.utils.d2putils;
import com.cyroza.pop.presenter.goods.GoodsListPresenter;
import com.cyroza.pop.ui.activity.goods.GoodsListActivity;
import com.cyroza.pop.ui.activity.goods.SellNumActivity;
import com.cyroza.pop.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each adapter built here registers this fragment for stock, price, modify, share and goods-item
 * clicks. initRecycleView also adds a select-mode item click listener, and the other places that
 * create an adapter do not add it.
 */
public class PayGoodsFragment extends LazyFragment<GoodsListContract.GoodsListPresenter, GoodsListContract.IGoodsListModel> implements
        BaseQuickAdapter.RequestLoadMoreListener,
        GoodsListAdapter.OnItemClickListener, GoodsListAdapter.OnItemModifyClickListener,
        GoodsListAdapter.OnItemPriceClickListener, GoodsListAdapter.OnItemShareClickListener,
        GoodsListAdapter.OnItemStockClickListener, GoodsListContract.IGoodsListView, DefaultSwipeLayout.OnLoadMoreListener {

    private RecyclerView recycler;


    private GoodsListAdapter goodsListAdapter;
    private ImageView loading;
    private View loadingView;

    private RelativeLayout rl__bottom_dialog;
    private DefaultSwipeLayout vDefaultSwipeLayout;

    /**
     * List category from the "type" argument. The value 4 switches the bulk button label and sends
     * action code "4" instead of "3" on bulk off-sale.
     */
    private int type;

    /**
     * Last mode received on RxBus code 10013. While it is 1, tapping a row toggles its selection
     * instead of doing nothing.
     */
    private int mEditMode;

    private DialogPlus dialog_stock;
    private DialogPlus dialog_UpDown;
    private DialogPlus dialog_delete;
    /**
     * 1 means the popup edits stock and 2 means it edits price. The popup's layout, its keyboard
     * target and its confirm handler all branch on this value.
     */
    private int dialog_type;

    /**
     * Left at 0 by the one-argument newInstance because Bundle.getInt defaults to 0. Any other
     * value makes a row tap offer to send the good into the chat named by the group arguments.
     */
    private int from_type;
    private boolean isPrepared; //标志位，标志已经初始化完成

    private Button btn_ok_up_down, btn_sellect;

    private ImageView iv_image, iv_all;
    private EditText edit_stock;
    private LinearLayout ll_price_edit, ll_all;
    private EditText edit_price;
    private TextView tv_good_name, tv_price, tv_stock;
    /**
     * mgoodsBean and newgoodsBean are both set to the same clicked item, so changes made through
     * newgoodsBean also change the row object in the adapter. mPosition is that row's index for
     * setData.
     */
    private GoodsBean mgoodsBean;
    private int mPosition;
    private GoodsBean newgoodsBean;
    /**
     * isSearch picks which presenter call onLoadMore uses, and msearch holds the term for search
     * paging.
     */
    private boolean isSearch;
    private String msearch;
    private StockPop popWindow;


    /**
     * Tracks the state of the select-all toggle so that the next tap on ll_all does the opposite
     * and the icon matches.
     */
    private boolean isSelectAll = false;
    private Button btn_ok;

    /**
     * Builds a fragment for plain list use. Since from_type is not put, it reads as 0 and chat
     * sending is off.
     */
    public static PayGoodsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        PayGoodsFragment fragment = new PayGoodsFragment();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment that is opened from a chat. sendPro later reads groupId, groupType and
     * groupChatType back out of these arguments.
     */
    public static PayGoodsFragment newInstance(int type, int fromType, String groupId, int groupType, int groupChatType) {
        Bundle bundle = new Bundle();
        PayGoodsFragment fragment = new PayGoodsFragment();
        bundle.putInt("type", type);
        bundle.putInt("from_type", fromType);
        bundle.putString("groupId", groupId);
        bundle.putInt("groupType", groupType);
        bundle.putInt("groupChatType", groupChatType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        this.type = bundle.getInt("type");
        this.from_type = bundle.getInt("from_type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_goods;
    }

    @Override
    public void initData() {
        super.initData();
        // Subscribes this fragment's @Subscribe methods to codes 10013 and 10015. onDestroy
        // unregisters it again.
        RxBus.getInstance().register(this);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {

        recycler = view.findViewById(R.id.recycler);
        vDefaultSwipeLayout = view.findViewById(R.id.default_swipe);//下拉刷新控件
        rl__bottom_dialog = view.findViewById(R.id.rl__bottom_dialog);
        iv_all = view.findViewById(R.id.iv_all);
        btn_sellect = view.findViewById(R.id.btn_sellect);
        ll_all = view.findViewById(R.id.ll_all);
        loadingView = view.findViewById(R.id.loading);//加载

        loading = loadingView.findViewById(R.id.iv_loading);
        // This first adapter has no data. When the user is logged in, lazyLoad replaces it before
        // any page arrives.
        goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
        recycler.setAdapter(goodsListAdapter);
        recycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
        goodsListAdapter.setControllerMode(from_type);

        // Pull-to-refresh stays off. Only pushing at the bottom, which calls onLoadMore, is used.
        vDefaultSwipeLayout.setOnPullEnable(false);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);


        goodsListAdapter.setOnItemStockClickListener(this);
        goodsListAdapter.setOnItemPriceClickListener(this);
        goodsListAdapter.setOnItemModifyClickListener(this);
        goodsListAdapter.setOnItemShareClickListener(this);
        goodsListAdapter.setOnGoodsItemClickListener(this);
        // The popup is created once and reused for every stock or price edit. Creating it also
        // points the edit view fields at the popup's views.
        popWindow = new StockPop(mActivity);
        initDialog_delete();
        initDialog_UpDown();
        // The bulk button label depends only on the category: type 4 shows the down label and
        // every other type shows the up label.
        if (type == 4) {
            btn_sellect.setText(R.string.goods_down);
        } else {
            btn_sellect.setText(R.string.goods_up);
        }
        // isPrepared must be true before lazyLoad is called, or lazyLoad returns at once and the
        // first page never loads.
        isPrepared = true; //标示已经对控件初始化完成
        lazyLoad(); // 懒加载

        ll_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectAllMain();

            }
        });

        btn_sellect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids gathered here only decide whether any row is selected. dialog_delete's
                // confirm handler gathers the ids again with its own status filter.
                List<String> skulist = new ArrayList<>();

                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    if (goodsBean.isSelect()) {//当前商品被选中
                        skulist.add(goodsBean.getId());
                    }
                }
                if (skulist.size() > 0) {
                    dialog_delete.show();
                } else {
                    showToast("请选择商品");
                }


            }
        });

    }


    @Override
    public void showLoadding() {
        super.showLoadding();
        // The static GoodsListActivity.isSelect flag is false while a load runs and true after
        // hideLoadding.
        GoodsListActivity.isSelect = false;
        // Plays the loading GIF in the overlay and caches the decoded resource on disk, while the
        // list is hidden.
        Glide.with(this).asGif().load(R.drawable.common_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(loading);
        vDefaultSwipeLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadding() {
        super.hideLoadding();
        GoodsListActivity.isSelect = true;
        vDefaultSwipeLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    private void initDialog_stock1() {

    }

    @Override
    protected void lazyLoad() {
        // Returns early until the views exist, while the page is not visible, or while a search is
        // running, so that a normal reload cannot overwrite search results.
        if (!isPrepared || !isVisible || (GoodsIndex.isSearching)) {
            return;
        }
        if (spUtils.isLoggedIn()) {
            // Leaves search mode so that onLoadMore pages the normal list. The fresh empty adapter
            // makes updateContentList take its first-page path through initRecycleView.
            isSearch = false;
            goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
            recycler.setAdapter(goodsListAdapter);
            goodsListAdapter.setControllerMode(from_type);

            goodsListAdapter.setOnItemStockClickListener(this);
            goodsListAdapter.setOnItemPriceClickListener(this);
            goodsListAdapter.setOnItemModifyClickListener(this);
            goodsListAdapter.setOnItemShareClickListener(this);
            goodsListAdapter.setOnGoodsItemClickListener(this);
            // Requests the first page for this category. The result arrives through
            // updateContentList or showNoData.
            mPresenter.loadLatestList(spUtils.getToken(), type);

        }
    }

    @Override
    protected void showLoading() {

    }


    @Subscribe(code = 10013)
    public void rxBusEvent(Integer mode) {
        // Mode 1 opens the bulk bar and turns off push-to-load so that the row set stays fixed
        // while the user selects. Any other value ends selection.
        goodsListAdapter.setSelectMode(mode);
        mEditMode = mode;
        if (mode == 1) {
            rl__bottom_dialog.setVisibility(View.VISIBLE);
            vDefaultSwipeLayout.setOnPushEnable(false);
        } else {
            // Clears every selection, resets the select-all icon and flag, then shows the list
            // again with push-to-load turned back on.
            for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                if (goodsBean.isSelect()) {//当前商品被选中
                    goodsBean.setSelect(false);
                }
            }
            iv_all.setBackgroundResource(R.drawable.good_select);
            isSelectAll = false;
            goodsListAdapter.notifyDataSetChanged();
            rl__bottom_dialog.setVisibility(View.GONE);
            vDefaultSwipeLayout.setOnPushEnable(true);

        }
    }

    /**
     * 搜索  商品信息
     */
    @Subscribe(code = 10015)
    public void rxBusEvent(SearchGoodsInfo.DataBean mode) {
        // A non-empty term means results are attached. An empty term means the search was cleared,
        // so the normal list is reloaded.
        if (!TextUtils.isEmpty(mode.getSearch())) {
            isSearch = true;
            msearch = mode.getSearch();
            // Calls the presenter's setmCurrentIndex1 before the first search page is shown, and
            // later pages then come from loadMoreListBySearch.
            mPresenter.setmCurrentIndex1();
            if (mode.getGoodsList() != null && mode.getGoodsList().size() > 0) {
                // With a single total page, push-to-load is off. Otherwise it is on, so onLoadMore
                // can fetch page two with msearch.
                if (mode.getTotalPage() == 1) {
                    initRecycleView(mode.getGoodsList(), mode.getWareHoseNum(), false);
                } else {
                    initRecycleView(mode.getGoodsList(), mode.getWareHoseNum(), true);
                }
            } else {
                showNoData();
            }
        } else {
            // Clearing isSearching first is required, because lazyLoad returns early while it is
            // true.
            GoodsIndex.isSearching = false;
            lazyLoad();
        }


    }

    /**
     * 全选
     */

    private void selectAllMain() {

        if (goodsListAdapter == null) {
            return;
        }
        if (!isSelectAll) {
            for (int i = 0, j = goodsListAdapter.getData().size(); i < j; i++) {
                // Only rows whose apply status is "4" or empty can be selected. For example, with
                // statuses "4", "" and "5", select-all marks the first two, and a row already set
                // to "5" by an off-sale request stays unselected.
                if ("4".equals(goodsListAdapter.getData().get(i).getApply_status()) || TextUtils.isEmpty(goodsListAdapter.getData().get(i).getApply_status())) {
                    goodsListAdapter.getData().get(i).setSelect(true);
                }

            }
            iv_all.setBackgroundResource(R.drawable.good_selected);
            isSelectAll = true;
        } else {
            // Deselect uses the same status filter, so it only clears rows that select-all could
            // have set.
            for (int i = 0, j = goodsListAdapter.getData().size(); i < j; i++) {
                if ("4".equals(goodsListAdapter.getData().get(i).getApply_status()) || TextUtils.isEmpty(goodsListAdapter.getData().get(i).getApply_status())) {
                    goodsListAdapter.getData().get(i).setSelect(false);
                }
            }
            iv_all.setBackgroundResource(R.drawable.good_select);
            isSelectAll = false;
        }

        goodsListAdapter.notifyDataSetChanged();


    }

    /**
     * Builds a plain AlertDialog with the pop_user layout. The handlers are attached only if the
     * window and all three views are found.
     */
    private void deleteVideo() {
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.pop_user);

        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        Button btn_cancle = dialog.findViewById(R.id.btn_cancle);
        Button btn_sure = dialog.findViewById(R.id.btn_sure);

        if (tv_msg == null || btn_cancle == null || btn_sure == null) {
            return;
        }
        tv_msg.setText("确认下架所选商品？");
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<String> skulist = new ArrayList<>();
                List<String> id = new ArrayList<>();

                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    if (goodsBean.isSelect() && goodsBean.getApply_status().equals("4")) {//当前商品被选中
                        id.add(goodsBean.getId());
                        skulist.add(goodsBean.getSku());
                        goodsListAdapter.getData().get(i - 1).setApply_status("5");
                    }
                }
                // Joins the lists into comma-separated strings. For example, [12, 34] becomes
                // "[12, 34]", then the substring drops the brackets and the spaces are removed,
                // giving "12,34".
                String itemid = id.toString();
                String goodssku = skulist.toString();
                if (type == 4) {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "4", itemid.substring(1, itemid.length() - 1).replace(" ", ""), goodssku.substring(1, goodssku.length() - 1).replace(" ", ""));
                } else {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "3", itemid.substring(1, itemid.length() - 1).replace(" ", ""), goodssku.substring(1, goodssku.length() - 1).replace(" ", ""));
                }
                rl__bottom_dialog.setVisibility(View.GONE);
                RxBus.getInstance().postCode(10005);
                goodsListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

    }


    private void initDialog_stock() {
        // Stock/price dialog built with DialogPlus. It cannot be dismissed by tapping outside, and
        // Back dismisses it.
        dialog_stock = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_goods))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)//设置dialog背景颜色
                .setGravity(Gravity.CENTER)
                .setCancelable(false) //点击dialog以外的区域dialog是否消失
                .setContentWidth(d2putils.dp2px(getActivity(), 345))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                })
                .create();
        tv_good_name = (TextView) dialog_stock.findViewById(R.id.tv_good_name);
        iv_image = (ImageView) dialog_stock.findViewById(R.id.iv_image);
        ll_price_edit = (LinearLayout) dialog_stock.findViewById(R.id.ll_price_edit);
        edit_price = (EditText) dialog_stock.findViewById(R.id.edit_price);
        tv_price = (TextView) dialog_stock.findViewById(R.id.tv_price);
        edit_stock = (EditText) dialog_stock.findViewById(R.id.edit_stock);
        tv_stock = (TextView) dialog_stock.findViewById(R.id.tv_stock);
        TextView btn_ok = (TextView) dialog_stock.findViewById(R.id.btn_ok);
        edit_price.setSelection(edit_price.getText().length());
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                List<GoodsBean> goods = new ArrayList<>();
                GoodsBean goodsBean = new GoodsBean();
                if (dialog_type == 1) {
                    newgoodsBean.setTotalStock(edit_stock.getText().toString().trim());
                    goodsBean.setStockQty(edit_stock.getText().toString().trim());
                    goodsBean.setSku(mgoodsBean.getSku());
                    goodsBean.setId(mgoodsBean.getId());
                    goods.add(goodsBean);
                    mPresenter.updateGoodsStock(spUtils.getToken(), gson.toJson(goods));
                    InputKeyBoardUtils.hideKeyboard(edit_stock);
                } else {
                    // A price is rejected with a toast when Arith.compareVersion returns 1 against
                    // "99999999.99". In that case nothing is sent and the dialog stays open.
                    if (Arith.compareVersion(edit_price.getText().toString().trim(), "99999999.99") == 1) {
                        showToast("价格不能大于99999999.99");
                        return;
                    }
                    // The new price is written to the row object (newgoodsBean) before the
                    // request. The request itself holds only the adjusted price and the sku.
                    newgoodsBean.setSell_price(edit_price.getText().toString().trim());
                    goodsBean.setSellPriceAdjust(edit_price.getText().toString().trim());
                    goodsBean.setSku(mgoodsBean.getSku());
                    goods.add(goodsBean);
                    mPresenter.submitUpdateGoodsPrice(spUtils.getToken(), gson.toJson(goods), goodsBean.getSku(), goodsBean.getSellPriceAdjust());
                    InputKeyBoardUtils.hideKeyboard(edit_price);
                }
                dialog_stock.dismiss();
            }
        });
        TextView btn_canel = (TextView) dialog_stock.findViewById(R.id.btn_canel);
        btn_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_stock.dismiss();
            }
        });
    }

    private void initDialog_delete() {
        // Confirm dialog for bulk off-sale. It is built once in initUI and shown by btn_sellect
        // whenever at least one row is selected.
        dialog_delete = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.pop_user))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)//设置dialog背景颜色
                .setGravity(Gravity.CENTER)
                .setCancelable(false) //点击dialog以外的区域dialog是否消失
                .setContentWidth(d2putils.dp2px(getActivity(), 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                })
                .create();
        ((TextView) dialog_delete.findViewById(R.id.tv_msg)).setText("确认下架所选商品？");

        ((Button) dialog_delete.findViewById(R.id.btn_sure)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<String> id = new ArrayList<>();
                List<String> skulist = new ArrayList<>();
                // Walks the list from the end and picks selected rows whose status is "4" or
                // empty. Each picked row is marked "5" at once, which makes it unselectable
                // afterwards.
                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    if (goodsBean.isSelect() && ("4".equals(goodsBean.getApply_status()) || TextUtils.isEmpty(goodsBean.getApply_status()))) {//当前商品被选中
                        id.add(goodsBean.getId());
                        skulist.add(goodsBean.getSku());
                        goodsListAdapter.getData().get(i - 1).setApply_status("5");
                    }
                }
                // The same list-to-string join as elsewhere, so ids [7] and skus [A1] are sent as
                // "7" and "A1". If no row passed the filter, "[]" becomes an empty string.
                String itemid = id.toString();
                String goodssku = skulist.toString();
                // The action code comes from the fragment's category: "4" when type is 4,
                // otherwise "3".
                if (type == 4) {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "4", itemid.substring(1, itemid.length() - 1).replace(" ", ""), goodssku.substring(1, goodssku.length() - 1).replace(" ", ""));
                } else {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "3", itemid.substring(1, itemid.length() - 1).replace(" ", ""), goodssku.substring(1, goodssku.length() - 1).replace(" ", ""));
                }
                rl__bottom_dialog.setVisibility(View.GONE);
                // Posts code 10005 after the request so that other subscribers can react. This
                // class does not handle that code.
                RxBus.getInstance().postCode(10005);
                goodsListAdapter.notifyDataSetChanged();
                dialog_delete.dismiss();


            }
        });

        ((Button) dialog_delete.findViewById(R.id.btn_cancle)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog_delete.dismiss();
            }
        });
    }


    private void initDialog_UpDown() {
        // Single-item off-sale dialog. The confirm button's listener is not set here, because
        // setDialogUpData replaces it on every use so that it captures the current row.
        dialog_UpDown = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.pop_user))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)//设置dialog背景颜色
                .setGravity(Gravity.CENTER)
                .setCancelable(false) //点击dialog以外的区域dialog是否消失
                .setContentWidth(d2putils.dp2px(getActivity(), 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                })
                .create();

        TextView tv_msg = (TextView) dialog_UpDown.findViewById(R.id.tv_msg);
        btn_ok_up_down = (Button) dialog_UpDown.findViewById(R.id.btn_sure);
        Button btn_cancle = (Button) dialog_UpDown.findViewById(R.id.btn_cancle);
        tv_msg.setText("确认下架所选商品？");

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_UpDown.dismiss();
            }
        });
    }

    /**
     * Shows the dialog, then binds the confirm button to this goodsBean and position. The last
     * bound row is the one that gets confirmed.
     */
    private void setDialogUpData(GoodsBean goodsBean, int position) {
        dialog_UpDown.show();
        btn_ok_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is marked "5" and redrawn before the request is sent. The action code
                // here comes from the item's own status (4 gives "4", anything else gives "3"),
                // not from the fragment's type.
                goodsListAdapter.getData().get(position).setApply_status("5");
                goodsListAdapter.notifyDataSetChanged();
                if (goodsBean.getStatus() == 4) {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "4", goodsBean.getId(), goodsBean.getSku());
                } else {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "3", goodsBean.getId(), goodsBean.getSku());
                }
                dialog_UpDown.dismiss();
            }
        });


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initData, so events no longer reach this fragment after it is
        // destroyed.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsListPresenter.createPresenter();
    }

    @Override
    public void updateContentList(List<GoodsBean> data, int wareHoseNum) {
        // Stops the load-more spinner first. An empty adapter means this is the first page, so a
        // new adapter is built with push-to-load on. Otherwise the page is appended.
        vDefaultSwipeLayout.setLoadMore(false);
        if (goodsListAdapter.getData().size() == 0) {
            initRecycleView(data, wareHoseNum, true);
        } else {
            goodsListAdapter.addData(data);
        }
    }

    @Override
    public void updateContentList(List<GoodsBean> data) {

    }

    @Override
    public void successModify() {
        // 下架商品  不删除 不刷新

    }

    @Override
    public void successDelete() {
        // Goods on sale offer no delete.
    }

    @Override
    public void successApply() {
        showToast("申请解冻成功");
    }

    @Override
    public void toastShareDialog(ShareInfo shareInfo) {

        // Copies the ShareInfo fields into a ShareData with a mini-program part and hands it to
        // GoodShareUtil.share.
        ShareData shareData = new ShareData();
        MiniProgramShare miniProgramShare = new MiniProgramShare();
        ProductInfo miniProgramProductInfo = new ProductInfo();
        miniProgramProductInfo.productName = shareInfo.getData().getTitle();
        miniProgramProductInfo.price = shareInfo.getData().getPrice();
        miniProgramProductInfo.productPic = shareInfo.getData().getImagesUrl();
        // The ProductInfo is attached before its logo, price text and QR code fields are set. It
        // is the same object, so those later assignments still reach the shared payload.
        miniProgramShare.miniProgramProductInfo = miniProgramProductInfo;
        miniProgramProductInfo.footLogoImg = shareInfo.getData().getUpperleftlogourl();
        miniProgramProductInfo.headLogoImg = shareInfo.getData().getTopleftlogurl();
        miniProgramProductInfo.priceDeclaration = shareInfo.getData().getUpperleftdesc();
        miniProgramProductInfo.QRCode = shareInfo.getData().getErcodeUrl();
        Miniprogram miniprogram = new Miniprogram();
        miniprogram.miniProgram_webpageUrl = shareInfo.getData().getStrShareUrl();
        miniprogram.miniProgram_path = shareInfo.getData().getUrl();
        miniprogram.miniProgram_userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramShare.miniprogram = miniprogram;

        shareData.miniProgramShare = miniProgramShare;
        shareData.setTitle(shareInfo.getData().getTitle());
        shareData.setShareDesc(shareInfo.getData().getShareTitle());
        shareData.setShareUrl(shareInfo.getData().getStrShareUrl());

        GoodShareUtil.share(mActivity, shareData);
    }

    @Override
    public void onLoadMore() {
        // In search mode, the stored term pages the search results. Otherwise the presenter pages
        // the category list by type.
        if (isSearch) {
            mPresenter.loadMoreListBySearch(spUtils.getToken(), msearch);
        } else {
            mPresenter.loadMoreList(spUtils.getToken(), type);
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    private void initRecycleView(List<GoodsBean> data, int wareHouseNum, boolean push) {
        // Building the list ends any running search, so lazyLoad's guard passes again later.
        GoodsIndex.isSearching = false;
        goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, data, type, wareHouseNum);
        vDefaultSwipeLayout.setOnPullEnable(false);//关闭下拉刷新
        vDefaultSwipeLayout.setOnPushEnable(push); //是否需要开启加载更多功能
        goodsListAdapter.setControllerMode(from_type);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);

        goodsListAdapter.setOnItemStockClickListener(this);
        goodsListAdapter.setOnItemPriceClickListener(this);
        goodsListAdapter.setOnItemModifyClickListener(this);
        goodsListAdapter.setOnItemShareClickListener(this);
        goodsListAdapter.setOnGoodsItemClickListener(this);
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows only react to taps in select mode. An unselected row becomes selected only
                // when its status is "4" or empty, while a selected row can always be cleared.
                if (mEditMode == 1) {
                    GoodsBean goodsBean = (GoodsBean) adapter.getItem(position);
                    if (!goodsBean.isSelect()) {//当前商品没被选中
                        if ("4".equals(goodsBean.getApply_status()) || TextUtils.isEmpty(goodsBean.getApply_status())) {
                            goodsBean.setSelect(true);
                        }
                    } else {
                        goodsBean.setSelect(false);
                    }
                    goodsListAdapter.notifyDataSetChanged();
                }
            }
        });
        // The adapter is attached only after all listeners are set. It replaces the previous
        // adapter and the rows that adapter held.
        recycler.setAdapter(goodsListAdapter);
    }

    @Override
    public void showNetworkError() {
        vDefaultSwipeLayout.setLoadMore(false);
        // Shows the network-error layout as the adapter's empty view inside the recycler.
        goodsListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    @Override
    public void itemNotifyChanged(int position) {

    }

    @Override
    public void showLoadMoreError() {
        vDefaultSwipeLayout.setLoadMore(false);
        // Tells the adapter's footer that loading failed, after stopping the swipe layout's
        // spinner.
        goodsListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Registers this fragment as the adapter's own load-more listener so that loadMoreEnd has
        // a listener. Passing false keeps the end-of-list footer visible, and push-to-load is then
        // turned off.
        goodsListAdapter.setOnLoadMoreListener(this, recycler);
        goodsListAdapter.loadMoreEnd(false);
        vDefaultSwipeLayout.setLoadMore(false);
        vDefaultSwipeLayout.setOnPushEnable(false);
    }

    @Override
    public void showNoData() {
        // During a search, the current adapter is emptied and shows the search-empty layout.
        // Otherwise a new adapter without listeners is attached and shows the general empty
        // layout.
        if (GoodsIndex.isSearching) {
            goodsListAdapter.setNewData(null);
            goodsListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            vDefaultSwipeLayout.setOnPullEnable(false);
            goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
            recycler.setAdapter(goodsListAdapter);
            goodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }
        GoodsIndex.isSearching = false;


    }

    @Override
    protected void onErrorViewClick(View v) {
        // Tapping the error view reloads the first page for this category.
        mPresenter.loadLatestList(spUtils.getToken(), type);
    }

    @Override
    public void successStock() {
        // newgoodsBean already holds the new stock, set when the user confirmed. This writes it
        // back at mPosition so that the row redraws.
        goodsListAdapter.setData(mPosition, newgoodsBean);

    }

    @Override
    public void successPrice() {
        // The price comes from edit_price, which still holds the text the user confirmed, so the
        // popup's views must stay alive between submit and this callback.
        newgoodsBean.setSell_price(edit_price.getText().toString().trim());
        goodsListAdapter.setData(mPosition, newgoodsBean);

    }

    @Override
    public void onItemStockClick(View v, GoodsBean goodsBean, int position, int type) {
        if (type == 1) {
            // These fields must be set before setDialogData, which reads mgoodsBean and
            // dialog_type to fill and lay out the popup.
            mPosition = position;
            dialog_type = 1;
            mgoodsBean = goodsBean;
            newgoodsBean = goodsBean;
            if (mgoodsBean != null) {
                popWindow.setDialogData();
            }
            popWindow.showPopupWindow(v);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", goodsBean.getId());
            bundle.putString("sku", goodsBean.getSku());
            startNewActivityForResult1(SellNumActivity.class, bundle, 1);
        }
    }

    @Override
    public void onItemModifyClick(View v, GoodsBean goodsBean, int position) {
        setDialogUpData(goodsBean, position);
    }

    @Override
    public void onItemPriceClick(View v, GoodsBean goodsBean, int position) {
        mPosition = position;
        // A dialog_type of 2 makes the popup show the price editor, put the stock in read-only
        // text and send keyboard input to edit_price.
        dialog_type = 2;
        mgoodsBean = goodsBean;
        newgoodsBean = goodsBean;
        if (mgoodsBean != null) {
            popWindow.setDialogData();
        }
        popWindow.showPopupWindow(v);
    }

    @Override
    public void onItemShareClick(View v, GoodsBean bean, int position) {
        // Asks the presenter for share data for this sku. toastShareDialog builds the share
        // payload from a ShareInfo.
        mPresenter.getShareInfo(spUtils.getToken(), bean.getSku());
    }

    @Override
    public void onItemClick(View v, GoodsBean bean, int position) {
        // Only a fragment opened with a non-zero from_type offers to send the tapped good into the
        // chat.
        if (from_type != 0 && bean != null) {
            showConfirmDialog(bean);
        }
    }

    /**
     * The inner popup for stock and price edits. Because it is non-static, it writes the
     * fragment's tv_good_name, edit_price, edit_stock and related fields, so those point at the
     * popup's views.
     */
    public class StockPop extends BasePopupWindow {
        private View popupView;

        public StockPop(Activity context) {
            super(context);
            // initView only wires the views when popupView was already inflated through
            // onCreatePopupView. If it was not, only the price input filter line runs.
            initView();
        }

        @Override
        public View onCreatePopupView() {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_goods, null);
            return popupView;
        }

        @Override
        public View initAnimaView() {
            return popupView.findViewById(R.id.ll);
        }

        @Override
        protected Animation initShowAnimation() {
            return getDefaultAlphaAnimation();
        }

        private void initView() {
            if (popupView != null) {
                tv_good_name = popupView.findViewById(R.id.tv_good_name);
                iv_image = popupView.findViewById(R.id.iv_image);
                ll_price_edit = popupView.findViewById(R.id.ll_price_edit);
                edit_price = popupView.findViewById(R.id.edit_price);
                tv_price = popupView.findViewById(R.id.tv_price);
                edit_stock = popupView.findViewById(R.id.edit_stock);
                tv_stock = popupView.findViewById(R.id.tv_stock);
                TextView btn_ok = popupView.findViewById(R.id.btn_ok);
                edit_price.setSelection(edit_price.getText().length());
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Gson gson = new Gson();
                        List<GoodsBean> goods = new ArrayList<>();
                        GoodsBean goodsBean = new GoodsBean();
                        if (dialog_type == 1) {
                            // An empty stock value stops the submit with a toast, and the popup
                            // stays open.
                            if (TextUtils.isEmpty(edit_stock.getText().toString().trim())) {
                                showToast("请输入库存数量");
                                return;
                            }
                            // The row object gets the new stock before the request, and
                            // successStock then redraws it. The request is a JSON array with one
                            // GoodsBean that holds the stock quantity, sku and id.
                            newgoodsBean.setTotalStock(edit_stock.getText().toString().trim());
                            goodsBean.setStockQty(edit_stock.getText().toString().trim());
                            goodsBean.setSku(mgoodsBean.getSku());
                            goodsBean.setId(mgoodsBean.getId());
                            goods.add(goodsBean);
                            mPresenter.updateGoodsStock(spUtils.getToken(), gson.toJson(goods));
                            InputKeyBoardUtils.hideKeyboard(edit_stock);
                        } else {
                            // An empty price stops the submit. Unlike the stock branch, the row's
                            // price is set only later in successPrice.
                            if (TextUtils.isEmpty(edit_price.getText().toString().trim())) {
                                showToast("请输入价格");
                                return;
                            }
                            goodsBean.setSellPriceAdjust(edit_price.getText().toString().trim());
                            goodsBean.setSku(mgoodsBean.getSku());
                            goods.add(goodsBean);
                            mPresenter.submitUpdateGoodsPrice(spUtils.getToken(), gson.toJson(goods), goodsBean.getSku(), goodsBean.getSellPriceAdjust());
                            InputKeyBoardUtils.hideKeyboard(edit_price);
                        }
                        popWindow.dismiss();
                    }
                });
                TextView btn_canel = popupView.findViewById(R.id.btn_canel);
                btn_canel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard of whichever input is visible for the current mode
                        // before dismissing.
                        if (dialog_type == 1) {
                            InputKeyBoardUtils.hideKeyboard(edit_stock);
                        } else {
                            InputKeyBoardUtils.hideKeyboard(edit_price);
                        }

                        popWindow.dismiss();
                    }
                });

            }
            // Applies the shared price input filter to edit_price.
            Utils.setPriceInputFilter(edit_price);
        }

        /**
         * Requires mgoodsBean to be set, and the click handlers only call this when it is not
         * null. It loads the name and image, then switches between editing stock and editing
         * price.
         */
        public void setDialogData() {
            tv_good_name.setText(mgoodsBean.getGoods_name());
            // 通过DrawableCrossFadeFactory工厂类创建过渡效果
            DrawableCrossFadeFactory drawableCrossFadeFactory =
                    new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build();
            Glide.with(mActivity).load(Utils.getImageUrl(mgoodsBean.getImage())).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(iv_image);
            if (dialog_type == 1) {
                ll_price_edit.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price.setText(getResources().getString(R.string.order_detail_price, String.valueOf(mgoodsBean.getSell_price())));
                edit_stock.setVisibility(View.VISIBLE);
                tv_stock.setVisibility(View.GONE);
                // A missing total stock is shown as "0". Placing the cursor at the end lets the
                // user delete or append right away.
                if (!TextUtils.isEmpty(mgoodsBean.getTotalStock())) {
                    edit_stock.setText(mgoodsBean.getTotalStock());
                } else {
                    edit_stock.setText("0");
                }

                edit_stock.setSelection(edit_stock.getText().length());

            } else {
                ll_price_edit.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.GONE);
                edit_price.setText(String.valueOf(mgoodsBean.getSell_price()));
                edit_stock.setVisibility(View.GONE);
                tv_stock.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mgoodsBean.getTotalStock())) {
                    tv_stock.setText(mgoodsBean.getTotalStock());
                } else {
                    tv_stock.setText("0");
                }

                edit_price.setSelection(edit_price.getText().length());
            }
            // Asks the popup to open the keyboard, and getInputView tells it which field gets
            // focus.
            setAutoShowInputMethod(true);
        }

        @Override
        public EditText getInputView() {
            // Mode 1 focuses the stock field. Every other mode focuses the price field.
            if (dialog_type == 1) {
                return edit_stock;
            } else {
                return edit_price;
            }
        }

        @Override
        public View getClickToDismissView() {
            return null;
        }
    }


    private void showConfirmDialog(GoodsBean goodsBean) {
        // A new confirm dialog is built on every tap. Confirming sends the good and closes the
        // dialog, which also finishes the host activity through sendPro.
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(R.layout.pop_pay_goods_product_confirm))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)//设置dialog背景颜色
                .setGravity(Gravity.CENTER)
                .setCancelable(false) //点击dialog以外的区域dialog是否消失
                .setExpanded(false) //是否可滑动关闭
                .setContentWidth(d2putils.dp2px(getContext(), 280))
                .create();
        ((TextView) dialog.findViewById(R.id.tv_name)).setText("发送商品到当前聊天");
        ((Button) dialog.findViewById(R.id.btn_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPro(goodsBean);
                dialog.dismiss();
            }
        });

        ((Button) dialog.findViewById(R.id.btn_cancle)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void sendPro(GoodsBean bean) {
        try {
            // Reads the chat target from the arguments given to the five-argument newInstance.
            // Without a groupId no message is sent.
            Bundle arguments = getArguments();
            String groupId = arguments.getString("groupId");
            int groupType = arguments.getInt("groupType");
            int groupChatType = arguments.getInt("groupChatType");
            if (!TextUtils.isEmpty(groupId)) {
                sendMsgToIM(bean, groupId, groupType, groupChatType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Finishes the host activity whether or not a message was sent, and also when building the
        // JSON failed.
        getActivity().finish();
    }

    /**
     * 发IM消息
     */
    public void sendMsgToIM(GoodsBean goodsBean, String groupId, int groupType, int groupChatType) throws JSONException {
        // Builds a product card message: the chat target, NORMAL's ordinal as productType, the
        // sku, the sell price as content, the name and image, and a scheme link formatted from the
        // goods id and shop id.
        JSONObject object = new JSONObject();
        object.put("groupId", groupId);
        object.put("groupType", groupType);
        object.put("groupChatType", groupChatType);
        object.put("productType", ImInterface.IMProductType.NORMAL.ordinal());
        object.put("cardType", "商品");
        object.put("skuNo", goodsBean.getSku());
        object.put("content", goodsBean.getSell_price());
        object.put("title", goodsBean.getGoods_name());
        object.put("imageUrl", Utils.getImageUrl(goodsBean.getImage()));
        object.put("schemeUrl", getResources().getString(R.string.sell_goods_detail_scheme, goodsBean.getId(), goodsBean.getShopId()));
        object.put("storeId", "");
        // Gets the IM service through GRouter by path. If it resolves to null, the message is
        // dropped without an error.
        ImInterface imInterface = (ImInterface) GRouter.getInstance().navigationService("im/getUnreadCount");
        if (imInterface != null) {
            imInterface.sendMessage(object.toString());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 comes from SellNumActivity, and resultCode is not checked. msearch is
        // only assigned in the search handler, so after any search this posts code 10058 instead
        // of calling lazyLoad.
        switch (requestCode) {
            case 1:
                GoodsIndex.isSearching = false;
                if (!TextUtils.isEmpty(msearch)) {
                    RxBus.getInstance().postCode(10058);
                } else {
                    lazyLoad();
                }
                break;
        }
    }

}
