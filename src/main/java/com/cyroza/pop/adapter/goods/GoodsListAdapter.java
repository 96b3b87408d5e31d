/*
 * Binds each GoodsBean into one product row. bindGoods combines the item's numeric status and
 * string apply status with the adapter-wide listType, selectMode and controllerMode. From these it
 * chooses labels, which action buttons show, their blue or gray styling and whether they are
 * enabled, then loads the image with Glide and installs click handlers. Each handler forwards the
 * bean and the holder's layout position to an optional listener set through the setters. Delete,
 * apply and status clicks first recheck the apply status and show a toast instead when it blocks
 * the action.
 */
package com.cyroza.pop.adapter.goods;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.goods.GoodsBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.Utils;
import com.cyroza.pop.popwidget.ExpandTextView;

import java.util.List;

/**
 * 商品列表适配器
 */
public class GoodsListAdapter extends BaseCompatAdapter<GoodsBean, BaseViewHolder> {

    /*列表类型*/
    private int listType;
    /**
     * Set only by the four-argument constructor and 0 otherwise. It is forwarded to the stock
     * listener.
     */
    private int stockType;
    /*编辑模式*/
    int selectMode           = 0;
    /*是否显示控制栏*/
    private int controllerMode = 0;
    /**
     * These hold the views of the row bound last and are reassigned on every bindGoods call. The
     * click handlers do not read them.
     */
    private ExpandTextView        goodsNameView;
    private LinearLayout          goodsLayout;
    private LinearLayout          controllerLayout;
    private TextView              statusButton;
    private TextView              stockButton;
    private TextView              priceButton;
    private TextView              deleteButton;
    private TextView              applyButton;
    private TextView              shareButton;
    /**
     * Listeners are read at click time, so setting one later still affects rows already on screen.
     */
    private OnItemPriceClickListener  priceListener;
    private OnItemStockClickListener  stockListener;
    private OnItemModifyClickListener modifyListener;
    private OnItemDeleteClickListener deleteListener;
    private OnItemApplyClickListener  applyListener;
    private OnItemShareClickListener shareListener;
    private OnItemClickListener itemClickListener;

    public GoodsListAdapter(int layoutResId, int listType) {
        super(layoutResId);
        this.listType = listType;
    }

    public GoodsListAdapter(int layoutResId, List<GoodsBean> data, int listType, int stockType) {
        super(layoutResId, data);
        this.listType = listType;
        this.stockType = stockType;
    }

    /**
     * No layout id is passed to the base adapter here, and stockType stays 0.
     */
    public GoodsListAdapter(List<GoodsBean> data, int listType) {
        super(data);
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsBean item) {
        bindGoods(holder, item);
    }

    public void setOnItemPriceClickListener(OnItemPriceClickListener listener) {
        this.priceListener = listener;
    }

    public void setOnItemStockClickListener(OnItemStockClickListener listener) {
        this.stockListener = listener;
    }

    public void setOnItemModifyClickListener(OnItemModifyClickListener listener) {
        this.modifyListener = listener;
    }

