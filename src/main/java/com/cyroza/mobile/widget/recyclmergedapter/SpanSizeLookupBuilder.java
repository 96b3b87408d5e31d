/*
 * Gives grid span sizes to positions of a composite adapter. GridSpanSizeLookup resolves each
 * position to its local adapter through the composite. It then reads a span count from a weak map
 * keyed by either that adapter instance or its class. A position with no mapping or no matching
 * key gets one span.
 */
package com.cyroza.mobile.widget.recyclmergedapter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.cyroza.mobile.widget.recyclmergedapter.internal.RecyclerAdaptersUtils;

import java.util.WeakHashMap;

/**
 * 用于设定LocalAdapter所含子项目在GridLayoutManager下SpanSize的生成器类
 *
 */

public class SpanSizeLookupBuilder {


    private CompositeRecyclerAdapter recyclerAdapter;
    /**
     * Weak keys let adapters and classes be collected without being removed from the map first.
     */
    private WeakHashMap<Object, Integer> spanSizeMapping = new WeakHashMap<Object, Integer>();


    public SpanSizeLookupBuilder(CompositeRecyclerAdapter recyclerAdapter) {
        // A null composite adapter is rejected here, not later during layout.
        RecyclerAdaptersUtils.checkNotNull(recyclerAdapter);
        this.recyclerAdapter = recyclerAdapter;
    }

    public static class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        WeakHashMap<Object, Integer> spanSizeMapping;
        CompositeRecyclerAdapter recyclerAdapter;

        /**
         * Private, so only code inside SpanSizeLookupBuilder can create it.
         */
        private GridSpanSizeLookup(CompositeRecyclerAdapter recyclerAdapter, WeakHashMap<Object, Integer> spanSizeMapping) {
            this.recyclerAdapter = recyclerAdapter;
            this.spanSizeMapping = spanSizeMapping;
        }

        @Override
        public int getSpanSize(int position) {
            LocalAdapterItem parentItem = recyclerAdapter.getLocalAdapterItem(position);
            // A position the composite cannot map takes a single span.
            if (parentItem == null)
                return 1;

            Integer spanSize = get(parentItem);
            if (spanSize == null)
                return 1;
            return spanSize;
        }

        /**
         * 根据parentItem中的childItem寻找适当的SpanSize值返回
         */
        private Integer get(LocalAdapterItem parentItem) {
            LocalAdapter childAdapter = RecyclerAdaptersUtils.getChildAdapter(parentItem);
            // An instance key wins over a class key. If one adapter maps to 2 and its class maps
            // to 3, that adapter spans 2 and other instances of the class span 3.
            if (spanSizeMapping.containsKey(childAdapter)) {
                return spanSizeMapping.get(childAdapter);
            } else if (spanSizeMapping.containsKey(childAdapter.getClass())) {
                return spanSizeMapping.get(childAdapter.getClass());
            }
            return null;
        }
    }

}
