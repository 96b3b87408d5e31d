/*
 * Custom cart icon with a count badge. It inflates its layout, shows the cached
 * ShoppingCartManager.cartTotalCount at creation, and keeps the badge current while attached. It
 * listens for ShopcartEvent broadcasts, which also update that shared count, and for logout, which
 * hides the badge. A click either runs a supplied callback or opens the shopping cart.
 */
package com.cyroza.ecmall.business.shoppingcart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.shopcard.ShoppingCardNewJumpUtil;
import com.cyroza.ecmall.business.login.LoginChangedHelper;
import com.cyroza.ecmall.business.login.LoginChangedListener;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.core.widget.utils.ScreenUtils;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.mallservice.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopcartEntranceView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout shopCartView;
    private ImageView shopCartImg;
    private TextView shopCartNumber;
    /**
     * Read from XML before init() runs, because setCartNumText depends on it. When false, the
     * badge stays hidden whatever the count is.
     */
    private boolean isShowCount = true;

    /**
     * On logout, only the badge is cleared by passing 0. ShoppingCartManager.cartTotalCount itself
     * is not reset here.
     */
    private LoginChangedListener loginChangedListener = new LoginChangedListener() {
        @Override
        public void onLoginOut(boolean isLogin) {
            setCartNumText(0);
        }

        public void onLoginIn() {
            // do nothing
        }
    };

    public ShopcartEntranceView(Context context) {
        this(context, null);
    }

    public ShopcartEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypedArray(context, attrs);
        init(context);
    }

    /**
     * If reading the attribute fails, the exception is swallowed and isShowCount keeps its default
     * of true.
     */
    private void initTypedArray(Context context, AttributeSet attrs) {
        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.shopCartIsShowCount);
            isShowCount = ta.getBoolean(R.styleable.shopCartIsShowCount_isShow, true);
            ta.recycle();
        } catch (Exception e) {
        }
    }

    private void init(Context context) {
        mContext = context;
        // Attaches the inflated layout to this view, so the returned view is this LinearLayout and
        // the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.bshopcar_shopcart_entrance_view, this, true);
        shopCartView = (RelativeLayout) view.findViewById(R.id.shop_cart_view);
        shopCartImg = (ImageView) view.findViewById(R.id.shop_cart_img);
        shopCartNumber = (TextView) view.findViewById(R.id.shop_cart_number);
        setOnClickListener(this);
        setCartNumText(ShoppingCartManager.cartTotalCount);
    }

    /**
     * A resId of 0 falls back to the default cart drawable instead of clearing the image.
     */
    public void setShopCartImgSrc(int resId) {
        if (resId == 0) {
            shopCartImg.setImageResource(R.drawable.bshopcar_shop_cart_white_no_text_ic);
        } else {
            shopCartImg.setImageResource(resId);
        }
    }

    public ImageView getShopCartImg() {
        return shopCartImg;
    }

    /**
     * Arguments are in dp and converted to pixels. The cast assumes the badge's parent is a
     * RelativeLayout, and nothing changes when the badge or its layout params are missing.
     */
    public void setCartNumberMargin(int left, int right, int top, int bottom) {
        RelativeLayout.LayoutParams params = null;
        if (shopCartNumber != null) {
            params = (RelativeLayout.LayoutParams) shopCartNumber.getLayoutParams();
        }
        if (params != null) {
            params.leftMargin = ScreenUtils.dpToPx(mContext, left);
            params.rightMargin = ScreenUtils.dpToPx(mContext, right);
            params.topMargin = ScreenUtils.dpToPx(mContext, top);
            params.bottomMargin = ScreenUtils.dpToPx(mContext, bottom);
            shopCartNumber.setLayoutParams(params);
        }
    }

    public void setShopCartImageBitmap(Bitmap bitmap) {
        shopCartImg.setImageBitmap(bitmap);
    }

    public void setHomeShopCartStyle(boolean isHomeStyle) {
        if (isHomeStyle) {
            shopCartImg.setImageResource(R.drawable.bshopcar_shop_cart_home_style_ic);
        } else {
            shopCartImg.setImageResource(R.drawable.bshopcar_shop_cart_home_white_style_ic);
        }
    }

    @Override
    public void onClick(View v) {
        // A registered callback fully replaces the default navigation; jump() is not called then.
        if (mOnClickShopCartView != null) {
            mOnClickShopCartView.clickShopCartView();
        } else {
            jump();
        }
    }

    public interface OnClickShopCartView {
        public abstract void clickShopCartView();
    }

    OnClickShopCartView mOnClickShopCartView = null;

    public void jump() {
        ShoppingCardNewJumpUtil.openShoppingCart(mContext, false);
    }

    /**
     * Runs on the main thread. It writes the event's count into the shared static before drawing,
     * so views created later start from the same value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopcartEvent event) {
        ShoppingCartManager.cartTotalCount = event.getShopCartNum();
        setCartNumText(ShoppingCartManager.cartTotalCount);
    }

    /**
     * Values of 0 or less hide the badge, values from 1 to 99 show the number, and 100 or more
     * show "99+". For example, 7 shows "7" and 150 shows "99+".
     */
    public void setCartNumText(int cartTotalCount) {
        if (isShowCount) {
            if (cartTotalCount > 0) {
                if (cartTotalCount >= 100) {
                    shopCartNumber.setText("99+");
                    shopCartNumber.setVisibility(View.VISIBLE);
                } else {
                    shopCartNumber.setText(String.valueOf(cartTotalCount));
                    shopCartNumber.setVisibility(View.VISIBLE);
                }
            } else {
                shopCartNumber.setVisibility(View.GONE);
            }
        } else {
            shopCartNumber.setVisibility(View.GONE);
        }
    }

    public void setBubbleStyle(int backgroundColor, int textColor) {
        // The cast assumes the badge background is a GradientDrawable. mutate() gives this view
        // its own drawable state, so the color change does not spread to other views sharing the
        // same resource.
        GradientDrawable dra = (GradientDrawable) shopCartNumber.getBackground();
        if (dra != null) {
            dra.mutate();
            dra.setColor(backgroundColor);
        }
        shopCartNumber.setTextColor(textColor);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Event-bus and login registrations are made here and removed in onDetachedFromWindow. A
     * detached view therefore receives no updates and is not kept by either registry.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        EventUtils.register(this);
        LoginChangedHelper.getInstance().addLoginChangedListener(loginChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventUtils.unregister(this);
        LoginChangedHelper.getInstance().removeLoginChangedListener(loginChangedListener);
    }

    public void setOnClickShopCartView(OnClickShopCartView event) {
        mOnClickShopCartView = event;
    }
}
