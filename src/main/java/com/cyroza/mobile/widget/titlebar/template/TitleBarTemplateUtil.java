/*
 * Static helpers that style LinearLayout containers for title-bar items and create their child
 * views. applyButtonStyle and applyRightButtonStyle both set the selector background and a minimum
 * width and height from dimensions; the first takes its padding from the caller, the second uses
 * the right-padding dimension on both sides. applyLeftButtonStyle sets no minimum width and uses
 * 18dp of horizontal padding. Every create method returns a new, unattached view.
 */
package com.cyroza.mobile.widget.titlebar.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.mobile.widget.titlebar.R;

public class TitleBarTemplateUtil {
    public static void applyButtonStyle(Context context, LinearLayout parent, int gravity, int padding) {
        parent.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        parent.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        parent.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        // The same padding is used on the left and right, with none on the top or bottom.
        parent.setPadding(padding, 0, padding, 0);
        parent.setGravity(gravity);
    }

    public static void applyLeftButtonStyle(Context context, LinearLayout parent) {
        parent.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        parent.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        parent.setGravity(Gravity.CENTER);
        parent.setPadding(ScreenUtils.dip2px(context, 18), 0, ScreenUtils.dip2px(context, 18), 0);
    }

    public static View createBackIcon(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.title_bar_left_back);
        return imageView;
    }

    /**
     * Text views from here are single line; callers may override the color and size set below.
     */
    public static TextView createRightTitleText(Context context) {
        TextView mTitleView = new TextView(context);
        mTitleView.setTextColor(context.getResources().getColor(R.color.title_bar_color_262C32));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.title_bar_title_right_text_size));
        mTitleView.setSingleLine();
        return mTitleView;
    }

    /**
     * 创建一个图片
     */
    public static ImageView createImageView(Context context) {
        return new ImageView(context);
    }

    /**
     * 创建一个button
     */
    public static Button createButton(Context context) {
        return new Button(context);
    }

    public static TextView createMiddleTitleText(Context context) {
        TextView mTitleView = new TextView(context);
        mTitleView.setTextColor(context.getResources().getColor(R.color.title_bar_middle_text_color));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.title_bar_title_text_size));
        mTitleView.setSingleLine();
        // The title is limited to 8 ems on one line, and longer text ends in an ellipsis.
        mTitleView.setMaxEms(8);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        return mTitleView;
    }

    public static void applyRightButtonStyle(Context context, LinearLayout parent, int gravity) {
        parent.setBackgroundResource(R.drawable.title_bar_btn_bg_new_selector);
        parent.setMinimumWidth((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_width));
        parent.setMinimumHeight((int) context.getResources().getDimension(R.dimen.title_bar_title_btn_height));
        // The right-padding dimension is used on both the left and the right.
        parent.setPadding((int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0,
                (int) context.getResources().getDimension(R.dimen.title_bar_right_padding_right), 0);
        parent.setGravity(gravity);
    }
}
