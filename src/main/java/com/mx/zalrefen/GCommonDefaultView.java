/*
 * A vertical, centred placeholder layout that builds three groups of children once and shows only
 * one group at a time, chosen by the current mode. The groups are a custom image, title and retry
 * button; a network-error image, hint and refresh button; and an inflated loading view. initView
 * reads XML attributes and then calls buildView, which must run before setMode because setMode
 * only toggles and refills those children. The image, title and button-text setters act only in
 * CUSTOM mode. Button clicks forward the clicked view's id to the OnRetryListener: onRetry for the
 * custom button, onRefresh for the network button.
 */
package com.mx.zalrefen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.widget.utils.ScreenUtils;
import com.cyroza.ecmall.widget.R;

/**
 * 默认视图：自定义、网络错误、加载中三种模式
 */

public class GCommonDefaultView extends LinearLayout {

    private final String TAG = getClass().getName();

    /**
     * The values below are read from XML. Missing attributes fall back to gt_emptyview_default, no
     * title, no button text, a shown button and #f6f6f6.
     */
    private int topImageResource;
    private String centerTitleText;
    private String retryButtonText;
    private boolean showRetryButton;
    private int backgroundColor;
    /**
     * Set from the plusmode attribute, setMode or setDefaultViewProxy. It gates the CUSTOM-only
     * setters.
     */
    private GCommonDefaultView.Plusmode mode;

    private ImageView ivTopLogo;
    private TextView tvCenterTitle;
    private Button btnBottomRetry;

    private ImageView ivNetworkLogo;
    private TextView tvNetworkHint;
    private Button btnNetworkRefresh;

    private View ivLoading;//加载动画视图

    /**
     * May be null, in which case button clicks do nothing.
     */
    private OnRetryListener listener;

    public enum Plusmode{
        NETWORK,
        CUSTOM,
        LOADING
    }

    /**
     * Both constructors need an AttributeSet; there is no Context-only constructor.
     */
    public GCommonDefaultView (Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public GCommonDefaultView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // All values are read before buildView so the children start with them. The TypedArray is
        // recycled once reading is done.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GCommonDefaultView);

        topImageResource = array.getResourceId(R.styleable.GCommonDefaultView_topImageResource, R.drawable.gt_emptyview_default);
        centerTitleText = array.getString(R.styleable.GCommonDefaultView_centerTitleText);
        retryButtonText = array.getString(R.styleable.GCommonDefaultView_retryButtonText);
        showRetryButton = array.getBoolean(R.styleable.GCommonDefaultView_showRetryButton, true);
        backgroundColor = array.getColor(R.styleable.GCommonDefaultView_defaultBgColor, Color.parseColor("#f6f6f6"));
        // The integer maps 1 to CUSTOM and 2 to LOADING. Anything else, including the default 0 or
        // a value such as 5, gives NETWORK.
        int state = array.getInt(R.styleable.GCommonDefaultView_plusmode, 0);
        if (state == 1) {
            mode = Plusmode.CUSTOM;
        }else if (state == 2) {
            mode = Plusmode.LOADING;
         } else {
            mode = Plusmode.NETWORK;
        }
        array.recycle();

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(backgroundColor);

        buildView(context);

        // Called last, because it hides or shows children that buildView has just created.
        setMode();
    }

