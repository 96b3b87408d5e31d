/*
 * Stand-in for the emoticon keyboard library (sj.keyboard, not served here): written from the
 * app's calls only. A row of dots, one per page of the current emoticon set; the current page's
 * dot is fully opaque.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sj.keyboard.data.PageSetEntity;

public class EmoticonsIndicatorView extends LinearLayout {
    private static final float ALPHA_OFF = 0.3f;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Shows the dots of the set with the given page selected. */
    public void playTo(int position, PageSetEntity pageSetEntity) {
        if (pageSetEntity == null || !pageSetEntity.isShowIndicator()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        int count = pageSetEntity.getPageCount();
        while (getChildCount() < count) {
            addView(createDot());
        }
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            dot.setVisibility(i < count ? View.VISIBLE : View.GONE);
            dot.setAlpha(i == position ? 1f : ALPHA_OFF);
        }
    }

    public void playBy(int startPosition, int nextPosition, PageSetEntity pageSetEntity) {
        playTo(nextPosition, pageSetEntity);
    }

    private View createDot() {
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFF888888);
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(dot);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = size / 2;
        params.rightMargin = size / 2;
        view.setLayoutParams(params);
        return view;
    }
}
