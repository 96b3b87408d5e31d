/*
 * Runs a customer-service chat screen. On creation it closes the activity stack back to any
 * earlier instance of this class. For a logged-in user it then reads chat parameters from a
 * deep-link URI or from intent extras, copies them into the intent and into the shared
 * CustomerServiceChatUtil singleton, attaches a ChatFragment built from those extras, and fetches
 * account info to style the title bar. Without a login it opens the login flow and repeats the
 * setup from onActivityResult. Order matters: initParams must finish before initView, because the
 * fragment is built from the mParams snapshot that initParams takes.
 */
package com.cyroza.im.customerservice.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.common.location.LocationManager;
import cn.com.cyroza.meixin.common.location.OnLocationResultListener;
import cn.com.cyroza.meixin.logic.location.LocationSearchResult;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.core.app.GlobalConfig;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.location.util.DivisionUtils;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.cutout.utils.ScreenUtil;
import com.cyroza.ecmall.frame.common.ActivityTack;
import com.cyroza.im.IMModule;
import com.cyroza.im.chat.chat.helper.ServiceStatusMsgHelper;
import com.cyroza.im.chat.manager.NewMessageNotifier;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.utils.AreaIdUtil;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.customerservice.chat.view.event.LocationEvent;
import com.cyroza.im.customerservice.chat.view.listener.KeyBoardOnClickListener;
import com.cyroza.im.customerservice.db.bean.CustomerServiceInfoDb;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoExtra;
import com.cyroza.im.customerservice.list.bean.CustomerServiceInfoRequest;
import com.cyroza.im.customerservice.list.model.CustomerServiceInfoModel;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;
import com.google.gson.Gson;
import com.mx.zalrefen.GCommonDialog;
import com.tab.imlibrary.IMSDKManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceChatActivity extends AbsSubActivity {

    /**
     * Passed to the login jump in initData and matched in onActivityResult, which retries setup or
     * finishes the screen.
     */
    private static int REQUEST_CODE_LOGIN = 103;

    /**
     * Snapshot of the intent extras taken at the end of initParams, after scheme values were
     * copied in. Only a newly created ChatFragment receives it.
     */
    protected Bundle mParams;

    private String mSkuId;

    private FragmentManager mFragmentManager;

    private ChatFragment contentFragment; //聊天fragment

    protected String mGroupId;

    /**
     * Falls back to 3000 when neither the scheme nor the extras supply a value.
     */
    protected int mGroupChatType;

    /**
     * Zero means unset: initParams then takes the conversation's group type, or 1 when there is no
     * conversation. The field is never cleared, so a value from an earlier initData pass survives
     * onNewIntent unless the new URI supplies one.
     */
    private int mGroupType;

    /**
     * Taken from the "orgi" extra, or from the conversation's channel id when that extra is empty.
     */
    private String mOrgi;

    // leaveType离开类型
    private String mLeaveType;

    /**
     * Like mLeaveType, only assigned from a scheme URI, so a launch with plain extras keeps any
     * earlier value.
     */
    private String serviceId;

    private GCommonTitleBar titleImChatTitleBar;

    private IMUseCase useCase;

    /**
     * Container around the title bar. setScreen pads its top by the status bar height, and it is
     * recoloured together with the title bar for vip99 accounts.
     */
    private LinearLayout llTitleBar;

    //入口
    private String mEntryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so an earlier instance of this screen, and everything opened
        // on top of it, is closed before this one is set up.
        popUntilActivity(getClass());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_base_activity);
        initMsc();
        useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);
        initTitle();
        initData();
        // Needs llTitleBar, which initTitle looks up, so it must run after initTitle.
        setScreen();
    }


    /**
     * Replaces the stored intent so that initParams reads the new URI and extras, then repeats the
     * whole setup. prepareFragment finds the existing ChatFragment by tag and only shows it, so
     * that fragment keeps its original arguments; only the shared util gets the new values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }

    /**
     * Initialises the voice-to-text plugin at most once per process, tracked by a global flag, and
     * does nothing when no plugin is registered.
     */
    private void initMsc() {
        if (IMPluginManager.getInstance().getVoiceToTextPlugin() == null) return;
        if (!GlobalConfig.voiceSdkInitialized) {
            IMPluginManager.getInstance().getVoiceToTextPlugin().initSDK(IMConfigManager.getInstance().getApplication(), getString(R.string.voice_app_id));
            GlobalConfig.voiceSdkInitialized = true;
        }
    }

    /**
     * Walks ActivityTack from the top (last index) down, collecting activities up to and including
     * the first whose class name matches, then finishes them all. Example: with a stack of [Home,
     * Chat, Product, Cart], it collects Cart, Product and Chat, and only Home remains. It returns
     * at once when no instance is tracked.
     */
    private void popUntilActivity(Class clazz) {
        if (ActivityTack.getInstance().getActivity(clazz.getName()) == null) {
            return;
        }
        List<Activity> closeActivity = new ArrayList<>();
        for (int i = ActivityTack.getInstance().activityList.size() - 1; i >= 0; i--) {
            Activity tempActivity = ActivityTack.getInstance().activityList.get(i);
            if (tempActivity.getClass().getName().equals(clazz.getName())) {
                closeActivity.add(tempActivity);
                break;
            } else {
                closeActivity.add(tempActivity);
            }
        }
        // Finishing is done after the walk, so the indexed loop reads the list as it was before
        // any finishActivity call.
        for (Activity act : closeActivity) {
            ActivityTack.getInstance().finishActivity(act);
        }
    }


    /**
     * Returns null when the screen was opened with plain extras and no data URI; initParams then
     * skips the scheme phase.
     */
    private Uri getShemeUri() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            return intent.getData();
        }
        return null;
    }

    /**
     * Returns null for a key that is absent, which the parsing code below relies on through its
     * empty checks and catches.
     */
    public String getQueryParameter(Uri uri, String key) {
        return uri.getQueryParameter(key);
    }


    /**
     * Gate for every setup pass. Each logged-in pass rebuilds parameters, attaches the fragment
     * and refetches the title info.
     */
    private void initData() {
        if (CurrentUserApi.isLogin()) {
            initParams();
            initView();// 初始化Fragment
            initCustomerServiceInfo();
        } else {
            IMCallbackManager.getInstance().getLoginCallBack().jumpLogin(this, REQUEST_CODE_LOGIN);
        }
    }

    /**
     * 初始化标题条
     */
    private void initTitle() {
        // The right button stays hidden and the title reads the placeholder until
        // initCustomerServiceInfo finds an account name and a settings scheme.
        llTitleBar = (LinearLayout) findViewById(R.id.im_cs_chat_title_ll);
        titleImChatTitleBar = (GCommonTitleBar) findViewById(R.id.im_cs_chat_title);
        titleImChatTitleBar.getRightImageButton().setVisibility(View.GONE);
        titleImChatTitleBar.getCenterTextView().setText("客服");

        titleImChatTitleBar.getLeftImageButton().setBackground(null);
        titleImChatTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));

        titleImChatTitleBar.getLeftImageButton().setImageResource(R.drawable.comm_titlebar_back_normal);
        titleImChatTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back arrow through onBackPressed, so the state reset and the queue
                // dialog apply to it as well.
                onBackPressed();
            }
        });
    }

    /**
     * Works in two phases. Scheme values are first written into the intent extras, then every
     * value is read back from the extras, so a deep-link launch and a plain-extras launch end on
     * the same path.
     */
    protected void initParams() {
        //Scheme 跳转参数初始化
        Uri uri = getShemeUri();
        if (uri != null) {
            String groupId = getQueryParameter(uri, "groupId");
            mLeaveType = getQueryParameter(uri, "leaveType");
            serviceId = getQueryParameter(uri, "serviceId");
            // Replaces the "USERID" placeholder with the current user's id. For example, cs_USERID
            // becomes cs_123 for user 123.
            if (groupId != null && groupId.contains("USERID")) {
                groupId = groupId.replace("USERID",CurrentUserApi.getUserId());
            }
            getIntent().putExtra("groupId", groupId);
            getIntent().putExtra("orgi", getQueryParameter(uri, "orgi"));
            String entryType = getQueryParameter(uri, "entry");
            getIntent().putExtra("entryType", entryType);
            String showLabel = getQueryParameter(uri, "showlabel");
            // The extra is written only when the value parses; otherwise the read further down
            // defaults to 0.
            if (!TextUtils.isEmpty(showLabel)) {
                try {
                    getIntent().putExtra("showLabel", Integer.parseInt(showLabel));
                } catch (Exception e) {
                    // ignore
                }
            }
            // A missing value reaches parseInt as null and throws, like any non-numeric value. In
            // both cases mGroupType stays as it was.
            String type = getQueryParameter(uri, "groupType");
            try {
                mGroupType = Integer.parseInt(type);
            } catch (Exception e) {
                // ignore
            }

            // Any empty or unparsable value becomes 3000. For example, "abc" gives 3000 and "1"
            // gives 1.
            int groupChatTypeInt = 3000;
            String groupChatType = getQueryParameter(uri, "groupChatType");
            if (!TextUtils.isEmpty(groupChatType)) {
                try {
                    groupChatTypeInt = Integer.parseInt(groupChatType);
                } catch (Exception ex) {
                    // ignore
                    groupChatTypeInt = 3000;
                }
            }else {
                groupChatTypeInt = 3000;
            }
            getIntent().putExtra("groupChatType", groupChatTypeInt);
            // Card extras are added before mParams is taken, so a newly created fragment sees
            // them.
            initCardParam(uri, entryType);


        }
        mGroupId = getIntent().getStringExtra("groupId");

        mGroupChatType = getIntent().getIntExtra("groupChatType", 3000);

        CusConversation conversationEntity = (CusConversation) ImUtil.getInstance().getConversation(mGroupId, mGroupChatType);

        // Zero means the scheme gave no group type. The stored conversation's type is used if
        // there is one, otherwise 1.
        if (mGroupType == 0) {
            if (conversationEntity != null)
                mGroupType = conversationEntity.getGroupType();
            else
                mGroupType = 1;
        }
        getIntent().putExtra("groupType", mGroupType);
        mParams = getIntent().getExtras();
        mOrgi = getIntent().getStringExtra("orgi");
        //如果mOrgi为空取conversation中的值。
        if (TextUtils.isEmpty(mOrgi) && conversationEntity != null)
            mOrgi = conversationEntity.getChannelid();
        mEntryType = getIntent().getStringExtra("entryType");
        mSkuId = getIntent().getStringExtra("skuid");

        String locationCode = AreaIdUtil.joinDivisionCodes(DivisionUtils.getInstance(this).getDivision());

        // The group id is set before reset. onBackPressed later compares it with mGroupId to
        // decide whether to reset the shared state.
        CustomerServiceChatUtil.getInstance().setGroupId(mGroupId);
        CustomerServiceChatUtil.getInstance().reset();
        CustomerServiceChatUtil.getInstance().setOrgi(mOrgi);
        CustomerServiceChatUtil.getInstance().setLeaveType(mLeaveType);
        CustomerServiceChatUtil.getInstance().setServiceId(serviceId);
        CustomerServiceChatUtil.getInstance().setEntryType(mEntryType);
        CustomerServiceChatUtil.getInstance().setArea(locationCode);
        // The SSO value comes from the "SCN" cookie and is passed on as is, including when that
        // cookie is absent.
        String gSSO = GlobalConfig.getInstance().cookies.get("SCN");
        CustomerServiceChatUtil.getInstance().setSso(gSSO);
        String userId = CurrentUserApi.getValue(String.class, "sharedUid");
        CustomerServiceChatUtil.getInstance().setUserId(userId);
        int showLabel = getIntent().getIntExtra("showLabel", 0);
        CustomerServiceChatUtil.getInstance().setShowLabel(showLabel);
        String skill = getIntent().getStringExtra("skill");
        CustomerServiceChatUtil.getInstance().setSkill(skill);
        // The "product" extra comes from a caller or from initProductParam. Its skuId replaces the
        // value read from the "skuid" extra.
        Serializable productSerializable = getIntent().getSerializableExtra("product");
        if (productSerializable != null && productSerializable instanceof ProductParam) {
            ProductParam param = (ProductParam) productSerializable;
            mSkuId = param.skuId;
            CustomerServiceChatUtil.getInstance().setSkuid(mSkuId);
            CustomerServiceChatUtil.getInstance().setSkuno(param.skuno);
            CustomerServiceChatUtil.getInstance().setCategoryId(param.categoryid);
            CustomerServiceChatUtil.getInstance().setBrandCode(param.brandcode);
        }
        // Applied after the product extra, so when both are present the order's skuno, category
        // and brand win, while the sku id stays the product's.
        OrderParam orderParam = (OrderParam) getIntent().getSerializableExtra("order");
        if (orderParam != null) {
            CustomerServiceChatUtil.getInstance().setSkuno(orderParam.skuno);
            CustomerServiceChatUtil.getInstance().setCategoryId(orderParam.categoryid);
            CustomerServiceChatUtil.getInstance().setBrandCode(orderParam.brandcode);
        }
        //获取经纬度
        requestLoacation();
    }

    /**
     * 请求一次定位信息
     */
    private void requestLoacation() {
        LocationManager.getInstance(this).locationByOnce(new OnLocationResultListener() {
            @Override
            public void onLocationChanged(LocationBean locationBean) {
                // Writes longitude before latitude, matching the argument order used in
                // sendLocationMsg.
                CustomerServiceChatUtil.getInstance().setLocation(locationBean.longitude + "", locationBean.latitude + "");
            }
        });
    }

    /**
     * The entry type picks the card. "product" and "shopping" parse a ProductParam from the
     * extPara JSON, "order" parses an OrderParam, "cosyhome" builds an article card only when
     * schemeUrl is present, and "competition" always builds a share card. Any other entry type
     * adds no card.
     */
    private void initCardParam(Uri uri, String entryType) {
        if ("product".equals(entryType) || "shopping".equals(entryType)) {
            String productdetail = getQueryParameter(uri, "extPara");
            if (TextUtils.isEmpty(productdetail)) {
                return;
            }
            initProductParam(Uri.decode(productdetail));
        } else if ("order".equals(entryType)) {
            String orderDetail = getQueryParameter(uri, "extPara");
            if (TextUtils.isEmpty(orderDetail)) {
                return;
            }
            initOrderParam(Uri.decode(orderDetail));
        } else if ("cosyhome".equals(entryType)) {
            String schemeUrl = getQueryParameter(uri, "schemeUrl");
            if (TextUtils.isEmpty(schemeUrl)) {
                return;
            }
            initArticleParam(uri, schemeUrl);
        } else if ("competition".equals(entryType)) {
            initCompetitionParam(uri);
        }
    }

    /**
     * A Gson parse failure is only printed, leaving no "product" extra for initParams to read.
     */
    private void initProductParam(String detailjsondata) {
        try {
            Gson gs = new Gson();
            ProductParam productDetailParameter = gs.fromJson(detailjsondata, ProductParam.class);
            getIntent().putExtra("product", productDetailParameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as initProductParam, but stores the result under "order", which initParams reads later.
     */
    private void initOrderParam(String detailjsondata) {
        try {
            Gson gs = new Gson();
            OrderParam orderParam = gs.fromJson(detailjsondata, OrderParam.class);
            getIntent().putExtra("order", orderParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initArticleParam(Uri uri, String schemeUrl) {
        ArticleExtra articleExtra = new ArticleExtra();
        articleExtra.title = getQueryParameter(uri, "title");
        articleExtra.content = getQueryParameter(uri, "content");
        articleExtra.schemeUrl = schemeUrl;
        articleExtra.imageUrl = getQueryParameter(uri, "imageUrl");
        articleExtra.cardType = getQueryParameter(uri, "cardType");
        articleExtra.id = getQueryParameter(uri, "id");

        try {
            String num = getQueryParameter(uri, "isVideo");
            // A missing isVideo gives 0. A non-numeric value is swallowed, leaving the field as
            // ArticleExtra initialises it.
            articleExtra.isVideo = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
        } catch (Exception e) {

        }

        getIntent().putExtra("article", articleExtra);
    }

    private void initCompetitionParam(Uri uri){
        ShareCardExtra shareCardExtra = new ShareCardExtra();
        shareCardExtra.title = getQueryParameter(uri, "title");
        shareCardExtra.content = getQueryParameter(uri, "content");
        shareCardExtra.schemeUrl = getQueryParameter(uri, "schemeUrl");
        shareCardExtra.imageUrl = getQueryParameter(uri, "imageUrl");
        shareCardExtra.cardType = getQueryParameter(uri, "cardType");
        shareCardExtra.subtitle = getQueryParameter(uri, "subtitle");
        // Stored under exactly this key, so any reader of these extras must use the same string.
        getIntent().putExtra("competion", shareCardExtra);
    }

    /**
     * Protected hook for subclasses. By default it only attaches the chat fragment.
     */
    protected void initView() {
        prepareFragment();
    }

    /**
     * Reuses a fragment already tagged "ChatFragment", for example after onNewIntent or
     * recreation, and only shows it; otherwise it replaces the container's content.
     * commitAllowingStateLoss permits the commit even after state is saved, as when initData runs
     * from onActivityResult. executePendingTransactions applies it at once, so contentFragment can
     * be used right away, for example by setVip99Keyboard.
     */
    private void prepareFragment() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        contentFragment = (ChatFragment) mFragmentManager.findFragmentByTag("ChatFragment");
        if (contentFragment != null) {
            contentFragment.setManager(mFragmentManager);
            transaction.show(contentFragment);
        } else {
            contentFragment = ChatFragment.newInstance(mParams);
            contentFragment.setManager(mFragmentManager);
            transaction.replace(R.id.fl_im_chat_content, contentFragment, "ChatFragment");
        }
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }


    /**
     * Looks up account info by group id. Errors and failures are ignored, which leaves the
     * placeholder title and the hidden right button.
     */
    private void initCustomerServiceInfo() {
        CustomerServiceInfoRequest request = new CustomerServiceInfoRequest();
        request.groupId = mGroupId;
        CustomerServiceInfoModel.getInstance().getCustomerServiceInfo(request, new SubscriberResult<CustomerServiceInfoDb>() {
            @Override
            public void onSuccess(CustomerServiceInfoDb customerServiceInfo) {
                titleImChatTitleBar.getCenterTextView().setText(customerServiceInfo.getAccountName());
                // The right button appears only for a non-empty settings scheme. A click passes
                // that scheme to the registered scheme callback.
                if (!TextUtils.isEmpty(customerServiceInfo.getSettingScheme())) {
                    titleImChatTitleBar.getRightImageButton().setVisibility(View.VISIBLE);
                    titleImChatTitleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            IMCallbackManager.getInstance().getSchemeCallBack().jump(CustomerServiceChatActivity.this, customerServiceInfo.getSettingScheme());
                        }
                    });
                } else {
                    titleImChatTitleBar.getRightImageButton().setVisibility(View.GONE);
                }

                // When the extra JSON is empty or unreadable, the call returns null and the
                // colours set in initTitle stay.
                CustomerServiceInfoExtra customerServiceInfoExtra = getTag(customerServiceInfo.getExtra());
                if (customerServiceInfoExtra != null) {
                    // When vip99 equals 1, the title bar and its container turn gold, the fragment
                    // switches to the vip keyboard, and a non-empty chatname replaces the account
                    // name. Any other value sets both to white.
                    if (customerServiceInfoExtra.vip99 == 1) {
                        contentFragment.setVip99Keyboard();
                        titleImChatTitleBar.setBackgroundColor(Color.parseColor("#E5C193"));
                        llTitleBar.setBackgroundColor(Color.parseColor("#E5C193"));
                        if (!TextUtils.isEmpty(customerServiceInfoExtra.chatname)) {
                            titleImChatTitleBar.getCenterTextView().setText(customerServiceInfoExtra.chatname);
                        }
                    } else {
                        titleImChatTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        llTitleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }

            }

            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }


    /**
     * Returns null for empty input or a literal "{}" without parsing. Syntax errors caught by
     * JSONObject also yield null, and valid input is mapped by Gson from the re-serialised string.
     */
    private CustomerServiceInfoExtra getTag(String json) {
        if (TextUtils.isEmpty(json) || "{}".equals(json)) {
            return null;
        }

        try {
            CustomerServiceInfoExtra customerServiceInfoExtra = null;
            JSONObject obj = new JSONObject(json);
            Gson gson = new Gson();
            customerServiceInfoExtra = gson.fromJson(obj.toString(), CustomerServiceInfoExtra.class);
            return customerServiceInfoExtra;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * 广播消息
     */
    private void sendQuitWaitMsg() {
        // Built for this group and chat type, then handed to the new-message notifier instead of
        // being sent through the IM SDK directly.
        XMessage message = ServiceStatusMsgHelper.createQuitWaitMessage(mGroupId, mGroupType, mGroupChatType);
        NewMessageNotifier.getInstance().sendMessage2(message);
    }

    @Override
    protected void onDestroy() {
        // Also covers exits that skip onBackPressed, such as a cancelled login or a "trans" result
        // that calls finish.
        ImUtil.getInstance().exitConversation(mGroupId, mGroupChatType);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The null check covers finish calls made before prepareFragment has run, for example
        // after a login that did not succeed.
        if (contentFragment != null) {
            contentFragment.reset();
        }
        super.finish();
    }


    @Override
    public void onBackPressed() {
        // Resets the shared util only while it still holds this screen's group, so state for a
        // different group is left alone.
        if (!TextUtils.isEmpty(mGroupId) && mGroupId.equals(CustomerServiceChatUtil.getInstance().getGroupId())) {
            CustomerServiceChatUtil.getInstance().reset();
        }
        ImUtil.getInstance().exitConversation(mGroupId, mGroupChatType);
        // showWaitDialog does the actual back navigation, possibly only after the user answers the
        // dialog.
        showWaitDialog();
        //隐藏键盘
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
    }

    /**
     * When the user is queued, a dialog offers two choices. Ending the queue goes back and then
     * sends the quit-wait message; keeping the queue only goes back. Both use
     * CustomerServiceChatActivity.super.onBackPressed, which avoids re-entering this class's
     * override and showing the dialog again. When not queued, the screen goes back directly.
     */
    private void showWaitDialog() {
        if (CustomerServiceChatUtil.getInstance().isInQueue()) {
            GCommonDialog build = new GCommonDialog.Builder(this).setContent("退出后需要保持排队吗？").setPositiveName("结束排队")
                    .setNegativeName("保持排队").setAutoDismiss(true).setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View view) {
                            //结束排队
                            CustomerServiceChatActivity.super.onBackPressed();
                            sendQuitWaitMsg();
                        }
                    }).setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                        @Override
                        public void onClick(View view) {
                            //保持排队
                            CustomerServiceChatActivity.super.onBackPressed();
                        }
                    }).build();
            build.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks below are independent ifs, not else-ifs. A login result either repeats
        // the setup or closes the screen.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (CurrentUserApi.isLogin()) {
                initData();
            } else {
                finish();
            }
        }
        if (requestCode == KeyBoardOnClickListener.REQUEST_CODE_LOCATION && data != null) {
            LocationSearchResult searchResult = (LocationSearchResult) data.getSerializableExtra("locationResult");
            if (searchResult != null) {
                // Puts the city in front of the address when there is one. For example, city
                // "Shanghai" and address " Nanjing Rd" give "Shanghai Nanjing Rd"; with an empty
                // city only the address is used.
                String address = TextUtils.isEmpty(searchResult.cityName) ? searchResult.address : searchResult.cityName + searchResult.address;
                // No message is sent before the chat fragment exists.
                if (contentFragment == null)
                    return;
                sendLocationMsg(mGroupId, mGroupChatType, searchResult.mapScreenShopPath, String.valueOf(searchResult.latitude), String.valueOf(searchResult.longitude), searchResult.name, address);
            } else {
                // A location result that comes back without a "locationResult" extra shows a toast
                // instead of sending.
                GCommonToast.show(this, getResources().getString(R.string.can_not_get_location), false, null, 0);
            }
        }
        // A result code of 1008 whose "trans" extra equals 1 closes this screen; other "trans"
        // values are ignored.
        if(resultCode == 1008 && data != null){
            int type = data.getIntExtra("trans",0);
            if(type == 1){
                finish();
            }
        }

    }

    /**
     * onActivityResult passes mGroupChatType as type, and mGroupChatType is also passed separately
     * to the message builder. The event is stored in the shared util only while the message is
     * built and sent, then cleared.
     */
    public void sendLocationMsg(String groupId, int type, String path, String lat, String lng, String name, String address) {
        LocationEvent locationExtra = new LocationEvent();
        locationExtra.lat = lat;
        locationExtra.lng = lng;
        locationExtra.entryType = mEntryType;
        locationExtra.orgi = mOrgi;
        locationExtra.osName = "android";

        // Longitude goes first, the same argument order used by requestLoacation.
        CustomerServiceChatUtil.getInstance().setLocation(locationExtra.lng, locationExtra.lat);
        CustomerServiceChatUtil.getInstance().setLocationExtra(locationExtra);
        XMessage message = ServiceStatusMsgHelper.createLocationMessage(groupId, type, path, lat, lng, name, address, mGroupChatType, locationExtra);
        IMSDKManager.getInstance().sendMessage(message);
        CustomerServiceChatUtil.getInstance().setLocationExtra(null);
    }

    @Override
    protected void setCutoutScreen(boolean isCutoutScreen) {
        // Ignores the argument and always reports a cutout screen.
        super.setCutoutScreen(true);
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent with dark icons, so content is drawn under it;
        // setScreen offsets the title bar to match.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    private void setScreen() {
        // Pads the title container's top by the status bar height, so the title sits below the
        // transparent bar.
        int statusHeight = ScreenUtil.getStatusBarHeight(this);
        llTitleBar.setPadding(0,statusHeight,0,0);
    }
}
