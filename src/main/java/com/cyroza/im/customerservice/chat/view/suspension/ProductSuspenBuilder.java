/*
 * Fluent builder carrying the extra settings the product suspension helper reads in bindView: the
 * tab index to open and the FragmentManager that hosts its pages.
 */
package com.cyroza.im.customerservice.chat.view.suspension;

import androidx.fragment.app.FragmentManager;

import com.cyroza.ecmall.business.widget.suspension.builder.BaseSuspensionBuilder;

public class ProductSuspenBuilder extends BaseSuspensionBuilder<ProductSuspenBuilder> {
    /**
     * Requested tab; the helper clamps it to 0..3, so out-of-range values are accepted.
     */
    private int position = 0;
    private FragmentManager fragmentManager;

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public ProductSuspenBuilder setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public ProductSuspenBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getPosition() {
        return position;
    }
}
