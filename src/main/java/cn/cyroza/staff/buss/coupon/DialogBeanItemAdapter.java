/*
 * Adapter for a dialog list of PromEntity rows, each with a "Y"/"N" selected flag. The constructor
 * seeds the inherited selection list from entries already flagged "Y", and binding adds flagged
 * entries again through addSelected. A row click passes the row's shown checked state to
 * setBeanChecked. That method either clears the entry or makes it the only "Y". It then refreshes
 * every row, after which the bottom dialog is dismissed if one is set.
 */
package cn.cyroza.staff.buss.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.coupon.dialog.AbstractDialogItemAdapter;
import cn.cyroza.staff.buss.coupon.factory.BeanViewHolderFactory;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogBeanItemAdapter extends AbstractDialogItemAdapter<PromEntity> {

    /**
     * selectedItems is created lazily, so it stays null when items is null or no entry is flagged
     * "Y".
     */
    public DialogBeanItemAdapter(List<PromEntity> items) {
        super(items);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {//默认选中状态
                PromEntity entiy = items.get(i);
                if (entiy != null) {
                    if ("Y".equals(entiy.getSelected())) {
                        if (selectedItems == null) {
                            selectedItems = new ArrayList<>();
                        }
                        selectedItems.add(entiy);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new BeanViewHolderFactory(parent, R.layout.bu_creord_bean_item).createViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BeanViewHolderFactory.BeanViewHolder) {
            final BeanViewHolderFactory.BeanViewHolder viewHolder = (BeanViewHolderFactory.BeanViewHolder) holder;
            final PromEntity promEntity = items.get(position);
            // A recycled holder may still show another entry, so a null entry clears the text, the
            // check and the listener before returning.
            if (promEntity == null) {
                viewHolder.checkedTextView.setText(null);
                viewHolder.checkedTextView.setChecked(false);
                viewHolder.checkedTextView.setOnClickListener(null);
                return;
            }

            boolean isSelected = StringUtils.isYes(promEntity.getSelected());
            viewHolder.checkedTextView.setText(promEntity.getBeanDesc());
            viewHolder.checkedTextView.setChecked(isSelected);
            // The color follows the flag, so a notifyDataSetChanged after a click recolors every
            // row.
            viewHolder.checkedTextView.setTextColor(isSelected ?
                    ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.bu_select_0BB887)
                    :ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.bu_select_color_262C32)

            );
            if (isSelected) {//初始化选中状态
                addSelected(promEntity);
            }
            viewHolder.checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checked state here is the one bound from the flag, so it tells
                    // setBeanChecked whether this click deselects or selects.
                    boolean oldChecked = ((CheckedTextView) v).isChecked();
                    setBeanChecked(promEntity,oldChecked);
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                }
            });

        }
    }

    /**
     * Deselecting only touches the clicked entry. Selecting makes it the sole choice: with A
     * flagged "Y" and B clicked, A becomes "N" and is removed, and B becomes "Y" and is added.
     * notifyDataSetChanged then rebinds all rows so checks and colors follow the new flags.
     */
    private void setBeanChecked(PromEntity promEntity,boolean oldChecked) {
        if (oldChecked) {//取消
            promEntity.setSelected("N");
            removeSelected(promEntity);
        } else {
            if (!ListUtils.isEmpty(items)){
                for (PromEntity entiy : items) {//将其他的取消
                    if (entiy == null) {
                        continue;
                    }
                    entiy.setSelected(entiy != promEntity ? "N" : "Y");
                    if (entiy != promEntity) {
                        removeSelected(entiy);
                    } else {
                        addSelected(entiy);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


}
