/*
 * Shows a paged list of warning-stock goods and lets the user edit a row's price in a popup, open
 * a separate stock screen for a row, or take a row off sale after a confirm dialog. The presenter
 * loads pages with the saved token and reports back through the view callbacks; while the adapter
 * holds no rows a new adapter is built from the page, and later pages are appended. Before each
 * request the clicked row's position and bean are kept in fields, so successPrice and successStock
 * can write the result back into that row. Returning from the stock screen clears the list and
 * reloads it from the first page.
 */
package com.cyroza.pop.ui.activity.goods;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyroza.pop.R;
import com.cyroza.pop.adapter.goods.WarnGoodsListAdapter;
import com.cyroza.pop.bean.goods.GoodsBean;
import com.cyroza.pop.contract.goods.WarnGoodsListContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.popwindow.BasePopupWindow;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.popwidget.utils.d2putils;
import com.cyroza.pop.presenter.goods.WarnGoodsListPresenter;
import com.google.gson.Gson;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 警戒库存
 */
public class WarnListActivity extends BaseMVPCompatActivity<WarnGoodsListContract.WarnGoodsListPresenter, WarnGoodsListContract.IWarnGoodsListModel> implements BaseQuickAdapter.RequestLoadMoreListener, WarnGoodsListAdapter.OnItemModifyClickListener, WarnGoodsListAdapter.OnItemPriceClickListener, WarnGoodsListAdapter.OnItemStockClickListener, WarnGoodsListContract.IWarnGoodsListView {

    /**
     * Replaced in initRecycleView, so any code holding the first instance from initView sees
     * neither the data nor the row listeners.
     */
    private WarnGoodsListAdapter warnGoodsListAdapter;
    private TitleBar titlebar;
    private RecyclerView recycler;
    /**
     * One popup is reused for every row; setDialogData refills it before each showing.
     */
    private StockPop popWindow;
    private TextView tv_good_name;
    // 图片
    private ImageView iv_image;
    private LinearLayout ll_price_edit;
    // 修改价格
    private EditText edit_price;
    private TextView tv_price;
    // 修改库存
    private EditText edit_stock;
    private TextView tv_stock;

    /*
       dialog_type ==1 修改的是库存
       dialog_type ==2 修改的是价格
        */
    private int dialog_type;
    /**
     * Row index of the last price click, read by successStock and copied for the price submit.
     */
    private int mPosition;
    /**
     * Both are set to the same clicked bean: mgoodsBean feeds the popup fields and request, and
     * newgoodsBean collects local edits that are written back into the row.
     */
    private GoodsBean newgoodsBean, mgoodsBean;
    // 提交价格时的行、商品和价格
    private int mPricePosition;
    private GoodsBean mPriceBean;
    private String mPrice;
    //下架
    private DialogPlus dialog_UpDown;
    /**
     * Its click listener is set again on every showing in setDialogUpData, so OK acts on the row
     * that opened the dialog.
     */
    private Button btn_ok;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warn_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        // Starts without data or row listeners and only serves as the holder for empty and error
        // views until the first page arrives.
        warnGoodsListAdapter = new WarnGoodsListAdapter(R.layout.item_recycler_goods);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(warnGoodsListAdapter);

