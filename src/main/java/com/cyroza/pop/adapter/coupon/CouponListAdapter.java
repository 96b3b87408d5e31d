/*
 * Binds each CouponBean into one list row. convert casts the item and hands it to bindCoupon.
 * bindCoupon looks up the row's views and derives button visibility, backgrounds and texts from
 * three string codes: getType, couponState and couponType. It then installs the click handlers.
 * Clicks go to whichever listener was registered through the setters, along with the bean and the
 * holder's layout position, and nothing happens when none is set. The exception is share, which
 * also starts CouponShareUtil with data built from the coupon. The button fields are shared state
 * overwritten on every bind, so they only ever refer to the row bound last.
 */
package com.cyroza.pop.adapter.coupon;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.share.coupon.CouponShareUtil;
import cn.cyroza.staff.share.coupon.ShateCouponBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.pop.R;
import com.cyroza.pop.bean.Coupon.CouponBean;
import com.cyroza.pop.popcomlib.adapter.BaseCompatAdapter;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popwidget.ExpandTextView;

import java.util.List;

/**
 * 优惠券列表适配器
 */
public class CouponListAdapter extends BaseCompatAdapter {
    private int pageType;
    int editMode = 0;
    /**
     * These hold the views of the most recently bound row; bindCoupon reassigns them on every
     * call. The click handlers read the listener fields and the captured item, not these fields,
     * so the handlers stay correct for their own row.
     */
    private ExpandTextView        couponNameView;
    private TextView enableButton;
    private TextView stopUsingButton;
    private TextView viewMerchandiseButton;
    private TextView shareButton;
    /**
     * Set only by the four-argument constructor and 0 otherwise. It is passed unchanged to the
     * view-merchandise listener.
     */
    private int                   merchandiseType;
    /**
     * Optional callbacks. Each is read when a click happens, not when the row binds, so a listener
     * set after rows are shown still receives their clicks.
     */
    private OnItemEnableClickListener enableListener;
    private OnItemStopUsingClickListener stopUsingListener;
    private OnItemViewMerchandiseClickListener viewMerchandiseListener;
    private OnItemShareClickListener shareListener;

    /**
     * merchandiseType stays 0 with this constructor.
     */
    public CouponListAdapter(int layoutResId, int pageType) {
        super(layoutResId);
        this.pageType = pageType;
    }

    public CouponListAdapter(int layoutResId, List<CouponBean> data, int pageType, int merchandiseType) {
        super(layoutResId, data);
        this.pageType = pageType;
        this.merchandiseType = merchandiseType;
    }

    /**
     * No layout id is passed to the base adapter here, and merchandiseType stays 0.
     */
    public CouponListAdapter(List<CouponBean> data, int pageType) {
        super(data);
        this.pageType = pageType;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The base adapter is used without type arguments, so items arrive as Object. Anything
        // that is not a CouponBean fails this cast with a ClassCastException.
        bindCoupon(holder, (CouponBean) item);
    }

