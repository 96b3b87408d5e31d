package com.mx.framework2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.framework2.view.factory.ItemViewFactory;
import com.mx.framework2.viewmodel.AbsItemViewModel;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * A list bound from a layout: its rows are the bound items, each shown by the item view model and
 * row binding that the named ItemViewFactory gives for it. Header and footer views go on the
 * refreshable view.
 */
public class PullToRefreshRecyclerView extends FrameLayout {
    private final RefreshableRecyclerView recyclerView;
    private final ItemsAdapter itemsAdapter = new ItemsAdapter();
    private PTRRecyclerViewProxy.PTRMode ptrMode = PTRRecyclerViewProxy.PTRMode.BOTH;
    private ItemViewFactory itemViewFactory;
    private List<?> items;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RefreshableRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RefreshableRecyclerView getRefreshableView() {
        return recyclerView;
    }

    public void setItems(List<?> items) {
        this.items = items;
        itemsAdapter.notifyDataSetChanged();
    }

    public List<?> getItems() {
        return items;
    }

    /** Names the ItemViewFactory (a class name) that makes the rows. */
    public void setItemViewFactory(String factoryClassName) {
        if (factoryClassName == null
                || (itemViewFactory != null && itemViewFactory.getClass().getName().equals(factoryClassName))) {
            return;
        }
        itemViewFactory = ItemViewFactory.forName(factoryClassName, getContext());
        itemsAdapter.viewModelTypes.clear();
        if (recyclerView.getInnerAdapter() != itemsAdapter) {
            recyclerView.setAdapter(itemsAdapter);
        } else {
            itemsAdapter.notifyDataSetChanged();
        }
    }

    public void setProxy(PTRRecyclerViewProxy proxy) {
        if (proxy != null) {
            proxy.attach(this);
        }
    }

    public void setPtrMode(PTRRecyclerViewProxy.PTRMode ptrMode) {
        this.ptrMode = ptrMode;
    }

    public PTRRecyclerViewProxy.PTRMode getPtrMode() {
        return ptrMode;
    }

    /** The position counts the refresh header row ahead of the header views (the view models add 2 to an item's
     *  index past one header view), a row this list does not hold. */
    public void scrollToPositionWithOffset(int position, int offset) {
        position--;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private static final class ItemHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;
        final AbsItemViewModel viewModel;

        ItemHolder(ViewDataBinding binding, AbsItemViewModel viewModel) {
            super(binding.getRoot());
            this.binding = binding;
            this.viewModel = viewModel;
        }
    }

    private final class ItemsAdapter extends RecyclerView.Adapter<ItemHolder> {
        final List<Class> viewModelTypes = new ArrayList<>();

        @Override
        public int getItemCount() {
            return itemViewFactory == null || items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            Class type = itemViewFactory.viewModelTypeOf(items.get(position));
            int index = viewModelTypes.indexOf(type);
            if (index < 0) {
                viewModelTypes.add(type);
                index = viewModelTypes.size() - 1;
            }
            return index;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AbsItemViewModel viewModel = itemViewFactory.createViewModel(viewModelTypes.get(viewType));
            ViewDataBinding binding = itemViewFactory.createBinding(viewModel);
            if (binding.getRoot().getLayoutParams() == null) {
                binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ItemHolder(binding, viewModel);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            holder.viewModel.setPosition(position);
            holder.viewModel.setItem(items.get(position));
            holder.binding.executePendingBindings();
        }
    }

    /**
     * A RecyclerView that shows header views before and footer views after its adapter's rows.
     */
    public static class RefreshableRecyclerView extends RecyclerView {
        private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE;
        private static final int FOOTER_TYPE_BASE = Integer.MIN_VALUE / 2;
        private final List<View> headers = new ArrayList<>();
        private final List<View> footers = new ArrayList<>();
        private Adapter innerAdapter;
        private final WrapAdapter wrapAdapter = new WrapAdapter();

        public RefreshableRecyclerView(Context context) {
            super(context);
        }

        public RefreshableRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void addHeaderView(View view) {
            headers.add(view);
            ensureWrapped();
            wrapAdapter.notifyDataSetChanged();
        }

        public void addFooterView(View view) {
            footers.add(view);
            ensureWrapped();
            wrapAdapter.notifyDataSetChanged();
        }

        public int getHeaderCount() {
            return headers.size();
        }

        public Adapter getInnerAdapter() {
            return innerAdapter;
        }

        @Override
        public void setAdapter(Adapter adapter) {
            if (innerAdapter != null) {
                innerAdapter.unregisterAdapterDataObserver(wrapAdapter.observer);
            }
            innerAdapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(wrapAdapter.observer);
            }
            super.setAdapter(wrapAdapter);
            wrapAdapter.notifyDataSetChanged();
        }

        private void ensureWrapped() {
            if (getAdapter() != wrapAdapter) {
                super.setAdapter(wrapAdapter);
            }
        }

        private final class WrapAdapter extends Adapter<ViewHolder> {
            final AdapterDataObserver observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };

            private int innerCount() {
                return innerAdapter == null ? 0 : innerAdapter.getItemCount();
            }

            @Override
            public int getItemCount() {
                return headers.size() + innerCount() + footers.size();
            }

            @Override
            public int getItemViewType(int position) {
                if (position < headers.size()) {
                    return HEADER_TYPE_BASE + position;
                }
                int inner = position - headers.size();
                if (inner < innerCount()) {
                    return innerAdapter.getItemViewType(inner);
                }
                return FOOTER_TYPE_BASE + inner - innerCount();
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + headers.size()) {
                    return new FixedHolder(headers.get(viewType - HEADER_TYPE_BASE));
                }
                if (viewType >= FOOTER_TYPE_BASE && viewType < FOOTER_TYPE_BASE + footers.size()) {
                    return new FixedHolder(footers.get(viewType - FOOTER_TYPE_BASE));
                }
                return innerAdapter.onCreateViewHolder(parent, viewType);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(ViewHolder holder, int position) {
                int inner = position - headers.size();
                if (!(holder instanceof FixedHolder) && inner >= 0 && inner < innerCount()) {
                    innerAdapter.onBindViewHolder(holder, inner);
                }
            }
        }

        private static final class FixedHolder extends ViewHolder {
            FixedHolder(View view) {
                super(view);
                if (view.getLayoutParams() == null) {
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }
}
