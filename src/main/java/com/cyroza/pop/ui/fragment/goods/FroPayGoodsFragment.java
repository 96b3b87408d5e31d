/*
 * Shows one tab of a goods list, chosen by the integer type argument, and lets the user edit a
 * single item's stock or price, take items down, delete them, or call applyRelease on them, either
 * per item or on a multi-selection. Data comes from GoodsListPresenter, which calls back into the
 * IGoodsListView methods here (updateContentList, showNoData, successDelete and the rest). Those
 * callbacks either replace goodsListAdapter or append to it. Selection mode, search results and
 * refresh requests arrive as RxBus events, and the bottom action bar shows only in selection mode.
 * Several confirmation dialogs and the StockPop popup are built once in initUI. Per-item confirm
 * buttons get a fresh listener on each click, so they act on the item that was just tapped.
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
 * Acts as its own adapter, swipe-layout and presenter-view listener. goodsListAdapter is replaced
 * often (in lazyLoad, initRecycleView, showNoData and successDelete), and each new instance starts
 * without this fragment's listeners unless they are registered again, as initRecycleView does.
 */
public class FroPayGoodsFragment extends LazyFragment<GoodsListContract.GoodsListPresenter, GoodsListContract.IGoodsListModel> implements BaseQuickAdapter.RequestLoadMoreListener, GoodsListAdapter.OnItemApplyClickListener, GoodsListAdapter.OnItemDeleteClickListener, GoodsListAdapter.OnItemModifyClickListener, GoodsListAdapter.OnItemPriceClickListener, GoodsListAdapter.OnItemStockClickListener, GoodsListContract.IGoodsListView, DefaultSwipeLayout.OnLoadMoreListener {

    private DefaultSwipeLayout vDefaultSwipeLayout;
    private GoodsListAdapter goodsListAdapter;
    private RecyclerView recycler;
    private LinearLayout ll_price_edit;
    private EditText edit_price;
    private TextView tv_price;
    private EditText edit_stock;
    private TextView tv_stock;
    private TextView tv_good_name;
    private ImageView iv_image;
    private DialogPlus dialog_stock;
    private DialogPlus dialog_UpDown;
    private DialogPlus dialog_delete;
    private DialogPlus dialog_frozen;
    private DialogPlus dialog_Delete;
    private DialogPlus dialog_Apply;
    private Button btn_ok_up_down;
    private Button btn_ok_delete;
    private Button btn_ok_apply;
    private Button btn_ok;
    private LinearLayout ll__bottom_dialog;
    /**
     * Selects the StockPop mode: 1 edits stock, and any other value (2 is set by onItemPriceClick)
     * edits price. setDialogData, getInputView and both popup buttons branch on it.
     */
    private int dialog_type;
    /**
     * Always assigned the same GoodsBean reference as mgoodsBean, so setters on it change the
     * adapter's item in place before any server reply.
     */
    private GoodsBean newgoodsBean;
    /**
     * Goods category read from the arguments; every adapter and every loadLatestList or
     * loadMoreList call gets it, and takeDown-style requests send "4" when it equals 4.
     */
    private int type;
    private View loadingView;
    private ImageView loading;
    private ImageView iv_all;
    private LinearLayout ll_all;
    private Button btn_sellect;
    private Button btn_delete;
    /**
     * Becomes true only at the end of initUI, so lazyLoad does nothing before the recycler,
     * adapter and presenter are ready.
     */
    private boolean isPrepared;

    /**
     * Holds the items picked in the last batch delete, so successDelete can remove exactly those
     * objects once the server confirms.
     */
    private ArrayList<GoodsBean> goodsBeanArrayList = new ArrayList<>();
    /**
     * Holds the last code from event 10040; only the value 1 lets item taps in initRecycleView
     * toggle selection.
     */
    private int mEditMode;//是否是多选模式
    private StockPop popWindow;
    /**
     * isSearch and msearch switch onLoadMore between loadMoreListBySearch with the saved term and
     * the plain loadMoreList by type.
     */
    private boolean isSearch;
    private String msearch;
    /**
     * A value of -1 means the next successDelete handles a batch delete; a single-item delete
     * stores its position here and successDelete resets it to -1.
     */
    private int mPositionDeltet = -1;


    /**
     * Stores type under the key "type", which getBundle reads back.
     */
    public static FroPayGoodsFragment newInstance(int type) {
        Bundle args = new Bundle();
        FroPayGoodsFragment fragment = new FroPayGoodsFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getInt returns 0 if the key is missing, so a fragment made without newInstance
        // gets type 0.
        type = bundle.getInt("type");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pro_pay_goods;
    }


