/*
 * Shows a dialog for picking a division chain level by level, with a second panel listing recent
 * addresses. The constructor resets the tab list to placeholders and builds the layout. It puts
 * one ItemView page per level into a pager driven by the TabLayout, then creates the dialog
 * without showing it. setAreasMap, called with per-level lists such as those from
 * AreaResponseCallback, fills the matching pages and only then shows the dialog. A recent-address
 * pick saves the chain to DivisionPreference before the OnAddressCheckListener is notified.
 */
package cn.cyroza.staff.buss.areaddress.selector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.areaddress.listener.OnAddressCheckListener;
import cn.cyroza.staff.buss.areaddress.listener.OnItemCheckListener;
import cn.cyroza.staff.buss.areaddress.listener.OnTabChangeListener;
import cn.cyroza.staff.buss.areaddress.service.AddressRequestService;
import cn.cyroza.staff.buss.areaddress.ui.adapter.AddressAdapter;
import cn.cyroza.staff.buss.areaddress.ui.adapter.AddressSelectorAdapter;
import cn.cyroza.staff.buss.areaddress.ui.widget.ForbidScrollViewPager;
import cn.cyroza.staff.buss.areaddress.ui.widget.ItemView;
import cn.cyroza.staff.buss.areaddress.ui.widget.TabLayout;
import cn.cyroza.staff.buss.areaddress.util.DivisionPreference;
import cn.cyroza.staff.buss.base.R;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressSelector implements View.OnClickListener, AddressAdapter.MyAddressOnclickListener, ItemView.MyDivisionCheckOnclickListener {
    /**
     * 根布局
     */
    private View rootView;
    /**
     * 标题左侧文字
     */
    private TextView titleLeftView;
    /**
     * 为false时第一级ItemView设置数据时传false
     */
    private boolean keepFirstLevel = true;
    /**
     * 标题
     */
    private TextView titleView;

    private View titleLayout;
    private View cancelView;
    private TabLayout tabLayout;
    private ForbidScrollViewPager viewPager;
    private boolean canRefresh = false;
    /**
     * Taken from isStoreMode; adds the store tab on show and lets setAreasMap rename tabs from
     * selected items.
     */
    private boolean showStoreTab;
    private boolean isStoreMode = false;
    /**
     * 最大层级
     */
    private int levelCount;
    private Context context;
    private LinearLayout userAddressMain;
    private LinearLayout fourLocationMain;
    private Dialog dialog;
    private AddressRequestService requestService;
    private AddressAdapter addressAdapter;
    private DivisionPreference preference;

    /**
     * 地址位置类型
     * 2：弹窗靠右显示
     */
    private int areaType = 1;
    /**
     * When true, close() first steps back from the level picker to the recent-address panel
     * instead of dismissing.
     */
    private boolean enableBack;
    /**
     * Pages in level order, so index 0 takes the list keyed "1"; every ItemView is handed this
     * same list.
     */
    private List<ItemView> itemViews;
    /**
     * Handed to TabLayout once when the pager is built; later changes to this field do not reach
     * it.
     */
    private boolean disDialogForLastRegion = true;

    private OnItemCheckListener itemCheckListener;

    private OnAddressCheckListener  addressCheckListener;

    /**
     * Checking a tab jumps the pager to the same index without animation.
     */
    private OnTabChangeListener tabChangeListener = new OnTabChangeListener() {
        @Override
        public void changed(int position) {
            viewPager.setCurrentItem(position, false);
        }
    };
    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor clears and refills it.
     */
    private List<Division> tabList = TabLayout.getTabList();

    /**
     * Bottom-panel selector (areaType 1) without store mode or an address listener.
     */
    AddressSelector(Activity activity, int number, DivisionPreference preference, OnItemCheckListener listener) {
        this(activity, number, preference, listener, 1, false, null);
    }

    /**
     * A null preference makes the main constructor create a DivisionPreference for the activity.
     */
    AddressSelector(Activity activity, int number, OnItemCheckListener listener) {
        this(activity, number, null, listener);
    }

    /**
     * 省市区地址选择器
     */
    AddressSelector(Activity activity, int number, DivisionPreference preference, OnItemCheckListener listener,int areaType,boolean isStoreMode, OnAddressCheckListener addressCheckListener) {
        // Drops tabs left from an earlier use of this list before adding levelCount placeholders,
        // the first marked default and shown.
        tabList.clear();
        this.levelCount = number;
        this.context = activity;
        this.areaType = areaType;
        this.isStoreMode = isStoreMode;
        this.showStoreTab = isStoreMode;
        this.addressCheckListener = addressCheckListener;
        itemCheckListener = listener;
        tabList.addAll(Division.getDefaultTabList(levelCount));
        requestService = HttpApi.getInstance().createApi(AddressRequestService.class);
        this.preference = (preference == null) ? new DivisionPreference(context) : preference;

        // initView reads preference and levelCount, so both must be assigned before it runs.
        initView();
    }

    /**
     * 省市区地址选择器
     */
    AddressSelector(Activity activity, int number, OnItemCheckListener listener,boolean isStoreMode, OnAddressCheckListener addressCheckListener) {
        // Right-side panel variant (areaType 2) with a default preference.
        this(activity, number,null, listener,2,isStoreMode,addressCheckListener);
    }


    private void initView() {
        rootView = View.inflate(context, R.layout.bu_address_tab_select_pop, null);
        // A tap on the root view itself reaches onClick, which closes the dialog.
        rootView.setOnClickListener(this);
        View root = rootView.findViewById(R.id.r_root);

        /*-----------地址列表-----------*/
        ListView addressListView = (ListView) rootView.findViewById(R.id.address_user_address_list);
        String defaultId = preference.getAddressId();
        addressAdapter = new AddressAdapter(context, defaultId);
        addressAdapter.setOnAddressClickListener(this);
        addressListView.setAdapter(addressAdapter);

        userAddressMain = (LinearLayout) root.findViewById(R.id.address_user_address_main);
        View showFourLocationBtn = rootView.findViewById(R.id.address_show_four_location_btn);
        showFourLocationBtn.setOnClickListener(this);
        fourLocationMain = (LinearLayout) root.findViewById(R.id.address_four_location_main);


        // Sizes come from the system display metrics, not from the activity window.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Type 2 makes a right-aligned, full-height panel five sixths of the screen wide: 1080 px
        // gives 1080 - 1080/6 = 900. Other types make a full-width bottom panel three fifths high,
        // 2400 px giving 1440, and start with the recent-address list hidden.
        if (areaType == 2){
            width = width - width/6;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            root.setLayoutParams(layoutParams);
        }else {
            userAddressMain.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height * 3 / 5);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            root.setLayoutParams(layoutParams);
        }

        titleView = (TextView) root.findViewById(R.id.tv_title);
        titleLeftView = (TextView) root.findViewById(R.id.tv_title_left);
        titleLayout = root.findViewById(R.id.rl_title);
        cancelView = root.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(this);
        //tab
        tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
        // Only type 2 narrows this width; otherwise the full screen width is passed.
        tabLayout.setmRight(width);
        tabLayout.addOnTabCheckedListener(tabChangeListener);

        // Must follow the tabLayout lookup, because the pager and each ItemView are wired to it.
        initViewPager(root);

        dialog = new Dialog(context, areaType == 2?R.style.BuTitleBarSelectRight:R.style.BuTitleBarSelect);
        dialog.setContentView(rootView);
    }



    private void initViewPager(View root) {
        viewPager = (ForbidScrollViewPager) root.findViewById(R.id.vp_content);
        List<View> addressViews = new ArrayList<>(levelCount);
        itemViews = new ArrayList<>(levelCount);
        ItemView itemView;
        for (int i = 0; i < levelCount; i++) {
            // Page index i stands for level i+1; every ItemView shares tabLayout, preference, the
            // item listener and the itemViews list that is still being filled.
            itemView = new ItemView(i, context, tabLayout, preference,  itemCheckListener, itemViews);
            itemView.setDivisionCheckListener(this);
            viewPager.addOnPageChangedListener(itemView);
            addressViews.add(itemView.getView());

            itemViews.add(itemView);
        }
        AddressSelectorAdapter addressSelectorAdapter = new AddressSelectorAdapter(addressViews);
        viewPager.setAdapter(addressSelectorAdapter);
        // Keeps all levelCount pages attached while switching between them.
        viewPager.setOffscreenPageLimit(levelCount);
        viewPager.addOnPageChangedListener(tabLayout);
        tabLayout.setForbidScrollViewPager(viewPager);
        tabLayout.setDisDialogForLastRegion(disDialogForLastRegion);
    }



    private void showDialog() {
        // Nothing is shown while the hosting activity is finishing.
        if (!(context != null && context instanceof Activity && ((Activity) context).isFinishing())) {
            // Tab items are reloaded from tabList on each show, so names changed in setAreasMap
            // appear.
            tabLayout.setTabItems(tabList);
            if (showStoreTab) {
                tabLayout.setSpecificDefaultTab(4, "门店");
            }
            dialog.show();
            //重置到最后一个tab
            if (tabList.size() > 0 && tabList.get(tabList.size() - 1).isDefault) {
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(tabList.size() - 1, false);
                    }
                }, 50);
            }
        }
    }

    /**
     * 设置地址数据
     * @param areasHashMap
     */
    public void setAreasMap(HashMap<String, List<? extends Division>> areasHashMap) {
        // Keys are one-based level numbers as digit strings: "3" fills page index 2, and empty or
        // non-numeric keys are skipped. Entries come in HashMap order, not level order, and the
        // dialog is shown once after all of them, even if none matched.
        int level;
        for (Map.Entry<String, List<? extends Division>> entry : areasHashMap.entrySet()) {
            String mapKey = entry.getKey();
            if (!TextUtils.isEmpty(mapKey) && TextUtils.isDigitsOnly(mapKey)) {
                level = Integer.parseInt(mapKey);
                int declineLevel = level - 1;
                // In store mode the first selected item of each list renames the tab whose code
                // equals its own; a list with no selection leaves tabs unchanged. This runs before
                // the level check, so lists above level 4 can still rename tabs.
                if (showStoreTab) {
                    //获取选中的item
                    Division selecDivision = null;
                    for (Division division : entry.getValue()) {
                        if (division.isSelected) {
                            selecDivision = division;
                            break;
                        }
                    }
                    //获取当前选中的Tab和数据选中区域根据divisionCode联动修改Tab文案
                    int tabListSize = tabList.size();
                    for (int i = 0; i < tabListSize; i++) {
                        Division tabItem = tabList.get(i);
                        if (selecDivision == null) {
                            break;
                        }
                        if (selecDivision.divisionCode.equals(tabItem.divisionCode)) {
                            tabItem.divisionName = selecDivision.divisionName;
                            break;
                        }
                    }
                }
                // 只处理前四级
                if (declineLevel > 3) {
                    continue;
                }
                ItemView itemView = itemViews.get(declineLevel);
                itemView.setData(entry.getValue(), (declineLevel == 0 && !keepFirstLevel) ? false : true);
            }
        }
        showDialog();
    }

    @Override
    public void onAddressClick(RecentlyAddress address) {
        // Recent addresses use one-based levels 1 to 4 here, unlike the zero-based levels Division
        // reads from the cache.
        Division province = createDivision(1, address.provinceId, address.provinceName);
        Division city = createDivision(2, address.cityId, address.cityName);
        Division district = createDivision(3, address.districtId, address.districtName);
        Division town = createDivision(4, address.townId, address.townName);

        // The chain and address text are saved before close() and before the listener is called.
        preference.saveDivisionChain(address.provinceId, address.provinceName,
                address.cityId, address.cityName,
                address.districtId, address.districtName,
                address.townId, address.townName);

        String addressStr = StringUtils.format(address.provinceName + address.cityName + address.districtName + address.townName + address.address);
        preference.saveAddress(address.id, addressStr);

        // With enableBack set, close() dismisses only if the recent-address panel is visible; the
        // listener runs afterwards either way.
        close();
        if(addressCheckListener != null){
            addressCheckListener.onAddressChecked(province,city,district,town);
        }
    }

    /**
     * Unlike Division.getDivision, keeps a null or empty id as it is instead of substituting the
     * placeholder.
     */
    private Division createDivision(int level, String id, String name) {
        Division division = new Division();
        division.divisionName = name;
        division.divisionCode = id;
        division.level = level;
        return division;
    }

    /**
     * A level pick from an ItemView dismisses directly with cancel(), bypassing the back-step
     * logic in close().
     */
    @Override
    public void onDivisionCheck() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The id checks below still run after a root tap.
        if (view == rootView) {
            close();
        }
        // Switches from the recent-address list to the level picker.
        if (id == R.id.address_show_four_location_btn) {
            userAddressMain.setVisibility(View.INVISIBLE);
            fourLocationMain.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_cancel) {
            close();
        }
    }


    /**
     * With enableBack, a call while the level picker shows only returns to the recent-address
     * list, and the next call dismisses.
     */
    public void close() {
        if (enableBack) {
            if (userAddressMain.getVisibility() == View.VISIBLE) {
                dialog.cancel();
            } else {
                userAddressMain.setVisibility(View.VISIBLE);
                fourLocationMain.setVisibility(View.INVISIBLE);
            }
        } else {
            dialog.cancel();
        }
    }


}
