/*
 * Fragment that lists the agents a session can be transferred to, grouped by skill, and remembers
 * which agent the user picked. onViewCreated builds the RecyclerView with a
 * CustomerTransGroupAdapter, registers itself as the selection listener and then asks the
 * presenter for the list. The presenter returns the list through showServiceSkillList, which fills
 * the adapter. Each tap goes through onSelect, and getmSelectCustomer returns the agent picked
 * most recently.
 */
package com.cyroza.pop.popim.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.base.ui.BaseMvpFragment;
import com.cyroza.pop.popim.R;
import com.cyroza.pop.popim.bean.TransformCustomerSkillBean;
import com.cyroza.pop.popim.bean.response.TransformCustomerSkillResponse;
import com.cyroza.pop.popim.contract.CustomerTransformContract;
import com.cyroza.pop.popim.presenter.CustomerTransformPresenter;
import com.cyroza.pop.popim.ui.adapter.CustomerTransGroupAdapter;

public class CustomerTrandformFragment extends BaseMvpFragment<CustomerTransformContract.ICustomerTransformView, CustomerTransformPresenter> implements CustomerTransformContract.ICustomerTransformView, CustomerTransGroupAdapter.OnSelectSkillServiceListener {

    private RecyclerView recyclerView;
    private CustomerTransGroupAdapter adapter;
    private TransformCustomerSkillBean.Customer mSelectCustomer;

    /**
     * The arguments bundle is empty; the fragment takes no input this way.
     */
    public static BaseMvpFragment getInstance() {
        CustomerTrandformFragment customerTrandformFragment = new CustomerTrandformFragment();
        Bundle bundle = new Bundle();
        customerTrandformFragment.setArguments(bundle);
        return customerTrandformFragment;
    }

    @Override
    public CustomerTransformPresenter createPresenter() {
        return new CustomerTransformPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the container does not resolve the layout's root
        // parameters.
        return inflater.inflate(R.layout.popim_fragment_customer_transform, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // initView must run before initData, so the adapter exists by the time
            // showServiceSkillList pushes groups into it.
            initView(view);
            initData();
        }
    }

    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_customer_trans_list);
        adapter = new CustomerTransGroupAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Registering this fragment routes every agent tap to onSelect.
        adapter.setOnSelectSkillServiceListener(this);
    }

    private void initData() {
        getPresenter().getCustomerServiceList();
    }

    @Override
    public void showServiceSkillList(TransformCustomerSkillResponse response) {
        // A null or empty response leaves the current groups untouched instead of clearing the
        // list.
        if (response != null && response.list != null && response.list.size() > 0) {
            adapter.setGroups(response.list);
        }
    }

    @Override
    public void showTransResult() {

    }

    @Override
    public void dissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingView() {
        showLoadingDialog();
    }

    @Override
    public void onSelect(TransformCustomerSkillBean customer, TransformCustomerSkillBean.Customer bean) {
        // Only the agent is kept and the group is dropped; each tap overwrites the previous
        // choice.
        mSelectCustomer = bean;
    }

    /**
     * Returns null until the user has tapped an agent.
     */
    public TransformCustomerSkillBean.Customer getmSelectCustomer() {
        return mSelectCustomer;
    }
}
