/*
 * Shows one module row: a title, a tip shown only on the first row, and a nested vertical list of
 * the module's entries. An arrow button can collapse and expand that list. setData builds a new
 * item adapter for each bound module, keyed by module.id, and resets the list to expanded. The
 * click listener is set once in the constructor but reads getData() and itemAdapter at click time,
 * so it acts on the module bound at that moment.
 */
package com.cyroza.pop.ui.activity.datasetting.recyclerholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.pop.R;
import com.cyroza.pop.ui.activity.datasetting.info.DataSettingInfo;
import com.cyroza.pop.ui.activity.datasetting.recycleradapter.DataSettingRecyclerItemAdapter;
import com.cyroza.pop.ui.fragment.work.recycler.baseholder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class DataSettingRecyclerHolder extends BaseRecyclerHolder<DataSettingInfo.Module> {


    private TextView titleView;
    private RecyclerView recyclerView;
    private DataSettingRecyclerItemAdapter itemAdapter;
    private ImageView arrowButton;
    private View tipView;

    public DataSettingRecyclerHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.content);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.activity_drag_content_item_recycler);
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        arrowButton = itemView.findViewById(R.id.button);
        tipView = itemView.findViewById(R.id.tishi);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        arrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不足4项时不折叠
                if (getData() == null ||getData().items == null ||getData().items.size() < 4){
                    return;
                }
                List<DataSettingInfo.ItemsBean> items = getData().items;
                List<DataSettingInfo.ItemsBean> items1 = new ArrayList<>();
                //已展开则收起，否则展开
                if (itemAdapter.getItemCount() > 0){
                    itemAdapter.setItems(items1);
                    arrowButton.setRotation(180);
                }else {
                    itemAdapter.setItems(items);
                    arrowButton.setRotation(0);
                }
            }
        });
    }

    @Override
    public void setData(DataSettingInfo.Module module) {
        super.setData(module);
        // Uses the holder position, so only the row at index 0 shows the tip.
        if (getHolderPosition() == 0){
            tipView.setVisibility(View.VISIBLE);
        }else {
            tipView.setVisibility(View.GONE);
        }
        // A new adapter per bind means a collapsed state on a recycled row is not carried over to
        // the next module, and the arrow is reset to match.
        itemAdapter = new DataSettingRecyclerItemAdapter(module.id);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setItems(module.items);
        arrowButton.setRotation(0);
        if (TextUtils.isEmpty(module.title)){
            titleView.setVisibility(View.INVISIBLE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(module.title);
        }
    }
}
