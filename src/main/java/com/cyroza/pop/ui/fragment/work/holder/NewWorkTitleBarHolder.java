/*
 * Configures the title bar once in bindView and later updates its title from the WorkInfo.DataBean
 * passed to builder. The right action with id 1 starts a barcode scan through ZXing's
 * IntentIntegrator with CustomCaptureActivity as the scanner screen. The left button's onBack
 * callback opens the shop page through UIRouter.
 */
package com.cyroza.pop.ui.fragment.work.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.pop.R;
import com.cyroza.pop.bean.work.WorkInfo;
import com.cyroza.pop.popcomlib.holder.eventmanger.internal.event.BaseEvent;
import com.cyroza.pop.popcomlib.holder.holdermanger.holder.BaseSubscriberHolder;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popwidget.titlebar.TitleBar;
import com.cyroza.pop.ui.activity.CustomCaptureActivity;
import com.google.zxing.integration.android.IntentIntegrator;

public class NewWorkTitleBarHolder extends BaseSubscriberHolder {


    private TitleBar titleBar;

    @Override
    public int getContextViewId() {
        return R.id.titlebar;
    }

    @Override
    public void builder(BaseEvent event, Object data) {
        refreshTitle(event, (WorkInfo.DataBean) data);
    }

    @Override
    public void bindView(View contentView) {
        //1.初始化控件
        titleBar = contentView.findViewById(R.id.titlebar);
        // The scan action is created with id 1, the value onAction checks for; any other action id
        // is ignored.
        titleBar.showLeft(true)
                .leftDrawable(R.drawable.work_person)
                .showRight(true)
                .addAction(new TitleBar.Action(1, 0, R.drawable.scan))
                .setOnActionListener(new TitleBar.OnActionListener() {
                    @Override
                    public void onAction(int action) {
                        if (action == 1) {
                            // The cast requires the holder's context to be an Activity;
                            // IntentIntegrator starts the scan from it, so the scan result comes
                            // back to that activity's onActivityResult.
                            IntentIntegrator integrator = new IntentIntegrator((Activity) getContext());
                            integrator.setCaptureActivity(CustomCaptureActivity.class);
                            integrator.initiateScan();
                        }
                    }

                    @Override
                    public void onBack() {
                        // The router resolves the shop uri against the holder's context, with null
                        // given as the extra bundle.
                        UIRouter.getInstance().openUri(getContext(), "popShop://shop", null);
                    }
                });
    }


    public void refreshTitle(BaseEvent event, WorkInfo.DataBean infoDataBean) {

        // An empty or null shop name keeps the previous title instead of blanking it.
        if (!TextUtils.isEmpty(infoDataBean.shopName)) {
            titleBar.setTitleString(infoDataBean.shopName);
        }
    }

}
