package com.cyroza.ecmall.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.ecmall.core.R;

/**
 * Shows an empty, load-failed or no-network state in place of a content view: the content view is wrapped in a
 * frame that also holds the state view. A tap on the state view asks the listener to reload.
 */
public class EmptyViewBox {

    public interface OnEmptyClickListener {
        void reload(View view);
    }

    private final Context context;
    private final View contentView;
    private final View stateView;
    private final ImageView stateImage;
    private final TextView stateText;
    private OnEmptyClickListener listener;
    private int emptyImage = R.drawable.comm_empty_state;

    public EmptyViewBox(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
        stateView = LayoutInflater.from(context).inflate(R.layout.comm_empty_view_box, null);
        stateImage = stateView.findViewById(R.id.comm_empty_image);
        stateText = stateView.findViewById(R.id.comm_empty_text);
        stateView.setVisibility(View.GONE);
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.reload(v);
                }
            }
        });
        ViewGroup parent = contentView == null ? null : (ViewGroup) contentView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(contentView);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            parent.removeView(contentView);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, lp);
        }
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.listener = listener;
    }

    public void setEmptyImage(int resId) {
        this.emptyImage = resId;
    }

    private void show(int image, String text) {
        stateImage.setImageResource(image);
        stateText.setText(text);
        stateView.setVisibility(View.VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /** The empty state, with the given text or the default one. */
    public void showEmptyView(String text) {
        show(emptyImage, TextUtils.isEmpty(text) ? context.getString(R.string.comm_empty_no_data) : text);
    }

    public void showEmpty(String text) {
        showEmptyView(text);
    }

    public void showEmpty() {
        showEmptyView(null);
    }

    public void showNoDataView() {
        showEmptyView(null);
    }

    public void showNoDataLayout() {
        showEmptyView(null);
    }

    public void showLoadFailedView() {
        show(R.drawable.comm_empty_state, context.getString(R.string.comm_empty_load_failed));
    }

    public void showLoadFailed() {
        showLoadFailedView();
    }

    public void showLoadFailLayout() {
        showLoadFailedView();
    }

    public void showError() {
        showLoadFailedView();
    }

    public void showNoNetwork() {
        show(R.drawable.comm_empty_state, context.getString(R.string.comm_empty_no_network));
    }

    public void showNoNetView() {
        showNoNetwork();
    }

    public void showNoNetLayout() {
        showNoNetwork();
    }

    /** Hides the state view and shows the content again. */
    public void hideAll() {
        stateView.setVisibility(View.GONE);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideAllViews() {
        hideAll();
    }

    public void hide() {
        hideAll();
    }

    public void hideEmpty() {
        hideAll();
    }

    public void hideEmptyView() {
        hideAll();
    }
}
