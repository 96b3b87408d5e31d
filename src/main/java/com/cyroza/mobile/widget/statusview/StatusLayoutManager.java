/*
 * Builds three status screens (empty data, load error and no network) for a content view and hands
 * them to a ReplaceLayoutHelper built around that view. A Builder collects layout IDs or ready
 * views, texts, images, colors and visibility flags, and build() copies them into the manager.
 * Each show method first runs its init method, which inflates the screen on demand through one
 * cached LayoutInflater and, for the default layouts, wires clicks to the shared
 * IOnStatusCallbackClickListener. The screen is then passed to replaceLayoutHelper.replaceView,
 * and showContent calls restoreOriginal on the same helper. The content view's context supplies
 * resources, inflation and the settings launch, so that view must be non-null.
 */
package com.cyroza.mobile.widget.statusview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 封装Empty 和Error 的布局 添加 自定义布局
 */
public class StatusLayoutManager {
    /**
     * Content view from the builder. Its context is used for the inflater and for starting the
     * settings screen, and the helper is created around it.
     */
    private View contentLayout;
    /**
     * 正在加载的布局ID
     */
    private int loadingLayoutID;
    /**
     * 正在加载的布局
     */
    private View loadingLayout;
    /**
     * 默认正在加载状态字符串
     */
    private String loadingText;
    /**
     * 空数据的布局ID
     */
    private int emptyLayoutID;
    /**
     * 空数据布局
     */
    private View emptyLayout;
    /**
     * 空数据布局点击ID
     */
    public int emptyClickViewId;
    /**
     * 空数据 string
     */
    private String emptyText;
    /**
     * 空数据点击文本
     */
    private String emptyClickViewText;
    /**
     * 空数据点击文本颜色
     */
    private int emptyClickViewTextColor;
    /**
     * 空数据点击文本是否可见，默认可见
     */
    private boolean isEmptyClickViewVisible;
    /**
     * 空数据图片
     */
    private int emptyImgID;
    /**
     * 错误布局点击ID
     */
    public int errorClickViewId;
    /**
     * 错误界面ID
     */
    private int errorLayoutID;
    /**
     * 错误布局
     */
    private View errorLayout;
    /**
     * 错误字符串
     */
    private String errorText;
    /**
     * 错误界面点击文本
     */
    private String errorClickViewText;
    /**
     * 错误界面点击文本颜色
     */
    private int errorClickViewTextColor;
    /**
     * 错误界面点击按钮是否可见，默认可见
     */
    private boolean isErrorClickViewVisible;
    /**
     * 错误界面图片
     */
    private int errorImgID;
    /**
     * 无网络刷新按钮ID
     */
    public int netReloadClickViewId;
    /**
     * 无网络设置按钮ID
     */
    private int netSettingClickViewId;
    /**
     * 默认无网络布局
     */
    private View nonetLayout;
    /**
     * 默认无网络布局ID
     */
    private int nonetLayoutID;
    /**
     * 无网络提示文本
     */
    private String netWorkText;
    /**
     * 无网络设置文字
     */
    private String netSettingClickText;
    /**
     * 无网络刷新文字
     */
    private String netReloadClickText;
    /**
     * 无网络图片
     */
    private int nonetImgID;
    /**
     * 无网络布局刷新按钮背景图
     */
    private int noNetReloadBtnImgID;
    /**
     * 已连接网络，但加载错误刷新按钮背景图
     */
    private int loadErrorRefreshBtnImgID;
    /**
     * 空数据刷新按钮图
     */
    private int emptyRefreshBtnResID;
    /**
     * Background color for each status screen whose init method gets past its custom-ID return. It
     * starts as the status_layout_background_color resource.
     */
    private int defaultBackgroundColor;
    /**
     * 是否显示网络设置按钮，默认显示
     */
    private boolean netSettingClickViewVisible;
    /**
     * 是否显示网络刷新按钮，默认显示
     */
    private boolean netReLoadClickViewVisible;
    /**
     * Created once in the constructor over contentLayout. Every show method and showContent go
     * through this one instance.
     */
    private ReplaceLayoutHelper replaceLayoutHelper;

    /**
     * Created lazily by inflateView from the content view's context and reused for every later
     * inflation.
     */
    private LayoutInflater layoutInflater;
    /**
     * Receives reload clicks from the empty, error and no-network screens. When it is null, each
     * init method returns right after setting the background, so no click handlers, texts, images
     * or button visibility are applied.
     */
    private IOnStatusCallbackClickListener callbackListener;

