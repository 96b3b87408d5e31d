package com.cyroza.ecmall.commonwidget.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The member tag of a product: the member label and the member discount side by side on one rounded tag. */
public class GomeVipTagView extends LinearLayout {

    private static final int LABEL_BACKGROUND = Color.parseColor("#333333");
    private static final int LABEL_TEXT = Color.parseColor("#F5D9A8");
    private static final int DISCOUNT_BACKGROUND = Color.parseColor("#F5D9A8");
    private static final int DISCOUNT_TEXT = Color.parseColor("#333333");

    private final TextView labelView;
    private final TextView discountView;
    private float cornerRadius;

    public GomeVipTagView(Context context) {
        this(context, null);
    }

    public GomeVipTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        labelView = newPart(LABEL_TEXT);
        discountView = newPart(DISCOUNT_TEXT);
        addView(labelView);
        addView(discountView);
        applyBackgrounds();
    }

    private TextView newPart(int textColor) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        return view;
    }

    public void setCornerRadius(float px) {
        cornerRadius = px;
        applyBackgrounds();
    }

    private void applyBackgrounds() {
        GradientDrawable left = new GradientDrawable();
        left.setColor(LABEL_BACKGROUND);
        left.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
        labelView.setBackground(left);
        GradientDrawable right = new GradientDrawable();
        right.setColor(DISCOUNT_BACKGROUND);
        right.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
        discountView.setBackground(right);
    }

    public void setGomeVipTag(String memberLabel, String discount) {
        labelView.setText(memberLabel);
        discountView.setText(discount);
        discountView.setVisibility(discount == null || discount.isEmpty() ? GONE : VISIBLE);
    }

    /** The same, with the text size in scaled pixels. */
    public void setGomeVipTag(String memberLabel, String discount, float textSize) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        discountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        setGomeVipTag(memberLabel, discount);
    }
}
