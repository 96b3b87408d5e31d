/*
 * One page of a tabbed, cascading region picker, holding a list of divisions for a single level
 * (0, 1, 2 ...) along with a loading view and a "no store" panel. Pages read and change the path
 * list from TabLayout.getTabList(), and they hold the list of all pages. Tapping a row cuts the
 * path back to this level and adds the choice. If this is the last tab, the choice is saved and
 * reported as final. Otherwise the deeper pages are cleared and the next tab opens. When a page is
 * selected while it has no data, it loads its rows from the cascade-area service, using the
 * previous level's choice as the parent. If that load fails, the picker moves back one tab.
 */
package cn.cyroza.staff.buss.areaddress.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.StoreDivision;
import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.areaddress.listener.OnItemCheckListener;
import cn.cyroza.staff.buss.areaddress.listener.OnNoStoreClickListener;
import cn.cyroza.staff.buss.areaddress.listener.OnPageChangedListener;
import cn.cyroza.staff.buss.areaddress.service.AddressRequestService;
import cn.cyroza.staff.buss.areaddress.ui.adapter.AbstractAdapterBase;
import cn.cyroza.staff.buss.areaddress.util.DivisionPreference;
import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.callback.BaseResponseCallBack;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.NetUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemView implements OnPageChangedListener {
    private Context context;
    private List<Division> divisions = new ArrayList<>();
    private View contentView;
    private ListView listView;
    private LinearLayout noStoreContainer;
    private View emptyView;
    /**
     * While this is false, onPageSelected does nothing for this page.
     */
    private boolean isActive = true;
    private OnItemCheckListener itemCheckListener;
    private OnNoStoreClickListener noStoreClickListener;
    /**
     * This is sent as the request type. The value 2 at level 0 keeps the next page's list when a
     * row is tapped.
     */
    private int areaType;
    /**
     * When false, a tap is accepted only if it is on the first entry of the selected path.
     */
    private boolean canSwitchTab = true;
    /**
     * Set by setData so the copied list is shown the next time this page is selected.
     */
    private boolean needsRefresh;
    private DataAdapter adapter;
    /**
     * Index i holds the division chosen at level i.
     */
    private List<Division> selectedPath;

    private List<ItemView> itemViews;
    private Division selectedDivision;
    private MyDivisionCheckOnclickListener divisionCheckListener;

    /**
     * initView runs before itemViews, preference and requestService are assigned. These fields are
     * used only later, by the click and load handlers.
     */
    public ItemView(int level, Context context, TabLayout tabLayout, DivisionPreference preference, OnItemCheckListener listener, List<ItemView> itemViews) {
        this.level = level;
        this.context = context;
        this.tabLayout = tabLayout;
        this.itemCheckListener = listener;
        selectedPath = TabLayout.getTabList();
        initView();
        this.itemViews = itemViews;
        this.preference = preference == null ? new DivisionPreference(this.context) : preference;
        requestService = HttpApi.getInstance().createApi(AddressRequestService.class);
    }


    /**
     * A null list leaves the current data and refresh flag as they are, but canSwitchTab is still
     * updated.
     */
    public void setData(List<? extends Division> divisions, boolean changeTap) {
        if (divisions != null) {
            this.divisions.clear();
            this.divisions.addAll(divisions);
            needsRefresh = true;
        }
        this.canSwitchTab = changeTap;
    }

    public View getView() {
        return contentView;
    }

    private class DataAdapter extends AbstractAdapterBase<Division> {
        public Context mContext;

        public DataAdapter(Context context) {
            mContext = context;
        }

        /**
         * Exactly the row at index becomes selected; an index outside the list clears all rows.
         */
        public void updateList(int index) {
            List<Division> divisions = getList();

            for (int i = 0; i < divisions.size(); i++)
                divisions.get(i).isSelected = i == index;

            notifyDataSetChanged();
        }

        /**
         * Returns the first selected row, or 0 when no row is selected, which is the same result
         * as selecting the first row.
         */
        public int getSelectIndex() {
            List<Division> divisions = getList();
            for (int i = 0; i < divisions.size(); i++) {
                Division item = divisions.get(i);
                if (item.isSelected)
                    return i;
            }
            return 0;
        }

        @Override
        protected View getExView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.bu_address_select_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();


            Division division = (Division) getItem(position);
            // Phone and address are filled in only for store divisions, and only when
            // showStoreInfo is set.
            if (showStoreInfo && (division instanceof StoreDivision)) {

                StoreDivision storeDivision = (StoreDivision) division;
                holder.phone.setText(storeDivision.phone);
                holder.phone.setVisibility(View.VISIBLE);
                holder.address.setText(storeDivision.address);
                holder.address.setVisibility(View.VISIBLE);

            }
            holder.tv.setText(division.divisionName);

            if (division.isSelected) {
                holder.tv.setTextColor(Color.parseColor("#0A9C70"));
                holder.phone.setTextColor(Color.parseColor("#0A9C70"));
                holder.address.setTextColor(Color.parseColor("#0A9C70"));
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                int textGrayColor = ContextCompat.getColor(mContext, R.color.bu_gray_title_color);
                holder.tv.setTextColor(ContextCompat.getColor(mContext, R.color.bu_color_333333));
                holder.phone.setTextColor(textGrayColor);
                holder.address.setTextColor(textGrayColor);
                holder.iv.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView iv;
            TextView tv;
            TextView phone;
            TextView address;

            public ViewHolder(View view) {
                iv = (ImageView) view.findViewById(R.id.iv_select);
                tv = (TextView) view.findViewById(R.id.tv_item);
                phone = (TextView) view.findViewById(R.id.phone);
                address = (TextView) view.findViewById(R.id.address);
            }
        }
    }

    /**
     * An empty list makes the next onPageSelected for this page load fresh data.
     */
    public void clearDivisions() {
        divisions.clear();
    }


    private void initView() {
        contentView = View.inflate(context, R.layout.bu_vp_tab_select_item, null);
        listView = (ListView) contentView.findViewById(R.id.lv_tab);
        noStoreContainer = (LinearLayout) contentView.findViewById(R.id.no_store_container);
        Button switchToLogistics = (Button) noStoreContainer.findViewById(R.id.switch_to_logistics);
        switchToLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCheckListener != null) {
                    divisionCheckListener.onDivisionCheck();
                }
                if (noStoreClickListener != null)
                    noStoreClickListener.onNoStoreClick(v);
            }
        });
        emptyView = contentView.findViewById(R.id.empty);
        adapter = new DataAdapter(context);
        listView.setAdapter(adapter);
        if (!divisions.isEmpty())
            adapter.refresh(divisions);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the device is offline, a toast is shown and neither the path nor the tabs
                // change.
                if (!NetUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast("数据链接失败");
                    return;
                }
                // The tapped division is kept in a field, because the load success handler also
                // uses it as a final choice.
                selectedDivision = (Division) parent.getItemAtPosition(position);

                //不能切换时，只能点击已选路径中的第一项
                if (!canSwitchTab && !selectedPath.isEmpty() && !selectedDivision.equals(selectedPath.get(0))) {
                    return;
                }
                //点击最后一个切换卡  关闭对话框
                if (tabLayout.isLastTab()) {
                    // On the last tab, the path is cut to level entries and the tapped division is
                    // added. For example, at level 2 with path [p, c, d, t], it becomes [p, c] and
                    // then [p, c, tapped].
                    tabLayout.refreshOneTabText(level, selectedDivision.divisionName);
                    while (selectedPath.size() > level)
                        selectedPath.remove(selectedPath.size() - 1);
                    selectedPath.add(selectedDivision);
                    selectedDivision.level = level;
                    // The dialog is closed only when the tab layout asks for it and a listener has
                    // been set.
                    if (tabLayout.getDisDialogForLastRegio() && divisionCheckListener != null) {
                        divisionCheckListener.onDivisionCheck();
                    }
                    preference.save();
                    // true marks this as the final choice; level + 1 is the number of levels
                    // chosen.
                    itemCheckListener.onItemChecked(true, level + 1, selectedDivision);
                } else {

                    // The path is cut so that it keeps only the levels above this one. For
                    // example, at level 1 with [p, c, d], it becomes [p].
                    if (level < selectedPath.size()) {
                        while (level != selectedPath.size())
                            selectedPath.remove(selectedPath.size() - 1);
                    }
                    // Clearing the next page forces it to reload for the new parent.
                    if (itemViews.size() > level + 1 && (areaType != 2 || level != 0))
                        itemViews.get(level + 1).clearDivisions();
                    // Every deeper tab is reset to its default state.
                    for (int i = level + 1; i < itemViews.size(); i++) {
                        tabLayout.setDefault(i);
                    }

                    selectedPath.add(selectedDivision);
                    tabLayout.refreshOneTabText(level, selectedDivision.divisionName);
                    tabLayout.setTab(level + 1);

                    selectedDivision.level = level;
                    itemCheckListener.onItemChecked(false, level + 1, selectedDivision);
                }
                // This runs in both branches, so the tapped row is highlighted.
                adapter.updateList(position);
            }
        });
    }

    private void showNoStore(boolean show) {
        listView.setVisibility(show ? View.GONE : View.VISIBLE);
        noStoreContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageSelected(int position) {
        // Each page reacts only to its own position.
        if (position != level || !isActive)
            return;
        if (divisions == null || divisions.isEmpty()) {
            // With no parent loaded yet, data is needed. If a parent exists, data is reloaded only
            // when the path entry one level up differs from it.
            boolean needsLoadNewData = parentDivision == null; //根据前一层的数据发生变化 来确定是否需要刷新当前数据。

            if (!ListUtils.isEmpty(selectedPath) && selectedPath.size() > position - 1 && position - 1 >= 0) {
                needsLoadNewData = parentDivision == null || !parentDivision.equals(selectedPath.get(position - 1));
            }

            // The path needs at least position entries so that entry position - 1, the parent,
            // exists. For example, level 2 needs a path of size 2 or more.
            if (selectedPath.size() >= position && needsLoadNewData) {
                loadDivisions(position);
            }
        } else if (needsRefresh) {
            adapter.refresh(divisions);
            emptyView.setVisibility(View.GONE);
            needsRefresh = false;
            int selectIndex = adapter.getSelectIndex();
            // The list scrolls so that the selected row sits two rows below the top. For example,
            // index 5 scrolls to 3; indices below 2 leave the list in place.
            if (selectIndex - 2 >= 0)
                listView.setSelection(selectIndex - 2);
        }
    }

    private void loadDivisions(final int index) {
        // Level 0 has no parent. Other levels take their parent from the path, and this value is
        // compared on later selections.
        if (index != 0)
            parentDivision = selectedPath.get(index - 1);

        AreaRequest areaRequest = new AreaRequest();
        if (index != 0) {
            List<Division> divisions = new ArrayList<>();
            // Before the parent is sent, its level is set to this page's level.
            parentDivision.level = this.level;
            divisions.add(parentDivision);
            areaRequest.setRequestParam(divisions, 0);
        }

        areaRequest.type = areaType;
        // The loading view is shown until the request succeeds or fails.
        emptyView.setVisibility(View.VISIBLE);
        requestService.queryCascadeArea(areaRequest).enqueue(
                new BaseResponseCallBack<AreaResponse>() {
                    @Override
                    protected void onSuccess(AreaResponse divisions) {
                        emptyView.setVisibility(View.GONE);
                        HashMap<String, List<Division>> areasMap = null;
                        if (divisions != null) {
                            areasMap = divisions.getAreasMap();
                        }
                        if (areasMap != null && !areasMap.isEmpty()) {
                            // Rows are read from the map entry keyed by level + 1 as a string; for
                            // example, level 1 reads "2".
                            List<Division> data = areasMap.get(String.valueOf(level + 1));
                            if (data != null) {
                                ItemView.this.divisions.clear();
                                ItemView.this.divisions.addAll(data);
                                adapter.refresh(ItemView.this.divisions);
                                int selectIndex = adapter.getSelectIndex();
                                if (selectIndex - 2 >= 0)
                                    listView.setSelection(selectIndex - 2);

                                // The no-store panel replaces the list only when the result is
                                // empty and store info is enabled.
                                showNoStore(data.isEmpty() && showStoreInfo);
                            }
                        }else{
                            // A null or empty map is treated as having no deeper level. The page's
                            // last tapped division is reported as the final choice.
                            itemCheckListener.onItemChecked(true, level + 1, selectedDivision);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        super.onFailure(t);

                        // The error is reported with this level's path entry, if one exists.
                        if (selectedPath.size() > level) {
                            itemCheckListener.onItemCheckedError(selectedPath.get(level));
                        }

                        // Clearing the parent makes the next selection of this page retry the
                        // load.
                        parentDivision = null;
                        emptyView.setVisibility(View.GONE);
                        // Pages above level 0 move back one tab, drop their rows and reset their
                        // own tab.
                        if (level != 0) {
                            tabLayout.setTab(level - 1);
                            divisions.clear();
                            tabLayout.setDefault(level);
                        }
                    }


                });
    }

    private AddressRequestService requestService;
    private int level;//地区级别，0，1，2，3，4 ...
    private Division parentDivision = null;    //上一级所选择的地区
    private TabLayout tabLayout;
    private DivisionPreference preference;
    /**
     * When true, store divisions show phone and address, and an empty load shows the no-store
     * panel.
     */
    private boolean showStoreInfo;


    public interface MyDivisionCheckOnclickListener{
        /**
         * 关闭弹窗
         */
        void onDivisionCheck();
    }

    /**
     * Only one listener is kept; it closes the dialog after a final choice when the tab layout
     * asks for that.
     */
    public void setDivisionCheckListener(MyDivisionCheckOnclickListener clickListener){
        this.divisionCheckListener = clickListener;

    }

}
