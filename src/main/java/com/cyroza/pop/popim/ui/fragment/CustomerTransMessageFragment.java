/*
 * Fragment holding a text box for a transfer note and sending the transfer through the presenter.
 * The caller sets the target agent with setTransformCustomer and a listener with
 * setmTransformResultListener, then calls startTrans with a message id. The presenter reports
 * success through showTransResult, which passes it on to the listener. If no target agent is set,
 * startTrans does nothing.
 */
package com.cyroza.pop.popim.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyroza.ecmall.business.base.ui.BaseMvpFragment;
import com.cyroza.pop.popim.R;
import com.cyroza.pop.popim.bean.TransformCustomerSkillBean;
import com.cyroza.pop.popim.bean.response.TransformCustomerSkillResponse;
import com.cyroza.pop.popim.contract.CustomerTransformContract;
import com.cyroza.pop.popim.presenter.CustomerTransformPresenter;

public class CustomerTransMessageFragment extends BaseMvpFragment<CustomerTransformContract.ICustomerTransformView, CustomerTransformPresenter> implements CustomerTransformContract.ICustomerTransformView {

    private EditText editText ;
    /**
     * Stays null until setTransformCustomer is called, and startTrans checks for that.
     */
    private TransformCustomerSkillBean.Customer mCustomer;
    private TransformResultListener mTransformResultListener;

    public static BaseMvpFragment getInstance() {
        CustomerTransMessageFragment customerTransMessageFragment = new CustomerTransMessageFragment();
        Bundle bundle = new Bundle();
        customerTransMessageFragment.setArguments(bundle);
        return customerTransMessageFragment;
    }

    public void setTransformCustomer(TransformCustomerSkillBean.Customer customer) {
        mCustomer = customer;
    }

    @Override
    public CustomerTransformPresenter createPresenter() {
        return new CustomerTransformPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.popim_fragment_customer_transform_message, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // editText is assigned only here, so startTrans needs the view to have been created
            // first.
            editText = (EditText) view.findViewById(R.id.et_trans_mes);
        }
    }

    @Override
    public void dissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingView() {
        showLoadingDialog();
    }

    /**
     * With a target set, this shows the loading dialog and sends the message id, the agent's
     * agentno and the typed text; with no target there is no dialog and no request.
     */
    public void startTrans(String msessageId) {
        if (mCustomer != null) {
            showLoadingView();
            // The typed text is sent as is, so an empty box sends an empty string.
            getPresenter().startTrans(msessageId, mCustomer.agentno, editText.getText().toString());
        }
    }

    @Override
    public void showServiceSkillList(TransformCustomerSkillResponse response) {

    }

    @Override
    public void showTransResult() {
        // Without a listener, a successful transfer produces no callback.
        if (mTransformResultListener != null){
            mTransformResultListener.transSuccess();
        }
    }

    public void setmTransformResultListener(TransformResultListener mTransformResultListener) {
        this.mTransformResultListener = mTransformResultListener;
    }

    /**
     * Only success is reported through this callback.
     */
    public interface TransformResultListener{
        void transSuccess();
    }
}
