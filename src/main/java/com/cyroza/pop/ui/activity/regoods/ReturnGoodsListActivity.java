/*
 * Shows return-goods orders in a tabbed ViewPager of up to four list fragments, with a search box
 * above them. initView reads an optional starting tab from the launching intent, then asks the
 * presenter for the tab list and the badge counts. The presenter answers through showTabList,
 * updateOrderNum, successSearch and failSearch. A search result is routed to one tab: the pager
 * moves there, a ReGoodsIndex flag for that tab is set, and the result is posted on RxBus with a
 * code per tab (10019 to 10022 for tabs 0 to 3). RxBus registration in initData is paired with
 * unregistration in onDestroy.
 */
package com.cyroza.pop.ui.activity.regoods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyroza.pop.R;
import com.cyroza.pop.adapter.OrderBaseAdapter;
import com.cyroza.pop.bean.regoods.ReGoodsNumbean;
import com.cyroza.pop.bean.regoods.SearchReGoodsBean;
import com.cyroza.pop.constant.ReGoodsIndex;
import com.cyroza.pop.contract.regoods.ReGoodsContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.rxbus.RxBus;
import com.cyroza.pop.popcomlib.rxbus.Subscribe;
import com.cyroza.pop.popcomlib.utils.InputKeyBoardUtils;
import com.cyroza.pop.popcomlib.utils.ResourcesUtils;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.presenter.regoods.ReGoodsPresenter;
import com.cyroza.pop.ui.fragment.regoods.AllReGoodsFragment;
import com.cyroza.pop.ui.fragment.regoods.RmReGoodsFragment;
import com.cyroza.pop.ui.fragment.regoods.RscReGoodsFragment;
import com.cyroza.pop.ui.fragment.regoods.RwaReGoodsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsListActivity extends BaseMVPCompatActivity<ReGoodsContract.ReGoodsPresenter,ReGoodsContract.IReGoodsModel> implements ReGoodsContract.IReGoodsView {

    /**
     * Index of the tab to open first, taken from the "status" extra, or 0 when the intent has
     * none.
     */
    private int status;
    /**
     * Index of the currently selected tab. Search routing compares against it to know whether a
     * result will move the pager.
     */
    private int mposition;
    private ImageView iv_search;
    /**
     * Trimmed search text, refreshed after every edit. It stays null until the first edit, and it
     * is what every search request sends, whether or not the user submitted it.
     */
    private String mSearch;
    private EditText search;
    private List<Fragment> fragments;
    private String[] ordertabs;


    /**
     * One badge count per tab, in the same order as fragments and ordertabs. updateOrderNum
     * replaces entries 0 to 3 by index, so showTabList must have added them first.
     */
    private List<Integer> mBadgeCountList = new ArrayList<>();
    private OrderBaseAdapter myAdapter;
    private TitleBar titlebar;
    private TabLayout tlTabs;
    private ViewPager mViewPager;
    /**
     * True while a search result is forcing a tab switch, so that the next onTabSelected keeps the
     * search text instead of clearing it. That callback resets it to false.
     */
    private boolean searchStatus;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        tlTabs = (TabLayout) findViewById(R.id.tl_tabs);
        mViewPager = (ViewPager) findViewById(R.id.vp_fragment);
        search = (EditText) findViewById(R.id.search);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        fragments = new ArrayList<>();
        // A launch by URI can carry the starting tab as a query parameter. For example,
        // "?status=2" opens the third tab.
        Uri data = getShemeUri();
        if (data != null) {
            String statusstr = getQueryParameter(data, "status" );
            if(!TextUtils.isEmpty(statusstr)){
                try{
                    int status = Integer.parseInt(statusstr);
                    // Writing the parsed value back into the intent lets the single read below
                    // cover both launch paths. A value that is not a number throws, is ignored,
                    // and leaves any existing extra or the default 0 in place.
                    getIntent().putExtra("status",status);
                }catch (Exception e){

                }
            }
        }
        status = getIntent().getIntExtra("status", 0);

        // Both replies arrive through view callbacks. Badge counts are only written into slots
        // that showTabList creates.
        mPresenter.getTabList();
        mPresenter.getBackOrderUpdateCount(spUtils.getToken());
    }
    /**
     * Returns the intent's data URI, or null when there is no intent or it carries no data.
     */
    private Uri getShemeUri() {
        Intent intent = getIntent();
        if(intent != null && intent.getData() != null ){
            return intent.getData();
        }
        return null;

    }
    public String getQueryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registration is what lets the @Subscribe methods below receive RxBus events.
        RxBus.getInstance().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_goods_list;
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        titlebar
                .showLeft(true)
                .showLine(false)
                .setTitle(R.string.regoods_list)
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onAction(int action) {

                    }
                });
    }
    /**
     * Assigned in initListener and used only to hide the keyboard when the search action fires.
     */
    InputMethodManager manager;
    @Override
    protected void initListener() {
        super.initListener();
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);


        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored trimmed, so "  123 " is searched as "123".
                mSearch = search.getText().toString().trim();
            }
        };
        search.addTextChangedListener(watcher);

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon searches with whatever mSearch holds. That may be an empty string, or
                // null if nothing has been typed yet.
                mPresenter.searchOrderBackByNo(spUtils.getToken(),mSearch);
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed: it hides the keyboard and runs
                // the same request as the icon. Any other action returns false so the editor
                // handles it normally.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (manager.isActive()) {
                        manager.hideSoftInputFromWindow(search.getApplicationWindowToken(), 0);
                    }
                    mPresenter.searchOrderBackByNo(spUtils.getToken(),mSearch);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return ReGoodsPresenter.create();
    }

    @Override
    public void failUpdate(){

    }

    @Override
    public void showTabList(String[] tabs) {
        ordertabs = tabs;

        // Each tab gets a zero badge and, for indexes 0 to 3, its fragment. This keeps index i
        // aligned across tabs, fragments and mBadgeCountList.
        for (int i = 0; i < tabs.length; i++) {
            mBadgeCountList.add(i,0);
            switch (i) {
                case 0:
                    fragments.add(AllReGoodsFragment.newInstance());
                    break;
                case 1:
                    RscReGoodsFragment rscReGoodsFragment = RscReGoodsFragment.newInstance();
                    fragments.add(rscReGoodsFragment);
                    break;
                case 2:
                    RmReGoodsFragment rmReGoodsFragment = RmReGoodsFragment.newInstance();
                    fragments.add(rmReGoodsFragment);
                   break;
                case 3:
                    RwaReGoodsFragment rwaReGoodsFragment = RwaReGoodsFragment.newInstance();
                    fragments.add(rwaReGoodsFragment);
                    break;

            }
        }

        myAdapter = new OrderBaseAdapter(getSupportFragmentManager(), fragments,tabs,mBadgeCountList,this);

        // A limit of six pages on each side is more than four tabs need, so the pager keeps every
        // fragment alive while tabs are switched.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setAdapter(myAdapter);
        tlTabs.setupWithViewPager(mViewPager);
        // mposition must match the starting page before any search result is routed.
        mposition = status;
        mViewPager.setCurrentItem(status);
        // Draws the tabs with zero badges until updateOrderNum supplies real counts.
        setUpTabBadge();

        tlTabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The super call is what moves the pager to the tapped tab.
                super.onTabSelected(tab);
                // Rebuilding the tab views recolors the title of the newly selected tab.
                setUpTabBadge();
                mposition = tab.getPosition();
                // A tab change made by the user clears the search box. A change made by
                // successSearch or failSearch keeps the text that produced the result.
                if(!searchStatus){
                    mSearch = "";
                    search.setText("");
                }
                searchStatus = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public void updateOrderNum(ReGoodsNumbean.DataBean dataBean) {
        // Tab 0 never shows a count. For example, rsc=3, rm=0 and rwa=5 give badges [0, 3, 0, 5].
        mBadgeCountList.set(0,0);
        mBadgeCountList.set(1,dataBean.getRsc());
        mBadgeCountList.set(2,dataBean.getRm());
        mBadgeCountList.set(3,dataBean.getRwa());

        setUpTabBadge();
    }

    /**
     * Replaces each tab's custom view with a fresh one from the adapter, then colors the selected
     * tab's title. The old view is first detached from its parent, so that replacing it never
     * leaves it attached to two places.
     */
    private void setUpTabBadge() {
        for (int i = 0; i < ordertabs.length; i++) {
            TabLayout.Tab tab = tlTabs.getTabAt(i);
            View customView = tab.getCustomView();
            if(customView != null ){
                ViewParent parent = customView.getParent();
                if(parent != null ){
                    ((ViewGroup)parent).removeView(customView);
                }

            }

            tab.setCustomView(myAdapter.createTabView(i));
        }
        // This line expects the selected tab's custom view to contain tv_tab_title.
        TextView titleText = (TextView) tlTabs.getTabAt(tlTabs.getSelectedTabPosition()).getCustomView().findViewById(R.id.tv_tab_title);
        titleText.setTextColor(ResourcesUtils.getColor2(R.color.common_3d97f7));
    }
    /**
     * On RxBus code 10053, re-requests the badge counts.
     */
    @Subscribe(code = 10053)
    public void rxBusEvent(){
        mPresenter.getBackOrderUpdateCount(spUtils.getToken());
    }
    /**
     * On RxBus code 10060, repeats the last search with the current text.
     */
    @Subscribe(code = 10060)
    public void rxBusEvent1(){
        mPresenter.searchOrderBackByNo(spUtils.getToken(),mSearch);
    }
    @Override
    public void successSearch(SearchReGoodsBean.DataBean dataBean) {
        // Tags the result with the query that produced it before any fragment receives it.
        dataBean.setmSearch(mSearch);
        if (!TextUtils.isEmpty(dataBean.getMenuType())){

            // menuType chooses the tab. For example, "RM" while tab 0 is showing sets
            // searchStatus, sets isRmSearch, moves to tab 2 and posts code 10021.
            if(dataBean.getMenuType().equals("ALL")){
                // The flag is set only when the pager will actually move. Selecting the page
                // already shown fires no tab selection callback, so nothing would reset it.
                if(mposition!=0){
                    searchStatus =true;
                }
                ReGoodsIndex.isAllSearch = true;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post(10019,dataBean);

            }else if(dataBean.getMenuType().equals("RSC")){
                if(mposition!=1){
                    searchStatus =true;
                }
                ReGoodsIndex.isRscSearch = true;
                mViewPager.setCurrentItem(1);
                RxBus.getInstance().post(10020,dataBean);

            }else if(dataBean.getMenuType().equals("RM")){
                if(mposition!=2){
                    searchStatus =true;
                }
                ReGoodsIndex.isRmSearch = true;
                mViewPager.setCurrentItem(2);
                RxBus.getInstance().post(10021,dataBean);

            }else if(dataBean.getMenuType().equals("RWA")){
                if(mposition!=3){
                    searchStatus =true;
                }
                ReGoodsIndex.isRwaSearch = true;
                mViewPager.setCurrentItem(3);
                RxBus.getInstance().post(10022,dataBean);

            }

        }else{
           // With no menuType, a non-empty query sends the result to the All tab. An empty query
           // gives it to whichever tab is current.
           if(!TextUtils.isEmpty(mSearch)){
               if(mposition!=0){
                   searchStatus =true;
               }
               ReGoodsIndex.isAllSearch = true;
               mViewPager.setCurrentItem(0);
               RxBus.getInstance().post(10019,dataBean);
           }else{
               switch (mposition){
                   case 0:
                       ReGoodsIndex.isAllSearch = true;
                       mViewPager.setCurrentItem(0);
                       RxBus.getInstance().post(10019,dataBean);
                       break;
                   case 1:
                       ReGoodsIndex.isRscSearch = true;
                       mViewPager.setCurrentItem(1);
                       RxBus.getInstance().post(10020,dataBean);
                       break;
                   case 2:
                       ReGoodsIndex.isRmSearch = true;
                       mViewPager.setCurrentItem(2);
                       RxBus.getInstance().post(10021,dataBean);
                       break;
                   case 3:
                       ReGoodsIndex.isRwaSearch = true;
                       mViewPager.setCurrentItem(3);
                       RxBus.getInstance().post(10022,dataBean);
                       break;
               }

           }

        }
    }

    @Override
    public void failSearch(String error) {
        // On failure, an empty DataBean is posted to the All tab, and the pager switches to that
        // tab.
        SearchReGoodsBean.DataBean dataBean = new SearchReGoodsBean.DataBean();
        if(mposition!=0){
            searchStatus =true;
        }
        ReGoodsIndex.isAllSearch = true;
        mViewPager.setCurrentItem(0);
        RxBus.getInstance().post(10019,dataBean);
    }

    @Override
    public void showNetworkError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    /**
     * Hides the keyboard on every touch down, before the touch is dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //点击空白处收起键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN)//把操作放在用户点击的时候
        {
            View v = getCurrentFocus(); //得到当前页面的焦点,ps:有输入框的页面焦点一般会被输入框占据
            InputKeyBoardUtils.hideKeyboard(v);  //调用方法判断是否需要隐藏键盘
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Request codes 1 to 5 map to tabs 0, 0, 1, 2 and 3. Codes 1 and 3 act only on RESULT_OK;
       // codes 2, 4 and 5 act on any result. If the tab's search flag is set, the last search is
       // repeated; otherwise the pager returns to that tab.
       if(requestCode == 1){
           if(resultCode == RESULT_OK){
               if(ReGoodsIndex.isAllSearch){
                   mPresenter.searchOrderBackByNo(spUtils.getToken(),mSearch);
               }else{
                   mViewPager.setCurrentItem(0);

               }

           }
       }else if(requestCode == 2){
           if(ReGoodsIndex.isAllSearch){
               mPresenter.searchOrderBackByNo(spUtils.getToken(),mSearch);
           }else{
               mViewPager.setCurrentItem(0);

           }
       }else if(requestCode == 3){
           if(resultCode == RESULT_OK){
               if(ReGoodsIndex.isRscSearch){
                   mPresenter.searchOrderBackByNo(spUtils.getToken(),mSearch);
               }else{
                   mViewPager.setCurrentItem(1);

               }

           }
       }else if(requestCode == 4){
           if(ReGoodsIndex.isRmSearch){
               mPresenter.searchOrderBackByNo(spUtils.getToken(),mSearch);
           }else{
               mViewPager.setCurrentItem(2);

           }
       }else if(requestCode == 5){
           if(ReGoodsIndex.isRwaSearch){
               mPresenter.searchOrderBackByNo(spUtils.getToken(),mSearch);
           }else{
               mViewPager.setCurrentItem(3);

           }
       }
   }
}
