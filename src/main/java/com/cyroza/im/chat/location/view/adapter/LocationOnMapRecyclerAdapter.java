package com.cyroza.im.chat.location.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.meixin.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.im.chat.location.viewmodel.locationsearch.LocationSearchViewModel;
import com.cyroza.im.chat.location.viewmodel.locationselect.LocationSelectItemViewModel;
import com.cyroza.im.plugin.location.databinding.ImLocationItemOnMapBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The places found by the location search: one ImLocationItemOnMapBinding row each (name,
 * address, and a check mark when checkable). Rows are handled by the screen's
 * LocationSelectItemViewModel, which hands a tapped place to the search view model.
 */
public class LocationOnMapRecyclerAdapter extends RecyclerView.Adapter<LocationOnMapRecyclerAdapter.Holder> {

    private final LocationSearchViewModel owner;
    private final boolean checkable;
    private final List<LocationSelectItemViewBean> items = new ArrayList<>();

    public LocationOnMapRecyclerAdapter(LocationSearchViewModel owner, boolean checkable) {
        this.owner = owner;
        this.checkable = checkable;
    }

    public void putItems(List<LocationSelectItemViewBean> list) {
        items.clear();
        addItems(list);
    }

    public void addItems(List<LocationSelectItemViewBean> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(ImLocationItemOnMapBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LocationSelectItemViewModel handler = owner.getViewModel(LocationSelectItemViewModel.class);
        if (handler != null) {
            handler.setOnItemSelectedListener(new LocationSelectItemViewModel.OnItemSelectedListener() {
                @Override
                public void onItemSelected(LocationSelectItemViewBean item) {
                    owner.onItemClick(item);
                }
            });
        }
        holder.binding.setItem(items.get(position));
        holder.binding.setHanlders(handler);
        holder.binding.ivItemCheck.setVisibility(checkable ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImLocationItemOnMapBinding binding;

        Holder(ImLocationItemOnMapBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
