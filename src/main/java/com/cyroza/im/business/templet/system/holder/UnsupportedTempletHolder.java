/*
 * Fallback holder that inflates a fixed placeholder layout and takes nothing from the message.
 */
package com.cyroza.im.business.templet.system.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyroza.im.business.templet.system.model.TempletBaseBean;
import com.cyroza.mim.R;

/**
 * UnsupportedTempletHolder
 * 不支持的模板
 */

public class UnsupportedTempletHolder extends TempletViewHolder {
    public UnsupportedTempletHolder(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // The view is not stored in rootView, and bind leaves it untouched, so the same
        // placeholder appears for any data or position.
        return LayoutInflater.from(context).inflate(R.layout.im_templet_unsupport, null);
    }

    @Override
    public void bind(TempletBaseBean data, int position) {

    }
}
