/*
 * Hosts a customer-transfer dialog fragment for the uid given in the launching data URI, and
 * closes at once when no uid is present. The window is set translucent before the dialog is
 * attached. The dialog reports back through ITransformInterface and the presenter through
 * ICustomerTransformView. A successful transfer opens a confirmation dialog whose OK button
 * returns result 1008 with extra trans=1, then closes both the transfer dialog and the activity.
 * The confirmation is restyled after it is shown: rounded card corners, a hidden divider, a
 * recoloured positive button and reshaped button backgrounds.
 */
package com.cyroza.pop.popim.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.cyroza.ecmall.business.base.ui.AbsMvpActivity;
import com.cyroza.ecmall.core.R;
import com.cyroza.ecmall.core.util.view.CustomDialogUtil;
import com.cyroza.ecmall.core.widget.utils.ScreenAttributeUtil;
import com.cyroza.mobile.frame.gutils.AppUtils;
import com.cyroza.pop.popim.bean.response.TransformCustomerSkillResponse;
import com.cyroza.pop.popim.contract.CustomerTransformContract;
import com.cyroza.pop.popim.presenter.CustomerTransformPresenter;
import com.cyroza.pop.popim.widget.dialog.CustomerTransformDialog;

public class CustmerTransformActivity extends AbsMvpActivity<CustomerTransformContract.ICustomerTransformView, CustomerTransformPresenter> implements CustomerTransformContract.ICustomerTransformView, CustomerTransformDialog.ITransformInterface {
    /**
     * Customer id taken from the URI. It must be non-empty, or onCreate finishes before any dialog
     * is created.
     */
    private String mUid;

    private CustomerTransformDialog transformDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getShemeUri();

        if (uri != null) {
            mUid = getQueryParameter(uri, "uid");
        }

        // TextUtils.isEmpty covers both a missing parameter (null) and an empty value.
        if (TextUtils.isEmpty(mUid)) {
            finish();
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initDialog();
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

    private void initDialog(){
        String tag = "CustomerTransformDialog";

        // After a configuration change, the fragment manager restores the dialog under this tag,
        // so reusing it avoids showing a second copy. The id and callback are set again so the
        // dialog points at this activity instance.
        transformDialog = (CustomerTransformDialog) getSupportFragmentManager().findFragmentByTag(tag);
        if (transformDialog == null) {
            transformDialog = new CustomerTransformDialog();
            transformDialog.setTransformId(mUid);
            transformDialog.setCallback(this);
            transformDialog.show(getSupportFragmentManager(), tag);
        } else {
            transformDialog.setTransformId(mUid);
            transformDialog.setCallback(this);
        }
    }

    @Override
    public CustomerTransformPresenter createPresenter() {
        return new CustomerTransformPresenter(this);
    }

    @Override
    public void showLoadingView() {

    }

    /**
     * Ending the loading state finishes the activity, which also removes the hosted dialog.
     */
    @Override
    public void dissLoading() {
        finish();
    }

    @Override
    public void showTransResult() {
    }

    @Override
    public void showServiceSkillList(TransformCustomerSkillResponse bean) {

    }

    @Override
    public void transformSuccess() {
        showTransSuccess();
    }

    @Override
    public void onGradeFinish() {
        // The dialog signals it is done, and the activity closes with it.
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Bar styling is applied once the window is attached, on top of the translucent flag set
        // in onCreate.
        AppUtils.transparencyBar(getWindow());
        AppUtils.StatusBarLightMode(getWindow());
    }

    public void showTransSuccess() {
        // The positive button writes trans=1 into the launching intent and returns it with result
        // code 1008. It then dismisses the transfer dialog and finishes the activity.
        Dialog dialog = CustomDialogUtil.showDialog(this, "", "转接成功，即将返回会话列表", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //Do nothing
            }
        }, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = getIntent();
                intent.putExtra("trans", 1);
                setResult(1008, intent);
                transformDialog.dismiss();
                finish();
            }
        });

        //修改dialog对话框样式
        FrameLayout contentView = (FrameLayout) dialog.findViewById(android.R.id.content);
        View dialogView = contentView.getChildAt(0);
        // The corner change is skipped when the card has no background.
        if (dialogView != null && dialogView.getBackground() != null) {
            GradientDrawable gd = (GradientDrawable) dialogView.getBackground().mutate(); // mutate是为了帮助保有GradientDrawable独特性质！
            gd.setCornerRadius(ScreenAttributeUtil.dip2px(this, 10.0F));//修改对话框圆角边缘
        }

        dialog.findViewById(R.id.v_cut_line).setVisibility(View.GONE);//去除中间的分割线
        Button negativeButton = dialog.findViewById(R.id.negativeButton);
        Button positiveButton = dialog.findViewById(R.id.positiveButton);
        positiveButton.setTextColor(getResources().getColor(com.cyroza.pop.popim.R.color.popim_color_477DDF));//修改右侧按钮文字颜色
        changeStateListDrawableCorners(negativeButton);//修改左侧按钮样式
        changeStateListDrawableCorners(positiveButton);//修改右侧按钮样式
    }

    private void changeStateListDrawableCorners(Button btn) {
        if (btn.getBackground() != null) {
            // The background's constant state is cast to a drawable-container state, and every
            // child drawable in it, one per state, is reshaped the same way.
            DrawableContainer.DrawableContainerState drawableDontainerState = (DrawableContainer.DrawableContainerState) btn.getBackground().getConstantState();
            if (drawableDontainerState != null) {
                Drawable[] drawableItems = drawableDontainerState.getChildren();
                int radius = ScreenAttributeUtil.dip2px(this, 10.0F);
                //圆角弧度，第一个参数代表左上角半径，依次顺时针半径
                boolean isPositive = btn.getId() == R.id.positiveButton;//标记是否为右侧按钮
                // setCornerRadii takes eight values, an x/y pair per corner, in the order
                // top-left, top-right, bottom-right, bottom-left. For example, at 10dp the
                // positive button gets the radius in the last four entries, so its two bottom
                // corners are rounded, while any other button gets all zeros.
                float[] radiusArr = {0, 0, 0, 0, isPositive ? radius : 0, isPositive ? radius : 0,
                        isPositive ? radius : 0, isPositive ? radius : 0};

                for (Drawable drawable : drawableItems) {
                    if (drawable instanceof GradientDrawable) {
                        // Only GradientDrawable children are changed; other drawable kinds keep
                        // their own corners.
                        GradientDrawable gd = (GradientDrawable) drawable.mutate();
                        gd.setCornerRadii(radiusArr);
                    }
                }
            }
        }
    }
}
