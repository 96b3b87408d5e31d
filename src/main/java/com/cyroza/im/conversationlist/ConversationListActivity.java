/*
 * Shows the conversation list screen. If the user is not logged in it starts login, and it closes
 * the screen if they return still logged out. It then asks for storage permissions, and only when
 * both are granted does it attach the list fragment. After that it runs a contact-recommendation
 * chain at most once per process: read-contacts permission (only when the current app is 0), the
 * privacy settings task, the phone contacts fetch, and finally a recommend dialog shown on the UI
 * thread. onNewIntent reruns initParams.
 */
package com.cyroza.im.conversationlist;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.common.user.CurrentUserApi;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.GomePermissionSettingListener;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.GomePermissionUtil;
import com.cyroza.im.chat.customexpression.model.PhoneContactsResultBean;
import com.cyroza.im.chat.customexpression.task.IMMyPrivacyTask;
import com.cyroza.im.chat.customexpression.task.IMPrivacyBean;
import com.cyroza.im.chat.customexpression.task.PhoneContactsManager;
import com.cyroza.im.config.callback.IMCallbackManager;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.conversationlist.dialog.IMRecommendFriendDialog;
import com.cyroza.im.manager.IMManager;
import com.cyroza.im.utils.NetUtils;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.toast.ToastUtils;

import java.util.List;

/**
 * 会话列表页面。
 */
@IActivity("/meixin.html")
public class ConversationListActivity extends AbsSubActivity {

    /**
     * Static, so the flag outlives this activity instance: the contacts chain is tried at most
     * once per process, even if that one attempt was denied or failed.
     */
    private static boolean mHasShowContacts;
    /**
     * Matched in onActivityResult to recognise the return from the login screen.
     */
    private final int REQUEST_CODE_LOGIN = 101;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private Intent getIntent;

    public static void jump(Context context) {
        Intent intent = new Intent(context, ConversationListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_conversation_list_home);
        // Login is launched but setup carries on. The outcome is judged only in onActivityResult.
        if (!CurrentUserApi.isLogin()){
            IMCallbackManager.getInstance().getLoginCallBack().jumpLogin(this, REQUEST_CODE_LOGIN);
        }
        initParams();
        initView();
    }

    private void checkContacts() {
        if (mHasShowContacts)
            return;
        // Set before asking, so a second grant callback cannot start the contact chain again.
        mHasShowContacts = true;
        checkContactsPermissions();
    }