    public void setOnItemShareClickListener(OnItemShareClickListener listener) {
        this.shareListener = listener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public void setOnItemApplyClickListener(OnItemApplyClickListener listener) {
        this.applyListener = listener;
    }

    public void setOnGoodsItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Any non-zero mode turns on selection mode. notifyDataSetChanged rebinds every row so
     * checkboxes and disabled buttons appear at once.
     */
    public void setSelectMode(int mode) {
        this.selectMode = mode;
        notifyDataSetChanged();
    }

    /**
     * Any non-zero mode hides the controller bar. No refresh is requested, so visible rows change
     * only when they are next bound.
     */
    public void setControllerMode(int mode) {
        this.controllerMode = mode;
    }

    /**
     * Runs for every bind, including recycled rows. Branches that match none of statuses 7, 4 and
     * 5 leave the affected views as the previous item set them.
     */
    protected void bindGoods(BaseViewHolder helper, GoodsBean item) {
        statusButton = helper.getView(R.id.tv_goods_status);
        stockButton = helper.getView(R.id.tv_goods_stock);
        priceButton = helper.getView(R.id.tv_goods_price);
        deleteButton = helper.getView(R.id.tv_goods_delete);
        applyButton = helper.getView(R.id.tv_goods_apply);
        shareButton = helper.getView(R.id.tv_goods_share);
        goodsNameView = helper.getView(R.id.tv_good_name);
        goodsLayout = helper.getView(R.id.good);
        controllerLayout = helper.getView(R.id.ll_goods_controller);

        //列表类型为0时显示商品状态：已冻结、出售中、待售中
        if (listType == 0) {
            // Only listType 0 shows the status label, with text for statuses 7, 4 and 5.
            helper.setGone(R.id.tv_status, true);
            if (item.getStatus() == 7) {
                helper.setText(R.id.tv_status, "已冻结");
            } else if (item.getStatus() == 4) {
                helper.setText(R.id.tv_status, "出售中");
            } else if (item.getStatus() == 5) {
                helper.setText(R.id.tv_status, "待售中");
            }
        } else {
            helper.setGone(R.id.tv_status, false);
        }

        //商品状态不同显示不同内容：最后冻结时间、最新上架时间
        if (item.getStatus() == 7) {
            //已冻结
            helper.setGone(R.id.ll_time, true);
            // Status 7 shows the congeal time and hides the status button, while delete and apply
            // are shown. They are blue when the apply status is empty, "3" or "4", which are the
            // same values that let their click handlers call the listeners; any other value makes
            // them gray.
            helper.setText(R.id.tv_data_txt, "最后冻结时间：");
            helper.setText(R.id.tv_data, item.getCongeal_time());
            statusButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(item.getApply_status())||item.getApply_status().equals("3")||item.getApply_status().equals("4")) {
                deleteButton.setBackgroundResource(R.drawable.bg_blue_cornor_3);
                deleteButton.setTextColor(mContext.getResources().getColor(R.color.common_3d97f7));
                applyButton.setBackgroundResource(R.drawable.bg_blue_cornor_3);
                applyButton.setTextColor(mContext.getResources().getColor(R.color.common_3d97f7));
            } else {
                deleteButton.setBackgroundResource(R.drawable.bg_gray_cornor_3);
                deleteButton.setTextColor(mContext.getResources().getColor(R.color.common_c999999));
                applyButton.setBackgroundResource(R.drawable.bg_gray_cornor_3);
                applyButton.setTextColor(mContext.getResources().getColor(R.color.common_c999999));
            }
        } else if (item.getStatus() == 4) {
            //出售中
            helper.setGone(R.id.ll_time, true);
            // Status 4 shows the apply time and a "下架" button. The button is blue only for an
            // empty apply status or "4", matching the guard in the status click handler.
            helper.setText(R.id.tv_data_txt, "最新上架时间：");
            helper.setText(R.id.tv_data, item.getApply_time());
            statusButton.setVisibility(View.VISIBLE);
            statusButton.setText("下架");
            deleteButton.setVisibility(View.GONE);
            applyButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getApply_status())||item.getApply_status().equals("4")) {
                statusButton.setBackgroundResource(R.drawable.bg_blue_cornor_3);
                statusButton.setTextColor(mContext.getResources().getColor(R.color.common_3d97f7));
            } else {
                statusButton.setBackgroundResource(R.drawable.bg_gray_cornor_3);
                statusButton.setTextColor(mContext.getResources().getColor(R.color.common_c999999));
            }
        } else if (item.getStatus() == 5) {
            //待售中
            helper.setGone(R.id.ll_time, false);
            // Status 5 has no time row and shows a "上架" button, with the same blue or gray rule as
            // status 4.
            statusButton.setVisibility(View.VISIBLE);
            statusButton.setText("上架");
            deleteButton.setVisibility(View.GONE);
            applyButton.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getApply_status()) || item.getApply_status().equals("4")) {
                statusButton.setBackgroundResource(R.drawable.bg_blue_cornor_3);
                statusButton.setTextColor(mContext.getResources().getColor(R.color.common_3d97f7));
            } else {
                statusButton.setBackgroundResource(R.drawable.bg_gray_cornor_3);
                statusButton.setTextColor(mContext.getResources().getColor(R.color.common_c999999));
            }
        }

        // In selection mode the checkbox is shown and all five action buttons are disabled. Mode 0
        // re-enables them, so recycled rows never stay disabled.
        if (selectMode == 0) {
            helper.setGone(R.id.check_box, false);
            priceButton.setEnabled(true);
            stockButton.setEnabled(true);
            statusButton.setEnabled(true);
            deleteButton.setEnabled(true);
            applyButton.setEnabled(true);
        } else {
            helper.setGone(R.id.check_box, true);
            priceButton.setEnabled(false);
            stockButton.setEnabled(false);
            statusButton.setEnabled(false);
            deleteButton.setEnabled(false);
            applyButton.setEnabled(false);
            // The checkbox image only reflects isSelect; the bean's selection flag is not changed
            // here.
            if (item.isSelect()) {
                helper.setImageResource(R.id.check_box, R.drawable.good_selected);
            } else {
                helper.setImageResource(R.id.check_box, R.drawable.good_select);
            }
        }

        //商品编号
        helper.setText(R.id.tv_num, item.getId());

        //商品价格
        helper.setText(R.id.tv_good_price, Html.fromHtml(mContext.getString(R.string.itme_good_price, item.getSell_price())));

        //商品库存
        if (!TextUtils.isEmpty(item.getTotalStock())) {
            // An empty total stock is shown as "0" through the same format string.
            helper.setText(R.id.tv_good_num, Html.fromHtml(mContext.getString(R.string.itme_good_num, item.getTotalStock())));
        } else {
            helper.setText(R.id.tv_good_num, Html.fromHtml(mContext.getString(R.string.itme_good_num, "0")));
        }

        //商品图片
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        // The image URL comes from Utils.getImageUrl. The placeholder is shown while loading, and
        // the result cross-fades into the row's image view.
        Glide.with(mContext).load(Utils.getImageUrl(item.getImage())).apply(new RequestOptions().placeholder(R.drawable.ic_default)).transition(DrawableTransitionOptions.with(crossFadeFactory)).into((ImageView) helper.getView(R.id.iv_img));

        //是否显示控制栏
        if (controllerMode != 0) {
            // controllerMode 0 shows the action bar; any other value hides it.
            controllerLayout.setVisibility(View.GONE);
        } else {
            controllerLayout.setVisibility(View.VISIBLE);
        }

        //商品点击事件
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Taps anywhere on the goods layout go to the item listener together with the
                    // current position.
                    itemClickListener.onItemClick(view, item, helper.getLayoutPosition());
                }
            }
        });


        //商品标题展开
        goodsNameView.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                // The expanded state is stored on the bean, and getState restores it on the
                // setText call below when the row is rebound.
                item.setState(isExpanded);
            }
        });
        goodsNameView.setText(item.getGoods_name(), item.getState());


        //是否可分享
        if (listType == 0) {
            // With listType 0, only status 4 can be shared. Every other listType hides the button,
            // except 4 below.
            if (item.getStatus() == 7) {
                shareButton.setVisibility(View.GONE);
            } else if (item.getStatus() == 4) {
                shareButton.setVisibility(View.VISIBLE);
            } else if (item.getStatus() == 5) {
                shareButton.setVisibility(View.GONE);
            }
        } else {
            shareButton.setVisibility(View.GONE);
        }
        // Because this runs after the block above, listType 4 always shows share whatever the
        // status. Example: listType 4 with status 7 shows the button.
        if (4 == listType){
            shareButton.setVisibility(View.VISIBLE);
        }

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no share listener is set, a failure toast is shown instead.
                if (shareListener != null) {
                    shareListener.onItemShareClick(v, item, helper.getLayoutPosition());
                } else {
                    ToastUtils.show("分享失败");
                }
            }
        });

        //申请
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyListener != null) {
                    // Apply reaches the listener only for an empty apply status, "4" or "3"; other
                    // values show a toast instead.
                    if (TextUtils.isEmpty(item.getApply_status())||item.getApply_status().equals("4")||item.getApply_status().equals("3")) {
                        applyListener.onItemApplyClick(v, item, helper.getLayoutPosition());
                    } else {
                        ToastUtils.show("商品解冻成功，请稍后查看");
                    }
                }
            }
        });

        //删除
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // Delete follows the same apply-status rule as apply, with its own toast.
                    if (TextUtils.isEmpty(item.getApply_status())||item.getApply_status().equals("4")||item.getApply_status().equals("3")) {
                        deleteListener.onItemDeleteClick(v, item, helper.getLayoutPosition());
                    } else {
                            ToastUtils.show("商品解冻状态中，请稍后删除");
                    }
                }
            }
        });

        //上/下架
        statusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modifyListener != null) {
                    // The listener is called only for an empty apply status or "4". Otherwise the
                    // toast wording depends on whether the goods are in status 4 or any other
                    // status.
                    if (TextUtils.isEmpty(item.getApply_status()) || item.getApply_status().equals("4")) {
                        modifyListener.onItemModifyClick(v, item, helper.getLayoutPosition());
                    } else {
                        if (item.getStatus() == 4) {
                            ToastUtils.show("商品下架成功，请稍后查看");
                        } else {
                            ToastUtils.show("商品上架成功，请稍后查看");
                        }
                    }
                }
            }
        });

        //修改库存
        stockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockListener != null) {
                    // stockType from the constructor is passed along, not a value taken from the
                    // bean.
                    stockListener.onItemStockClick(v, item, helper.getLayoutPosition(), stockType);
                }
            }
        });

        //修改价格
        priceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (priceListener != null) {
                    priceListener.onItemPriceClick(v, item, helper.getLayoutPosition());
                }
            }
        });
    }

    //商品条目点击
    public interface OnItemClickListener {
        void onItemClick(View v, GoodsBean goodsBean, int postion);
    }

    //申请
    public interface OnItemApplyClickListener {
        void onItemApplyClick(View v, GoodsBean goodsBean, int postion);
    }

    //删除
    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(View v, GoodsBean goodsBean, int postion);
    }

    //分享
    public interface OnItemShareClickListener {
        void onItemShareClick(View v, GoodsBean goodsBean, int postion);
    }
    //上/下架操作
    public interface OnItemModifyClickListener {
        void onItemModifyClick(View v, GoodsBean goodsBean, int postion);
    }

    //调整库存
    public interface OnItemStockClickListener {
        /**
         * goodStockType receives the adapter's stockType, which is 0 unless the four-argument
         * constructor set it.
         */
        void onItemStockClick(View v, GoodsBean goodsBean, int postion, int goodStockType);
    }

    //调整价格
    public interface OnItemPriceClickListener {
        void onItemPriceClick(View v, GoodsBean goodsBean, int postion);
    }




}
