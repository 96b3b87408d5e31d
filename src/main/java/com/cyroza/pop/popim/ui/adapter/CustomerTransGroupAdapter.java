/*
 * Expandable grouped list in which each group is a skill and its children are that skill's agents,
 * and the user picks one agent. Each group bean keeps its own expanded state in isExpand, and
 * getChildrenCount reports zero for a collapsed group, so only expanded groups show agent rows.
 * Tapping a header toggles that flag and redraws the list. Tapping an agent marks it selected,
 * tells the listener, clears the flag on every other agent in every group and redraws, so the
 * selection lives on the beans themselves.
 */
package com.cyroza.pop.popim.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.pop.popim.R;
import com.cyroza.pop.popim.bean.TransformCustomerSkillBean;
import com.cyroza.pop.popim.widget.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.cyroza.pop.popim.widget.groupadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomerTransGroupAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The adapter keeps its own list; setGroups copies the caller's items into it, so later
     * changes to the caller's list show only after another setGroups.
     */
    private List<TransformCustomerSkillBean> groups = new ArrayList<>();
    /**
     * Optional; when it is null, a tap still updates the selection flags and views.
     */
    private OnSelectSkillServiceListener onSelectSkillServiceListener;

    public CustomerTransGroupAdapter(Context context) {
        super(context);
    }

    public void setGroups(List<TransformCustomerSkillBean> list) {
        groups.clear();
        groups.addAll(list);
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports no rows, so only its header is laid out; for example, a group
        // with 3 agents and isExpand false yields 0 child rows.
        if (!isGroupExpanded(groupPosition)) {
            return 0;
        }
        // A null agents list counts as zero children, so no child bind happens for that group.
        return groups.get(groupPosition).agents != null ? groups.get(groupPosition).agents.size() : 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header row and none gets a footer, which is why the footer layout id
        // is 0 and the footer bind is empty.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getGroupLayoutId(int viewType) {
        return R.layout.popin_item_trans_dialog_group;
    }

    @Override
    public int getChildLayoutId(int viewType) {
        return R.layout.popin_item_trans_dialog_service;
    }

    @Override
    public int getFooterLayoutId(int viewType) {
        return 0;
    }

    @Override
    public void onBindGroupViewHolder(BaseViewHolder holder, final int groupPosition) {
        // The title joins the skill name and the agent count, e.g. "Sales" with 4 agents shows
        // "Sales (4)"; the count reads agents directly, so it stays right while the group is
        // collapsed.
        holder.setText(R.id.tv_trans_group_title, groups.get(groupPosition).skillName + " (" + (groups.get(groupPosition).agents != null ? groups.get(groupPosition).agents.size() : 0) + ")");
        // The arrow points up for an expanded group and down for a collapsed one.
        holder.setImageResource(R.id.iv_group_arrow,groups.get(groupPosition).isExpand ? R.drawable.popim_iv_group_arrow_up : R.drawable.popim_iv_group_arrow_down);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches use the non-animated overloads, which end in notifyDataChanged.
                if (isGroupExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
            }
        });
    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // agents is non-null here, because getChildrenCount returns 0 for a null list.
        final TransformCustomerSkillBean.Customer customer = groups.get(groupPosition).agents.get(childPosition);
        // The label shows the username, the agent's maximum user count and the current user count.
        holder.setText(R.id.tv_trans_item_title, customer.username + "（最大用户数：" + customer.maxUsers + "；当前用户数：" + customer.serviceUsers + "）");
        ((TextView) holder.getView(R.id.tv_trans_item_title)).setSelected(customer.isSelect);
        // INVISIBLE rather than GONE keeps the tick's space, so the row width does not shift when
        // the selection changes.
        holder.setVisibility(R.id.iv_trans_item_icon_select, customer.isSelect ? View.VISIBLE : View.INVISIBLE);

        ((LinearLayout) holder.getView(R.id.ll_trans_group_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the listener runs, so the listener sees this agent
                // already selected while others may still carry old flags.
                customer.isSelect = true;
                TransformCustomerSkillBean customerSkillBean = groups.get(groupPosition);
                List<TransformCustomerSkillBean.Customer> child = customerSkillBean.agents;
                if (onSelectSkillServiceListener != null) {
                    onSelectSkillServiceListener.onSelect(customerSkillBean, customer);
                }
                // Siblings are matched by identity, so only this exact bean stays selected in its
                // group.
                for (int i = 0; i < child.size(); i++) {
                    if (child.get(i) != customer) {
                        child.get(i).isSelect = false;
                    }
                }
                // Agents in every other group are cleared too, so after a tap the tapped agent is
                // the only one selected across the whole list.
                for (int i = 0; i < groups.size(); i++) {
                    if (groups.get(i) != groups.get(groupPosition)) {
                        List<TransformCustomerSkillBean.Customer> childs = groups.get(i).agents;
                        // A group with a null agents list is skipped by the loop condition.
                        for (int j = 0; childs != null && j < childs.size(); j++){
                            childs.get(j).isSelect = false;
                        }
                    }
                }
                // A full refresh redraws the highlight and the tick on every visible row.
                notifyDataChanged();
            }
        });
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    /**
     * 判断分组是否展开
     *
     * @param groupPosition 索引
     * @return true 展开 false 折叠
     */
    public boolean isGroupExpanded(int groupPosition) {
        // Expanded state is read from the bean, so beans passed to setGroups bring their own
        // isExpand value.
        return groups.get(groupPosition).isExpand;
    }

    /**
     * 展开分组
     *
     * @param groupPosition 分组索引
     */
    public void expandGroup(int groupPosition) {
        expandGroup(groupPosition, false);
    }

    /**
     * 展开分组
     *
     * @param groupPosition 分组索引
     * @param animate       是否带有动画
     */
    public void expandGroup(int groupPosition, boolean animate) {
        // With animate set, only that group's children are announced as inserted; otherwise the
        // whole list refreshes.
        groups.get(groupPosition).isExpand = true;
        if (animate) {
            notifyChildrenInserted(groupPosition);

        } else {
            notifyDataChanged();
        }
    }

    /**
     * 折叠分组
     *
     * @param groupPosition 分组索引
     */
    public void collapseGroup(int groupPosition) {
        collapseGroup(groupPosition, false);
    }

    /**
     * 折叠分组
     *
     * @param groupPosition 分组索引
     * @param animate       是否带有折叠动画
     */
    public void collapseGroup(int groupPosition, boolean animate) {
        // The flag is cleared before notifying, so getChildrenCount already returns 0 when the
        // list lays itself out again.
        groups.get(groupPosition).isExpand = false;
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public interface OnSelectSkillServiceListener{
        /**
         * Receives both the skill group and the agent that was tapped.
         */
        void onSelect(TransformCustomerSkillBean customer,TransformCustomerSkillBean.Customer bean);
    }

    public void setOnSelectSkillServiceListener(OnSelectSkillServiceListener onSelectSkillServiceListener) {
        this.onSelectSkillServiceListener = onSelectSkillServiceListener;
    }
}
