/*
 * Shows a paged list of goods for one goods status, the "type" argument, and lets the user change
 * an item's stock or price, list or delist it, delete it, request unfreezing or share it. Each
 * action goes through a popup or confirmation dialog that hands the request to the presenter. The
 * presenter answers through the view callbacks, which rebuild or patch the adapter. Edit-mode
 * switches and search results arrive as RxBus events, and the isSearch flag then picks which
 * paging call load-more makes. Per-item actions store the chosen bean and position in fields, so
 * each success callback applies to the item chosen most recently.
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
 * The fragment registers itself as each of the adapter's click listeners. It does this in initUI
 * and again in initRecycleView, because every new GoodsListAdapter starts without listeners.
 */
public class AllPayGoodsFragment extends LazyFragment<GoodsListContract.GoodsListPresenter, GoodsListContract.IGoodsListModel> implements BaseQuickAdapter.RequestLoadMoreListener, GoodsListAdapter.OnItemApplyClickListener, GoodsListAdapter.OnItemDeleteClickListener, GoodsListAdapter.OnItemModifyClickListener, GoodsListAdapter.OnItemPriceClickListener, GoodsListAdapter.OnItemShareClickListener, GoodsListAdapter.OnItemStockClickListener, GoodsListContract.IGoodsListView, DefaultSwipeLayout.OnLoadMoreListener {
    /**
     * Set true at the end of initUI once every view is bound; lazyLoad returns early while it is
     * false.
     */
    private boolean isPrepared;
    private GoodsListAdapter goodsListAdapter;
    private RecyclerView recycler;
    private RelativeLayout rl__bottom_dialog;
    private Button btn_sellect;
    private LinearLayout ll_all;
    private View loadingView;
    private ImageView loading;
    /**
     * Single popup shared by stock and price editing. Its views are stored in the fragment fields
     * below, so setDialogData and the confirm handler work on the same widgets.
     */
    private StockPop popWindow;
    private EditText edit_price;
    private TextView tv_price;
    private LinearLayout ll_price_edit;
    private ImageView iv_image;
    private TextView tv_good_name;
    private EditText edit_stock;
    private TextView tv_stock;
    /**
     * Item whose popup is open; its sku and id go into the update request.
     */
    private GoodsBean mgoodsBean;
    /**
     * Always assigned the same object as mgoodsBean, so setting a value on it edits the list item
     * itself. successStock and successPrice then put it back at mPosition to redraw the row.
     */
    private GoodsBean newgoodsBean;
    /**
     * Adapter position of the item being edited, read later by successStock and successPrice.
     */
    private int mPosition;
    /**
     * @type 商品状态
     */
    private int type;
    /**
     * 标识符：1修改库存  2修改价格
     */
    private int dialog_type;
    private TextView tv_title_up_down;
    private Button btn_ok_apply;
    private Button btn_ok_delete;
    private Button btn_ok_up_down;
    private Button btn_ok;
    /**
     * Batch delisting confirmation for the items selected in edit mode. Not to be confused with
     * dialog_Delete, which deletes one item.
     */
    private DialogPlus dialog_delete;
    /**
     * Single-item delete confirmation; its confirm listener is attached anew by setDialog_delete
     * on each use.
     */
    private DialogPlus dialog_Delete;
    /**
     * Single-item list or delist confirmation; its title and confirm listener are set by
     * setDialogUpData on each use.
     */
    private DialogPlus dialog_UpDown;
    private DialogPlus dialog_Apply;
    private DialogPlus dialog_stock;
    /**
     * Position of the row awaiting a delete response. It is -1 when none is pending, set in
     * setDialog_delete, and consumed and reset in successDelete.
     */
    private int mPositionDeltet = -1;
    /**
     * True while the list shows search results. It makes onLoadMore page through search results
     * and changes what successDelete does when the list empties.
     */
    private boolean isSearch;
    /**
     * Last non-empty search keyword. onActivityResult checks it to decide between repeating the
     * search and reloading the plain list.
     */
    private String msearch;
    /**
     * Last code received with event 10039. Only value 1 lets row taps toggle selection in the
     * click handler built by initRecycleView.
     */
    private int mEditMode;
    /**
     * Stores the status under the "type" key of the arguments; getBundle reads it back into the
     * type field.
     */
    public static AllPayGoodsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        AllPayGoodsFragment fragment = new AllPayGoodsFragment();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay_goods;
    }

    @Override
    public void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        type = bundle.getInt("type");
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this fragment's @Subscribe methods. It is paired with unregister in onDestroy.
        RxBus.getInstance().register(this);

    }

    /**
     * Pull-to-refresh is turned off on this layout; only the push gesture is used, to load further
     * pages through onLoadMore.
     */
    private DefaultSwipeLayout vDefaultSwipeLayout;
    /**
     * Binds the views and creates an empty adapter with its listeners. It builds the popup and the
     * four confirmation dialogs before the first load, because later clicks show them directly. It
     * then marks the fragment prepared and calls lazyLoad, which loads only if the fragment is
     * visible.
     */
    @Override
    public void initUI(View rootView, Bundle savedInstanceState) {
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
        vDefaultSwipeLayout = (DefaultSwipeLayout) rootView.findViewById(R.id.default_swipe);
        rl__bottom_dialog = (RelativeLayout) rootView.findViewById(R.id.rl__bottom_dialog);
        iv_all = (ImageView) rootView.findViewById(R.id.iv_all);
        btn_sellect = (Button) rootView.findViewById(R.id.btn_sellect);
        ll_all=(LinearLayout) rootView.findViewById(R.id.ll_all);
        loadingView = rootView.findViewById(R.id.loading);
        loading = (ImageView) loadingView.findViewById(R.id.iv_loading);
        goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
        recycler.setAdapter(goodsListAdapter);
        recycler.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(mActivity));
        vDefaultSwipeLayout.setOnPullEnable(false);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);
        goodsListAdapter.setOnItemStockClickListener(this);
        goodsListAdapter.setOnItemPriceClickListener(this);
        goodsListAdapter.setOnItemModifyClickListener(this);
        goodsListAdapter.setOnItemDeleteClickListener(this);
        goodsListAdapter.setOnItemApplyClickListener(this);
        goodsListAdapter.setOnItemShareClickListener(this);
        // Must exist before any stock or price click, since those handlers call setDialogData and
        // showPopupWindow on it.
        popWindow  = new StockPop(mActivity);
        initDialog_delete();
        initDialog_UpDown();
        initDialog_Delete();
        initDialog_Apply();
        // Must be set before the lazyLoad call below, or that call returns without loading.
        isPrepared = true;
        lazyLoad();

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAllMain();
            }
        });
        // Checks only whether at least one item is selected. The batch delist dialog's confirm
        // handler collects the ids again itself.
        btn_sellect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listId = new ArrayList<>();
                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    if (goodsBean.isSelect()) {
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


    /**
     * Swaps the list for an animated loading image. It also clears the static
     * GoodsListActivity.isSelect flag, which hideLoadding sets back to true.
     */
    @Override
    public void showLoadding() {
        super.showLoadding();
        GoodsListActivity.isSelect = false;
        // Glide plays the loading GIF and caches the decoded resource on disk.
        Glide.with(this)
                .asGif()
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

    /**
     * Loads only when the views are bound, the fragment is visible, and no search is in progress.
     * GoodsIndex.isSearching is a shared static flag. It also requires a logged-in user. It leaves
     * search mode and installs a fresh empty adapter, so updateContentList sees size 0 and builds
     * the full list through initRecycleView.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible || GoodsIndex.isSearching) {
            return;
        } else {
            if(spUtils.isLoggedIn()){
                isSearch=false;
                goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
                recycler.setAdapter(goodsListAdapter);
                mPresenter.loadLatestList(spUtils.getToken(), type);
            }

        }
    }

    /**
     * Left empty; the loading view is handled by showLoadding and hideLoadding instead.
     */
    @Override
    protected void showLoading() {
    }

    @Override
    protected void onErrorViewClick(View v) {
        // The retry always reloads the first page of the status list, even if the last list came
        // from a search.
        mPresenter.loadLatestList(spUtils.getToken(), type);
    }

    /**
     * With a search in progress it clears the rows and shows the search-empty layout on the
     * current adapter. Otherwise it replaces the adapter with an empty one showing the plain empty
     * layout. Either way the shared searching flag is reset, so lazyLoad works again.
     */
    @Override
    public void showNoData() {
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
    public void showNetworkError() {
        // Stops the swipe layout's load-more indicator before showing the error view.
        vDefaultSwipeLayout.setLoadMore(false);
        goodsListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    @Override
    public void showLoadMoreError() {
        vDefaultSwipeLayout.setLoadMore(false);
        goodsListAdapter.loadMoreFail();
    }

    /**
     * Attaches the load-more listener so the end footer can show. loadMoreEnd(false) keeps that
     * footer visible, and the push gesture is turned off so no further page is requested.
     */
    @Override
    public void showNoMoreData() {
        goodsListAdapter.setOnLoadMoreListener(this, recycler);
        goodsListAdapter.loadMoreEnd(false);
        vDefaultSwipeLayout.setLoadMore(false);
        vDefaultSwipeLayout.setOnPushEnable(false);
    }

    /**
     * Left empty; further pages are requested through the swipe layout's onLoadMore instead.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onLoadMore() {
        // Pages through search results with the stored keyword, or through the status list for
        // type.
        if(isSearch){
            mPresenter.loadMoreListBySearch(spUtils.getToken(), msearch);
        }else {
            mPresenter.loadMoreList(spUtils.getToken(), type);
        }

    }

    @Override
    public BasePresenter initPresenter() {
        return GoodsListPresenter.createPresenter();
    }

    /**
     * Edit-mode switch. Code 1 shows the bottom action bar and turns off push loading while items
     * are selected. Any other code clears every selection, resets the select-all icon and flag,
     * hides the bar and turns push loading back on.
     */
    @Subscribe(code = 10039)
    public void rxBusEvent(Integer code) {
        goodsListAdapter.setSelectMode(code);
        mEditMode=code;
        if (code == 1) {
            rl__bottom_dialog.setVisibility(View.VISIBLE);
            vDefaultSwipeLayout.setOnPushEnable(false);
        } else {
            for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                if (goodsBean.isSelect()) {
                    goodsBean.setSelect(false);
                }
            }
            iv_all.setBackgroundResource(R.drawable.good_select);
            goodsListAdapter.notifyDataSetChanged();
            isSelectAll = false;
            rl__bottom_dialog.setVisibility(View.GONE);
            vDefaultSwipeLayout.setOnPushEnable(true);
        }
    }

    /**
     * Select-all icon; isSelectAll records which way the next tap will toggle.
     */
    private ImageView iv_all;
    private boolean isSelectAll = false;


    /**
     * Toggles selection only for items whose apply status is "4" or empty; other items keep their
     * state. Example: statuses "4", "5", "" → the first tap selects items 0 and 2 and the second
     * tap clears them, while item 1 is never changed here.
     */
    private void selectAllMain() {
        if (goodsListAdapter == null) {
            return;
        } else {

            if (!isSelectAll) {
                for (int i = 0, num = goodsListAdapter.getData().size(); i < num; i++) {
                    if("4".equals(goodsListAdapter.getData().get(i).getApply_status())||TextUtils.isEmpty(goodsListAdapter.getData().get(i).getApply_status())){
                        goodsListAdapter.getData().get(i).setSelect(true);
                    }
                }
                iv_all.setBackgroundResource(R.drawable.good_selected);
                isSelectAll = true;
            } else {
                for (int i = 0, num = goodsListAdapter.getData().size(); i < num; i++) {
                    if("4".equals(goodsListAdapter.getData().get(i).getApply_status())||TextUtils.isEmpty(goodsListAdapter.getData().get(i).getApply_status())){
                        goodsListAdapter.getData().get(i).setSelect(false);
                    }
                }
                iv_all.setBackgroundResource(R.drawable.good_select);
                isSelectAll = false;
            }
            goodsListAdapter.notifyDataSetChanged();
        }

    }


    /**
     * The first page arrives while the adapter is empty and builds a new adapter, with the total
     * count and push loading enabled. Later pages are appended to the existing data. Push loading
     * stays on until showNoMoreData turns it off.
     */
    @Override
    public void updateContentList(List<GoodsBean> contentList, int goodsNumber) {
        vDefaultSwipeLayout.setLoadMore(false);
        if (goodsListAdapter.getData().size() == 0) {
            initRecycleView(contentList,goodsNumber, true);
        } else {
            goodsListAdapter.addData(contentList);
        }
    }

    /**
     * This overload does nothing in this fragment; results arrive through the two-argument
     * version.
     */
    @Override
    public void updateContentList(List<GoodsBean> contentList) {

    }

    /**
     * Shows the AlertDialog before calling getWindow, and only then sets the pop_user layout and
     * looks up its views. If the window or any view is missing, it returns and leaves the dialog
     * open. Its confirm handler picks selected items whose status equals "4".
     */
    private void deleteVideo() {
        final AlertDialog builder = new AlertDialog.Builder(mActivity).create();
        builder.show();
        Window window = builder.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.pop_user);
        TextView tv_msg = (TextView) builder.findViewById(R.id.tv_msg);
        Button btn_cancle = (Button) builder.findViewById(R.id.btn_cancle);
        Button btn_sure = (Button) builder.findViewById(R.id.btn_sure);

        if (tv_msg == null || btn_cancle == null || btn_sure == null) {
            return;
        }
        tv_msg.setText("确认下架所选商品？");
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listId = new ArrayList<>();
                List<String> listSku = new ArrayList<>();
                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    if (goodsBean.isSelect()&&goodsBean.getApply_status().equals("4")) {
                        listId.add(goodsBean.getId());
                        listSku.add(goodsBean.getSku());
                        // The row is marked "5" locally right away, before the server answers.
                        // That also excludes it from later select-all and batch selection.
                        goodsListAdapter.getData().get(i - 1).setApply_status("5");
                    }
                }

                // List.toString gives "[a, b]"; cutting the brackets and removing spaces yields a
                // comma-joined string. Example: ids 12 and 34 → "[12, 34]" → "12, 34" → "12,34".
                // An empty list gives "[]" → "".
                String ids = listId.toString();
                String sku = listSku.toString();
                int len = ids.length();
                int len_sku = sku.length();
                // The action code sent is "4" when this fragment's type is 4, and "3" otherwise.
                if (type == 4) {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "4", ids.substring(1, len - 1).replace(" ", ""), sku.substring(1, len_sku - 1).replace(" ", ""));
                } else {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "3", ids.substring(1, len - 1).replace(" ", ""), sku.substring(1, len_sku - 1).replace(" ", ""));
                }
                rl__bottom_dialog.setVisibility(View.GONE);
                // Posts event 10005 after the request is sent; the subscribers are outside this
                // fragment.
                RxBus.getInstance().postCode(10005);
                goodsListAdapter.notifyDataSetChanged();
                builder.dismiss();
            }
        });
    }


    @Override
    public void successModify() {

    }

    /**
     * Removes the row stored by setDialog_delete when deletion was confirmed, then clears the
     * pending position. If the list is now empty, search mode posts event 10058. Otherwise it
     * installs a fresh adapter with the plain empty layout.
     */
    @Override
    public void successDelete() {
        goodsListAdapter.remove(mPositionDeltet);
        mPositionDeltet = -1;
        goodsListAdapter.notifyDataSetChanged();
        if (goodsListAdapter.getData() == null || goodsListAdapter.getData().size() == 0) {
            if(isSearch){
                RxBus.getInstance().postCode(10058);
            }else{
                goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, type);
                recycler.setAdapter(goodsListAdapter);
                goodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
            }

        }
    }

    @Override
    public void successApply() {
        showToast("申请解冻成功");
    }

    /**
     * newgoodsBean already holds the new total stock, set in the popup before the request. Setting
     * it at mPosition only redraws that row.
     */
    @Override
    public void successStock() {
        goodsListAdapter.setData(mPosition, newgoodsBean);
    }

    @Override
    public void successPrice() {
        // Reads the price from the popup's field when the response arrives, so it uses whatever
        // that field holds at that moment.
        newgoodsBean.setSell_price(edit_price.getText().toString().trim());
        goodsListAdapter.setData(mPosition, newgoodsBean);
    }


    @Override
    public void itemNotifyChanged(int position) {
    }

    /**
     * Code 1 opens the popup in stock mode for this item. Any code above 1 opens SellNumActivity
     * for the item's id and sku with request code 1, which onActivityResult handles. Codes of 0 or
     * below do nothing.
     */
    @Override
    public void onItemStockClick(View view, GoodsBean goodsBean, int position, int code) {

        if (code == 1) {
            mPosition = position;
            dialog_type = 1;
            mgoodsBean = goodsBean;
            newgoodsBean = goodsBean;
            // setDialogData reads mgoodsBean and dialog_type, so both are assigned before it runs.
            if (mgoodsBean != null) {
                popWindow.setDialogData();
            }
            popWindow.showPopupWindow(view);
        } else if (code > 1) {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", goodsBean.getId());
            bundle.putString("sku", goodsBean.getSku());
            startNewActivityForResult1(SellNumActivity.class, bundle, 1);
        }
    }

    /**
     * Price mode is dialog_type 2. The popup's setDialogData, confirm handler and getInputView
     * treat every value other than 1 as price mode.
     */
    @Override
    public void onItemPriceClick(View view, GoodsBean goodsBean, int position) {
        mPosition = position;
        dialog_type = 2;
        mgoodsBean = goodsBean;
        newgoodsBean = goodsBean;
        if (mgoodsBean != null) {
            popWindow.setDialogData();
        }
        popWindow.showPopupWindow(view);
    }

    @Override
    public void onItemShareClick(View view, GoodsBean goodsBean, int position) {
        //分享
        mPresenter.getShareInfo(spUtils.getToken(),goodsBean.getSku());
    }

    /**
     * Copies the fields of shareInfo.getData() into a ShareData carrying mini-program product info
     * and page data, then passes it to GoodShareUtil.share. Called once the presenter has fetched
     * share info for the sku from onItemShareClick.
     */
    @Override
    public void toastShareDialog(ShareInfo shareInfo) {

        ShareData shareData = new ShareData();
        MiniProgramShare miniProgramShare = new MiniProgramShare();
        ProductInfo miniProgramProductInfo = new ProductInfo();
        miniProgramProductInfo.productName = shareInfo.getData().getTitle();
        miniProgramProductInfo.price = shareInfo.getData().getPrice();
        miniProgramProductInfo.productPic = shareInfo.getData().getImagesUrl();
        miniProgramShare.miniProgramProductInfo = miniProgramProductInfo;
        // Still reaches the share, because miniProgramShare holds a reference to the same
        // ProductInfo object assigned above.
        miniProgramProductInfo.footLogoImg = shareInfo.getData().getUpperleftlogourl();
        miniProgramProductInfo.headLogoImg = shareInfo.getData().getTopleftlogurl(); //左上角
        miniProgramProductInfo.priceDeclaration = shareInfo.getData().getUpperleftdesc(); //价格标的区域
        miniProgramProductInfo.QRCode = shareInfo.getData().getErcodeUrl();//二维码
        Miniprogram miniprogram = new Miniprogram();
        //外域shareUrl
        miniprogram.miniProgram_webpageUrl = shareInfo.getData().getStrShareUrl();
        miniprogram.miniProgram_path = shareInfo.getData().getUrl();
        //原始id
        miniprogram.miniProgram_userName = "YOUR_MINI_PROGRAM_ID";
        miniProgramShare.miniprogram = miniprogram;
        shareData.miniProgramShare = miniProgramShare;
        shareData.setTitle(shareInfo.getData().getTitle());
        shareData.setShareDesc(shareInfo.getData().getShareTitle());
        shareData.setShareUrl(shareInfo.getData().getStrShareUrl());
        GoodShareUtil.share(mActivity, shareData);



    }

    /**
     * Replaces the adapter with one holding contentList and totalNumber, and registers every
     * listener again because the adapter is new. isMoreData decides whether the push gesture can
     * load further pages. It also resets the shared searching flag so lazyLoad is no longer
     * blocked.
     */
    private void initRecycleView(List<GoodsBean> contentList,int totalNumber, boolean isMoreData) {
        GoodsIndex.isSearching = false;
        goodsListAdapter = new GoodsListAdapter(R.layout.item_recycler_goods, contentList,type,totalNumber);
        vDefaultSwipeLayout.setOnPullEnable(false);
        vDefaultSwipeLayout.setOnPushEnable(isMoreData);
        vDefaultSwipeLayout.setOnLoadMoreListener(this);
        goodsListAdapter.setOnItemStockClickListener(this);
        goodsListAdapter.setOnItemPriceClickListener(this);
        goodsListAdapter.setOnItemModifyClickListener(this);
        goodsListAdapter.setOnItemDeleteClickListener(this);
        goodsListAdapter.setOnItemApplyClickListener(this);
        goodsListAdapter.setOnItemShareClickListener(this);
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps matter only in edit mode 1. Selecting is allowed only for status "4" or
                // empty, while deselecting is always allowed. Example: an item with status "5"
                // cannot be selected by tapping it.
                if(mEditMode==1){
                    GoodsBean bean=(GoodsBean)adapter.getItem(position);
                    if(!bean.isSelect()){
                        if("4".equals(bean.getApply_status())||TextUtils.isEmpty(bean.getApply_status())){
                            bean.setSelect(true);
                        }
                    }else{
                        bean.setSelect(false);
                    }
                    goodsListAdapter.notifyDataSetChanged();
                }

            }
        });
        recycler.setAdapter(goodsListAdapter);
    }

    private void initDialog_stock1() {



    }

    /**
     * Popup for editing one item's stock (dialog_type 1) or price (any other value). setDialogData
     * fills it from mgoodsBean, and the confirm button sends the change through the presenter and
     * closes it.
     */
    public class StockPop extends BasePopupWindow {
        private View popupView;

        @Override
        public View onCreatePopupView() {
            // The inflated view is kept so that initAnimaView and initView can look up children in
            // it.
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_goods,null);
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

        public StockPop(Activity context) {
            super(context);
            initView();
        }
        /**
         * Binds widgets only if popupView has been inflated by the time the constructor body runs;
         * the price input filter is attached in either case.
         */
        private void initView(){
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
                // Empty input shows a toast and keeps the popup open. Otherwise it sends a
                // one-element GoodsBean list as Gson JSON. Stock mode also writes the new stock
                // into newgoodsBean before the response. Price mode leaves the bean alone until
                // successPrice.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Gson gson = new Gson();
                        List<GoodsBean> list = new ArrayList<>();
                        GoodsBean bean = new GoodsBean();
                        if (dialog_type == 1) {
                            if(TextUtils.isEmpty(edit_stock.getText().toString().trim())){
                                showToast("请输入库存数量");
                                return;
                            }
                            newgoodsBean.setTotalStock(edit_stock.getText().toString().trim());
                            bean.setStockQty(edit_stock.getText().toString().trim());
                            bean.setSku(mgoodsBean.getSku());
                            bean.setId(mgoodsBean.getId());
                            list.add(bean);
                            mPresenter.updateGoodsStock(spUtils.getToken(), gson.toJson(list));
                            InputKeyBoardUtils.hideKeyboard(edit_stock);
                        } else {
                            if(TextUtils.isEmpty(edit_price.getText().toString().trim())){
                                showToast("请输入价格");
                                return;
                            }
                            bean.setSellPriceAdjust(edit_price.getText().toString().trim());
                            bean.setSku(mgoodsBean.getSku());
                            list.add(bean);
                            mPresenter.submitUpdateGoodsPrice(spUtils.getToken(), gson.toJson(list), bean.getSku(), bean.getSellPriceAdjust());
                            InputKeyBoardUtils.hideKeyboard(edit_price);
                        }
                        popWindow.dismiss();
                    }
                });
                TextView btn_cancle = (TextView) popupView.findViewById(R.id.btn_canel);
                btn_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog_type == 1) {
                            InputKeyBoardUtils.hideKeyboard(edit_stock);
                        } else {
                            InputKeyBoardUtils.hideKeyboard(edit_price);
                        }
                        popWindow.dismiss();
                    }
                });
            }
            // Puts the price input filter from Utils on the price field.
            Utils.setPriceInputFilter(edit_price);
        }

        /**
         * Shows the item's name and image with a cross-fade. Stock mode edits stock and shows the
         * price read-only; price mode edits the price and shows stock read-only. Empty stock is
         * shown as "0", and the cursor moves to the end of the editable field.
         */
        public void setDialogData() {
            tv_good_name.setText(mgoodsBean.getGoods_name());
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            Glide.with(mActivity)
                    .load(Utils.getImageUrl(mgoodsBean.getImage()))
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(iv_image);

            if (dialog_type == 1) {
                ll_price_edit.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price.setText(getResources().getString(R.string.order_detail_price, String.valueOf(mgoodsBean.getSell_price())));
                edit_stock.setVisibility(View.VISIBLE);
                tv_stock.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(mgoodsBean.getTotalStock())){
                    edit_stock.setText(mgoodsBean.getTotalStock());
                }else{
                    edit_stock.setText("0");
                }
                edit_stock.setSelection(edit_stock.getText().length());
            } else {
                ll_price_edit.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.GONE);
                edit_price.setText(String.valueOf(mgoodsBean.getSell_price()));
                edit_stock.setVisibility(View.GONE);
                tv_stock.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(mgoodsBean.getTotalStock())){
                    tv_stock.setText(mgoodsBean.getTotalStock());
                }else{
                    tv_stock.setText("0");
                }
                edit_price.setSelection(edit_price.getText().length());
            }
            // Asks the popup to raise the keyboard for the field returned by getInputView.
            setAutoShowInputMethod(true);
        }

        /**
         * Returns the editable field for the current mode, matching what setDialogData made
         * visible.
         */
        @Override
        public EditText getInputView() {
            return dialog_type==1?edit_stock:edit_price;
        }

        /**
         * Returning null means no view is designated for tap-to-dismiss; the popup closes through
         * its own buttons.
         */
        @Override
        public View getClickToDismissView() {
            return null;
        }
    }

    /**
     * Status 4 selects the delist title and action "4"; any other status selects the list title
     * and "3". The one shared dialog gets a new confirm listener on each call, tied to this bean
     * and position. On confirm, the row is marked "5" and redrawn before the request is sent.
     */
    private void setDialogUpData(final GoodsBean goodsBean, final int position) {
        if (goodsBean.getStatus() == 4) {
            tv_title_up_down.setText("确认下架所选商品？");
        } else {
            tv_title_up_down.setText("确认上架所选商品？");
        }
        dialog_UpDown.show();
        btn_ok_up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * DialogPlus form of the stock and price editor, using the same layout as StockPop. It points
     * the shared view fields at this dialog's widgets. Unlike the popup, stock mode has no empty
     * check, and price mode checks an upper bound and updates newgoodsBean's price before sending.
     */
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
                    newgoodsBean.setTotalStock(edit_stock.getText().toString().trim());
                    bean.setStockQty(edit_stock.getText().toString().trim());
                    bean.setSku(mgoodsBean.getSku());
                    bean.setId(mgoodsBean.getId());
                    list.add(bean);
                    mPresenter.updateGoodsStock(spUtils.getToken(), gson.toJson(list));
                    InputKeyBoardUtils.hideKeyboard(edit_stock);
                } else {
                    // Arith.compare returning 1 means the typed price is greater than the limit.
                    // Example: "100000000" → 1 → toast, and the dialog stays open.
                    if (Arith.compare(edit_price.getText().toString().trim(), "99999999.99") == 1) {
                        showToast("价格不能大于99999999.99");
                        return;
                    }
                    newgoodsBean.setSell_price(edit_price.getText().toString().trim());
                    bean.setSellPriceAdjust(edit_price.getText().toString().trim());
                    bean.setSku(mgoodsBean.getSku());
                    list.add(bean);
                    mPresenter.submitUpdateGoodsPrice(spUtils.getToken(), gson.toJson(list), bean.getSku(), bean.getSellPriceAdjust());
                    InputKeyBoardUtils.hideKeyboard(edit_price);
                }
                dialog_stock.dismiss();
            }
        });

        TextView btn_cancle = (TextView) dialog_stock.findViewById(R.id.btn_canel);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_stock.dismiss();
            }
        });

    }

    /**
     * Builds the batch delist confirmation. Confirm collects the selected items with status "4" or
     * empty and marks them "5". It then sends their comma-joined ids and skus with action "4" for
     * type 4 (else "3"), hides the bottom bar and posts event 10005.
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
                }).create();

        TextView tv_msg = (TextView) dialog_delete.findViewById(R.id.tv_msg);
        tv_msg.setText("确认下架所选商品？");

        Button btn_sure = (Button) dialog_delete.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> listId = new ArrayList<>();
                List<String> listSku = new ArrayList<>();
                for (int i = goodsListAdapter.getData().size(); i > 0; i--) {
                    GoodsBean goodsBean = goodsListAdapter.getData().get(i - 1);
                    if (goodsBean.isSelect()&&("4".equals(goodsBean.getApply_status())||TextUtils.isEmpty(goodsBean.getApply_status()))) {
                        listId.add(goodsBean.getId());
                        listSku.add(goodsBean.getSku());
                        goodsListAdapter.getData().get(i - 1).setApply_status("5");
                    }
                }

                String ids = listId.toString();
                String sku = listSku.toString();
                int len = ids.length();
                int len_sku = sku.length();
                if (type == 4) {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "4", ids.substring(1, len - 1).replace(" ", ""), sku.substring(1, len_sku - 1).replace(" ", ""));
                } else {
                    mPresenter.goodsModifyUpDown(spUtils.getToken(), "3", ids.substring(1, len - 1).replace(" ", ""), sku.substring(1, len_sku - 1).replace(" ", ""));
                }
                rl__bottom_dialog.setVisibility(View.GONE);
                RxBus.getInstance().postCode(10005);
                goodsListAdapter.notifyDataSetChanged();
                dialog_delete.dismiss();
            }
        });

        Button btn_cancle = (Button) dialog_delete.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_delete.dismiss();
            }
        });

    }

    /**
     * Only the cancel button is wired here; setDialogUpData sets the title and confirm listener
     * each time the dialog is used.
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
                }).create();

        tv_title_up_down = (TextView) dialog_UpDown.findViewById(R.id.tv_msg);
        btn_ok_up_down = (Button) dialog_UpDown.findViewById(R.id.btn_sure);

        Button btn_cancle = (Button) dialog_UpDown.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_UpDown.dismiss();
            }
        });

    }


    /**
     * Fixed delete message; setDialog_delete attaches the confirm listener on each use.
     */
    private void initDialog_Delete() {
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
                }).create();


        TextView tv_msg = (TextView) dialog_Delete.findViewById(R.id.tv_msg);
        tv_msg.setText("确认删除所选商品？");
        btn_ok_delete = (Button) dialog_Delete.findViewById(R.id.btn_sure);

        Button btn_cancle = (Button) dialog_Delete.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_Delete.dismiss();
            }
        });

    }

    /**
     * Fixed unfreeze message; setDialog_apply attaches the confirm listener on each use.
     */
    private void initDialog_Apply() {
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
                }).create();

        TextView tv_msg = (TextView) dialog_Apply.findViewById(R.id.tv_msg);
        tv_msg.setText("确认解冻所选商品？");
        btn_ok_apply = (Button) dialog_Apply.findViewById(R.id.btn_sure);

        Button btn_cancle = (Button) dialog_Apply.findViewById(R.id.btn_cancle);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_Apply.dismiss();
            }
        });

    }

    /**
     * Confirm sends the delete by id and marks the row "5" without redrawing. It stores the
     * position so successDelete can remove that row when the server confirms.
     */
    private void setDialog_delete(final GoodsBean goodsBean, final int position) {
        dialog_Delete.show();
        btn_ok_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.deleteGoodsList(spUtils.getToken(), goodsBean.getId());
                goodsListAdapter.getData().get(position).setApply_status("5");
                mPositionDeltet = position;
                dialog_Delete.dismiss();
            }
        });
    }


    @Override
    public void onItemModifyClick(View view, GoodsBean goodsBean, int position) {
        //修改
            setDialogUpData(goodsBean, position);
    }

    @Override
    public void onItemDeleteClick(View view, GoodsBean goodsBean, int position) {
        //删除
            setDialog_delete(goodsBean, position);
    }

    @Override
    public void onItemApplyClick(View view, GoodsBean goodsBean, int position) {
        //申请
        setDialog_apply(goodsBean, position);

    }


    /**
     * Confirm sends the unfreeze request and marks the row "5" with a redraw right away;
     * successApply only shows a toast.
     */
    private void setDialog_apply(final GoodsBean goodsBean, final int position) {
        dialog_Apply.show();
        btn_ok_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.applyRelease(spUtils.getToken(), goodsBean.getId());
                goodsListAdapter.getData().get(position).setApply_status("5");
                goodsListAdapter.notifyDataSetChanged();
                dialog_Apply.dismiss();
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        RxBus.getInstance().unregister(this);

    }



    /**
     * Request code 1 is the SellNumActivity launch. The result code is ignored, so every return
     * reloads. The searching flag is cleared first because lazyLoad returns while it is set. With
     * a stored keyword, event 10058 is posted instead of reloading the plain list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            GoodsIndex.isSearching=false;
            if(!TextUtils.isEmpty(msearch)){
                RxBus.getInstance().postCode(10058);
            }else{
                lazyLoad();
            }

        }
    }
    /**
     *
     * 搜索商品接口
     */

    @Subscribe(code = 10037)
    public void rxBusEvent(SearchGoodsInfo.DataBean dataBean){
        // Handles search result event 10037. A non-empty keyword enters search mode, stores the
        // keyword and resets the presenter's page index so load-more pages through search results.
        // Results then build a new list, and an empty result shows the empty view. An empty
        // keyword leaves search and reloads the status list.
        if(!TextUtils.isEmpty(dataBean.getSearch())){
                isSearch=true;
                msearch=dataBean.getSearch();
                mPresenter.setmCurrentIndex1();
                if (dataBean.getGoodsList() != null && dataBean.getGoodsList().size() > 0) {
                    // A single total page means nothing more to load, so push loading is turned
                    // off. Example: totalPage 3 → initRecycleView with push enabled.
                    if (dataBean.getTotalPage() == 1) {
                        initRecycleView(dataBean.getGoodsList(),dataBean.getWareHoseNum(), false);
                    } else {
                        initRecycleView(dataBean.getGoodsList(),dataBean.getWareHoseNum(), true);
                    }
                } else {
                    showNoData();
                    return;
                }

        }else{
            GoodsIndex.isSearching=false;
            lazyLoad();
        }

    }


}