    /**
     * Runs for every bind, including recycled rows, so a branch that shows a view needs a matching
     * branch that hides it. All four button visibilities must be decided before the final check
     * that hides the button bar.
     */
    protected void bindCoupon(BaseViewHolder helper, CouponBean item) {
        enableButton = helper.getView(R.id.tv_coupon_enable);
        stopUsingButton = helper.getView(R.id.tv_coupon_stop_using);
        viewMerchandiseButton = helper.getView(R.id.tv_view_merchandise);
        shareButton = helper.getView(R.id.tv_coupon_share);
        couponNameView = helper.getView(R.id.tv_good_name);

        //开启/停用/禁用是否可见
        if (!TextUtils.isEmpty(item.getGetType())) {
            // Enable and stop buttons appear only for getType "1" or "2". State "1" shows stop,
            // state "3" shows neither, and any other state, empty included, shows enable. Example:
            // getType "2" with state "2" shows enable and hides stop, while getType "0" hides
            // both.
            if("1".equals(item.getGetType())||"2".equals(item.getGetType())){
                if(!TextUtils.isEmpty(item.getCouponState())&&"1".equals(item.getCouponState())){
                    stopUsingButton.setVisibility(View.VISIBLE);
                    enableButton.setVisibility(View.GONE);
                }else if(!TextUtils.isEmpty(item.getCouponState())&&"3".equals(item.getCouponState())){
                    stopUsingButton.setVisibility(View.GONE);
                    enableButton.setVisibility(View.GONE);
                }else{
                    stopUsingButton.setVisibility(View.GONE);
                    enableButton.setVisibility(View.VISIBLE);
                }
            }else{
                stopUsingButton.setVisibility(View.GONE);
                enableButton.setVisibility(View.GONE);
            }
        }else{
            stopUsingButton.setVisibility(View.GONE);
            enableButton.setVisibility(View.GONE);
        }
        // State picks the card backgrounds: "1" gives red, "2" and "3" give gray. An empty or
        // other state leaves whatever backgrounds the row already had.
        if(!TextUtils.isEmpty(item.getCouponState())) {
            if ("1".equals(item.getCouponState())) {
                helper.setBackgroundRes(R.id.iv_img, R.drawable.product_coupon_background_red);
                helper.setBackgroundRes(R.id.iv_img_line, R.drawable.product_coupon_background_line_gray);
            } else if ("2".equals(item.getCouponState())) {
                helper.setBackgroundRes(R.id.iv_img, R.drawable.product_coupon_background_gray);
                helper.setBackgroundRes(R.id.iv_img_line, R.drawable.product_coupon_background_line_gray);
            } else if ("3".equals(item.getCouponState())) {
                helper.setBackgroundRes(R.id.iv_img, R.drawable.product_coupon_background_gray);
                helper.setBackgroundRes(R.id.iv_img_line, R.drawable.product_coupon_background_line_gray);
            }
        }

        //优惠券上的金额
        if (!TextUtils.isEmpty(item.getValue())) {
            // An empty value skips this call, so the amount view keeps its current text.
            helper.setText(R.id.iv_img_num,item.getValue());
        }

        //设置优惠券的类型
        TextView typeTextView = helper.getView(R.id.tv_img_coupon);
        // The text and left drawable are cleared first so that a recycled row whose couponType is
        // neither "0" nor "3" shows no type label from an earlier item.
        typeTextView.setText("");
        typeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (!TextUtils.isEmpty(item.getCouponType())) {
            // Type "0" gets the shop label and drawable, and type "3" gets the product ones. Both
            // use a 10 px gap between drawable and text and 40 px of bottom padding.
            if ("0".equals(item.getCouponType())) {
                helper.setText(R.id.tv_img_coupon, mContext.getString(R.string.item_coupon_shop_name));
                TextView descTextView=helper.getView(R.id.tv_img_coupon);
                descTextView.setCompoundDrawablesWithIntrinsicBounds(ResourcesUtils.getDrawable2(R.drawable.coupon_background_shop),null,null,null);
                descTextView.setCompoundDrawablePadding(10);
                descTextView.setPadding(0,0,0,40);
            } else if ("3".equals(item.getCouponType())) {
                helper.setText(R.id.tv_img_coupon, mContext.getString(R.string.item_coupon_product_name));
                TextView descTextView=helper.getView(R.id.tv_img_coupon);
                descTextView.setCompoundDrawablesWithIntrinsicBounds(ResourcesUtils.getDrawable2(R.drawable.coupon_background_product),null,null,null);
                descTextView.setCompoundDrawablePadding(10);
                descTextView.setPadding(0,0,0,40);
            }
        }


        // The expanded state is stored on the bean, so when this row is rebound setText receives
        // isNameState and restores it.
        couponNameView.setOnExpandStateChangeListener(new ExpandTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                item.setNameState(isExpanded);
            }
        });
        couponNameView.setText(item.getCouponName(), item.isNameState());

        //优惠券状态
        if (!TextUtils.isEmpty(item.getCouponState())) {
            // setGone with true shows the view and with false hides it. Status strings are
            // HTML-formatted resources rendered by Html.fromHtml.
            helper.setGone(R.id.tv_coupon_status,true);
            if ("1".equals(item.getCouponState())) {
               helper.setText(R.id.tv_coupon_status,Html.fromHtml(mContext.getString(R.string.item_coupon_status_executed)));
            } else if ("2".equals(item.getCouponState())) {
                helper.setText(R.id.tv_coupon_status,Html.fromHtml(mContext.getString(R.string.item_coupon_status_expired)));
            } else if ("3".equals(item.getCouponState())) {
                helper.setText(R.id.tv_coupon_status,Html.fromHtml(mContext.getString(R.string.item_coupon_status_deprecated)));
            }
        }else{
            helper.setGone(R.id.tv_coupon_status,false);
        }

        //优惠券批次号
        helper.setText(R.id.tv_coupon_num, item.getBatchCode());

        //优惠券使用限制金额
        helper.setText(R.id.tv_coupon_requirement, Html.fromHtml(mContext.getString(R.string.item_coupon_requirement, item.getCondition())));

        //已发放数量
        if (!TextUtils.isEmpty(item.getPublishCount())) {
            // A missing publish count is shown as "0" through the same format string.
            helper.setText(R.id.tv_coupon_publish_num, Html.fromHtml(mContext.getString(R.string.item_coupon_num, item.getPublishCount())));
        }else{
            helper.setText(R.id.tv_coupon_publish_num, Html.fromHtml(mContext.getString(R.string.item_coupon_num, "0")));
        }

        //有效日期
        if (!TextUtils.isEmpty(item.getExpiryDate())) {
            // The date row is hidden entirely when the coupon has no expiry date.
            helper.setGone(R.id.ll_time, true);
            helper.setText(R.id.tv_data, item.getExpiryDate());
        } else {
            helper.setGone(R.id.ll_time, false);
        }

        //领取类型
        if (!TextUtils.isEmpty(item.getGetType())) {
            // "0", "1" and "2" select the seller, buyer and follower labels. Any other non-empty
            // value shows the view without setting its text.
            helper.setGone(R.id.tv_data_method, true);
            if ("0".equals(item.getGetType())) {
                helper.setText(R.id.tv_data_method, Html.fromHtml(mContext.getString(R.string.item_coupon_type_seller)));
            } else if ("1".equals(item.getGetType())) {
                helper.setText(R.id.tv_data_method, Html.fromHtml(mContext.getString(R.string.item_coupon_type_buyer)));
            } else if ("2".equals(item.getGetType())) {
                helper.setText(R.id.tv_data_method, Html.fromHtml(mContext.getString(R.string.item_coupon_type_follower)));
            }
        } else {
            helper.setGone(R.id.tv_data_method, false);
        }


        //停用优惠券
        stopUsingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility rule is checked again at click time. Only a coupon whose state is
                // "1" reaches the listener; any other state shows an error toast.
                if (stopUsingListener != null) {
                    if (TextUtils.isEmpty(item.getCouponState()) || !"1".equals(item.getCouponState())) {
                        ToastUtils.show("出现此按钮，错误已发生");
                    } else {
                        stopUsingListener.onItemStopUsingClick(view, item, helper.getLayoutPosition());
                    }
                }
            }
        });

        //启用优惠券
        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the opposite guard: the state must be non-empty and not "1" for the
                // enable listener to run.
                if (enableListener != null) {
                    if (TextUtils.isEmpty(item.getCouponState()) || "1".equals(item.getCouponState())) {
                        ToastUtils.show("出现此按钮，错误已发生");
                    } else {
                        enableListener.onItemEnableClick(view, item, helper.getLayoutPosition());
                    }
                }
            }
        });

        //查看商品(商品优惠券才有)
        viewMerchandiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewMerchandiseListener != null) {
                    // The couponType argument receives the adapter's merchandiseType, not a value
                    // read from the bean.
                    viewMerchandiseListener.onItemViewMerchandiseClick(view, item, helper.getLayoutPosition(), merchandiseType);
                }
            }
        });

        //分享优惠券
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareListener != null) {
                    shareListener.onItemShareClick(view, item, helper.getLayoutPosition());
                }
            }
        });

        //查看商品按钮是否显示
        if (!TextUtils.isEmpty(item.getCouponType())&& "3".equals(item.getCouponType())) {
            // The view-merchandise button shows only for couponType "3".
            viewMerchandiseButton.setVisibility(View.VISIBLE);
        } else {
            viewMerchandiseButton.setVisibility(View.GONE);
        }

        //是否可以分享
        if (!TextUtils.isEmpty(item.getCouponState()) && "1".equals(item.getCouponState()) && !TextUtils.isEmpty(item.getGetType()) && "1".equals(item.getGetType())) {
            // Share needs both state "1" and getType "1". For example, state "1" with getType "2"
            // hides it.
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        // Notifies the share listener if one is set, then builds a ShateCouponBean from the coupon
        // and passes it with the adapter context to CouponShareUtil. The bean takes the name as
        // title, the desc as content, the coupon URL as link, the share URL as image, the
        // condition as tip and the expiry date as time.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onItemShareClick(v, item, helper.getLayoutPosition());
                }
                ShateCouponBean shateCouponBean = new ShateCouponBean();
                shateCouponBean.shareTitle=item.getCouponName();
                shateCouponBean.shareDesc=item.getDesc();
                shateCouponBean.shareUrl=item.getCouponUrl();
                shateCouponBean.shareImageUrl=item.getShareUrl();
                shateCouponBean.tip = item.getCondition();
                shateCouponBean.title = item.getCouponName();
                shateCouponBean.content = item.getDesc();
                shateCouponBean.couponTime=item.getExpiryDate();
                CouponShareUtil.shareCoupon(mContext, shateCouponBean);
            }
        });

        //判断控制布局是否隐藏
        if (enableButton.getVisibility() == View.GONE && stopUsingButton.getVisibility() == View.GONE && viewMerchandiseButton.getVisibility() == View.GONE && shareButton.getVisibility() == View.GONE) {
            helper.setGone(R.id.ll_coupon_button, false);
            helper.setGone(R.id.view_coupon_line, false);
        } else {
            helper.setGone(R.id.ll_coupon_button, true);
            helper.setGone(R.id.view_coupon_line, true);
        }
    }



    //查看商品
    public interface OnItemViewMerchandiseClickListener {
        void onItemViewMerchandiseClick(View v, CouponBean couponBean, int postion, int couponType);
    }

    //分享优惠券
    public interface OnItemShareClickListener {
        /**
         * In every interface here, the position argument is the holder's layout position at the
         * moment of the click.
         */
        void onItemShareClick(View v, CouponBean couponBean, int postion);
    }


    //启用优惠券
    public interface OnItemEnableClickListener {
        void onItemEnableClick(View v, CouponBean couponBean, int postion);
    }

    //停用优惠券
    public interface OnItemStopUsingClickListener {
        void onItemStopUsingClick(View v, CouponBean couponBean, int postion);
    }

    public void setOnItemShareClickListener(OnItemShareClickListener listener) {
        this.shareListener = listener;
    }


    public void setOnItemViewMerchandiseClickListener(OnItemViewMerchandiseClickListener listener) {
        this.viewMerchandiseListener = listener;
    }


    public void setOnItemEnableClickListener(OnItemEnableClickListener listener) {
        this.enableListener = listener;
    }

    public void setOnItemStopUsingClickListener(OnItemStopUsingClickListener listener) {
        this.stopUsingListener = listener;
    }
}
