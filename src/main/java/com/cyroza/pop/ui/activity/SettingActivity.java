/*
 * Shows the settings screen, wiring its rows to sub-screens, a logout confirmation and an
 * app-update check. Every row and the logout button share one click listener that dispatches on
 * the view id. The update row asks the presenter for the latest version, and the answer arrives
 * later in updateVersion. That method compares it with the installed version code and either shows
 * the update dialog or a toast. Both dialogs are built once in initView, and the download manager
 * created there is resumed and paused along with the activity.
 */
package com.cyroza.pop.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.im.GIM;
import com.cyroza.pop.R;
import com.cyroza.pop.contract.setting.SettingContract;
import com.cyroza.pop.popcomlib.base.BasePresenter;
import com.cyroza.pop.popcomlib.base.activity.BaseMVPCompatActivity;
import com.cyroza.pop.popcomlib.utils.SystemUtil;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.popwidget.utils.d2putils;
import com.cyroza.pop.presenter.setting.SettingPresenter;
import com.cyroza.pop.ui.activity.about.AboutActivity;
import com.cyroza.pop.ui.activity.login.LoginActivity;
import com.cyroza.pop.ui.activity.worksetting.WorkSettingActivity;
import com.cyroza.pop.ui.widget.AppDownloadManager;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnBackPressListener;
import com.orhanobut.dialogplus.ViewHolder;

