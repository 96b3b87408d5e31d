/*
 * Hosts the customer-service chat screen. On create it clears any earlier instance of itself from
 * the activity stack and sets up the title bar. It then either sends the user to login or reads
 * the conversation parameters and shows a ChatFragment. initParams copies a launch URI's query
 * values into the intent extras, reads all settings back from the extras, and pushes them into the
 * CustomerServiceChatUtil singleton, which onBackPressed and sendLocationMsg also use. Results
 * from the login screen and the location picker both come back through onActivityResult.
 */
package com.cyroza.im.customerservice.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.meixin.logic.location.LocationSearchResult;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.common.view.GCommonToast;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.CtxCookieUtils;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.DivisionUtils;
import com.cyroza.ecmall.frame.common.ActivityTack;
import com.cyroza.im.IMModule;
import com.cyroza.im.chat.chat.helper.ServiceStatusMsgHelper;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.customerservice.chat.utils.AreaIdUtil;
import com.cyroza.im.customerservice.chat.utils.CustomerServiceChatUtil;
import com.cyroza.im.customerservice.chat.view.event.LocationEvent;
import com.cyroza.im.customerservice.chat.view.listener.KeyBoardOnClickListener;
import com.cyroza.im.model.entity.CusConversation;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.sb.IMUseCase;
import com.cyroza.im.util.ImUtil;
import com.cyroza.mim.R;
import com.tab.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class EmployeChatActivity extends AbsSubActivity {

    protected Bundle mParams;
    /**
     * Conversation id taken from the "groupId" extra. It is also stored as the util's channel id
     * and passed to leaveConversation and to location messages.
     */
    protected String mGroupId;
    /**
     * Chat type of the conversation. It is 3000 when neither the URI nor the extras give a usable
     * value.
     */
    protected int mGroupChatType;
    /**
     * Taken from the "orgi" extra, or from the stored conversation's channel id when that extra is
     * empty.
     */
    private String mOrgi;
    private String mEntryType;
    private FragmentManager mFragmentManager;
    private ChatFragment contentFragment;
    /**
     * Request code handed to the login callback; onActivityResult matches the login result by this
     * value.
     */
    private static int REQUEST_CODE_LOGIN = 103;
    private GCommonTitleBar titleImChatTitleBar;

    private IMUseCase useCase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pops any earlier copy of this activity, and everything opened above it, before this
        // instance sets itself up, so only one chat screen stays on the stack.
        popUntilActivity(getClass());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_base_activity);
        useCase = IMModule.getInstance().getUserCaseManager().obtainUseCase(IMUseCase.class);

        // The title bar is set up before initData, so it shows even while the login screen is
        // opened instead of the chat.
        initTitle();
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because initParams reads getIntent(); without it a reused instance
        // would reload the old conversation's data and extras.
        setIntent(intent);
        initData();
    }

    /**
     * Walks activityList from the top (last index) down, collecting each activity up to and
     * including the topmost one of the given class. Example: for the stack [A, Chat, B, C] it
     * collects C, B and Chat, and A stays.
     */
    private void popUntilActivity(Class<?> activityClass) {
        // Returns early when no instance exists; otherwise the loop below would find no match and
        // collect the whole stack.
        if (ActivityTack.getInstance().findActivity(activityClass.getName()) == null) {
            return;
        }
        List<Activity> activities2pop = new ArrayList();
        for (int i = ActivityTack.getInstance().activityList.size() - 1; i >= 0; i--) {
            Activity act = ActivityTack.getInstance().activityList.get(i);
            if (act.getClass().getName().equals(activityClass.getName())) {
                activities2pop.add(act);
                break;
            }
            activities2pop.add(act);
        }
        // Collecting first and popping afterwards keeps the index walk above from running over a
        // list that popActivity may change.
        for(Activity activity : activities2pop){
            ActivityTack.getInstance().popActivity(activity);
        }
    }

    /**
     * 获取拉起app时的scheme Uri
     */
    private Uri getShemeUri() {
        // Returns null when there is no intent or the intent carries no data URI, so initParams
        // then relies on the extras alone.
        Intent t_intent = getIntent();
        if (t_intent == null) {
            return null;
        }
        Uri p_data = t_intent.getData();
        if (p_data == null) {
            return null;
        }
        return p_data;
    }

    /**
     * mScheme must be non-null. Uri.getQueryParameter returns null when the key is absent.
     */
    public String getQueryParameter(Uri mScheme, String key) {
        return mScheme.getQueryParameter(key);
    }

    /**
     * When the user is logged in, this reads the parameters and builds the fragment. Otherwise it
     * starts login with REQUEST_CODE_LOGIN, and onActivityResult either calls this again or
     * finishes the screen.
     */
    private void initData() {
        if (CurrentUserApi.isLogin()) {
            initParams();
            initView();
        } else {
            IMCallbackManager.getInstance().getLoginCallBack().jumpLogin(this, REQUEST_CODE_LOGIN);
        }
    }

    private void initTitle() {
        titleImChatTitleBar = findViewById(R.id.im_cs_chat_title);
        titleImChatTitleBar.getRightImageButton().setVisibility(View.GONE);
        titleImChatTitleBar.getCenterTextView().setText("客服");
        titleImChatTitleBar.getLeftImageButton().setBackground(null);
        titleImChatTitleBar.getLeftImageButton().setImageResource(R.drawable.comm_titlebar_back_normal);
        // The back button goes through onBackPressed, so the same reset, conversation leave and
        // keyboard hiding run as for the system back key.
        titleImChatTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void finish() {
        // contentFragment is null when the chat was never built, for example when the screen
        // finishes after a failed login.
        if (contentFragment != null) {
            contentFragment.reset();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Resets the shared util only when it still points at this conversation, leaving state
        // that was set for another channel id untouched.
        if (!TextUtils.isEmpty(mGroupId) && mGroupId.equals(CustomerServiceChatUtil.getInstance().getChannelId())) {
            CustomerServiceChatUtil.getInstance().reset();
        }
        ImUtil.getInstance().leaveConversation(mGroupId, mGroupChatType);
        // Hides the soft keyboard through the focused view's window token; this is skipped when no
        // view has focus.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login screen returns, a logged-in user gets the chat built. Otherwise the
        // screen closes, because initData would only open login again.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (CurrentUserApi.isLogin()) {
                initData();
            } else {
                finish();
            }
        }
        // A location pick comes back as a LocationSearchResult in the "locationResult" extra. A
        // null data intent skips this branch.
        if (requestCode == KeyBoardOnClickListener.REQUEST_CODE_LOCATION && data != null) {
            LocationSearchResult result = (LocationSearchResult) data.getSerializableExtra("locationResult");
            if (result != null) {
                // The city is put directly in front of the address when a city is present.
                // Example: city "Nanjing" and address "Road 1" give "NanjingRoad 1"; an empty city
                // gives "Road 1".
                String location = !TextUtils.isEmpty(result.cityName) ? result.cityName + result.address : result
                        .address;
                // With no fragment the chat was never set up, so the picked location is dropped.
                if (contentFragment == null) {
                    return;
                }
                sendLocationMsg(mGroupId, mGroupChatType, result.mapScreenShopPath,
                        String.valueOf(result.latitude), String.valueOf(result.longitude), result.name, location);
            } else {
                GCommonToast.show(this, getResources().getString(R.string.can_not_get_location), false, null, 0);
            }
        }
    }

    /**
     * Builds a LocationEvent with the coordinates, entry type, orgi and osName "android", and
     * stores the coordinates and the event on the shared util. It then creates the location
     * XMessage and sends it through IMSDKManager. The event stays set as the util's extPara only
     * around this one send.
     */
    public void sendLocationMsg(String groupId, int groupType, String bigUrl, String lat, String lng, String title, String location) {
        LocationEvent event = new LocationEvent();
        event.lat = lat;
        event.lng = lng;
        event.entryType = mEntryType;
        event.orgi = mOrgi;
        event.osName = "android";
        CustomerServiceChatUtil.getInstance().setLocation(event.lng,event.lat);
        CustomerServiceChatUtil.getInstance().setExtPara(event);

        XMessage message = ServiceStatusMsgHelper.createLocationMessage(groupId, groupType, bigUrl, lat, lng, title, location,mGroupChatType,event);
        IMSDKManager.getInstance().sendMessage(message);
        CustomerServiceChatUtil.getInstance().setExtPara(null);
    }

    /**
     * A launch URI takes precedence: its groupId, entry and groupChatType are written into the
     * extras first. Every field below is then read from the extras, so launches with plain extras
     * follow the same path.
     */
    protected void initParams() {
        Uri mScheme = getShemeUri();
        if (mScheme != null) {
            String groupIdStr = getQueryParameter(mScheme, "groupId");
            // A "USERID" placeholder in the group id is replaced with the current user id.
            // Example: "cs_USERID" for user 42 becomes "cs_42".
            if (groupIdStr != null && groupIdStr.contains("USERID")) {
                groupIdStr = groupIdStr.replace("USERID", CurrentUserApi.getUserId());
            }
            getIntent().putExtra("groupId", groupIdStr);

            String entryTypeStr = getQueryParameter(mScheme, "entry");
            getIntent().putExtra("entryType", entryTypeStr);

            String groupChatTypeStr = getQueryParameter(mScheme, "groupChatType");
            // Keeps 3000 when the value is missing or not an integer. Example: "abc" fails parsing
            // and leaves 3000; "3001" gives 3001.
            int groupChatType = 3000;
            if (!TextUtils.isEmpty(groupChatTypeStr)) {
                try {
                    int chatRoomType = Integer.parseInt(groupChatTypeStr);
                    groupChatType = chatRoomType;
                } catch (Exception e) {
                    // keep the default chat type
                }
            }
            getIntent().putExtra("groupChatType", groupChatType);
        }

        mGroupChatType = getIntent().getIntExtra("groupChatType", 3000);
        mGroupId = getIntent().getStringExtra("groupId");
        mOrgi = getIntent().getStringExtra("orgi");
        if(TextUtils.isEmpty(mOrgi)){
            // The conversation stored for this group and chat type must be a CusConversation; its
            // channel id becomes the orgi.
            CusConversation cusConversation = (CusConversation) ImUtil.getInstance().getConversation(mGroupId,mGroupChatType);
            mOrgi = cusConversation.getChannelid();
        }
        mEntryType = getIntent().getStringExtra("entryType");
        InventoryDivision locationInfo = DivisionUtils.getInstance(this).getDivision();
        // The area string is built from the current division's codes and handed to the util with
        // the other settings.
        String ar = AreaIdUtil.joinDivisionCodes(locationInfo);
        // The channel id is set before reset, and the other settings after it. onBackPressed later
        // compares mGroupId against this channel id.
        CustomerServiceChatUtil.getInstance().setChannelId(mGroupId);
        CustomerServiceChatUtil.getInstance().reset();
        CustomerServiceChatUtil.getInstance().setOrgi(mOrgi);
        CustomerServiceChatUtil.getInstance().setEntryType(mEntryType);
        CustomerServiceChatUtil.getInstance().setArea(ar);
        // The cookie string is built for the configured app name and stored on the util as ctx.
        String ctx = CtxCookieUtils.buildCookieString(this, IMConfigManager.getInstance().getAppName());
        CustomerServiceChatUtil.getInstance().setCtx(ctx);
        String shareId = CurrentUserApi.getProperty(String.class, "sharedUid");
        CustomerServiceChatUtil.getInstance().setShareUid(shareId);
    }

    protected void initView() {
        prepareFragment();
    }

    /**
     * Reuses a ChatFragment already registered under the "ChatFragment" tag, as after onNewIntent,
     * and just shows it. Otherwise it creates one and places it in fl_im_chat_content. The tag in
     * findFragmentByTag and replace must match, or a new fragment is created each time.
     */
    private void prepareFragment() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();

        // 尝试查找原fragment
        contentFragment = (ChatFragment) mFragmentManager.findFragmentByTag("ChatFragment");
        if (contentFragment != null) {
            // 刷新 fragment
            contentFragment.setManager(mFragmentManager);
            ft.show(contentFragment);
        } else {
            // 重新打开fragment
            contentFragment = ChatFragment.newInstance(mParams);
            contentFragment.setManager(mFragmentManager);
            ft.replace(R.id.fl_im_chat_content, contentFragment, "ChatFragment");
        }

        // commitAllowingStateLoss avoids an exception when this runs after state was saved, such
        // as from onActivityResult. executePendingTransactions then attaches the fragment before
        // the method returns.
        ft.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
    }

    @Override
    protected void onDestroy() {
        // Leaves the conversation when the activity is destroyed by any route, not only through
        // onBackPressed.
        ImUtil.getInstance().leaveConversation(mGroupId, mGroupChatType);
        super.onDestroy();
    }
}
