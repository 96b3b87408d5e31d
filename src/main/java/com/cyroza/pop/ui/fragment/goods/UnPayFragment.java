/*
 * Shows a paged list of goods for one numeric type and lets the user edit them one at a time or as
 * a batch. The presenter loads pages into a GoodsListAdapter, and the fragment swaps in a new
 * adapter on a fresh load, a search result or an empty state, so it re-attaches every item
 * listener each time. RxBus events switch the selection mode and deliver search results. A batch
 * submit joins the selected ids and skus into comma-separated strings for goodsModifyUpDown.
 * Per-item stock and price edits go through the StockPop popup, which shares the fragment's edit
 * fields and the mgoodsBean, newgoodsBean, mPosition and dialog_type state; the presenter's
 * success callbacks write newgoodsBean back at mPosition.
 */
package com.cyroza.pop.ui.fragment.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

/**
 * Acts as the list view for the presenter. The adapter sends item clicks for stock, price and
 * modify here, and the swipe layout sends its load-more requests here.
 */
public class UnPayFragment extends LazyFragment<GoodsListContract.GoodsListPresenter, GoodsListContract.IGoodsListModel> implements BaseQuickAdapter.RequestLoadMoreListener, GoodsListAdapter.OnItemModifyClickListener,
        GoodsListAdapter.OnItemPriceClickListener, GoodsListAdapter.OnItemStockClickListener
        , GoodsListContract.IGoodsListView, DefaultSwipeLayout.OnLoadMoreListener {
    private GoodsListAdapter goodsListAdapter;
    /**
     * Set true only at the end of initUI; until then lazyLoad returns at once, so no load is
     * started before the views and adapter exist.
     */
    private boolean isPrepared;
    private RecyclerView recycler;
    /**
     * Current state of the select-all toggle. selectAllMain flips it, and leaving selection mode
     * through event 10014 resets it to false.
     */
    private boolean isSelectAll = false;
    private ImageView iv_all;
    private RelativeLayout rl__bottom_dialog;
    private Button btn_sellect;
    private LinearLayout ll_all;
    /**
     * Read from the "type" argument. It is passed to every adapter and list load, and a value of 4
     * picks the goods_down label and operation code "4" for batch submits.
     */
    private int type;
    private DefaultSwipeLayout vDefaultSwipeLayout;

    private View loadingView;
    private ImageView loading;
    /**
     * Last mode received with event 10014. Item clicks change selection only while it is 1.
     */
    private int mEditMode;
    private DialogPlus dialog_stock;
    private TextView tv_good_name;
    private ImageView iv_image;
    private LinearLayout ll_price_edit;
    private EditText edit_price;
    private EditText edit_stock;
    private TextView tv_price, tv_stock;
    /**
     * The item whose stock or price is being edited. It is set together with newgoodsBean to the
     * same object, so changes made through either reference show in both.
     */
    private GoodsBean mgoodsBean;
    /**
     * Adapter position of the edited item, used by successStock and successPrice to replace that
     * row.
     */
    private int mPosition;
    /**
     * 1 means the popup edits stock and 2 means it edits price. StockPop reads it to choose its
     * input field, its visible views and what its confirm button sends.
     */
    private int dialog_type;
    private DialogPlus dialog_delete;
    private GoodsBean newgoodsBean;
    private DialogPlus dialog_UpDown;
    private Button btn_ok_up_down;
    /**
     * True after a search result arrives, so onLoadMore pages through search results instead of
     * the normal list. lazyLoad sets it back to false.
     */
    public boolean isSearch;
    /**
     * Last non-empty search text. onActivityResult checks it to decide between posting event 10058
     * and reloading.
     */
    private String msearch;
    /**
     * A single popup built in initUI and reused for both stock and price edits.
     */
    private StockPop popWindow;
    private Button btn_ok;

    /**
     * Stores type under the key "type", which getBundle reads back when the fragment receives its
     * arguments.
     */
    public static UnPayFragment newInstance(int type) {
        Bundle args = new Bundle();
        UnPayFragment fragment = new UnPayFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        type = bundle.getInt("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_goods;
    }

    @Override
    public void initData() {
        super.initData();
        // Registering lets the @Subscribe methods below receive RxBus events; onDestroy
        // unregisters.
        RxBus.getInstance().register(this);
    }

    @Override
    public void initUI(View inflate, Bundle savedInstanceState) {
        recycler = inflate.findViewById(R.id.recycler);
        vDefaultSwipeLayout = inflate.findViewById(R.id.default_swipe);
        rl__bottom_dialog = inflate.findViewById(R.id.rl__bottom_dialog);
        iv_all = inflate.findViewById(R.id.iv_all);
        btn_sellect = inflate.findViewById(R.id.btn_sellect);
        ll_all = inflate.findViewById(R.id.ll_all);
        loadingView = inflate.findViewById(R.id.loading);
        loading = loadingView.findViewById(R.id.iv_loading);
        // Starts with an empty adapter so the RecyclerView has one before any data arrives;
        // lazyLoad and initRecycleView replace it later.
        goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
        recycler.setAdapter(goodsListAdapter);
        recycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
        // Pull-to-refresh is turned off; only push-to-load-more drives paging.
        vDefaultSwipeLayout.setOnPullEnable(false);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);
        goodsListAdapter.setOnItemStockClickListener(this);
        goodsListAdapter.setOnItemPriceClickListener(this);
        goodsListAdapter.setOnItemModifyClickListener(this);
        // StockPop's initView points the shared fields such as edit_price and tv_good_name at the
        // popup's own views whenever its popupView is set.
        popWindow = new StockPop(mActivity);
        // Both confirmation dialogs are built once here and reused for every show.
        initDialog_delete();
        initDialog_UpDown();
        if (type == 4) {
            btn_sellect.setText(R.string.goods_down);
        } else {
            btn_sellect.setText(R.string.goods_up);
        }
        // Set before lazyLoad so that this first call can start loading if the fragment is already
        // visible.
        isPrepared = true;
        lazyLoad();
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllMain();
            }
        });
        // Collects the selected ids only to check that at least one exists. The dialog_delete
        // confirm handler scans the list again and applies its own status filter.
        btn_sellect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList list = new ArrayList<String>();
                // Walks from the last item down to the first; here only the count matters, so the
                // order has no effect.
                for (int size = goodsListAdapter.getData().size(); size > 0; size--) {
                    GoodsBean bean = goodsListAdapter.getData().get(size - 1);
                    if (bean.isSelect()) {
                        list.add(bean.getId());
                    }
                }
                if (list.size() > 0) {
                    dialog_delete.show();
                } else {
                    showToast("请选择商品");
                }
            }
        });
    }

    /**
     * Event 10014 carries the selection mode. Mode 1 shows the bottom bar and turns off push
     * loading, so no new page is appended while items are being picked. Any other mode clears
     * every selection, resets the select-all icon and flag, hides the bar and turns push loading
     * back on.
     */
    @Subscribe(code = 10014)
    public void rxBusEvent(Integer mode) {
        goodsListAdapter.setSelectMode(mode);
        mEditMode = mode;
        if (mode == 1) {
            rl__bottom_dialog.setVisibility(View.VISIBLE);
            vDefaultSwipeLayout.setOnPushEnable(false);
        } else {

            for (int size = goodsListAdapter.getData().size(); size > 0; size--) {
                GoodsBean bean = goodsListAdapter.getData().get(size - 1);
                if (bean.isSelect()) {
                    bean.setSelect(false);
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
     * Event 10016 delivers a search result. Non-empty search text switches to search paging and
     * calls setmCurrentIndex1 on the presenter before the result is shown. Empty text clears
     * GoodsIndex.isSearching, which would otherwise stop lazyLoad, and reloads the normal list.
     */
    @Subscribe(code = 10016)
    public void rxBusEvent(SearchGoodsInfo.DataBean bean) {
        if (!TextUtils.isEmpty(bean.getSearch())) {
            isSearch = true;
            msearch = bean.getSearch();
            mPresenter.setmCurrentIndex1();
            if (bean.getGoodsList() != null && bean.getGoodsList().size() > 0) {
                // Push loading stays on only when more pages exist. For example, a totalPage of 3
                // enables it, while a totalPage of 1 disables it because the result is complete.
                if (bean.getTotalPage() == 1) {
                    initRecycleView(bean.getGoodsList(), bean.getWareHoseNum(), false);
                } else {
                    initRecycleView(bean.getGoodsList(), bean.getWareHoseNum(), true);
                }
            } else {
                showNoData();
            }
        } else {
            GoodsIndex.isSearching = false;
            lazyLoad();
        }

    }

    /**
     * Only items whose apply status is "4" or empty are changed; every other item keeps its select
     * state. For example, with statuses "4", "5" and "", select-all selects the first and third
     * items and leaves the second as it was.
     */
    private void selectAllMain() {

        if (goodsListAdapter == null) {
            return;
        }
        // One flag drives both directions, so the same control alternates between selecting and
        // clearing the eligible items.
        if (!isSelectAll) {
            int size = goodsListAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                if ("4".equals(goodsListAdapter.getData().get(i).getApply_status()) || TextUtils.isEmpty(goodsListAdapter.getData().get(i).getApply_status())) {

                    goodsListAdapter.getData().get(i).setSelect(true);
                }
            }

            iv_all.setBackgroundResource(R.drawable.good_selected);
            isSelectAll = true;
        } else {
            int size = goodsListAdapter.getData().size();
            for (int i = 0; i < size; i++) {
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
     * Builds a one-off AlertDialog from the pop_user layout. It calls show() first so the window
     * exists before its content is replaced, and it returns early if the window or any expected
     * view is absent.
     */
    private void deleteVideo() {
        final AlertDialog builder = new AlertDialog.Builder(mActivity).create();
        builder.show();
        if (builder.getWindow() == null) return;
        builder.getWindow().setContentView(R.layout.pop_user);
        TextView tv_msg = builder.findViewById(R.id.tv_msg);
        Button btn_cancle = builder.findViewById(R.id.btn_cancle);
        Button btn_sure = builder.findViewById(R.id.btn_sure);
        if (tv_msg == null || btn_cancle == null || btn_sure == null) return;
        tv_msg.setText("确认上架所选商品？");
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                ArrayList<String> skuList = new ArrayList<>();
                for (int size = goodsListAdapter.getData().size(); size > 0; size--) {
                    GoodsBean bean = goodsListAdapter.getData().get(size - 1);
                    // Only selected items whose status is exactly "4" are sent. They are set to
                    // "5" locally before the request, so the list shows the new status at once.
                    if (bean.isSelect() && bean.getApply_status().equals("4")) {
                        list.add(bean.getId());
                        skuList.add(bean.getSku());
                        goodsListAdapter.getData().get(size - 1).setApply_status("5");
                    }
                }
                // ArrayList.toString gives "[a, b]". The substring drops the brackets and replace
                // removes the spaces, giving "a,b". An empty list gives "[]", which becomes an
                // empty string.
                String toString = list.toString();
                String skuString = skuList.toString();
                int idEnd = toString.length() - 1;
                int skuEnd = skuString.length() - 1;
                if (type == 4) {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "4", toString.substring(1, idEnd).replace(" ", ""), skuString.substring(1, skuEnd).replace(" ", ""));
                } else {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "3", toString.substring(1, idEnd).replace(" ", ""), skuString.substring(1, skuEnd).replace(" ", ""));
                }
                rl__bottom_dialog.setVisibility(View.GONE);
                // Posts code 10005 to other RxBus subscribers after the request is sent.
                RxBus.getInstance().postCode(10005);
                goodsListAdapter.notifyDataSetChanged();
                builder.dismiss();
            }
        });
    }


    /**
     * Builds a DialogPlus from the dialog_goods layout and binds the shared stock and price fields
     * to its views. Its confirm button sends either a stock update or a price update, chosen by
     * dialog_type.
     */
    private void initDialog_stock() {
        dialog_stock = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_goods)).setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                .setGravity(Gravity.CENTER).setCancelable(false).setContentWidth(d2putils.dp2px(getActivity(), 345))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                }).create();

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
                List<GoodsBean> list = new ArrayList<>();
                GoodsBean bean = new GoodsBean();
                if (dialog_type == 1) {
                    // newgoodsBean gets the new stock before the request, so successStock only has
                    // to put it back into the adapter.
                    newgoodsBean.setTotalStock(edit_stock.getText().toString().trim());
                    bean.setStockQty(edit_stock.getText().toString().trim());
                    bean.setSku(mgoodsBean.getSku());
                    bean.setId(mgoodsBean.getId());
                    list.add(bean);
                    // The request body is a JSON array holding a single bean that carries only
                    // stockQty, sku and id.
                    mPresenter.updateGoodsStock(spUtils.getToken(), gson.toJson(list));
                    InputKeyBoardUtils.hideKeyboard(edit_stock);
                } else {
                    // Prices for which Arith.compareVersion returns 1 against 99999999.99 are
                    // rejected with a toast, and the dialog stays open.
                    if (Arith.compareVersion(edit_price.getText().toString().trim(), "99999999.99") == 1) {
                        showToast("价格不能大于99999999.99");
                        return;
                    }
                    newgoodsBean.setSell_price(edit_price.getText().toString().trim());
                    bean.setSellPriceAdjust(edit_price.getText().toString().trim());
                    bean.setSku(mgoodsBean.getSku());
                    list.add(bean);
                    mPresenter.submitUpdateGoodsPrice(spUtils.getToken(), gson.toJson(list), bean.getSku(),
                            bean.getSellPriceAdjust());
                    InputKeyBoardUtils.hideKeyboard(edit_price);
                }
                dialog_stock.dismiss();
            }
        });
        TextView btn_cancel = (TextView) dialog_stock.findViewById(R.id.btn_canel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_stock.dismiss();
            }
        });
    }

    /**
     * Builds the batch confirmation dialog shown by btn_sellect. Its confirm handler submits every
     * selected item whose status is "4" or empty.
     */
    private void initDialog_delete() {
        dialog_delete = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.pop_user)).setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                .setGravity(Gravity.CENTER).setCancelable(false).setContentWidth(d2putils.dp2px(getActivity(), 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                }).create();
        TextView tv_msg = (TextView) dialog_delete.findViewById(R.id.tv_msg);
        // The message is set once and does not change with type.
        tv_msg.setText("确认上架所选商品？");

        Button btn_sure = (Button) dialog_delete.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                ArrayList<String> skuList = new ArrayList<>();
                for (int size = goodsListAdapter.getData().size(); size > 0; size--) {
                    GoodsBean bean = goodsListAdapter.getData().get(size - 1);
                    // Matches the filter in selectAllMain and the item click handler, so only
                    // items the user could select are sent.
                    if (bean.isSelect() && ("4".equals(bean.getApply_status()) || TextUtils.isEmpty(bean.getApply_status()))) {
                        list.add(bean.getId());
                        skuList.add(bean.getSku());
                        // Marks each sent item "5" locally before the request.
                        goodsListAdapter.getData().get(size - 1).setApply_status("5");
                    }
                }
                String toString = list.toString();
                String skuString = skuList.toString();
                int idEnd = toString.length() - 1;
                int skuEnd = skuString.length() - 1;
                if (type == 4) {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "4", toString.substring(1, idEnd).replace(" ", ""), skuString.substring(1, skuEnd).replace(" ", ""));
                } else {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "3", toString.substring(1, idEnd).replace(" ", ""), skuString.substring(1, skuEnd).replace(" ", ""));
                }
                // Hides the bottom bar and refreshes the list after sending. Items stay selected,
                // but their status is now "5".
                rl__bottom_dialog.setVisibility(View.GONE);
                RxBus.getInstance().postCode(10005);
                goodsListAdapter.notifyDataSetChanged();
                dialog_delete.dismiss();
            }
        });
        Button btn_cancel = (Button) dialog_delete.findViewById(R.id.btn_cancle);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_delete.dismiss();
            }
        });
    }

    /**
     * Builds the single-item confirmation dialog. Only cancel is wired here, because
     * setDialogUpData attaches the confirm listener for each item.
     */
    private void initDialog_UpDown() {
        dialog_UpDown = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.pop_user)).setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                .setGravity(Gravity.CENTER).setCancelable(false).setContentWidth(d2putils.dp2px(getActivity(), 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                }).create();
        TextView tv_msg = (TextView) dialog_UpDown.findViewById(R.id.tv_msg);
        tv_msg.setText("确认上架所选商品？");

        btn_ok_up_down = (Button) dialog_UpDown.findViewById(R.id.btn_sure);

        Button btn_cancel = (Button) dialog_UpDown.findViewById(R.id.btn_cancle);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_UpDown.dismiss();
            }
        });
    }

    /**
     * Replaces the confirm listener on every call, so the most recently clicked item and position
     * are the ones submitted.
     */
    private void setDialogUpData(GoodsBean goodsBean, int position) {
        dialog_UpDown.show();
        btn_ok_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                goodsListAdapter.getData().get(position).setApply_status("5");
                goodsListAdapter.notifyDataSetChanged();
                // The operation code comes from the item's own status, 4 or otherwise, not from
                // the fragment's type as in the batch path.
                if (goodsBean.getStatus() == 4) {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "4", goodsBean.getId(), goodsBean.getSku());
                } else {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "3", goodsBean.getId(), goodsBean.getSku());
                }

                dialog_UpDown.dismiss();
            }
        });
    }

    /**
     * Fills the DialogPlus fields for dialog_type. StockPop.setDialogData does the same for the
     * popup and also shows "0" when stock is empty.
     */
    private void setDialogData() {
        tv_good_name.setText(mgoodsBean.getGoods_name());
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        Glide.with(mActivity).load(Utils.getImageUrl(mgoodsBean.getImage())).transition(DrawableTransitionOptions.with(factory)).into(iv_image);
        if (dialog_type == 1) {
            ll_price_edit.setVisibility(View.GONE);
            tv_price.setVisibility(View.VISIBLE);
            // Stock mode shows the price as read-only text and makes stock editable; the other
            // branch does the reverse.
            tv_price.setText(getResources().getString(R.string.order_detail_price, String.valueOf(mgoodsBean.getSell_price())));
            edit_stock.setVisibility(View.VISIBLE);
            tv_stock.setVisibility(View.GONE);
            edit_stock.setText(mgoodsBean.getTotalStock());
        } else {
            ll_price_edit.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.GONE);
            edit_price.setText(String.valueOf(mgoodsBean.getSell_price()));
            edit_stock.setVisibility(View.GONE);
            tv_stock.setVisibility(View.VISIBLE);
            tv_stock.setText(mgoodsBean.getTotalStock());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData so this fragment stops receiving events.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsListPresenter.createPresenter();
    }

    /**
     * Turns off the load-more indicator. If the adapter is empty, this is the first page, so a new
     * adapter is built with the total and push loading on; later pages are appended.
     */
    @Override
    public void updateContentList(List<GoodsBean> list, int total) {

        vDefaultSwipeLayout.setLoadMore(false);
        if (goodsListAdapter.getData().size() == 0) {
            initRecycleView(list, total, true);
        } else {
            goodsListAdapter.addData(list);
        }
    }

    @Override
    public void updateContentList(List<GoodsBean> list) {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void successApply() {
        showToast("申请解冻成功");
    }

    @Override
    public void successModify() {

    }

    @Override
    public void itemNotifyChanged(int position) {

    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void toastShareDialog(ShareInfo info) {

    }

    /**
     * Chooses search paging while a search result is shown; otherwise it pages the normal list for
     * this type.
     */
    @Override
    public void onLoadMore() {
        if (isSearch) {
            mPresenter.loadMoreListBySearch(spUtils.getToken(), msearch);
        } else {
            mPresenter.loadMoreList(spUtils.getToken(), type);
        }
    }


    /**
     * Each call replaces the adapter, so every item listener is attached again here. pushEnable sets
     * whether push-to-load-more is active.
     */
    private void initRecycleView(List<GoodsBean> list, int total, boolean pushEnable) {
        // Clears the shared search flag so that later lazyLoad calls are not blocked.
        GoodsIndex.isSearching = false;
        goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, list, type, total);
        vDefaultSwipeLayout.setOnPullEnable(false);
        vDefaultSwipeLayout.setOnPushEnable(pushEnable);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);
        goodsListAdapter.setOnItemStockClickListener(this);
        goodsListAdapter.setOnItemPriceClickListener(this);
        goodsListAdapter.setOnItemModifyClickListener(this);
        // Item clicks do nothing outside selection mode. An item can be selected only if its
        // status is "4" or empty, but deselecting is always allowed.
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mEditMode == 1) {
                    GoodsBean bean = (GoodsBean) adapter.getItem(position);
                    if (!bean.isSelect()) {

                        if ("4".equals(bean.getApply_status()) || TextUtils.isEmpty(bean.getApply_status())) {
                            bean.setSelect(true);
                        }
                    } else {
                        bean.setSelect(false);
                    }
                    goodsListAdapter.notifyDataSetChanged();
                }
            }
        });
        // The adapter is attached only after all its listeners are set.
        recycler.setAdapter(goodsListAdapter);

    }

    @Override
    public void showLoadMoreError() {
        // Turns off the swipe indicator and marks the adapter's load as failed.
        vDefaultSwipeLayout.setLoadMore(false);
        goodsListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Marks the end of the data and turns off push loading, so no further page requests are
        // made until the list is rebuilt.
        goodsListAdapter.setOnLoadMoreListener(this, recycler);
        goodsListAdapter.loadMoreEnd(false);
        vDefaultSwipeLayout.setLoadMore(false);
        vDefaultSwipeLayout.setOnPushEnable(false);
        vDefaultSwipeLayout.setLoadMore(false);
    }

    @Override
    public void showNetworkError() {
        vDefaultSwipeLayout.setLoadMore(false);
        // Shows the network error layout as the empty view of the current adapter.
        goodsListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    @Override
    public void showNoData() {
        // During a search, the current adapter's data is cleared and the search-empty view is
        // shown. Otherwise a fresh empty adapter shows the common empty view. The search flag is
        // cleared in both cases.
        if (GoodsIndex.isSearching) {
            goodsListAdapter.setNewData(null);
            goodsListAdapter.setEmptyView(R.layout.common_search_empty, recycler);
        } else {
            goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
            recycler.setAdapter(goodsListAdapter);
            goodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
        }

        GoodsIndex.isSearching = false;
    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void onErrorViewClick(View v) {
        // Reloads the first page of this type when the error view is tapped.
        mPresenter.loadLatestList(spUtils.getToken(), type);
    }

    @Override
    public void successStock() {
        // newgoodsBean already holds the new stock, set when the user confirmed, so this only
        // replaces the row at mPosition.
        goodsListAdapter.setData(mPosition, newgoodsBean);
    }

    @Override
    public void successPrice() {
        // The price is read from edit_price when this callback runs, so the value written is
        // whatever the field holds at that moment.
        newgoodsBean.setSell_price(edit_price.getText().toString().trim());
        goodsListAdapter.setData(mPosition, newgoodsBean);

    }


    @Override
    public void onItemStockClick(View view, GoodsBean goodsBean, int position, int state) {
        if ((state == 1)) {
            mPosition = position;
            dialog_type = 1;
            mgoodsBean = goodsBean;
            // Both references point to the same bean, so the edits made through newgoodsBean also
            // change mgoodsBean.
            newgoodsBean = goodsBean;
            if (null != mgoodsBean) {
                popWindow.setDialogData();
            }

            popWindow.showPopupWindow(view);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", goodsBean.getId());
            bundle.putString("sku", goodsBean.getSku());
            startNewActivityForResult1(SellNumActivity.class, bundle, 1);
        }
    }

    @Override
    public void onItemModifyClick(View v, GoodsBean goodsBean, int position) {
        // Opens the single-item confirmation for this goods item.
        setDialogUpData(goodsBean, position);
    }

    @Override
    public void onItemPriceClick(View view, GoodsBean goodsBean, int position) {
        // Records the edit target and switches the shared popup to price mode before filling and
        // showing it.
        mPosition = position;
        dialog_type = 2;
        mgoodsBean = goodsBean;
        newgoodsBean = goodsBean;
        if (null != mgoodsBean) {
            popWindow.setDialogData();
        }
        popWindow.showPopupWindow(view);
    }

    @Override
    public void showLoadding() {
        super.showLoadding();
        // GoodsListActivity.isSelect is false while loading and becomes true again in
        // hideLoadding.
        GoodsListActivity.isSelect = false;
        // Plays the loading GIF in place of the list, which is hidden until hideLoadding.
        Glide.with(this).asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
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

    @Override
    protected void lazyLoad() {
        // Loads only once initUI has finished, the fragment is visible and no search is in
        // progress.
        if (!isPrepared || !isVisible || GoodsIndex.isSearching) {
            return;
        }
        if (spUtils.isLoggedIn()) {
            isSearch = false;
            // Installs an empty adapter first, so updateContentList sees zero items and builds a
            // fresh adapter from the first page.
            goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
            recycler.setAdapter(goodsListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), type);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the SellNumActivity launch in onItemStockClick.
        if (requestCode == 1) {
            GoodsIndex.isSearching = false;
            // With a search text present, event 10058 is posted instead of reloading the normal
            // list.
            if (!TextUtils.isEmpty(msearch)) {
                RxBus.getInstance().postCode(10058);
            } else {
                lazyLoad();
            }
        }
    }

    /**
     * Popup used for both stock and price edits. It works on the fragment's shared fields and
     * state, not on fields of its own.
     */
    public class StockPop extends BasePopupWindow {

        private View popupView;

        public StockPop(Activity context) {
            super(context);
            initView();
        }

        @Override
        public View onCreatePopupView() {
            popupView
                    = LayoutInflater.from(getContext()).inflate(R.layout.dialog_goods, null);
            return popupView;
        }

        @Override
        public EditText getInputView() {
            // Gives the popup the stock field in stock mode and the price field otherwise.
            if (dialog_type == 1) {
                return edit_stock;
            }
            return edit_price;
        }

        @Override
        public View getClickToDismissView() {
            // Returns null, so no click-to-dismiss view is supplied; the popup closes through its
            // own buttons.
            return null;
        }

        @Override
        public View initAnimaView() {
            // The view with id ll is the one that gets the show animation.
            return popupView.findViewById(R.id.ll);
        }

        @Override
        protected Animation initShowAnimation() {
            return getDefaultAlphaAnimation();
        }

        /**
         * Rebinds the fragment's shared fields to this popup's views. This happens only when
         * popupView has been created.
         */
        private void initView() {
            if (popupView != null) {
                tv_good_name = (TextView) popupView.findViewById(R.id.tv_good_name);
                iv_image = (ImageView) popupView.findViewById(R.id.iv_image);
                ll_price_edit = (LinearLayout) popupView.findViewById(R.id.ll_price_edit);
                edit_price = (EditText) popupView.findViewById(R.id.edit_price);
                tv_price = (TextView) popupView.findViewById(R.id.tv_price);
                edit_stock = (EditText) popupView.findViewById(R.id.edit_stock);
                tv_stock = (TextView) popupView.findViewById(R.id.tv_stock);
                TextView btn_ok = popupView.findViewById(R.id.btn_ok);
                edit_price.setSelection(edit_price.getText().length());
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Gson gson = new Gson();
                        List<GoodsBean> list = new ArrayList<>();
                        GoodsBean bean = new GoodsBean();
                        if (dialog_type == 1) {
                            // An empty stock entry is rejected with a toast, and the popup stays
                            // open.
                            if (TextUtils.isEmpty(edit_stock.getText().toString().trim())) {
                                showToast("请输入库存数量");
                                return;
                            }
                            // The new stock goes into newgoodsBean before the request;
                            // successStock writes it into the list.
                            newgoodsBean.setTotalStock(edit_stock.getText().toString().trim());
                            bean.setStockQty(edit_stock.getText().toString().trim());
                            bean.setSku(mgoodsBean.getSku());
                            bean.setId(mgoodsBean.getId());
                            list.add(bean);
                            mPresenter.updateGoodsStock(spUtils.getToken(), gson.toJson(list));
                            InputKeyBoardUtils.hideKeyboard(edit_stock);
                        } else {
                            // An empty price entry is rejected with a toast. Unlike the DialogPlus
                            // path, there is no upper-limit check here.
                            if (TextUtils.isEmpty(edit_price.getText().toString().trim())) {
                                showToast("请输入价格");
                                return;
                            }
                            // The price path leaves newgoodsBean unchanged; successPrice reads
                            // edit_price again and applies the value.
                            bean.setSellPriceAdjust(edit_price.getText().toString().trim());
                            bean.setSku(mgoodsBean.getSku());
                            list.add(bean);
                            mPresenter.submitUpdateGoodsPrice(spUtils.getToken(), gson.toJson(list), bean.getSku(),
                                    bean.getSellPriceAdjust());
                            InputKeyBoardUtils.hideKeyboard(edit_price);
                        }
                        popWindow.dismiss();
                    }
                });
                TextView btn_cancel = (TextView) popupView.findViewById(R.id.btn_canel);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard on whichever field was in use before dismissing.
                        if (dialog_type == 1) {
                            InputKeyBoardUtils.hideKeyboard(edit_stock);
                        } else {
                            InputKeyBoardUtils.hideKeyboard(edit_price);
                        }
                        popWindow.dismiss();
                    }
                });
            }
            // The price input filter is applied after the null check, so it runs on whatever
            // edit_price refers to at this point.
            Utils.setPriceInputFilter(edit_price);
        }


        /**
         * Fills the popup from mgoodsBean for the current dialog_type. Call it after setting
         * mgoodsBean and dialog_type and before showPopupWindow.
         */
        public void setDialogData() {
            tv_good_name.setText(mgoodsBean.getGoods_name());
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            Glide.with(mActivity).load(Utils.getImageUrl(mgoodsBean.getImage())).transition(DrawableTransitionOptions.with(factory)).into(iv_image);
            if (dialog_type == 1) {
                ll_price_edit.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price.setText(getResources().getString(R.string.order_detail_price,
                        String.valueOf(mgoodsBean.getSell_price())));
                edit_stock.setVisibility(View.VISIBLE);
                tv_stock.setVisibility(View.GONE);
                // Empty stock is shown as "0", so the field is never left blank.
                if (!TextUtils.isEmpty(mgoodsBean.getTotalStock())) {
                    edit_stock.setText(mgoodsBean.getTotalStock());
                } else {
                    edit_stock.setText("0");
                }
                // Puts the cursor after the existing text so the user can edit from the end.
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
            // Asks the popup to open the input method automatically for the field chosen by
            // getInputView.
            setAutoShowInputMethod(true);
        }


    }

}