        popWindow = new StockPop(this);
        initDialog_UpDown();
        // The first page is requested here; the answer arrives through updateContentList,
        // showNoData or showNetworkError.
        mPresenter.loadLatestList(spUtils.getToken());
    }

    @Override
    public BasePresenter initPresenter() {
        return WarnGoodsListPresenter.createPresenter();
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        // Only the back arrow does anything; it closes the screen.
        titlebar.showLeft(true).setTitle(R.string.goods_list).setOnActionListener(new TitleBar.OnActionListener() {

            @Override
            public void onAction(int index) {

            }

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    public void showNetworkError() {
        // The empty view attaches to whichever adapter is current, which before the first page is
        // the listener-less one from initView.
        warnGoodsListAdapter.setEmptyView(R.layout.common_network_error1, recycler);
    }

    @Override
    public void showLoadMoreError() {
        warnGoodsListAdapter.loadMoreFail();
    }

    @Override
    public void showNoMoreData() {
        warnGoodsListAdapter.loadMoreEnd(false);
    }

    @Override
    public void showNoData() {
        warnGoodsListAdapter.setEmptyView(R.layout.common_empty, recycler);
    }

    @Override
    public void updateContentList(List<GoodsBean> data) {
        // An empty adapter means this is a first page (initial load or reload after
        // onActivityResult), so the adapter is rebuilt with listeners; otherwise the page is
        // appended and the load-more spinner is released.
        if (warnGoodsListAdapter.getData().size() == 0) {
            initRecycleView(data);
        } else {
            warnGoodsListAdapter.addData(data);
            warnGoodsListAdapter.loadMoreComplete();
        }
    }

    private void initRecycleView(List<GoodsBean> data) {
        // Load-more and the three row click listeners are wired only on this adapter, so rows
        // become clickable only after a page has been shown here.
        warnGoodsListAdapter = new WarnGoodsListAdapter(R.layout.item_recycler_goods, data);
        warnGoodsListAdapter.setOnLoadMoreListener(this, recycler);
        warnGoodsListAdapter.setOnItemPriceClickListener(this);
        warnGoodsListAdapter.setOnItemStockClickListener(this);
        warnGoodsListAdapter.setOnItemModifyClickListener(this);

        recycler.setAdapter(warnGoodsListAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // The load-more state is reset once the next page arrives in updateContentList.
        // showLoadMoreError or showNoMoreData sets the final state.
        mPresenter.loadMoreList(spUtils.getToken());
    }

    @Override
    public void onItemPriceClick(final View view, GoodsBean goodsBean, int position) {
        // The position is stored so that successStock can replace the row at that index once the
        // request succeeds; the price submit keeps its own copy for successPrice.
        mPosition = position;
        // A value of 2 selects the price layout in setDialogData and the price branch of the OK
        // handler.
        dialog_type = 2;
        mgoodsBean = goodsBean;
        // 刷新料表中的数据
        newgoodsBean = goodsBean;
        // setDialogData dereferences the bean, so it is skipped for null, but the popup is still
        // shown with the previous contents.
        if (mgoodsBean != null) {
            popWindow.setDialogData();
        }
        popWindow.showPopupWindow(view);
    }

    @Override
    public void onItemStockClick(View view, GoodsBean goodsBean, int position) {
        if (goodsBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("goodsId", goodsBean.getId());
            bundle.putString("sku", goodsBean.getSku());
            // Request code 1 is the one onActivityResult checks to trigger a reload.
            startActivityForResult(SellNumActivity.class, bundle, 1);
        }
    }


    @Override
    public void onItemModifyClick(View view, GoodsBean goodsBean, int position) {
        setDialogUpData(goodsBean, position);
    }


    /**
     * The dialog cannot be dismissed by touching outside; only the back key and the cancel button
     * close it without acting.
     */
    private void initDialog_UpDown() {
        dialog_UpDown = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.pop_user))
                .setContentBackgroundResource(R.drawable.bg_white_cornor_10)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentWidth(d2putils.dp2px(this, 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialogPlus) {
                        dialogPlus.dismiss();
                    }
                })
                .create();

        ((TextView)dialog_UpDown.findViewById(R.id.tv_msg)).setText("确认下架所选商品？");
        btn_ok = (Button) dialog_UpDown.findViewById(R.id.btn_sure);
        ((Button) dialog_UpDown.findViewById(R.id.btn_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_UpDown.dismiss();
            }
        });
    }

    private void setDialogUpData(final GoodsBean goodsBean,final int position) {
        dialog_UpDown.show();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is marked locally before the request is sent, so the list changes even
                // if the request later fails.
                warnGoodsListAdapter.getData().get(position).setApply_status("5");
                warnGoodsListAdapter.notifyDataSetChanged();
                // Passes the literal "4" with the row's id and sku; the presenter decides what it
                // means.
                mPresenter.goodsModifyUpDown( spUtils.getToken(),"4", goodsBean.getId(), goodsBean.getSku());
                dialog_UpDown.dismiss();
            }
        });
    }

    @Override
    public void successPrice() {
        // The row, goods and price are the ones captured when OK was pressed.
        mPriceBean.setSell_price(mPrice);
        // Replaces the row at the saved index with the bean carrying the new price, e.g. row 3
        // submitted as "12.50" gets sell price "12.50".
        warnGoodsListAdapter.setData(mPricePosition, mPriceBean);
    }

    @Override
    public void successStock() {
        // newgoodsBean already holds the new total stock written in the OK handler, so this only
        // redraws that row with it.
        warnGoodsListAdapter.setData(mPosition, newgoodsBean);
    }

    @Override
    public void itemNotifyChanged(int position) {
    }

    @Override
    public void successModify() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so the list reloads whenever the stock screen returns,
        // even if it was cancelled.
        if (requestCode == 1) {
            // Clearing the data makes the next updateContentList take the rebuild path instead of
            // appending to stale rows.
            warnGoodsListAdapter.setNewData(null);
            mPresenter.loadLatestList(spUtils.getToken());
        }
    }

    /**
     * Inner class so the popup can read and write the activity's row fields, edit views and
     * presenter directly.
     */
    public class StockPop extends BasePopupWindow {
        private View popupView;

        public StockPop(Activity context) {
            super(context);
            // initView finds its views inside popupView, which onCreatePopupView fills; if that
            // has not happened yet the lookups are skipped.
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

        @Override
        public EditText getInputView() {
            // Returns the field for the current mode: stock when dialog_type is 1, price for any
            // other value.
            if (dialog_type == 1)
                return edit_stock;
            else
                return edit_price;

        }

        @Override
        public View getClickToDismissView() {
            return null;
        }


        private void initView() {
            if (popupView != null) {
                tv_good_name = (TextView) popupView.findViewById(R.id.tv_good_name);
                iv_image = (ImageView) popupView.findViewById(R.id.iv_image);
                ll_price_edit = (LinearLayout) popupView.findViewById(R.id.ll_price_edit);
                // 修改价格
                edit_price = (EditText) popupView.findViewById(R.id.edit_price);
                tv_price = (TextView) popupView.findViewById(R.id.tv_price);
                // 修改库存
                edit_stock = (EditText) popupView.findViewById(R.id.edit_stock);
                tv_stock = (TextView) popupView.findViewById(R.id.tv_stock);
                TextView okButton = (TextView) popupView.findViewById(R.id.btn_ok);
                // 把光标移动到文字后面
                edit_price.setSelection(edit_price.getText().length());
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Gson gson = new Gson();
                        // The request body is a JSON array holding a single bean with only the
                        // edited fields set.
                        List<GoodsBean> list = new ArrayList();
                        GoodsBean goodsBean1 = new GoodsBean();
                        if (dialog_type == 1) {
                            // An empty or blank entry shows a toast and returns before dismiss,
                            // leaving the popup open for correction.
                            if (TextUtils.isEmpty(edit_stock.getText().toString().trim())) {
                                showToast("请输入库存数量");
                                return;
                            }
                            // The row bean is changed before the request, so the new stock is in
                            // memory even if the server rejects it.
                            newgoodsBean.setTotalStock(edit_stock.getText().toString().trim());
                            goodsBean1.setStockQty(edit_stock.getText().toString().trim());
                            goodsBean1.setSku(mgoodsBean.getSku());
                            // 修改库存
                            goodsBean1.setId(mgoodsBean.getId());
                            list.add(goodsBean1);
                            mPresenter.updateGoodsStock(spUtils.getToken(), gson.toJson(list));
                            InputKeyBoardUtils.hideKeyboard(edit_stock);

                        } else {
                            if (TextUtils.isEmpty(edit_price.getText().toString().trim())) {
                                showToast("请输入价格");
                                return;
                            }
                            // 修改价格
                            goodsBean1.setSellPriceAdjust(edit_price.getText().toString().trim());
                            // The price request carries only the sku and the adjusted price, not
                            // the goods id used by the stock request.
                            goodsBean1.setSku(mgoodsBean.getSku());
                            list.add(goodsBean1);
                            // Snapshot of row, bean and price taken at submit time so successPrice
                            // uses these even if another row is clicked before the response.
                            mPricePosition = mPosition;
                            mPriceBean = newgoodsBean;
                            mPrice = goodsBean1.getSellPriceAdjust();
                            mPresenter.submitUpdateGoodsPrice(spUtils.getToken(), gson.toJson(list), goodsBean1.getSku(), goodsBean1.getSellPriceAdjust());
                            InputKeyBoardUtils.hideKeyboard(edit_price);

                        }
                        // Reached only after a valid submit in either branch; the request runs
                        // without waiting for it.
                        popWindow.dismiss();
                    }
                });
                TextView cancelButton = (TextView) popupView.findViewById(R.id.btn_canel);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popWindow.dismiss();
                    }
                });
            }
            // Restricts what can be typed into the price field; it is applied once, since the
            // popup is built once.
            Utils.setPriceInputFilter(edit_price);
        }

        /**
         * Requires mgoodsBean to be non-null and the popup views to have been found in initView.
         */
        public void setDialogData() {
            tv_good_name.setText(mgoodsBean.getGoods_name());
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
            Glide.with(WarnListActivity.this).load(Utils.getImageUrl(mgoodsBean.getImage())).transition(DrawableTransitionOptions.with(factory)).into(iv_image);
            // Mode 1 makes the stock editable and shows the price read-only; any other mode does
            // the reverse.
            if (dialog_type == 1) {
                // 价格修改不可用 库存可用
                ll_price_edit.setVisibility(View.GONE);
                tv_price.setVisibility(View.VISIBLE);
                tv_price.setText(getResources().getString(R.string.order_detail_price, String.valueOf(mgoodsBean.getSell_price())));
                edit_stock.setVisibility(View.VISIBLE);
                tv_stock.setVisibility(View.GONE);
                // A missing or empty stock is shown as "0", so the editor never starts blank.
                if (!TextUtils.isEmpty(mgoodsBean.getTotalStock()))
                    edit_stock.setText(mgoodsBean.getTotalStock());
                else edit_stock.setText("0");
                edit_stock.setSelection(edit_stock.getText().length());
            } else {
                // 价格可用 库存不可用
                ll_price_edit.setVisibility(View.VISIBLE);
                tv_price.setVisibility(View.GONE);
                edit_price.setText(String.valueOf(String.valueOf(mgoodsBean.getSell_price())));
                edit_stock.setVisibility(View.GONE);
                tv_stock.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mgoodsBean.getTotalStock()))
                    tv_stock.setText(mgoodsBean.getTotalStock());
                else tv_stock.setText("0");
                // Moves the cursor to the end so typing continues after the prefilled price.
                edit_price.setSelection(edit_price.getText().length());
            }
            // Asks the popup to raise the soft keyboard for the field returned by getInputView.
            setAutoShowInputMethod(true);
        }
    }
}