    /**
     * 创建所有的控件类型
     *
     * 然后，所有的操作都显示影藏去
     */
    private void buildView(Context context) {
        //自定义初始化控件
        ivTopLogo = new ImageView(context);
        ivTopLogo.setId(R.id.default_custom_image);
        // Fixed 175 by 150 dp image, converted to pixels for this context.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 175), ScreenUtils.dpToPx(context, 150));
        params1.topMargin = ScreenUtils.dpToPx(context, 8);
        ivTopLogo.setLayoutParams(params1);
        ivTopLogo.setImageResource(topImageResource);
        addView(ivTopLogo);

        tvCenterTitle = new TextView(context);
        tvCenterTitle.setId(R.id.default_custom_text);
        tvCenterTitle.setMaxWidth(ScreenUtils.dpToPx(context, 250));
        tvCenterTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvCenterTitle.setMaxLines(2);
        tvCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvCenterTitle.setTextColor(Color.parseColor("#999999"));
        tvCenterTitle.setText(centerTitleText);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.topMargin = ScreenUtils.dpToPx(context, 12.5f);
        tvCenterTitle.setLayoutParams(params2);
        addView(tvCenterTitle);

        btnBottomRetry = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btnBottomRetry.setId(R.id.default_custom_button);
        btnBottomRetry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        btnBottomRetry.setTextColor(getResources().getColorStateList(R.color.comm_white_selector));
        btnBottomRetry.setText(retryButtonText);
        btnBottomRetry.setMinWidth(ScreenUtils.dpToPx(context, 90));
        btnBottomRetry.setBackgroundResource(R.drawable.shopping_btn_corner_red_selector);
        // The button shows only when showRetryButton is set and the text is non-empty. For
        // example, XML without retryButtonText hides it even though showRetryButton defaults to
        // true.
        btnBottomRetry.setVisibility(showRetryButton && !TextUtils.isEmpty(retryButtonText) ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 40));
        params3.topMargin = ScreenUtils.dpToPx(context, 20);
        btnBottomRetry.setLayoutParams(params3);
        //默认显示的
        btnBottomRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRetry(view.getId());
                }
            }
        });
        addView(btnBottomRetry);

        //网络错误控件
        ivNetworkLogo = new ImageView(context);
        ivNetworkLogo.setId(R.id.default_network_image);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 175), ScreenUtils.dpToPx(context, 150));
        ivNetworkLogo.setLayoutParams(params4);
        ivNetworkLogo.setImageResource(R.drawable.gt_emptyview_default);
        addView(ivNetworkLogo);

        tvNetworkHint = new TextView(context);
        tvNetworkHint.setId(R.id.default_network_text);
        tvNetworkHint.setMaxWidth(ScreenUtils.dpToPx(context, 250));
        tvNetworkHint.setGravity(Gravity.CENTER_HORIZONTAL);
        tvNetworkHint.setMaxLines(2);
        tvNetworkHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvNetworkHint.setTextColor(Color.parseColor("#999999"));
        tvNetworkHint.setText(R.string.widget_ccomm_network_unavaliable_hint);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.topMargin = ScreenUtils.dpToPx(context, 12.5f);
        tvNetworkHint.setLayoutParams(params5);
        addView(tvNetworkHint);

        btnNetworkRefresh = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btnNetworkRefresh.setId(R.id.default_network_button);
        btnNetworkRefresh.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        btnNetworkRefresh.setTextColor(getResources().getColorStateList(R.color.comm_white_selector));
        btnNetworkRefresh.setText(R.string.widget_ccomm_network_unavaliable_refresh);
        btnNetworkRefresh.setMinWidth(ScreenUtils.dpToPx(context, 90));
        btnNetworkRefresh.setBackgroundResource(R.drawable.shopping_btn_corner_red_selector);
        // At build time this uses the retry button's condition, but setMode in NETWORK mode then
        // makes the refresh button visible regardless.
        btnNetworkRefresh.setVisibility(showRetryButton && !TextUtils.isEmpty(retryButtonText) ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(context, 40));
        params6.topMargin = ScreenUtils.dpToPx(context, 20);
        btnNetworkRefresh.setLayoutParams(params6);
        //默认显示的
        btnNetworkRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRefresh(view.getId());
                }
            }
        });
        addView(btnNetworkRefresh);

        //加载控件
        ivLoading = View.inflate(context, R.layout.gw_defaultview_loading, null);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivLoading.setLayoutParams(params7);
        addView(ivLoading);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first so the children get measured. The width is then forced to the
        // screen width whatever the spec says, and the height is the spec's size, which under
        // WRAP_CONTENT is the largest height allowed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //宽度直接取屏幕宽度
        setMeasuredDimension(ScreenUtils.getScreenWidth(getContext()), MeasureSpec.getSize(heightMeasureSpec));
    }

    private void setMode() {
        setMode(mode);
    }

    /**
     * Each switch to CUSTOM reapplies the stored image, title, button text and visibility, so
     * values stored by setShowRetryButton or setCenterTitleText while in another mode appear here.
     * The click listener is also attached again.
     */
    public void setMode(Plusmode mode) {
        this.mode = mode;
        if (mode == Plusmode.CUSTOM) {
            ivTopLogo.setVisibility(View.VISIBLE);
            ivTopLogo.setImageResource(topImageResource);

            tvCenterTitle.setVisibility(View.VISIBLE);
            tvCenterTitle.setText(centerTitleText);

            btnBottomRetry.setVisibility(showRetryButton && !TextUtils.isEmpty(retryButtonText) ? View.VISIBLE : View.GONE);
            btnBottomRetry.setText(retryButtonText);
            //默认显示的
            btnBottomRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRetry(view.getId());
                    }
                }
            });

            ivNetworkLogo.setVisibility(View.GONE);
            tvNetworkHint.setVisibility(View.GONE);
            btnNetworkRefresh.setVisibility(View.GONE);

            ivLoading.setVisibility(View.GONE);
        } else if (mode == Plusmode.LOADING) {
            // LOADING hides all six static children and shows only the inflated loading view.
            ivTopLogo.setVisibility(View.GONE);

            tvCenterTitle.setVisibility(View.GONE);

            btnBottomRetry.setVisibility(View.GONE);

            ivNetworkLogo.setVisibility(View.GONE);
            tvNetworkHint.setVisibility(View.GONE);
            btnNetworkRefresh.setVisibility(View.GONE);

            ivLoading.setVisibility(VISIBLE);
        } else {
            // NETWORK lands here, and so does a null mode, which leaves this.mode null so that the
            // CUSTOM-only setters do nothing.
            ivTopLogo.setVisibility(View.GONE);

            tvCenterTitle.setVisibility(View.GONE);

            btnBottomRetry.setVisibility(View.GONE);

            ivNetworkLogo.setVisibility(View.VISIBLE);
            tvNetworkHint.setVisibility(View.VISIBLE);
            // The refresh button is always visible in this mode, independent of showRetryButton.
            btnNetworkRefresh.setVisibility(View.VISIBLE);
            btnNetworkRefresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onRefresh(view.getId());
                    }
                }
            });

            ivLoading.setVisibility(View.GONE);
        }
    }

    public void setDefaultViewProxy(GCommonDefaultViewProxy proxy) {
        // Only the proxy's mode is used. proxy must be non-null, and any mode other than CUSTOM or
        // LOADING maps to NETWORK.
        GCommonDefaultViewProxy.Mode _mode = proxy.getMode();
        if (_mode == GCommonDefaultViewProxy.Mode.CUSTOM) {
            this.mode = Plusmode.CUSTOM;
        } else if (_mode == GCommonDefaultViewProxy.Mode.LOADING) {
            this.mode = Plusmode.LOADING;
        } else {
            this.mode = Plusmode.NETWORK;
        }

        setMode(this.mode);
    }

    public void setRetryListener(OnRetryListener listener) {
        // Replaces any earlier listener; null turns the callbacks off.
        this.listener = listener;
    }

    //set method
    public void setCustomImageResource(int imageResource) {
        // Outside CUSTOM the value is dropped, not stored, so a later switch to CUSTOM still shows
        // the earlier image.
        if (mode == Plusmode.CUSTOM) {
            topImageResource = imageResource;
            ivTopLogo.setImageResource(topImageResource);
        }
    }

    public void setCustomCenterTitle(String string) {
        if (mode == Plusmode.CUSTOM) {
            centerTitleText = string;
            tvCenterTitle.setText(centerTitleText);
        }
    }

    public void setRetryButtonVisiable(boolean visiable) {
        // Changes only the view, not showRetryButton, so the next setMode(CUSTOM) recomputes
        // visibility from showRetryButton and the text.
        if (mode == Plusmode.CUSTOM) {
            btnBottomRetry.setVisibility(visiable ? VISIBLE : GONE);
        }
    }

    public void setRetryButtonText(String retryButtonText) {
        if (mode == Plusmode.CUSTOM) {
            this.retryButtonText = retryButtonText;
            btnBottomRetry.setText(this.retryButtonText);
        }
    }

    public void setShowRetryButton(boolean showRetryButton) {
        // Only stores the flag; the view changes at the next setMode(CUSTOM).
        this.showRetryButton = showRetryButton;
    }

    public void setCenterTitleText(String centerTitleText) {
        // Unlike setCustomCenterTitle, this stores the text in any mode but leaves the view alone
        // until setMode(CUSTOM).
        this.centerTitleText = centerTitleText;
    }

    public void setTopImageResource(int topImageResource) {
        if (mode == Plusmode.CUSTOM) {
            this.topImageResource = topImageResource;
            ivTopLogo.setImageResource(topImageResource);
        }
    }

    /**
     * events
     ***************************/

    public interface OnRetryListener{
        /**
         * id is the clicked button's view id, default_custom_button for onRetry and
         * default_network_button for onRefresh.
         */
        void onRetry(int id);
        void onRefresh(int id);
    }
}