    @Override
    public void initData() {
        super.initData();
        // Registers the @Subscribe methods with RxBus; onDestroy unregisters them, and the two
        // calls must stay paired.
        RxBus.getInstance().register(this);
    }

    @Override
    public void initUI(View view, Bundle savedInstanceState) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        vDefaultSwipeLayout = (DefaultSwipeLayout) view.findViewById(R.id.default_swipe);
        ll__bottom_dialog = (LinearLayout) view.findViewById(R.id.ll__bottom_dialog);
        iv_all = (ImageView) view.findViewById(R.id.iv_all);
        btn_sellect = (Button) view.findViewById(R.id.btn_sellect);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        loadingView = view.findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);


        // Creates a first empty adapter so the recycler and the click callbacks are bound before
        // lazyLoad runs at the end of this method.
        goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
        recycler.setAdapter(goodsListAdapter);
        recycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
        // Pull-to-refresh is off; only pushing at the bottom triggers onLoadMore.
        vDefaultSwipeLayout.setOnPullEnable(false);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);
        goodsListAdapter.setOnItemStockClickListener(this);
        goodsListAdapter.setOnItemPriceClickListener(this);
        goodsListAdapter.setOnItemModifyClickListener(this);
        goodsListAdapter.setOnItemDeleteClickListener(this);
        goodsListAdapter.setOnItemApplyClickListener(this);
        // The popup and all five dialogs are built once here and reused. The per-item dialogs keep
        // their confirm buttons in fields, and those buttons get a listener at each item click.
        popWindow = new StockPop(mActivity);
        initDialog_frozen();
        initDialog_delete();
        initDialog_UpDown();
        initDialog_Delete();
        initDialog_Apply();
        // The two bottom-bar buttons get their labels in code; btn_sellect opens dialog_frozen and
        // btn_delete opens dialog_delete.
        btn_sellect.setText("申请解冻");
        btn_delete.setText("删除");

        // The flag is set before lazyLoad is called, because lazyLoad returns early while it is
        // false.
        isPrepared = true;
        lazyLoad();
        // Toggles selection of every eligible item; see selectAllMain.
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAllMain();
            }
        });
        btn_sellect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the ids of selected items only to check that at least one exists. The
                // confirm button of dialog_frozen gathers the ids again and filters them by
                // status.
                ArrayList<String> listId = new ArrayList<>();
                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    boolean isSelect = goodsBean.isSelect();
                    if (isSelect) {
                        listId.add(goodsBean.getId());
                    }
                }
                if (listId.size() > 0) {
                    dialog_frozen.show();
                } else {
                    showToast("请选择商品");
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same selection check as above, but it opens dialog_delete, whose confirm button
                // sends the delete request.
                ArrayList<String> listId = new ArrayList<>();
                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    boolean isSelect = goodsBean.isSelect();
                    if (isSelect) {
                        listId.add(goodsBean.getId());
                    }
                }
                if (listId.size() > 0) {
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
        // The static flag on GoodsListActivity is false while loading and turned back to true by
        // hideLoadding.
        GoodsListActivity.isSelect = false;
        Glide.with(this)
                .asGif()
                .load(R.drawable.common_loading)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .into(loading);
        // The list is hidden and the overlay with the looping GIF is shown until hideLoadding
        // swaps them back.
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
    protected void showLoading() {
    }

    @Override
    protected void lazyLoad() {
        // Returns early before initUI has finished, while the fragment's isVisible flag is false,
        // and while GoodsIndex.isSearching is set, so a pending search is not overwritten by a
        // plain reload.
        if (!isPrepared || !isVisible || GoodsIndex.isSearching) {
            return;
        }
        if (spUtils.isLoggedIn()) {
            isSearch = false;
            // Swaps in an empty adapter so the size == 0 check in updateContentList rebuilds the
            // list through initRecycleView with load-more enabled. Search mode is left before the
            // first page is requested.
            goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
            recycler.setAdapter(goodsListAdapter);
            mPresenter.loadLatestList(spUtils.getToken(), type);
        }


    }

    /**
     * Tracks which select-all icon is showing; selectAllMain flips it and leaving selection mode
     * resets it to false.
     */
    private boolean isSelectAll = false;

    /**
     * Code 1 enters multi-select mode: the bottom bar appears and push-to-load is turned off. Any
     * other code leaves the mode, clears every item's selection, resets the select-all icon and
     * flag, hides the bar and turns push-to-load back on.
     */
    @Subscribe(code = 10040)
    public void rxBusEvent(Integer Code) {
        goodsListAdapter.setSelectMode(Code);
        mEditMode = Code;
        if (Code == 1) {
            ll__bottom_dialog.setVisibility(View.VISIBLE);
            vDefaultSwipeLayout.setOnPushEnable(false);
        } else {
            for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                boolean isSelect = goodsBean.isSelect();
                if (isSelect) {
                    goodsBean.setSelect(false);
                }
            }
            iv_all.setBackgroundResource(R.drawable.good_select);
            isSelectAll = false;
            goodsListAdapter.notifyDataSetChanged();
            ll__bottom_dialog.setVisibility(View.GONE);
            vDefaultSwipeLayout.setOnPushEnable(true);
        }
    }

    /**
     * Handles a search result. A non-empty term switches to search mode and saves the term for
     * onLoadMore, then calls setmCurrentIndex1 on the presenter. The list is rebuilt from the
     * result, or the empty view is shown if there are no goods.
     */
    @Subscribe(code = 10038)
    public void rxBusEvent(SearchGoodsInfo.DataBean data) {
        if (!TextUtils.isEmpty(data.getSearch())) {
            isSearch = true;
            msearch = data.getSearch();
            mPresenter.setmCurrentIndex1();
            if (data.getGoodsList() != null && data.getGoodsList().size() > 0) {
                // With totalPage 1 the list is built with load-more off; with any other page count
                // push-to-load is enabled for loadMoreListBySearch.
                if (data.getTotalPage() == 1) {
                    initRecycleView(data.getGoodsList(), data.getWareHoseNum(), false);
                } else {
                    initRecycleView(data.getGoodsList(), data.getWareHoseNum(), true);
                }
            } else {
                showNoData();
            }
        } else {
            // An empty term ends searching and reloads the normal list for this type.
            GoodsIndex.isSearching = false;
            lazyLoad();
        }
    }


    /**
     * Toggles selection across the whole list, but only items whose apply status is "4", "3" or
     * empty are touched. Items with other statuses stay unselected on select-all and keep their
     * state on deselect-all.
     */
    private void selectAllMain() {
        if (goodsListAdapter == null) {
            return;
        }
        if (!isSelectAll) {
            int size = goodsListAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                // For example, with statuses ["4", "5", ""] only the first and third items become
                // selected.
                if ("4".equals(goodsListAdapter.getData().get(i).getApply_status()) || TextUtils.isEmpty(goodsListAdapter.getData().get(i).getApply_status()) || "3".equals(goodsListAdapter.getData().get(i).getApply_status())) {
                    goodsListAdapter.getData().get(i).setSelect(true);
                }
            }
            iv_all.setBackgroundResource(R.drawable.good_selected);
            isSelectAll = true;
        } else {
            int size = goodsListAdapter.getData().size();
            for (int i = 0; i < size; i++) {
                if ("4".equals(goodsListAdapter.getData().get(i).getApply_status()) || TextUtils.isEmpty(goodsListAdapter.getData().get(i).getApply_status()) || "3".equals(goodsListAdapter.getData().get(i).getApply_status())) {
                    goodsListAdapter.getData().get(i).setSelect(false);
                }
            }
            iv_all.setBackgroundResource(R.drawable.good_select);
            isSelectAll = false;
        }
        goodsListAdapter.notifyDataSetChanged();
    }

    private void deleteVideo() {
        AlertDialog dialog = new AlertDialog.Builder(mActivity).create();
        dialog.show();
        if (dialog.getWindow() == null) return;
        dialog.getWindow().setContentView(R.layout.pop_user);
        TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
        Button btn_cancle = (Button) dialog.findViewById(R.id.btn_cancle);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        if (tv_msg == null || btn_cancle == null || btn_sure == null) return;
        tv_msg.setText("确认下架所选商品？");
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> listId = new ArrayList<>();
                ArrayList<String> listSku = new ArrayList<>();
                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    boolean isSelect = goodsBean.isSelect();
                    String status = goodsBean.getApply_status();
                    if (isSelect && status.equals("4")) {
                        listId.add(goodsBean.getId());
                        listSku.add(goodsBean.getSku());
                        goodsListAdapter.getData().get(i - 1).setApply_status("5");
                    }
                }
                String id = listId.toString();
                String sku = listSku.toString();
                int idLength = id.length() - 1;
                int skuLength = sku.length() - 1;
                if (type == 4) {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "4", id.substring(1, idLength).replace(" ", ""), sku.substring(1, skuLength).replace(" ", ""));
                } else {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "3", id.substring(1, idLength).replace(" ", ""), sku.substring(1, skuLength).replace(" ", ""));
                }
                ll__bottom_dialog.setVisibility(View.GONE);
                RxBus.getInstance().postCode(10005);
                goodsListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    private void initDialog_stock() {
        dialog_stock = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.dialog_goods))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentWidth(d2putils.dip2px(getActivity(), 345))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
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
            public void onClick(View view) {
                Gson gson = new Gson();
                List<GoodsBean> list = new ArrayList<>();
                GoodsBean goodsBeanget = new GoodsBean();
                if (dialog_type == 1) {//库存
                    newgoodsBean.setTotalStock(edit_stock.getText().toString().trim());
                    goodsBeanget.setStockQty(edit_stock.getText().toString().trim());
                    goodsBeanget.setSku(mgoodsBean.getSku());
                    goodsBeanget.setId(mgoodsBean.getId());
                    list.add(goodsBeanget);
                    mPresenter.updateGoodsStock(spUtils.getToken(), gson.toJson(list));
                    InputKeyBoardUtils.hideKeyboard(edit_stock);
                } else {//价格
                    if (Arith.compareVersion(edit_price.getText().toString().trim(), "99999999.99") == 1) {
                        showToast("价格不能大于99999999.99");
                        return;
                    }
                    newgoodsBean.setSell_price(edit_price.getText().toString().trim());
                    goodsBeanget.setSellPriceAdjust(edit_price.getText().toString().trim());
                    goodsBeanget.setSku(mgoodsBean.getSku());
                    list.add(goodsBeanget);
                    mPresenter.submitUpdateGoodsPrice(spUtils.getToken(), gson.toJson(list), goodsBeanget.getSku(), goodsBeanget.getSellPriceAdjust());
                    InputKeyBoardUtils.hideKeyboard(edit_price);
                }
                dialog_stock.dismiss();
            }
        });
        TextView btn_canel = (TextView) dialog_stock.findViewById(R.id.btn_canel);
        btn_canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_stock.dismiss();
            }
        });
    }

    /**
     * Builds the confirmation dialog for the batch action behind btn_sellect. The confirm button
     * sends applyRelease for every selected item with status "4", "3" or empty.
     */
    private void initDialog_frozen() {
        dialog_frozen = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.pop_user))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentWidth(d2putils.dip2px(getActivity(), 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        TextView tv_msg = (TextView) dialog_frozen.findViewById(R.id.tv_msg);
        tv_msg.setText("确认解冻所选商品？");
        Button btn_sure = (Button) dialog_frozen.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> listId = new ArrayList<>();
                ArrayList<String> listSku = new ArrayList<>();
                // Walks the list from the end, so ids are collected in reverse order: selected
                // items A and C of [A, B, C] give ids [C, A].
                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    boolean isSelect = goodsBean.isSelect();
                    if (isSelect && ("4".equals(goodsBean.getApply_status()) || TextUtils.isEmpty(goodsBean.getApply_status()) || "3".equals(goodsBean.getApply_status()))) {
                        listId.add(goodsBean.getId());
                        listSku.add(goodsBean.getSku());
                        // Each sent item is marked "5" locally right away, without waiting for the
                        // server reply.
                        goodsListAdapter.getData().get(i - 1).setApply_status("5");
                    }
                }
                // ArrayList.toString gives "[12, 34]". The substring from index 1 to length-1
                // strips the brackets, and removing spaces gives "12,34". With no matching item,
                // "[]" becomes an empty string.
                String id = listId.toString();
                String sku = listSku.toString();
                int idLength = id.length() - 1;
                int skuLength = sku.length() - 1;
                // Only the joined ids are sent. The request also hides the bottom bar, posts code
                // 10005 on RxBus and redraws the list.
                mPresenter.applyRelease(spUtils.getToken(), id.substring(1, idLength).replace(" ", ""));
                ll__bottom_dialog.setVisibility(View.GONE);
                RxBus.getInstance().postCode(10005);
                goodsListAdapter.notifyDataSetChanged();
                dialog_frozen.dismiss();
            }
        });
        Button btn_cancle = (Button) dialog_frozen.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_frozen.dismiss();
            }
        });
    }

    /**
     * Builds the confirmation dialog for batch delete. It uses the same eligibility filter as
     * release, and the items are removed from the list only in successDelete.
     */
    private void initDialog_delete() {
        dialog_delete = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.pop_user))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentWidth(d2putils.dip2px(getActivity(), 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        TextView tv_msg = (TextView) dialog_delete.findViewById(R.id.tv_msg);
        tv_msg.setText("确认删除所选商品？");
        Button btn_sure = (Button) dialog_delete.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> listId = new ArrayList<>();
                ArrayList<String> listSku = new ArrayList<>();
                // goodsBeanArrayList is cleared and refilled here, so successDelete's batch branch
                // removes only the items picked in this confirmation. mPositionDeltet is left as
                // it is.
                goodsBeanArrayList.clear();
                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    boolean isSelect = goodsBean.isSelect();
                    if (isSelect && ("4".equals(goodsBean.getApply_status()) || TextUtils.isEmpty(goodsBean.getApply_status()) || "3".equals(goodsBean.getApply_status()))) {
                        listId.add(goodsBean.getId());
                        listSku.add(goodsBean.getSku());
                        goodsBeanArrayList.add(goodsBean);
                    }
                }
                String id = listId.toString();
                String sku = listSku.toString();
                int idLength = id.length() - 1;
                int skuLength = sku.length() - 1;
                // The list is not touched here; removal waits for successDelete.
                mPresenter.deleteGoodsList(spUtils.getToken(), id.substring(1, idLength).replace(" ", ""));
                ll__bottom_dialog.setVisibility(View.GONE);
                RxBus.getInstance().postCode(10005);
                dialog_delete.dismiss();
            }
        });
        Button btn_cancle = (Button) dialog_delete.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_delete.dismiss();
            }
        });
    }

    private void initDialog_stock1() {
    }

    /**
     * Builds the take-down confirmation used by a single item. Its confirm button btn_ok_up_down
     * gets its listener in setDialogUpData, each time the dialog is opened.
     */
    private void initDialog_UpDown() {
        dialog_UpDown = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.pop_user))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentWidth(d2putils.dip2px(getActivity(), 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        TextView tv_msg = (TextView) dialog_UpDown.findViewById(R.id.tv_msg);
        tv_msg.setText("确认下架所选商品？");
        btn_ok_up_down = (Button) dialog_UpDown.findViewById(R.id.btn_sure);
        Button btn_cancle = (Button) dialog_UpDown.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_UpDown.dismiss();
            }
        });
    }

    /**
     * Builds the single-item delete confirmation; btn_ok_delete gets its listener in
     * setDialog_delete, which binds the tapped item and position.
     */
    private void initDialog_Delete() {
        //询问删除
        dialog_Delete = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.pop_user))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentWidth(d2putils.dip2px(getActivity(), 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        TextView tv_msg = (TextView) dialog_Delete.findViewById(R.id.tv_msg);
        tv_msg.setText("确认删除所选商品？");
        btn_ok_delete = (Button) dialog_Delete.findViewById(R.id.btn_sure);
        Button btn_cancle = (Button) dialog_Delete.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_Delete.dismiss();
            }
        });
    }

    /**
     * Builds the single-item release confirmation; btn_ok_apply gets its listener in
     * setDialog_apply.
     */
    private void initDialog_Apply() {
        //询问申请解冻
        dialog_Apply = DialogPlus.newDialog(getActivity())
                .setContentHolder(new ViewHolder(R.layout.pop_user))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentWidth(d2putils.dip2px(getActivity(), 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();
        TextView tv_msg = (TextView) dialog_Apply.findViewById(R.id.tv_msg);
        tv_msg.setText("确认解冻所选商品？");
        btn_ok_apply = (Button) dialog_Apply.findViewById(R.id.btn_sure);
        Button btn_cancle = (Button) dialog_Apply.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_Apply.dismiss();
            }
        });
    }

    /**
     * Inner popup that edits either stock or price of the item in mgoodsBean. As a non-static
     * inner class it writes the fragment's view fields (tv_good_name, edit_price, edit_stock and
     * the rest) and reads dialog_type, mgoodsBean and newgoodsBean from the fragment.
     */
    public class StockPop extends BasePopupWindow {

        private View popupView;

        public StockPop(Activity context) {
            super(context);
            // initView runs after super(context) and only fills the fields if popupView has been
            // set by then through onCreatePopupView.
            initView();
        }

        @Override
        public View onCreatePopupView() {
            // Inflates dialog_goods and keeps the root in popupView, which initAnimaView and
            // initView both read.
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_goods, null);
            return popupView;
        }

        @Override
        public View initAnimaView() {
            // The child with id ll is the view the show animation (a default alpha animation) runs
            // on.
            return popupView.findViewById(R.id.ll);
        }


        @Override
        protected Animation initShowAnimation() {
            return getDefaultAlphaAnimation();
        }

        @Override
        public View getClickToDismissView() {
            return null;
        }

        /**
         * Binds the popup's widgets to the fragment's fields and wires the confirm and cancel
         * buttons. The price input filter is applied even when popupView is null.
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
                TextView btn_ok = (TextView) popupView.findViewById(R.id.btn_ok);
                edit_price.setSelection(edit_price.getText().length());
                // Confirm handler: validates the active field, builds a one-element GoodsBean list
                // and sends it as JSON through Gson to the matching presenter call, then hides the
                // keyboard and closes the popup.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Gson gson = new Gson();
                        List<GoodsBean> list = new ArrayList<>();
                        GoodsBean goodsBeanget = new GoodsBean();
                        if (dialog_type == 1) {//库存
                            // An empty stock field shows a toast and keeps the popup open, with no
                            // request sent.
                            if (TextUtils.isEmpty(edit_stock.getText().toString().trim())) {
                                showToast("请输入库存数量");
                                return;
                            }
                            // Because newgoodsBean is the list item itself, its total stock
                            // changes at once; successStock later writes the same object back at
                            // mPosition.
                            newgoodsBean.setTotalStock(edit_stock.getText().toString().trim());
                            goodsBeanget.setStockQty(edit_stock.getText().toString().trim());
                            goodsBeanget.setSku(mgoodsBean.getSku());
                            goodsBeanget.setId(mgoodsBean.getId());
                            // The body is a JSON array with one object that carries stockQty, sku
                            // and id.
                            list.add(goodsBeanget);
                            mPresenter.updateGoodsStock(spUtils.getToken(), gson.toJson(list));
                            InputKeyBoardUtils.hideKeyboard(edit_stock);
                        } else {//价格
                            if (TextUtils.isEmpty(edit_price.getText().toString().trim())) {
                                showToast("请输入价格");
                                return;
                            }
                            // The price path leaves newgoodsBean alone; successPrice copies the
                            // price from edit_price once the server confirms.
                            goodsBeanget.setSellPriceAdjust(edit_price.getText().toString().trim());
                            goodsBeanget.setSku(mgoodsBean.getSku());
                            list.add(goodsBeanget);
                            // Besides the JSON list, the sku and the adjusted price are passed
                            // separately.
                            mPresenter.submitUpdateGoodsPrice(spUtils.getToken(), gson.toJson(list), goodsBeanget.getSku(), goodsBeanget.getSellPriceAdjust());
                            InputKeyBoardUtils.hideKeyboard(edit_price);
                        }
                        popWindow.dismiss();
                    }
                });
                TextView btn_canel = (TextView) popupView.findViewById(R.id.btn_canel);
                btn_canel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides the keyboard of whichever field was active, chosen by dialog_type,
                        // before closing.
                        if (dialog_type == 1) {
                            InputKeyBoardUtils.hideKeyboard(edit_stock);
                        } else {
                            InputKeyBoardUtils.hideKeyboard(edit_price);
                        }
                        popWindow.dismiss();
                    }
                });
            }
            Utils.setPriceInputFilter(edit_price);
        }

        /**
         * Fills the popup from mgoodsBean for the current dialog_type, so callers must set
         * dialog_type and mgoodsBean first, as onItemPriceClick and onItemStockClick do.
         */
        public void setDialogData() {
            tv_good_name.setText(mgoodsBean.getGoods_name());
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            Glide.with(mActivity).load(Utils.getImageUrl(mgoodsBean.getImage())).transition(DrawableTransitionOptions.with(factory)).into(iv_image);
            // Stock mode: the price is shown read-only through the order_detail_price string, and
            // the stock field is editable.
            if (dialog_type == 1) {//库存
                ll_price_edit.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price.setText(getResources().getString(R.string.order_detail_price, String.valueOf(mgoodsBean.getSell_price())));
                edit_stock.setVisibility(View.VISIBLE);
                tv_stock.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mgoodsBean.getTotalStock())) {
                    edit_stock.setText(mgoodsBean.getTotalStock());
                } else {
                    // A missing or empty total stock is shown as "0", so the stock field is never
                    // blank when it opens.
                    edit_stock.setText("0");
                }
                // Puts the cursor after the existing text so typing appends.
                edit_stock.setSelection(edit_stock.getText().length());
            } else {
                // Price mode: the price field is editable and the stock is shown as read-only
                // text, with the same "0" default.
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
            // Asks the popup to show the keyboard on open; getInputView decides which field
            // receives it.
            setAutoShowInputMethod(true);
        }

        @Override
        public EditText getInputView() {

            // Stock mode focuses edit_stock; every other dialog_type focuses edit_price.
            if (dialog_type == 1) {
                return edit_stock;
            } else {
                return edit_price;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the RxBus registration in initData.
        RxBus.getInstance().unregister(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsListPresenter.createPresenter();
    }

    /**
     * Only the two-argument overload below handles list updates; this one does nothing.
     */
    @Override
    public void updateContentList(List<GoodsBean> datas) {

    }

    /**
     * Receives each page from the presenter and stops the load-more spinner first.
     */
    @Override
    public void updateContentList(List<GoodsBean> datas, int warehousenum) {
        vDefaultSwipeLayout.setLoadMore(false);
        // An empty adapter (for example right after lazyLoad) is replaced through initRecycleView
        // with load-more on. Otherwise the page is appended, so a second page of 10 items extends
        // a list of 10 to 20.
        if (goodsListAdapter.getData().size() == 0) {
            initRecycleView(datas, warehousenum, true);
        } else {
            goodsListAdapter.addData(datas);
        }
    }

    @Override
    public void itemNotifyChanged(int changePosition) {
    }

    @Override
    public void toastShareDialog(ShareInfo shareInfo) {

    }


    @Override
    public void onLoadMore() {
        if (isSearch) {
            mPresenter.loadMoreListBySearch(spUtils.getToken(), msearch);
        } else {
            mPresenter.loadMoreList(spUtils.getToken(), type);
        }
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * Builds a new adapter from the given data, type and warehouse count and makes it the current
     * goodsListAdapter. It also resets GoodsIndex.isSearching, so lazyLoad is no longer blocked.
     */
    private void initRecycleView(List<GoodsBean> datas, int warehouseNum, boolean isLoadMore) {
        GoodsIndex.isSearching = false;
        goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, datas, type, warehouseNum);
        vDefaultSwipeLayout.setOnPullEnable(false);
        // isLoadMore decides whether push-to-load stays available for the next onLoadMore.
        vDefaultSwipeLayout.setOnPushEnable(isLoadMore);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);
        // The new adapter starts without listeners, so every item callback is registered again
        // here.
        goodsListAdapter.setOnItemStockClickListener(this);
        goodsListAdapter.setOnItemPriceClickListener(this);
        goodsListAdapter.setOnItemModifyClickListener(this);
        goodsListAdapter.setOnItemDeleteClickListener(this);
        goodsListAdapter.setOnItemApplyClickListener(this);
        // Tapping an item toggles its selection only while mEditMode is 1. Only items with status
        // "4", "3" or empty can become selected, but any selected item can be deselected.
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mEditMode == 1) {
                    GoodsBean itemData = (GoodsBean) adapter.getItem(position);
                    if (!itemData.isSelect()) {
                        if ("4".equals(itemData.getApply_status()) || TextUtils.isEmpty(itemData.getApply_status()) || "3".equals(itemData.getApply_status())) {
                            itemData.setSelect(true);
                        }
                    } else {
                        itemData.setSelect(false);
                    }
                    goodsListAdapter.notifyDataSetChanged();
                }
            }
        });
        recycler.setAdapter(goodsListAdapter);
    }

    @Override
    public void showNetworkError() {
        // Stops the spinner and shows the network-error layout as the adapter's empty view.
        vDefaultSwipeLayout.setLoadMore(false);
        goodsListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }


    @Override
    public void showLoadMoreError() {
        // Stops the spinner and lets the adapter show its load-more failure state.
        vDefaultSwipeLayout.setLoadMore(false);
        goodsListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        // Marks the adapter's load-more as ended and turns off push on the swipe layout, so no
        // further onLoadMore is triggered.
        goodsListAdapter.setOnLoadMoreListener(this, recycler);
        goodsListAdapter.loadMoreEnd(false);
        vDefaultSwipeLayout.setLoadMore(false);
        vDefaultSwipeLayout.setOnPushEnable(false);
    }

    @Override
    public void showNoData() {
        // During a search the current adapter is emptied and shows the search-empty layout.
        // Otherwise a fresh adapter shows the general empty layout. The search flag is cleared in
        // both cases.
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
    protected void onErrorViewClick(View v) {
        // Tapping the error view requests the first page of this type again.
        mPresenter.loadLatestList(spUtils.getToken(), type);
    }

    @Override
    public void successStock() {
        // Writes the already-updated item back at the position saved by onItemStockClick.
        goodsListAdapter.setData(mPosition, newgoodsBean);

    }

    @Override
    public void successPrice() {
        // Takes the price from edit_price at reply time, so the field must still hold the value
        // that was submitted.
        newgoodsBean.setSell_price(edit_price.getText().toString().trim());
        goodsListAdapter.setData(mPosition, newgoodsBean);
    }

    @Override
    public void successModify() {

    }

    @Override
    public void successDelete() {

        // A value of -1 means a batch delete: the objects saved in goodsBeanArrayList are removed.
        // Otherwise one row is removed and the marker is reset for the next delete.
        if (mPositionDeltet == -1) {//批量删除
            goodsListAdapter.getData().removeAll(goodsBeanArrayList);
        } else {//单个删除
            goodsListAdapter.remove(mPositionDeltet);
            mPositionDeltet = -1;
        }
        goodsListAdapter.notifyDataSetChanged();

        // Once the list is empty, a search posts code 10058 on RxBus. Otherwise a fresh adapter
        // with the general empty view is installed.
        if (goodsListAdapter.getData() == null || goodsListAdapter.getData().size() == 0) {
            if (isSearch) {
                RxBus.getInstance().postCode(10058);
            } else {
                goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
                recycler.setAdapter(goodsListAdapter);
                goodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
            }
        }
    }

    @Override
    public void successApply() {
        // Only a toast; the items were already marked "5" when the request was sent.
        showToast("申请解冻成功");
    }

    /**
     * The item and position chosen by the last stock or price tap; the popup handlers and
     * successStock or successPrice read them.
     */
    private GoodsBean mgoodsBean;
    private int mPosition;

    @Override
    public void onItemPriceClick(View view, final GoodsBean goodsBean, int position) {
        mPosition = position;
        // dialog_type is set before setDialogData, which branches on it. The popup opens anchored
        // to the tapped view.
        dialog_type = 2;
        mgoodsBean = goodsBean;
        newgoodsBean = goodsBean;
        if (mgoodsBean != null) {
            popWindow.setDialogData();
        }
        popWindow.showPopupWindow(view);

    }

    @Override
    public void onItemStockClick(View view, final GoodsBean goodsBean, int position, int delvery) {
        // With delvery 1 the stock is edited in the popup. Any other value opens SellNumActivity
        // with the goods id and sku, and its result refreshes the list in onActivityResult.
        if (delvery == 1) {
            mPosition = position;
            dialog_type = 1;
            mgoodsBean = goodsBean;
            newgoodsBean = goodsBean;
            if (mgoodsBean != null) {
                popWindow.setDialogData();
            }
            popWindow.showPopupWindow(view);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", goodsBean.getId());
            bundle.putString("sku", goodsBean.getSku());
            // Request code 1 is the case that onActivityResult handles.
            startNewActivityForResult1(SellNumActivity.class, bundle, 1);
        }
    }

    @Override
    public void onItemModifyClick(View view, final GoodsBean goodsBean, final int position) {
        setDialogUpData(goodsBean, position);

    }

    /**
     * Shows the shared take-down dialog and replaces the confirm listener, so it captures this
     * item and position rather than an earlier one.
     */
    private void setDialogUpData(final GoodsBean goodsBean, final int position) {
        dialog_UpDown.show();
        btn_ok_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goods with status 4 send "4" as the take-down kind; every other status sends
                // "3".
                if (goodsBean.getStatus() == 4) {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "4", goodsBean.getId(), goodsBean.getSku());
                } else {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "3", goodsBean.getId(), goodsBean.getSku());
                }
                // The item is marked "5" locally as soon as the request is sent.
                goodsListAdapter.getData().get(position).setApply_status("5");
                goodsListAdapter.notifyDataSetChanged();
                dialog_UpDown.dismiss();
            }
        });
    }


    @Override
    public void onItemDeleteClick(View view, final GoodsBean goodsBean, final int position) {
        setDialog_delete(goodsBean, position);
    }

    /**
     * Shows the single-delete dialog and binds its confirm button to this item.
     */
    private void setDialog_delete(final GoodsBean goodsBean, final int position) {
        dialog_Delete.show();
        btn_ok_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.deleteGoodsList(spUtils.getToken(), goodsBean.getId());
                // Saving the position makes successDelete remove this single row instead of the
                // batch list.
                mPositionDeltet = position;
                goodsListAdapter.getData().get(position).setApply_status("5");
                dialog_Delete.dismiss();
            }
        });
    }

    @Override
    public void onItemApplyClick(View view, final GoodsBean goodsBean, final int position) {
        setDialog_apply(goodsBean, position);
    }

    /**
     * Shows the single-release dialog and binds its confirm button to this item, which is marked
     * "5" once the request is sent.
     */
    private void setDialog_apply(final GoodsBean goodsBean, final int position) {
        dialog_Apply.show();
        btn_ok_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.applyRelease(spUtils.getToken(), goodsBean.getId());
                goodsListAdapter.getData().get(position).setApply_status("5");
                goodsListAdapter.notifyDataSetChanged();
                dialog_Apply.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, from SellNumActivity, is handled, and it runs for any result code.
        switch (requestCode) {

            case 1:
                GoodsIndex.isSearching = false;
                // With a saved search term, code 10058 is posted on RxBus. Otherwise lazyLoad
                // reloads the type's list, which isSearching no longer blocks after the line
                // above.
                if (!TextUtils.isEmpty(msearch)) {
                    RxBus.getInstance().postCode(10058);
                } else {
                    lazyLoad();
                }
                break;
            default:
                break;
        }
    }
}