public class SettingActivity extends BaseMVPCompatActivity<SettingContract.SettingPresenter, SettingContract.ISettingModel>
        implements SettingContract.ISettingView {

    private TitleBar mTitleBar;
    private RelativeLayout rl_message, rl_safe, rl_update, rl_device;
    private Button btn_outlogin;
    /**
     * Logout confirmation, built once in initDialog_del and shown from the logout button.
     */
    private DialogPlus dialog_del;
    /**
     * Update prompt, shown only when updateVersion sees a version code higher than the installed
     * one.
     */
    private DialogPlus dialog_update;
    public static AppDownloadManager.AndroidOInstallPermissionListener sListener;
    /**
     * Created in initView; the update dialog's confirm button uses it to download the APK, and
     * onResume/onPause forward the activity lifecycle to it.
     */
    private AppDownloadManager mDownloadManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar = (TitleBar) findViewById(R.id.titlebar);
        rl_message = (RelativeLayout) findViewById(R.id.rl_message);
        rl_safe = (RelativeLayout) findViewById(R.id.rl_safe);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        rl_device = (RelativeLayout) findViewById(R.id.rl_device);
        btn_outlogin = (Button) findViewById(R.id.btn_outlogin);

        // Dialogs are created once here and reused on every click instead of being rebuilt each
        // time.
        initDialog_del();
        initDialog_update();

        mDownloadManager = new AppDownloadManager(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps resume from failing if the manager was never created.
        if(mDownloadManager != null)
        mDownloadManager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mDownloadManager != null)
        mDownloadManager.pause();
    }

    @Override
    protected void initListener() {
        super.initListener();
        rl_message.setOnClickListener(clickListener);
        rl_device.setOnClickListener(clickListener);
        btn_outlogin.setOnClickListener(clickListener);
        rl_update.setOnClickListener(clickListener);
        // rl_about and rl_work are not kept in fields, so they are looked up again here.
        findViewById(R.id.rl_about).setOnClickListener(clickListener);
        findViewById(R.id.rl_work).setOnClickListener(clickListener);
    }

    @Override
    protected void initTitlebar() {
        super.initTitlebar();
        mTitleBar.showLeft(true).setTitle(R.string.setting).setOnActionListener(new TitleBar.OnActionListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onAction(int view) {}
        });
    }

    /**
     * One listener serves every row and the logout button, choosing the action by the clicked
     * view's id; an id without a case does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_work:
                    startActivity(WorkSettingActivity.class);
                    break;
                case R.id.rl_message:
                    startNewActivity(MsgSettingActivity.class);
                    break;
                case R.id.rl_update:
                    // The check is asynchronous: the presenter answers later through
                    // updateVersion, which chooses between the update dialog and a toast.
                    mPresenter.lastVersion(1);
                    break;
                case R.id.rl_device:
                    startNewActivity(DeviceActivity.class);
                    break;
                case R.id.rl_about:
                    startActivity(AboutActivity.class);
                    break;
                case R.id.btn_outlogin:
                    dialog_del.show();
                    break;
            }
        }
    };

    public static void goToMarket(Context context, String appPkg) {
        Uri uri = Uri.parse("market://details?id=" + appPkg);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initDialog_del() {
        // Outside taps cannot cancel it, but the back-press listener still dismisses it; the width
        // is 280 dp converted to pixels for this screen.
        dialog_del = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.pop_user)).setContentBackgroundResource(R.drawable.bg_white_cornor_10).setGravity(Gravity.CENTER)
                .setCancelable(false).setContentWidth(d2putils.dp2px(this, 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                }).create();
        ((TextView) dialog_del.findViewById(R.id.tv_msg)).setText("确认退出吗？");
        ((Button) dialog_del.findViewById(R.id.btn_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored token is read and sent to the presenter before spUtils.logout() runs.
                // Then the IM session is logged out and the login screen is started before this
                // activity finishes.
                mPresenter.logOut(spUtils.getToken());
                spUtils.logout();
                GIM.getInstance().logout();
                startNewActivity(LoginActivity.class);
                dialog_del.dismiss();
                finish();
            }
        });
        ((Button) dialog_del.findViewById(R.id.btn_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_del.dismiss();
            }
        });
    }

    private void initDialog_update() {
        // Reuses the same pop_user layout as the logout dialog, replacing its title, message and
        // both button texts.
        dialog_update = DialogPlus.newDialog(this).setContentHolder(new ViewHolder(R.layout.pop_user)).setContentBackgroundResource(R.drawable.bg_white_cornor_10).setGravity(Gravity.CENTER)
                .setCancelable(false).setContentWidth(d2putils.dp2px(this, 280))
                .setOnBackPressListener(new OnBackPressListener() {
                    @Override
                    public void onBackPressed(DialogPlus dialog) {
                        dialog.dismiss();
                    }
                }).create();
        ((TextView) dialog_update.findViewById(R.id.tv_name)).setText("发现新版本");
        ((TextView) dialog_update.findViewById(R.id.tv_msg)).setText("您当前使用的APP版本过低，请立即升级！");
        Button btn_sure = ((Button) dialog_update.findViewById(R.id.btn_sure));
        btn_sure.setText("立即升级");
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("正在后台下载，请稍后");
                // The download continues in the background through AppDownloadManager, so the
                // dialog closes right after the toast.
                mDownloadManager.downloadApk("https://shop.example/download/apk", "示例商家版APP", "版本更新");
                dialog_update.dismiss();
            }
        });
        Button btn_cancel = ((Button) dialog_update.findViewById(R.id.btn_cancle));
        btn_cancel.setText("残忍拒绝");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_update.dismiss();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return SettingPresenter.newPresenter();
    }

    @Override
    public void updateVersion(String version) {
        // An empty version string ends the check silently, with neither a dialog nor a toast.
        if(!TextUtils.isEmpty(version)){
            int versionCode = SystemUtil.getVersionCode(SettingActivity.this);
            int newVersionCode = 0;
            try {
                // A non-numeric version leaves newVersionCode at 0, which never exceeds the
                // installed code, so the up-to-date toast shows. Example: with installed code 12,
                // the server value "13" shows the dialog, while "12" or "abc" shows the toast.
                newVersionCode = Integer.parseInt(version);
            } catch (Exception e) {}
            if(newVersionCode>versionCode){
                dialog_update.show();
            }else{
                showToast("您使用的已是最新版本！");
            }
        }
    }

    private void deleteVideo() {
    }

    @Override
    public void showNetworkError() {
    }

    @Override
    public void successLogOut() {

    }

}