    private void checkContactsPermissions() {
        // Any current app other than 0 skips the contact recommendation entirely.
        if (IMConfigManager.getInstance().getCurrentApp() != 0) {
            return;
        }

        PermissionItem permissionItem = new PermissionItem(Manifest.permission.READ_CONTACTS);
        checkPermission(new PermissionItem[]{permissionItem}, new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                // Only a grant of the single requested permission continues. Null or empty results
                // are treated like a denial and show the permission message.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkNetPermissions();
                } else {
                    ToastUtils.show(GomePermissionUtil.getPermissionMessage(ConversationListActivity.this,Manifest.permission.READ_CONTACTS));
                }
            }
        });
    }


    /**
     * 检测网络开关
     */
    private void checkNetPermissions() {
        IMMyPrivacyTask task = new IMMyPrivacyTask(this) {
            @Override
            public void onPost(boolean success, IMPrivacyBean bean, String errMsg) {
                super.onPost(success, bean, errMsg);
                /**
                 * 0 表示隐私设置不允许
                 */
                if (success && bean != null && !"0".equals(bean.recContFrd)){
                    // A null recContFrd also passes the check, so only an explicit "0" or a failed
                    // task stops the fetch.
                    getLocalContents();
                }
            }
        };
        task.exec();
    }

    private void getLocalContents() {
        // Failures are ignored. Since the once-per-process flag is already set, there is no retry
        // until the process restarts.
        PhoneContactsManager.getInstance().fetchContacts(ConversationListActivity.this, new PhoneContactsManager.OnGetContactsListener() {
            @Override
            public void onSuccess(List<PhoneContactsResultBean.PhoneContactBean> contents) {
                showContactDialog(contents);
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
    }

    /**
     * Shared permission request: the dialog can be cancelled, the settings callback does nothing,
     * and results reach the caller only through the listener.
     */
    private void checkPermission(PermissionItem[] permissionItems, GomePermissionListener gomePermissionListener) {
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(
                permissionItems).setGomePermissionListener(gomePermissionListener)
                .setGomePermissionSettingListener(new GomePermissionSettingListener() {
                    @Override
                    public void onGomePermissionSetting() {
                    }
                }).setDialogCancel(true);
        GomePermissionManager gomePermissionManager = builder.builder();
        gomePermissionManager.request(ConversationListActivity.this);
    }

    private void showContactDialog(final List<PhoneContactsResultBean.PhoneContactBean> contents) {
        // A null or empty contact list shows no dialog.
        if (contents == null || contents.isEmpty())
            return;
        // Posted to the UI thread so the dialog is built there, whichever thread the fetch calls
        // back on. A finishing activity gets no dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                IMRecommendFriendDialog dialog = new IMRecommendFriendDialog(ConversationListActivity.this);
                dialog.showRecommendFriends(contents);
                dialog.show();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rerun on each new intent so the stored intent and the network and service check follow
        // the latest launch.
        initParams();
    }

    protected void initParams() {
        getIntent = getIntent();
        // With the network up but the IM service disconnected, sending is stopped. With no
        // network, nothing changes.
        if(NetUtils.isNetworkAvailable(this)){
            if(!IMManager.getInstance().isServiceConnected()){
                IMManager.getInstance().stopSending();
            }
        }
    }

    protected void initView() {
        checkBasePermission();
    }

    private void checkBasePermission() {
        PermissionItem readItem = new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionItem writeItem = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        checkPermission(new PermissionItem[]{readItem, writeItem}, new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                // Both storage permissions granted: the fragment is attached first, then contacts
                // are checked. For results {GRANTED, DENIED} the toast names both permissions, and
                // with fewer than two results nothing happens.
                if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//应用SD卡读写权限
                    prepareFragment();
                    checkContacts();
                } else if (grantResults != null && grantResults.length > 1 && (
                        PackageManager.PERMISSION_DENIED == grantResults[0]

                                || PackageManager.PERMISSION_DENIED == grantResults[1])) {
                    ToastUtils.show(GomePermissionUtil.getPermissionMessage( ConversationListActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                }
            }
        });
    }


    /**
     * 准备显示Fragment
     */
    protected void prepareFragment() {
        mFragmentManager = getSupportFragmentManager();
        mTransaction = mFragmentManager.beginTransaction();
        // An existing fragment under the tag, such as one kept across recreation, is attached
        // again instead of being added a second time, so the container never holds two lists.
        Fragment fragment = mFragmentManager.findFragmentByTag(getFragmentTag());
        if (fragment != null) {
            mTransaction.attach(fragment);
        } else {
            fragment = getMessageListFragment();
            mTransaction.add(getContentFragmentId(), fragment, getFragmentTag());
        }

        if (fragment != null && fragment instanceof Fragment) {
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        }
        mTransaction.show(fragment);

        // Committing and then executing pending transactions puts the fragment in place
        // synchronously, before checkContacts runs right after. Nulling the field keeps the
        // committed transaction from being reused.
        mTransaction.commit();
        mTransaction = null;
        mFragmentManager.executePendingTransactions();
    }

    /**
     * Subclasses that override the fragment should override this tag along with it, because the
     * tag lookup decides whether an existing fragment is reused.
     */
    protected String getFragmentTag() {
        return ConversationListFragment.TAG;
    }

    /**
     * 获取消息列表Fragment
     */
    protected Fragment getMessageListFragment() {
        return ConversationListFragment.newInstance();
    }

    private int getContentFragmentId() {
        return R.id.im_msg_list_content;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only the login state after returning decides whether the
        // screen closes.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (!CurrentUserApi.isLogin()) {
                finish();
            }
        }
    }

    @Override
    protected void setCutoutScreen(boolean fullScreen) {
        // Ignores the argument and always passes true to the base class.
        super.setCutoutScreen(true);
    }

    @Override
    protected void setStatusBar() {
        // Makes the status bar transparent with dark icons and text.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }
}
