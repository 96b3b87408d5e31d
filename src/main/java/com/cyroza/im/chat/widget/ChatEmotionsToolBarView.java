package com.cyroza.im.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.imageloader.ImageLoader;

/**
 * The toolbar under the emoticon pager: one icon per emoticon set (tapping it shows the set) and
 * extra tool buttons such as "manage expressions". The icon of the set on screen is highlighted.
 */
public class ChatEmotionsToolBarView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFFE5E5E5;

    private final LinearLayout mItemsLayout;
    private final List<ImageView> mSetViews = new ArrayList<>();
    private final List<PageSetEntity> mSetEntities = new ArrayList<>();
    private OnToolBarItemClickListener mItemClickListener;

    public ChatEmotionsToolBarView(Context context) {
        this(context, null);
    }

    public ChatEmotionsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(HORIZONTAL);
        scrollView.addView(mItemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    /** Adds a tool button (not a set) at the end of the bar. */
    public void addToolItemView(int resId, OnClickListener onClickListener) {
        ImageView view = createItemView();
        view.setImageResource(resId);
        view.setOnClickListener(onClickListener);
        addView(view);
    }

    /** Adds the icon of an emoticon set. */
    public void addToolItemView(final PageSetEntity pageSetEntity) {
        ImageView view = createItemView();
        try {
            ImageLoader.getInstance(getContext()).displayImage(pageSetEntity.getIconUri(), view);
        } catch (IOException e) {
            view.setImageDrawable(null);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        mSetViews.add(view);
        mSetEntities.add(pageSetEntity);
        mItemsLayout.addView(view);
    }

    /** Removes the set icons and the tool buttons. */
    public void removeToobarAndData() {
        mItemsLayout.removeAllViews();
        mSetViews.clear();
        mSetEntities.clear();
        for (int i = getChildCount() - 1; i > 0; i--) {
            removeViewAt(i);
        }
    }

    /** Highlights the icon of the set with the given uuid. */
    public void setToolBtnSelect(String uuid) {
        for (int i = 0; i < mSetEntities.size(); i++) {
            boolean selected = mSetEntities.get(i).getUuid().equals(uuid);
            mSetViews.get(i).setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }

    private ImageView createItemView() {
        int width = (int) (50 * getResources().getDisplayMetrics().density);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        ImageView view = new ImageView(getContext());
        view.setLayoutParams(new LayoutParams(width, LayoutParams.MATCH_PARENT));
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setForegroundGravity(Gravity.CENTER);
        return view;
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }
}
