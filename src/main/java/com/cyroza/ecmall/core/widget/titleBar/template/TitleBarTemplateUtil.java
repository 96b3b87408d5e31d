/*
 * Static helpers that style the LinearLayout containers and build the child views used by the
 * title-bar templates. The three setup methods share the selector background and the title button
 * minimum height, and differ in minimum width, horizontal padding and gravity. The create methods
 * return new views with only their appearance set. Each template adds the returned child to itself
 * and handles clicks on the container.
 */
package com.cyroza.ecmall.core.widget.titleBar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.widget.R;
import com.cyroza.mobile.frame.util.ScreenUtils;

public class TitleBarTemplateUtil {

    /**
     * Applies the selector background, a minimum width and height from dimension resources, and
     * the same title_bar_right_padding_right value as both left and right padding, with zero
     * vertical padding. getDimension returns pixels as a float and the int cast drops the
     * fraction, so 40.7 px becomes 40.
     */
    public static void setupTitleButton(Context context, LinearLayout layout,
                                        int gravity) {
        layout.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        layout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        layout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        layout.setPadding((int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0
                , (int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0);
        layout.setGravity(gravity);
    }

    /**
     * Works like setupTitleButton except that the caller's padding, in pixels, goes on both sides.
     * TitleRightTemplateButton passes 0, which leaves no horizontal padding, so only the minimum
     * width and height space its child.
     */
    public static void setupTitleButtonWithPadding(Context context, LinearLayout layout,
                                                   int gravity, int padding) {
        layout.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        layout.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        layout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        layout.setPadding(padding, 0
                , padding, 0);
        layout.setGravity(gravity);
    }

    /**
     * Sets no minimum width, so the width follows the child plus the padding from
     * ScreenUtils.dpToPx(context, 18.0F) on each side.
     */
    public static void setupCenteredTitleLayout(Context context, LinearLayout layout) {
        layout.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        layout.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(ScreenUtils.dpToPx(context, 18.0F), 0, ScreenUtils.dpToPx(context, 18.0F), 0);
    }

    public static View createBackIcon(Context context) {
        ImageView backIcon = new ImageView(context);
        backIcon.setImageResource(R.drawable.title_bar_left_back);
        return backIcon;
    }

    /**
     * Uses the same colour as the middle title but its own size resource. The size is passed with
     * COMPLEX_UNIT_PX because getDimension has already converted it to pixels, so the font is not
     * scaled twice. The text is single-line but, unlike createMiddleTitleText, has no width limit
     * or ellipsis.
     */
    public static TextView createRightTitleText(Context context) {
        final TextView titleView = new TextView(context);
        titleView.setTextColor(context.getResources().getColor(R.color.title_bar_middle_text_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.title_bar_title_right_text_size));
        titleView.setSingleLine();
        return titleView;
    }

    public static ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    public static Button createButton(Context context) {
        return new Button(context);
    }

    /**
     * Limits the title to one line at most 8 ems wide and cuts longer text at the end with an
     * ellipsis, so a long title is shortened instead of widening the view.
     */
    public static TextView createMiddleTitleText(Context context) {
        final TextView titleView = new TextView(context);
        titleView.setTextColor(context.getResources().getColor(R.color.title_bar_middle_text_color));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.title_bar_title_text_size));
        titleView.setSingleLine();
        titleView.setMaxEms(8);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        return titleView;
    }

}
