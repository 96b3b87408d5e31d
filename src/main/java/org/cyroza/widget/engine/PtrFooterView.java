package org.cyroza.widget.engine;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.view.PtrLoadingMoreFooterView;

import org.cyroza.common.R;

/** The footer shown while the list loads more: a line of "loading" text. */
public class PtrFooterView extends PtrLoadingMoreFooterView {

    private final PtrMode ptrMode;

    public PtrFooterView(Context context, PtrMode ptrMode) {
        super(context);
        this.ptrMode = ptrMode;
        TextView text = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.ptr_footer_loading);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onLoadingMore() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onLoadingCompleted() {
        setVisibility(GONE);
    }
}
