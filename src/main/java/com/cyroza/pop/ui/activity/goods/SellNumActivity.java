/*
 * Shows the sellable stock of one SKU across its warehouses and lets the user edit those
 * quantities and save them. The SKU and goods id come from the launching intent and are sent to
 * the presenter, and each successful load fills a horizontal, page-snapping list. Each page holds
 * a nested vertical list of warehouse rows. Typing in a row writes the new quantity straight into
 * the shared muSkuStockListBeanList and flags the row as edited. Saving, from the title bar or the
 * finish button, collects the flagged rows into JSON, and both a successful and a failed save
 * reload the data from the server.
 */
package com.cyroza.pop.ui.activity.goods;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.goods.SellNumBean;
import com.cyroza.pop.bean.goods.UpdateStockBean;
import com.cyroza.pop.contract.goods.SellNumContract;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.DividerItemDecoration;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.popwidget.utils.InputMethodUtils;
import com.cyroza.pop.presenter.goods.SellNumPresenter;
import com.cyroza.pop.ui.widget.LastInputEditText;
import com.cyroza.pop.ui.widget.PagingScrollHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for the presenter, and also as the page listener of scrollHelper, so page
 * changes drive the arrow state and the page label.
 */
public class SellNumActivity extends BaseMVPCompatActivity<SellNumContract.SellNumPresenter, SellNumContract.ISellNumModel>
        implements SellNumContract.ISellNumView, PagingScrollHelper.onPageChangeListener {

    private TitleBar titlebar;
    private ImageView iv_img;
    private TextView tv_good_name;
    private TextView tv_stock_num;
    private TextView tv_page;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_finish;

    private RecyclerView recycler;
    private MyAdapter myAdapter;

    /**
     * Read from the intent extras; every UpdateStockBean built on save uses it as its part number.
     */
    private String sku;
    private String goodsId;

    /**
     * Number of pages, which equals the size of the page list; it is set only when a load returns
     * a non-empty list, so it keeps its old value otherwise.
     */
    private int totalPage;
    /**
     * Current page counted from 1, while scrollHelper and onPageChange count from 0.
     */
    private int mPage;

    /**
     * Gate the arrow clicks; both are set after each load and on every page change.
     */
    private boolean left;
    private boolean right;

    /**
     * Shared model for all pages. The nested row adapters write edited quantities and the idEdit
     * flag into it, and the save handlers read it back; it stays null until a load returns pages.
     */
    private List<SellNumBean.DataBean.MuSkuStockListBean> muSkuStockListBeanList;

    /**
     * Snaps the horizontal list one page at a time and reports the settled page index to
     * onPageChange.
     */
    PagingScrollHelper scrollHelper = new PagingScrollHelper();

    @Override
    public BasePresenter initPresenter() {
        return SellNumPresenter.createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_num;
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar.showLeft(true)
                .setTitle(R.string.warngoods_list)
                .setRightTxt(R.string.finish)
                .setRightcolor(R.color.common_3d97f7)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        // Only action code 3 saves; the loop below is the same collection that
                        // tv_finish runs.
                        if (action == 3) {
                            if (muSkuStockListBeanList != null && muSkuStockListBeanList.size() > 0) {
                                List<UpdateStockBean> list = new ArrayList<>();
                                Gson gson = new Gson();
                                // Walks every page i and every row j, keeping only rows whose
                                // idEdit flag is set. For example, two pages of three rows with
                                // one row edited yield a list of one bean.
                                for (int i = 0; i < muSkuStockListBeanList.size(); i++) {
                                    for (int j = 0; j < muSkuStockListBeanList.get(i).getItemSkuStockList().size(); j++) {
                                        if (muSkuStockListBeanList.get(i).getItemSkuStockList().get(j).isIdEdit()) {
                                            UpdateStockBean stockBean = new UpdateStockBean();
                                            stockBean.setMas_loc(muSkuStockListBeanList.get(i).getItemSkuStockList().get(j).getWareHouseId());
                                            stockBean.setPartNum(sku);
                                            stockBean.setQty(muSkuStockListBeanList.get(i).getItemSkuStockList().get(j).getStockQuantity());
                                            list.add(stockBean);
                                        }
                                    }
                                }
                                // Gson turns an empty list into "[]", so a save with no edited
                                // rows still reaches the presenter.
                                mPresenter.updateStockNum(spUtils.getToken(), gson.toJson(list));
                            }
                        }
                    }

                    @Override
                    public void onBack() {
                        finish();
                    }
                });
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (muSkuStockListBeanList != null && muSkuStockListBeanList.size() > 0) {
                    List<UpdateStockBean> list = new ArrayList<>();
                    Gson gson = new Gson();
                    for (int i = 0; i < muSkuStockListBeanList.size(); i++) {
                        // Each bean pairs a warehouse id with the quantity typed for it; the part
                        // number is the same sku for every entry.
                        for (int j = 0; j < muSkuStockListBeanList.get(i).getItemSkuStockList().size(); j++) {
                            if (muSkuStockListBeanList.get(i).getItemSkuStockList().get(j).isIdEdit()) {
                                UpdateStockBean stockBean = new UpdateStockBean();
                                stockBean.setMas_loc(muSkuStockListBeanList.get(i).getItemSkuStockList().get(j).getWareHouseId());
                                stockBean.setPartNum(sku);
                                stockBean.setQty(muSkuStockListBeanList.get(i).getItemSkuStockList().get(j).getStockQuantity());
                                list.add(stockBean);
                            }
                        }
                    }
                    mPresenter.updateStockNum(spUtils.getToken(), gson.toJson(list));
                }
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scrollToPosition takes a 0-based index, so mPage - 2 is the previous page. With
                // mPage = 3 it scrolls to position 1, which is page 2.
                if (left) {
                    scrollHelper.scrollToPosition(mPage - 2);
                    // Rebinds all pages so their nested row lists are rebuilt from the shared
                    // model.
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (right) {
                    // mPage, used as a 0-based index, is the next page: with mPage = 1 it scrolls
                    // to position 1, which is page 2.
                    scrollHelper.scrollToPosition(mPage);
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = findViewById(R.id.titlebar);
        iv_img = findViewById(R.id.iv_img);
        iv_left = findViewById(R.id.iv_left);
        iv_right = findViewById(R.id.iv_right);
        tv_good_name = findViewById(R.id.tv_good_name);
        tv_stock_num = findViewById(R.id.tv_stock_num);
        tv_page = findViewById(R.id.tv_page);
        tv_finish = findViewById(R.id.tv_finish);
        recycler = findViewById(R.id.recycler);
        // The launching intent must carry extras holding "sku" and "goodsId"; both are kept for
        // later reloads.
        Bundle extras = getIntent().getExtras();
        sku = extras.getString("sku");
        goodsId = extras.getString("goodsId");
        // Starts the first load; the result comes back through successSellNum or failSellNum.
        mPresenter.queryCanSellNum(spUtils.getToken(), sku, goodsId);
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void successSellNum(SellNumBean.DataBean dataBeans) {
        // When either the data or its goods info is null, nothing on screen changes and the paging
        // state is left as it was.
        SellNumBean.DataBean.GoodsInfoBean goodsInfo = null;
        if (dataBeans != null) {
            goodsInfo = dataBeans.getGoodsInfo();
        }
        if (goodsInfo == null) {
            return;
        }
        tv_good_name.setText(goodsInfo.getGoodsName());
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        Glide.with(this)
                .load(Utils.getImageUrl(dataBeans.getImagePath()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_default))
                .transition(DrawableTransitionOptions.with(factory))
                .into(iv_img);
        // The string resource holds markup, so it goes through Html.fromHtml to render its styling
        // around the total stock.
        tv_stock_num.setText(Html.fromHtml(getString(R.string.sell_num, (goodsInfo.getTotalStock()))));
        // The adapter, paging helper and page counters are set up only when there is at least one
        // page; an empty list leaves the previous adapter and counters in place.
        if (dataBeans.getMuSkuStockList() != null && dataBeans.getMuSkuStockList().size() > 0) {
            muSkuStockListBeanList = dataBeans.getMuSkuStockList();
            tv_page.setText(Html.fromHtml(getString(R.string.sell_page_num, 1, (dataBeans.getMuSkuStockList().size()))));
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            recycler.setLayoutManager(manager);
            // The adapter is built over the same list object that the save handlers read, which is
            // what lets row edits reach the save.
            myAdapter = new MyAdapter(R.layout.item_recycler, muSkuStockListBeanList);
            recycler.setAdapter(myAdapter);
            // The helper is attached again on every load, and this listener then receives each
            // page change.
            scrollHelper.setUpRecycleView(recycler);
            scrollHelper.setOnPageChangeListener(this);
            recycler.setNestedScrollingEnabled(false);
            totalPage = dataBeans.getMuSkuStockList().size();
            // A reload always shows page 1 in the label, so the counter is reset to match.
            mPage = 1;
        }
        // After a load, the left arrow is always off and the right arrow is on unless there is
        // exactly one page.
        iv_left.setBackgroundResource(R.drawable.page_left_no);
        if (totalPage == 1) {
            iv_right.setBackgroundResource(R.drawable.page_right_no);
            right = false;
        } else {
            iv_right.setBackgroundResource(R.drawable.page_right);
            right = true;
        }
        left = false;
    }


    @Override
    public void failSellNum(String msg) {

    }


    @Override
    public void successFinish() {
        // Reloading replaces muSkuStockListBeanList with fresh server data, so the idEdit flags
        // from the last save are dropped.
        mPresenter.queryCanSellNum(spUtils.getToken(), sku, goodsId);
    }

    @Override
    public void failFinish(List<String> updateTableList) {
        // A failed save also reloads, so the screen shows server values rather than the typed
        // ones.
        mPresenter.queryCanSellNum(spUtils.getToken(), sku, goodsId);    }

    @Override
    public void onPageChange(int index) {
        // Converts the helper's 0-based index to a 1-based page number; index 0 gives page 1.
        mPage = index + 1;
        tv_page.setText("当前页：" + mPage + " 共" + totalPage + "页");
        // The first-page check comes first; with a single page both arrows are disabled.
        if (mPage == 1) {
            left = false;
            right = totalPage > 1;
            iv_left.setBackgroundResource(R.drawable.page_left_no);
            iv_right.setBackgroundResource(right ? R.drawable.page_right : R.drawable.page_right_no);
        } else if (mPage == totalPage) {
            right = false;
            left = true;
            iv_left.setBackgroundResource(R.drawable.page_left);
            iv_right.setBackgroundResource(R.drawable.page_right_no);
        } else {
            left = true;
            right = true;
            iv_left.setBackgroundResource(R.drawable.page_left);
            iv_right.setBackgroundResource(R.drawable.page_right);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 按下时隐藏软键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            InputKeyBoardUtils.hideKeyboard(view);
        }
        // The event is still dispatched normally, so hiding the keyboard does not swallow the
        // touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * One item per page; each bind builds that page's warehouse rows as a nested vertical list.
     */
    public class MyAdapter extends BaseCompatAdapter<SellNumBean.DataBean.MuSkuStockListBean, BaseViewHolder> {
        /**
         * Overwritten on every bind; it only holds the nested list of the page most recently
         * bound.
         */
        private RecyclerView item_recycler;

        public MyAdapter(List<SellNumBean.DataBean.MuSkuStockListBean> data) {
            super(data);
        }

        public MyAdapter(int layoutResId, List<SellNumBean.DataBean.MuSkuStockListBean> data) {
            super(layoutResId, data);
        }

        public MyAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SellNumBean.DataBean.MuSkuStockListBean item) {
            item_recycler = helper.getView(R.id.item_recycler);
            List<SellNumBean.DataBean.SkuStockListBean> itemSkuStockList = item.getItemSkuStockList();
            // A page with a null or empty row list gets no layout manager or adapter on this bind.
            if (itemSkuStockList != null && itemSkuStockList.size() > 0) {
                LinearLayoutManager manager = new LinearLayoutManager(SellNumActivity.this, LinearLayoutManager.VERTICAL, false);
                item_recycler.setLayoutManager(manager);
                // Recycled page views keep their decorations, so the divider is added only once
                // per view.
                if (item_recycler.getItemDecorationCount() == 0) {
                    item_recycler.addItemDecoration(new DividerItemDecoration(SellNumActivity.this, 1));
                }
                // The page's position is handed to the row adapter so its edits are written to the
                // right entry of the shared model.
                ItemSkuStockAdapter itemSkuStockAdapter = new ItemSkuStockAdapter(R.layout.item_stock_goods, itemSkuStockList, helper.getLayoutPosition());
                item_recycler.setAdapter(itemSkuStockAdapter);
            }
        }
    }

    /**
     * Binds warehouse rows for one page. mPosition is that page's index in muSkuStockListBeanList,
     * used together with each row's layout position to find the model entry to update.
     */
    public class ItemSkuStockAdapter extends BaseCompatAdapter<SellNumBean.DataBean.SkuStockListBean, BaseViewHolder> {
        private int mPosition;
        private TextView tv_num;
        private ImageView iv_edit;
        private ArrayList<TextWatcher> mListeners;

        //预警相关
        private LinearLayout warnLayout;
        /**
         * Like tv_num and iv_edit, these fields are reassigned on each bind and point at the views
         * of the row bound most recently.
         */
        private TextView warnName, warnTime, warnRuleTx;


        public ItemSkuStockAdapter(List<SellNumBean.DataBean.SkuStockListBean> data) {
            super(data);
        }

        public ItemSkuStockAdapter(int layoutResId) {
            super(layoutResId);
        }

        public ItemSkuStockAdapter(int layoutResId, List<SellNumBean.DataBean.SkuStockListBean> data, int position) {
            super(layoutResId, data);
            mPosition = position;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final SellNumBean.DataBean.SkuStockListBean item) {
            tv_num = helper.getView(R.id.tv_num);
            iv_edit = helper.getView(R.id.iv_edit);

            warnLayout = helper.getView(R.id.stock_warn_layout);    //库存预警布局
            warnName = helper.getView(R.id.stock_warn_name);  //无货预警 或 安全库存预警
            warnTime = helper.getView(R.id.stock_warn_time); //触发时间
            warnRuleTx = helper.getView(R.id.stock_warn_rule_tx); //触发规则

            // Each bind resets the quantity text and warning views to visible, since a recycled
            // row may have been left in its editing state.
            tv_num.setVisibility(View.VISIBLE);
            //仓库类型为 3 时不允许修改库存
            boolean isDsd = "3".equals(item.getWareHouseType());
            // A row of warehouse type 3 also gets a null click listener below, so it can never
            // enter edit mode.
            iv_edit.setVisibility(isDsd ? View.GONE : View.VISIBLE);
            warnTime.setVisibility(View.VISIBLE);
            warnRuleTx.setVisibility(View.VISIBLE);
            //是否有预警时间
            boolean hasTime = !TextUtils.isEmpty(item.getWarnTime());

            //是否有触发规则
            boolean hasRule = !TextUtils.isEmpty(item.getWarnRuleStr());

            //是否显示库存预警布局
            warnLayout.setVisibility(hasTime && hasRule ? View.VISIBLE : View.GONE);

            // Falls back to the other warehouse-name getter when getWareHouseName is empty.
            helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getWareHouseName()) ? item.getWareHoseName() : item.getWareHouseName());
            helper.setText(R.id.tv_num, item.getStockQuantity() + "");


            helper.setText(R.id.stock_warn_time, hasTime ? String.format("（%s）", item.getWarnTime()) : "");
            // Warn type 2 shows the safety-stock label; any other value shows the out-of-stock
            // label.
            helper.setText(R.id.stock_warn_name, String.format("%s", item.getWarnType() == 2 ? "安全库存预警" : "无货预警"));
            helper.setText(R.id.stock_warn_rule_tx, String.format("%s", hasRule ? item.getWarnRuleStr() : ""));

            // The click swaps the quantity text for the edit box and focuses it before filling it
            // in. Focus attaches the watcher, so this prefill can itself run afterTextChanged.
            helper.getView(R.id.iv_edit).setOnClickListener(isDsd ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.setVisible(R.id.tv_num, false);
                    helper.setVisible(R.id.iv_edit, false);
                    helper.setVisible(R.id.et_num, true);
                    showkeybord(helper.getView(R.id.et_num));
                    helper.setText(R.id.et_num, item.getStockQuantity() + "");
                }
            });

            // The watcher writes the typed number into the shared model at page mPosition, row
            // getLayoutPosition(), sets idEdit and mirrors the text into tv_num. Typing "12" on
            // page 2, row 0 sets that entry's quantity to 12. Empty input only restores the
            // displayed quantity and does not touch the model.
            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    LastInputEditText last_et_num = helper.getView(R.id.et_num);
                    if (!TextUtils.isEmpty(last_et_num.getText().toString().trim())) {
                        // The trimmed text must parse as an int, since Integer.parseInt throws
                        // NumberFormatException otherwise.
                        muSkuStockListBeanList.get(mPosition).getItemSkuStockList().get(helper.getLayoutPosition()).setStockQuantity(Integer.parseInt(last_et_num.getText().toString().trim()));
                        muSkuStockListBeanList.get(mPosition).getItemSkuStockList().get(helper.getLayoutPosition()).setIdEdit(true);
                        helper.setText(R.id.tv_num, last_et_num.getText().toString().trim());
                    } else {
                        helper.setText(R.id.tv_num, item.getStockQuantity() + "");
                    }
                }
            };

            // The watcher is attached only while the box has focus, so text changes count as edits
            // only during active editing. Losing focus removes the watcher and swaps the text view
            // and edit icon back into view.
            helper.getView(R.id.et_num).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    LastInputEditText tv_goods_name = helper.getView(R.id.et_num);
                    if (hasFocus) {
                        helper.setVisible(R.id.tv_num, false);
                        helper.setVisible(R.id.iv_edit, false);
                        helper.setVisible(R.id.et_num, true);
                        tv_goods_name.addTextChangedListener(textWatcher);
                    } else {
                        helper.setVisible(R.id.tv_num, true);
                        helper.setVisible(R.id.iv_edit, true);
                        helper.setVisible(R.id.et_num, false);
                        tv_goods_name.removeTextChangedListener(textWatcher);
                    }
                }
            });

        }

        /**
         * The view is made focusable before requestFocus so the focus request can succeed. The
         * window is then set to keep the soft keyboard visible, and the keyboard is shown for that
         * view.
         */
        public void showkeybord(View view) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodUtils.showSoftInput(view);
        }
    }

}
