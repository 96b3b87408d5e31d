package com.cyroza.mim.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyroza.mim.R;
import com.facebook.drawee.view.SimpleDraweeView;
import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ToggleButton;

/**
 * Settings of a single chat (no disturb, large font, background, clear history, report) It has no variables: the item view model fills
 * the views itself.
 */
public class ImSingleChatSettingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.ll_circle_avatar, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_nickname, 4);
        sViewsWithIds.put(R.id.iv_add, 5);
        sViewsWithIds.put(R.id.rl_chat_search_history, 6);
        sViewsWithIds.put(R.id.rl_chat_search_history_label, 7);
        sViewsWithIds.put(R.id.rl_chat_goods, 8);
        sViewsWithIds.put(R.id.rl_chat_goods_label, 9);
        sViewsWithIds.put(R.id.rl_setting_current_background, 10);
        sViewsWithIds.put(R.id.rl_setting_current_background_label, 11);
        sViewsWithIds.put(R.id.ll_extra_setting, 12);
        sViewsWithIds.put(R.id.rl_msg_set, 13);
        sViewsWithIds.put(R.id.rl_msg_set_label, 14);
        sViewsWithIds.put(R.id.btn_toggle_msg_set, 15);
        sViewsWithIds.put(R.id.rl_enlarge_font, 16);
        sViewsWithIds.put(R.id.rl_enlarge_font_label, 17);
        sViewsWithIds.put(R.id.enlargeFontToggleBtn, 18);
        sViewsWithIds.put(R.id.rl_clear_history, 19);
        sViewsWithIds.put(R.id.rl_clear_history_label, 20);
        sViewsWithIds.put(R.id.rl_report, 21);
        sViewsWithIds.put(R.id.rl_report_label, 22);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final GCommonTitleBar titleBar;
    @NonNull
    public final LinearLayout llCircleAvatar;
    @NonNull
    public final SimpleDraweeView ivAvatar;
    @NonNull
    public final TextView tvNickname;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final RelativeLayout rlChatSearchHistory;
    @NonNull
    public final TextView rlChatSearchHistoryLabel;
    @NonNull
    public final RelativeLayout rlChatGoods;
    @NonNull
    public final TextView rlChatGoodsLabel;
    @NonNull
    public final RelativeLayout rlSettingCurrentBackground;
    @NonNull
    public final TextView rlSettingCurrentBackgroundLabel;
    @NonNull
    public final LinearLayout llExtraSetting;
    @NonNull
    public final RelativeLayout rlMsgSet;
    @NonNull
    public final TextView rlMsgSetLabel;
    @NonNull
    public final ToggleButton btnToggleMsgSet;
    @NonNull
    public final RelativeLayout rlEnlargeFont;
    @NonNull
    public final TextView rlEnlargeFontLabel;
    @NonNull
    public final ToggleButton enlargeFontToggleBtn;
    @NonNull
    public final RelativeLayout rlClearHistory;
    @NonNull
    public final TextView rlClearHistoryLabel;
    @NonNull
    public final RelativeLayout rlReport;
    @NonNull
    public final TextView rlReportLabel;

    private long mDirtyFlags = -1L;

    public ImSingleChatSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.llCircleAvatar = (LinearLayout) bindings[2];
        this.ivAvatar = (SimpleDraweeView) bindings[3];
        this.tvNickname = (TextView) bindings[4];
        this.ivAdd = (ImageView) bindings[5];
        this.rlChatSearchHistory = (RelativeLayout) bindings[6];
        this.rlChatSearchHistoryLabel = (TextView) bindings[7];
        this.rlChatGoods = (RelativeLayout) bindings[8];
        this.rlChatGoodsLabel = (TextView) bindings[9];
        this.rlSettingCurrentBackground = (RelativeLayout) bindings[10];
        this.rlSettingCurrentBackgroundLabel = (TextView) bindings[11];
        this.llExtraSetting = (LinearLayout) bindings[12];
        this.rlMsgSet = (RelativeLayout) bindings[13];
        this.rlMsgSetLabel = (TextView) bindings[14];
        this.btnToggleMsgSet = (ToggleButton) bindings[15];
        this.rlEnlargeFont = (RelativeLayout) bindings[16];
        this.rlEnlargeFontLabel = (TextView) bindings[17];
        this.enlargeFontToggleBtn = (ToggleButton) bindings[18];
        this.rlClearHistory = (RelativeLayout) bindings[19];
        this.rlClearHistoryLabel = (TextView) bindings[20];
        this.rlReport = (RelativeLayout) bindings[21];
        this.rlReportLabel = (TextView) bindings[22];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