    /**
     * 初始化
     */
    private StatusLayoutManager(Builder builder) {
        // Each builder value is read once here, so Builder setters called after build() do not
        // change this manager.
        this.contentLayout = builder.contentLayout;
        this.loadingLayoutID = builder.loadingLayoutID;
        this.loadingLayout = builder.loadingLayout;
        this.loadingText = builder.loadingText;
        this.emptyClickViewId = builder.emptyClickViewId;
        this.emptyLayoutID = builder.emptyLayoutID;
        this.emptyLayout = builder.emptyLayout;
        this.emptyText = builder.emptyText;
        this.emptyClickViewText = builder.emptyClickViewText;
        this.emptyClickViewTextColor = builder.emptyClickViewTextColor;
        this.isEmptyClickViewVisible = builder.isEmptyClickViewVisible;
        this.emptyImgID = builder.emptyImgID;
        this.emptyRefreshBtnResID = builder.emptyRefreshBtnResID;
        this.errorClickViewId = builder.errorClickViewId;
        this.errorLayoutID = builder.errorLayoutID;
        this.errorLayout = builder.errorLayout;
        this.errorText = builder.errorText;
        this.errorClickViewText = builder.errorClickViewText;
        this.errorClickViewTextColor = builder.errorClickViewTextColor;
        this.isErrorClickViewVisible = builder.isErrorClickViewVisible;
        this.errorImgID = builder.errorImgID;

        this.nonetLayout = builder.nonetLayout;
        this.nonetLayoutID = builder.nonetLayoutID;
        this.netWorkText = builder.netWorkText;
        this.nonetImgID = builder.nonetImgID;
        this.noNetReloadBtnImgID = builder.noNetReloadBtnImgID;
        this.loadErrorRefreshBtnImgID = builder.loadErrorRefreshBtnImgID;
        this.netSettingClickText = builder.netSettingClickText;
        this.netReloadClickText = builder.netReloadClickText;
        this.netSettingClickViewVisible = builder.netSettingClickViewVisible;
        this.netReLoadClickViewVisible = builder.netReLoadClickViewVisible;
        this.defaultBackgroundColor = builder.defaultBackgroundColor;
        this.callbackListener = builder.IOnStatusCallbackClickListener;
        replaceLayoutHelper = new ReplaceLayoutHelper(contentLayout);
    }

