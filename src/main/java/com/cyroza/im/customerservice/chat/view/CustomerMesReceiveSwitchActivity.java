/*
 * Shows and saves one shop's customer-service message receive switch, plus an optional reason tag.
 * The shop id comes from the intent extra, or from the launch URI's query parameter, which
 * initParams copies into that extra before onCreate reads it. The presenter loads the saved state
 * and hands it to showMessageSwitchData, which sets the toggle and builds the reason tag adapter.
 * isSwitch and mAdapter are shared between the toggle click handler, the tag checkbox listeners
 * and the title bar save action, which sends isSwitch and the selected reason id back through the
 * presenter.
 */
package com.cyroza.im.customerservice.chat.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.cyroza.ecmall.business.base.ui.AbsMvpActivity;
import com.cyroza.im.customerservice.chat.contract.ChatMessageReceiveSwitchContract.IMessageRevSwitchView;
import com.cyroza.im.customerservice.chat.presenter.MessageReceiveSwitchPresenter;
import com.cyroza.im.customerservice.chat.view.holder.view.MessageSwitchResonFlowAdapter;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse;
import com.cyroza.im.customerservice.list.bean.CustomerServiceMesSwitchResponse.MesSwitchData;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.flow.FlowView;
import com.mx.zalrefen.GCommonDefaultView;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.ToggleButton;

/**
 * @desc : 客服消息接收开关
 */