    /**
     * With a null root, the layout's own root layout_ attributes are not turned into layout
     * params, and the returned view has no parent.
     */
    private View inflateView(int resId) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(contentLayout.getContext());
        }
        return layoutInflater.inflate(resId, null);
    }

    /**
     * 显示内容页
     */
    public void showContent() {
        // The status views stay inflated and configured in their fields, so a later show call
        // reuses them instead of inflating again.
        replaceLayoutHelper.restoreOriginal();
    }

    /**
     * Resolves emptyLayout in three cases. A view set on the builder is used as is. A positive
     * custom ID is inflated and left unconfigured. An ID of zero or less selects
     * statusview_view_empty, which is then styled. Because emptyLayout stays set after the first
     * call, this setup runs at most once.
     */
    private void initEmptyLayout() {
        // 只有默认空数据布局会在首次创建时进行配置
        if (emptyLayout != null)
            return;
        if (emptyLayoutID <= 0) {
            emptyLayoutID = R.layout.statusview_view_empty;
            emptyLayout = inflateView(emptyLayoutID);
        } else {
            emptyLayout = inflateView(emptyLayoutID);
            return;
        }

        emptyLayout.setBackgroundColor(defaultBackgroundColor);

        if (callbackListener == null)
            return;

        // Overwrites the public emptyClickViewId with the default button ID, which replaces any
        // value from setEmptyClickViewID. If the default layout has no bt_status_empty_click view,
        // every step below is skipped.
        emptyClickViewId = R.id.bt_status_empty_click;
        View view = emptyLayout.findViewById(emptyClickViewId);
        if (view == null)
            return;

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view is passed unchanged. The error and no-network reload buttons
                // call this same listener method.
                callbackListener.onReLoadClick(v);
            }
        });

        // TextUtils.isEmpty treats null and "" alike, so either one keeps the text already in the
        // layout.
        if (!TextUtils.isEmpty(emptyText)) {
            view = emptyLayout.findViewById(R.id.tv_status_empty_content);
            if (view != null)
                ((TextView) view).setText(emptyText);
        }

        // Resource IDs are tested with > 0, so 0 (the builder default) keeps the layout's own
        // image.
        if (emptyImgID > 0) {
            view = emptyLayout.findViewById(R.id.iv_status_empty_img);
            if (view != null)
                ((ImageView) view).setImageResource(emptyImgID);
        }

        view = emptyLayout.findViewById(R.id.bt_status_empty_click);
        if (view == null)
            return;
        if (emptyRefreshBtnResID > 0 && view != null)
            view.setBackgroundResource(emptyRefreshBtnResID);
        // The flag starts true in the builder, so the button is shown by default. While it is
        // visible, the text color is always set, starting from status_layout_click_view_white, but
        // the text is replaced only when it is non-empty. The casts require the button to be a
        // TextView or a subclass such as Button.
        if (isEmptyClickViewVisible) {
            view.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(emptyClickViewText)) {
                ((TextView) view).setText(emptyClickViewText);
            }
            ((TextView) view).setTextColor(emptyClickViewTextColor);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示空数据布局
     */
    public void showEmptyLayout() {
        // Init runs first, so replaceView receives an inflated or builder-supplied view rather
        // than null on the first show.
        initEmptyLayout();
        replaceLayoutHelper.replaceView(emptyLayout);
    }

    /**
     * Unlike initEmptyLayout, this method has no early return for an existing view. A
     * builder-supplied errorLayout is restyled on every call. A custom-ID layout is returned
     * unstyled when first inflated, but it is styled on each later call because errorLayout is
     * then set.
     */
    private void initErrorLayout() {
        if (errorLayout == null) {
            if (errorLayoutID > 0) {
                errorLayout = inflateView(errorLayoutID);
                return;
            } else {
                errorLayoutID = R.layout.statusview_view_error;
                errorLayout = inflateView(errorLayoutID);
            }
        }
        errorLayout.setBackgroundColor(defaultBackgroundColor);
        if (callbackListener == null)
            return;

        // Replaces any ID given to setErrorClickViewID. The found view is cast to TextView, so a
        // non-TextView with this ID throws ClassCastException.
        errorClickViewId = R.id.bt_status_error_click;
        TextView view = (TextView) errorLayout.findViewById(errorClickViewId);
        if (view == null)
            return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackListener.onReLoadClick(v);
            }
        });

        if (!TextUtils.isEmpty(errorText)) {
            TextView tv = (TextView) errorLayout.findViewById(R.id.tv_status_error_content);
            if (tv != null)
                tv.setText(errorText);
        }

        /**
         * 已连接网络，但加载错误刷新按钮背景图
         */
        if (loadErrorRefreshBtnImgID > 0 && view != null) {
            // This runs before the visibility step, so the background is set even when the button
            // is hidden afterwards.
            view.setBackgroundResource(loadErrorRefreshBtnImgID);
        }

        // An ID of 0 keeps the image the layout already has.
        if (errorImgID > 0) {
            ImageView iv = (ImageView) errorLayout.findViewById(R.id.iv_status_error_image);
            if (iv != null)
                iv.setImageResource(errorImgID);
        }

        if (view == null)
            return;
        // Example: setDefaultErrorClickViewVisible(false) sets the button to GONE, and its text
        // and color settings are then not applied.
        if (isErrorClickViewVisible) {
            view.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(errorClickViewText)) {
                view.setText(errorClickViewText);
            }
            view.setTextColor(errorClickViewTextColor);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误布局
     */
    public void showErrorLayout() {
        // Because initErrorLayout restyles on every call, texts, images and visibility are applied
        // again each time the error screen is shown.
        initErrorLayout();
        replaceLayoutHelper.replaceView(errorLayout);
    }

    /**
     * This init method is public, unlike the other two, and it follows the initErrorLayout
     * pattern. A builder view is restyled on every call, and a custom-ID layout is inflated
     * unstyled at first and styled on later calls.
     */
    public void initNoNetLayout() {
        if (nonetLayout == null) {
            if (nonetLayoutID > 0) {
                nonetLayout = inflateView(nonetLayoutID);
                return;
            } else {
                nonetLayoutID = R.layout.statusview_view_nonet;
                nonetLayout = inflateView(nonetLayoutID);
            }
        }

        nonetLayout.setBackgroundColor(defaultBackgroundColor);
        if (callbackListener == null)
            return;

        // The settings button is wired only after the listener check, so without a listener it has
        // no handler. Its click starts the system settings screen through the content view's
        // context.
        netSettingClickViewId = R.id.tv_network_setting;
        TextView view = (TextView) nonetLayout.findViewById(netSettingClickViewId);
        if (view == null)
            return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentLayout != null)
                    contentLayout.getContext().startActivity(
                            new Intent("android.settings.SETTINGS"));
            }
        });

        // Also replaces netReloadClickViewId. If the layout has no tv_net_reload view, the method
        // returns here. The settings button is then already wired, but the text, image and
        // visibility steps below are skipped.
        netReloadClickViewId = R.id.tv_net_reload;
        TextView reloadView = (TextView) nonetLayout.findViewById(netReloadClickViewId);
        if (reloadView == null)
            return;
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbackListener.onReLoadClick(v);
            }
        });

        if (!TextUtils.isEmpty(netWorkText)) {
            TextView tv = (TextView) nonetLayout.findViewById(R.id.tv_nonet_content);
            if (tv != null)
                tv.setText(netWorkText);
        }

        // A background ID of 0, the builder default, keeps the reload button's own background.
        if (noNetReloadBtnImgID > 0 && reloadView != null) {
            reloadView.setBackgroundResource(noNetReloadBtnImgID);
        }

        if (nonetImgID > 0) {
            ImageView iv = (ImageView) nonetLayout.findViewById(R.id.iv_nonet_icon);
            if (iv != null)
                iv.setImageResource(nonetImgID);
        }

        // Unlike the empty and error buttons, neither no-network button gets a text color. Each
        // button's text is replaced only when the configured text is non-empty.
        if (netSettingClickViewVisible) {
            view.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(netSettingClickText)) {
                view.setText(netSettingClickText);
            }
        } else {
            view.setVisibility(View.GONE);
        }

        if (netReLoadClickViewVisible) {
            reloadView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(netReloadClickText)) {
                reloadView.setText(netReloadClickText);
            }
        } else {
            reloadView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无网络布局
     */
    public void showNoNetLayout() {
        // Configuration happens before replaceView, so the helper always receives a view that has
        // been through initNoNetLayout.
        initNoNetLayout();
        replaceLayoutHelper.replaceView(nonetLayout);
    }

    /**
     * Collects settings for one manager. Setters can be called in any order and each returns this
     * for chaining. A layout given as a View takes priority over one given as an ID, because the
     * init methods check the view field first.
     */
    public static final class Builder {
        private View contentLayout;
        /**
         * 正在加载的布局ID
         */
        private int loadingLayoutID;
        /**
         * 正在加载的布局
         */
        private View loadingLayout;
        /**
         * 默认正在加载状态字符串
         */
        private String loadingText;
        /**
         * 空数据的布局ID
         */
        private int emptyLayoutID;
        /**
         * 空数据布局
         */
        private View emptyLayout;
        private int emptyClickViewId;
        /**
         * 空数据 string
         */
        private String emptyText;
        /**
         * 空数据点击文本
         */
        private String emptyClickViewText;
        /**
         * 空数据点击文本颜色
         */
        private int emptyClickViewTextColor;
        /**
         * 空数据点击文本是否可见，默认可见
         */
        private boolean isEmptyClickViewVisible = true;
        /**
         * 空数据图片
         */
        private int emptyImgID;
        /**
         * 错误布局点击ID
         */
        private int errorClickViewId;
        /**
         * 错误界面ID
         */
        private int errorLayoutID;
        /**
         * 错误布局
         */
        private View errorLayout;
        /**
         * 错误字符串
         */
        private String errorText;
        /**
         * 错误界面点击文本
         */
        private String errorClickViewText;
        /**
         * 错误界面点击文本颜色
         */
        private int errorClickViewTextColor;
        /**
         * 错误界面点击按钮是否可见，默认可见
         */
        private boolean isErrorClickViewVisible = true;
        /**
         * 错误界面图片
         */
        private int errorImgID;
        /**
         * 默认无网络布局
         */
        private View nonetLayout;
        /**
         * 默认无网络布局ID
         */
        private int nonetLayoutID;
        /**
         * 无网络提示文本
         */
        private String netWorkText;
        /**
         * 无网络设置文字
         */
        private String netSettingClickText;
        /**
         * 无网络刷新文字
         */
        private String netReloadClickText;
        /**
         * 无网络图片
         */
        private int nonetImgID;
        /**
         * 刷新按钮背景图
         */
        private int noNetReloadBtnImgID;
        /**
         * 已连接网络，但加载错误刷新按钮背景图
         */
        private int loadErrorRefreshBtnImgID;
        /**
         * 空数据刷新按钮图
         */
        private int emptyRefreshBtnResID;
        /**
         * 是否显示网络设置按钮，默认显示
         */
        private boolean netSettingClickViewVisible = true;
        /**
         * 是否显示网络刷新按钮，默认显示
         */
        private boolean netReLoadClickViewVisible = true;
        private int defaultBackgroundColor;

        private IOnStatusCallbackClickListener IOnStatusCallbackClickListener;

        /**
         * Default click-text and background colors are read from the content view's resources
         * right here. Later setters override them, and a null content view fails at this point.
         */
        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
            emptyClickViewTextColor = contentLayout.getContext().getResources()
                    .getColor(R.color.status_layout_click_view_white);
            errorClickViewTextColor = contentLayout.getContext().getResources()
                    .getColor(R.color.status_layout_click_view_white);
            defaultBackgroundColor = contentLayout.getContext().getResources()
                    .getColor(R.color.status_layout_background_color);
        }

        /**
         * 设置无网络布局
         */
        public Builder setNoNetLayout(int nonetLayoutID) {
            this.nonetLayoutID = nonetLayoutID;
            return this;
        }

        public Builder setNoNetLayout(View nonetLayout) {
            this.nonetLayout = nonetLayout;
            return this;
        }

        public Builder setNoNetText(String netWorkText) {
            this.netWorkText = netWorkText;
            return this;
        }

        /**
         * The default is true. Passing false makes initNoNetLayout set the settings button to
         * GONE.
         */
        public Builder setNoNetSettingClickVisble(boolean netSettingClickViewVisible) {
            this.netSettingClickViewVisible = netSettingClickViewVisible;
            return this;
        }

        public Builder setNoNetReLoadClickVisble(boolean netReLoadClickViewVisible) {
            this.netReLoadClickViewVisible = netReLoadClickViewVisible;
            return this;
        }

        public Builder setNoNetImg(int nonetImgID) {
            this.nonetImgID = nonetImgID;
            return this;
        }

        /**
         * 无网络布局刷新按钮背景图
         */
        public int getNoNetReloadBtnImgID() {
            return noNetReloadBtnImgID;
        }

        public Builder setNoNetReloadBtnImgID(int noNetReloadBtnImgID) {
            this.noNetReloadBtnImgID = noNetReloadBtnImgID;
            return this;
        }

        public Builder setNoNetSetttingClickText(String netSettingClickText) {
            this.netSettingClickText = netSettingClickText;
            return this;
        }

        public Builder setNoNetReloadClickText(String netReloadClickText) {
            this.netReloadClickText = netReloadClickText;
            return this;
        }

        /**
         * 已连接网络，但加载错误刷新按钮背景图
         */
        public int getLoadErrorRefreshBtnImgID() {
            return loadErrorRefreshBtnImgID;
        }

        public Builder setLoadErrorRefreshBtnImgID(int loadErrorRefreshBtnImgID) {
            this.loadErrorRefreshBtnImgID = loadErrorRefreshBtnImgID;
            return this;
        }

        /**
         * 空数据刷新按钮图
         */
        public int getEmptyRefreshBtnResID() {
            return emptyRefreshBtnResID;
        }

        public Builder setEmptyRefreshBtnResID(int emptyRefreshBtnResID) {
            this.emptyRefreshBtnResID = emptyRefreshBtnResID;
            return this;
        }

        public Builder setLoadingLayout(int loadingLayoutID) {
            this.loadingLayoutID = loadingLayoutID;
            return this;
        }

        public Builder setLoadingLayout(View loadingLayout) {
            this.loadingLayout = loadingLayout;
            return this;
        }

        public Builder setDefaultLoadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public Builder setDefaultLoadingText(int resId) {
            // The string resource is resolved immediately through the content view's context.
            // Because both overloads write the same field, the last call of either one wins. The
            // other int overloads below work the same way.
            this.loadingText = contentLayout.getContext().getResources().getString(resId);
            return this;
        }

        public Builder setEmptyLayout(int emptyLayoutID) {
            this.emptyLayoutID = emptyLayoutID;
            return this;
        }

        public Builder setEmptyLayout(View emptyLayout) {
            this.emptyLayout = emptyLayout;
            return this;
        }

        /**
         * This value is copied to the manager. When the default empty layout is used with a
         * listener, it is overwritten with bt_status_empty_click.
         */
        public Builder setEmptyClickViewID(int emptyClickViewId) {
            this.emptyClickViewId = emptyClickViewId;
            return this;
        }

        public Builder setDefaultEmptyClickViewText(String emptyClickViewText) {
            this.emptyClickViewText = emptyClickViewText;
            return this;
        }

        public Builder setDefaultEmptyClickViewText(int resId) {
            this.emptyClickViewText = contentLayout.getContext().getResources().getString(resId);
            return this;
        }

        public Builder setDefaultEmptyClickViewTextColor(int emptyClickViewTextColor) {
            this.emptyClickViewTextColor = emptyClickViewTextColor;
            return this;
        }

        public Builder setDefaultEmptyClickViewVisible(boolean isEmptyClickViewVisible) {
            this.isEmptyClickViewVisible = isEmptyClickViewVisible;
            return this;
        }

        public Builder setDefaultEmptyImg(int emptyImgID) {
            this.emptyImgID = emptyImgID;
            return this;
        }

        public Builder setDefaultEmptyText(String emptyText) {
            this.emptyText = emptyText;
            return this;
        }

        public Builder setDefaultEmptyText(int resId) {
            this.emptyText = contentLayout.getContext().getResources().getString(resId);
            return this;
        }

        /**
         * 设置错误时界面
         */
        public Builder setErrorLayout(int errorLayoutID) {
            this.errorLayoutID = errorLayoutID;
            return this;
        }

        public Builder setErrorLayout(View errorLayout) {
            this.errorLayout = errorLayout;
            return this;
        }

        /**
         * Handled like setEmptyClickViewID: initErrorLayout replaces it with bt_status_error_click
         * once a listener is set.
         */
        public Builder setErrorClickViewID(int errorClickViewId) {
            this.errorClickViewId = errorClickViewId;
            return this;
        }

        public Builder setDefaultErrorText(String errorText) {
            this.errorText = errorText;
            return this;
        }

        public Builder setDefaultErrorText(int resId) {
            this.errorText = contentLayout.getContext().getResources().getString(resId);
            return this;
        }

        public Builder setDefaultErrorClickViewText(String errorClickViewText) {
            this.errorClickViewText = errorClickViewText;
            return this;
        }

        public Builder setDefaultErrorClickViewText(int resId) {
            this.errorClickViewText = contentLayout.getContext().getResources().getString(resId);
            return this;
        }

        public Builder setDefaultErrorClickViewTextColor(int errorClickViewTextColor) {
            this.errorClickViewTextColor = errorClickViewTextColor;
            return this;
        }

        public Builder setDefaultErrorClickViewVisible(boolean isErrorClickViewVisible) {
            this.isErrorClickViewVisible = isErrorClickViewVisible;
            return this;
        }

        public Builder setDefaultErrorImg(int errorImgID) {
            this.errorImgID = errorImgID;
            return this;
        }

        /**
         * 设置布局默认背景颜色，red - 0xffff0000; white - 0xffffffff
         */
        public Builder setDefaultLayoutsBackgroundColor(int defaultBackgroundColor) {
            // Takes an ARGB color int, not a color resource ID, because it is passed straight to
            // setBackgroundColor.
            this.defaultBackgroundColor = defaultBackgroundColor;
            return this;
        }

        /**
         * Without a listener, the init methods apply only the background color and skip every
         * other setting.
         */
        public Builder setIOnStatusCallbackClickListener(IOnStatusCallbackClickListener listener) {
            this.IOnStatusCallbackClickListener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            // Each call returns a new manager with its own helper and its own lazily inflated
            // screens, all over the same content view.
            return new StatusLayoutManager(this);
        }
    }
}