public class CustomerMesReceiveSwitchActivity extends
        AbsMvpActivity<IMessageRevSwitchView, MessageReceiveSwitchPresenter>
        implements IMessageRevSwitchView, GCommonDefaultView.OnRetryListener, GCommonTitleBar.OnTitleBarListener {
    private GCommonTitleBar titleBar;
    private GCommonDefaultView mGCommonDefaultView;
    private String shopId;
    /**
     * Serves both as the intent extra key and as the URI query parameter name.
     */
    public static final String SHOP_KEY = "shopId";
    private ToggleButton toggleButton;
    private LinearLayout llImMessageCloaseReason;
    /**
     * Holds 0 or 1, set from the loaded data and flipped on each toggle click, then sent unchanged
     * on save.
     */
    private int isSwitch = 0;
    private FlowView flowView;
    /**
     * Stays null until a load returns a non-empty reason list; its selected reason decides whether
     * saving is allowed while the toggle is checked.
     */
    private MessageSwitchResonFlowAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_customer_mes_receive_switch);
        // Must run before the extra is read, so that a shop id in the URI replaces any extra
        // passed in.
        initParams();
        Intent intent = getIntent();
        shopId = intent.getStringExtra(SHOP_KEY);
        initView();
        // shopId is passed as is, even when neither the URI nor the extra supplied one.
        getPresenter().loadMessageSwitchState(shopId);
    }

    private void initParams() {
        Uri uri = getShemeUri();
        if (uri != null) {
            String shopId = getQueryParameter(uri, SHOP_KEY);
            // A missing or empty parameter leaves any existing extra untouched.
            if (!TextUtils.isEmpty(shopId)) {
                getIntent().putExtra(SHOP_KEY, shopId);
            }
        }
    }

    public String getQueryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }

    private Uri getShemeUri() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            return intent.getData();
        }
        return null;
    }

    private void initView() {
        titleBar = (GCommonTitleBar) findViewById(R.id.im_cs_chat_title);
        titleBar.getRightTextView().setTextColor(getResources().getColorStateList(R.color.im_chat_swi_titleright_color_selector));
        // Save stays disabled until the user changes something on this screen.
        titleBar.getRightTextView().setEnabled(false);
        mGCommonDefaultView = (GCommonDefaultView) findViewById(R.id.default_view);
        mGCommonDefaultView.setRetryListener(this);
        toggleButton = (ToggleButton) findViewById(R.id.btn_toggle_msg_set);
        llImMessageCloaseReason = (LinearLayout) findViewById(R.id.ll_im_message_close_reason);
        flowView = (FlowView) findViewById(R.id.fl_im_reason_tag);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleButton button = (ToggleButton)v;
                // Flips the local state and the toggle together; for example, isSwitch 0 turns the
                // toggle on and becomes 1.
                if(isSwitch == 0){
                    button.setToggleOn();
                    isSwitch = 1;
                }else {
                    button.setToggleOff();
                    isSwitch = 0;
                }
                if(button.isChecked()){
                    llImMessageCloaseReason.setVisibility(View.VISIBLE);
                } else {
                    llImMessageCloaseReason.setVisibility(View.GONE);
                }
                // An unchecked toggle can always be saved; a checked one needs a selected reason
                // first, or save is disabled again below.
                titleBar.getRightTextView().setEnabled(true);
                if(button.isChecked()){
                    if(null != mAdapter && null != mAdapter.getSelectedReason() ){
                        titleBar.getRightTextView().setEnabled(true);
                    } else {
                        titleBar.getRightTextView().setEnabled(false);
                    }
                }
            }
        });
        titleBar.setListener(this);
    }


    @Override
    public void showLoadingView() {
        mGCommonDefaultView.setVisibility(View.VISIBLE);
        mGCommonDefaultView.setMode(GCommonDefaultView.Plusmode.LOADING);
    }

    @Override
    public void showContentView() {
        mGCommonDefaultView.setVisibility(View.GONE);
    }

    private void showDataView(){
        mGCommonDefaultView.setVisibility(View.GONE);
    }

    @Override
    public void showNoNetView() {
        mGCommonDefaultView.setVisibility(View.VISIBLE);
        mGCommonDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
    }

    @Override
    public MessageReceiveSwitchPresenter createPresenter() {
        return new MessageReceiveSwitchPresenter(this,this);
    }

    @Override
    public void showMessageSwitchData(CustomerServiceMesSwitchResponse data) {
        showDataView();
        // The server value replaces local state; only 0 counts as off, and any other value shows
        // the toggle on with the reason area visible.
        isSwitch = data.data.msgSwitch;
        if(isSwitch == 0){
            toggleButton.setToggleOff();
            llImMessageCloaseReason.setVisibility(View.GONE);
        } else {
            toggleButton.setToggleOn();
            llImMessageCloaseReason.setVisibility(View.VISIBLE);
        }
        final List<MesSwitchData.Reason> tagItems = data.data.reasons;
        // With no reasons, the method returns before creating an adapter, so the tag view is not
        // set up.
        if(null == tagItems || tagItems.size() <= 0){
            return;
        }
        mAdapter = new MessageSwitchResonFlowAdapter(tagItems);
        mAdapter.setLoadDataListener(new MessageSwitchResonFlowAdapter.LoadData<MesSwitchData.Reason>() {
            @Override
            public void onLoadData(final int position, MesSwitchData.Reason item, CheckBox cbMessageSwitchReason) {
                cbMessageSwitchReason.setText(item.title);
                cbMessageSwitchReason.setChecked(item.checked);
                cbMessageSwitchReason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Keeps at most one reason selected by clearing the selection and
                        // rebuilding it from the flags. With four tags, checking index 2 sets only
                        // index 2 true; unchecking index 2 clears just that flag. Any flag still
                        // true becomes the selected reason.
                        mAdapter.setSelectedReason((MesSwitchData.Reason) null);
                        for(int i = 0; i < tagItems.size(); i++){
                            if(isChecked){
                                tagItems.get(i).checked = (i == position);
                            } else {
                                if(i == position){
                                    tagItems.get(i).checked = false;
                                }
                            }
                            if(tagItems.get(i).checked){
                                mAdapter.setSelectedReason(tagItems.get(i));
                            }
                        }
                        // Redraws the tags so that checkboxes cleared in the loop show their new
                        // state.
                        mAdapter.notifyDataChanged();
                        // Save availability follows whether this change checked a reason or
                        // cleared one.
                        if(isChecked){
                            titleBar.getRightTextView().setEnabled(true);
                        } else {
                            titleBar.getRightTextView().setEnabled(false);
                        }
                    }
                });
            }
        });
        flowView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter once the activity is being torn down.
        getPresenter().detachView();
    }

    @Override
    public void onClicked(View v, int what, String message) {
        switch (what){
            // right title button: save
            case GCommonTitleBar.ACTION_RIGHT_TEXT:
                // Switching off needs no reason, so an empty reason id is sent.
                if(!toggleButton.isChecked()){
                    getPresenter().saveMessageSwitchState(shopId,"",isSwitch);
                } else {
                    // If no adapter was built because no reasons were loaded, nothing is saved.
                    if(null != mAdapter){
                        MesSwitchData.Reason reason = mAdapter.getSelectedReason();
                        if(null == reason){
                            showToast("请选择关闭原因");
                            return;
                        }

                        getPresenter().saveMessageSwitchState(shopId,reason.id,isSwitch);
                    }
                }
                break;
            // left title button: back
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                CustomerMesReceiveSwitchActivity.this.finish();
                break;
        }
    }

    @Override
    public void onRetry(int what) {
        // Reloads without switching the default view to loading mode, unlike onRefresh.
        getPresenter().loadMessageSwitchState(shopId);
    }

    @Override
    public void onRefresh(int type) {
        // Shows the loading view first, then requests the state again for the same shop.
        showLoadingView();
        getPresenter().loadMessageSwitchState(shopId);
    }
}
