/*
 * Presents the share platforms as a full-width dialog anchored to the bottom of the screen. The
 * base selector builds a grid of platforms, which is inserted into an inflated layout above a
 * cancel button. The dialog is built on the first show and reused afterwards. Any dismissal,
 * whether from cancel, from dismiss or otherwise, is forwarded to the selector's dismiss listener
 * when one is set.
 */
package cn.cyroza.staff.share.goods;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.show.BaseSharePlatformSelector;

public class GoodDialogSharePlatformSelector extends BaseSharePlatformSelector implements View.OnClickListener{

    /**
     * Created by the first show and kept for later calls; it stays null until then, so dismiss
     * does nothing before the first show.
     */
    private Dialog dialog;

    public GoodDialogSharePlatformSelector(ShareData shareData, FragmentActivity activity, OnShareSelectorDismissListener dismissListener, AdapterView.OnItemClickListener itemListener) {
        super(shareData,activity, dismissListener,itemListener);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel label is given this listener in bindCancelButton, so other ids fall
        // through with no effect.
        if(v.getId() == R.id.share_good_cancel){
            dismiss();
        }
    }

    @Override
    public void show() {
        if (dialog == null) {
            dialog = createDialog();
            // Set once when the dialog is built, so every later dismissal of the reused dialog
            // reaches the dismiss listener, which is read afresh each time.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(getDismissListener()!=null)getDismissListener().onDismiss();
                }
            });
        }
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }



    /**
     * Builds a new dialog on every call; show stores only the first one, so dialogs from direct
     * calls are not tracked by show or dismiss.
     */
    public Dialog createDialog(){
        // Inflated without a parent, so the layout root's own layout params are not applied; the
        // window width is set in buildDialog instead.
        View mainView = LayoutInflater.from(getActivity()).inflate(R.layout.share_good_main,null);
        addPlatformGrid(mainView);
        Dialog dialog = buildDialog(mainView);
        bindCancelButton(mainView);
        return dialog;
    }

    private GridView addPlatformGrid(View mainView){
        // The grid comes from the base selector and routes taps to the inherited item click
        // listener.
        GridView gv = createShareGridView(getActivity(), itemClickListener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 16 dp converted to pixels for the current density and truncated by the int cast; at
        // density 2.0 that is 32 px, at 2.625 it is 42 px.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,16f,getActivity().getResources().getDisplayMetrics());
        params.leftMargin = margin;
        params.rightMargin = margin;
        LinearLayout ll = mainView.findViewById(R.id.share_good_bottom);
        // Index 0 puts the grid first in the bottom container, ahead of the views the layout
        // already holds there.
        ll.addView(gv,0,params);
        return gv;
    }
    private Dialog buildDialog(View mainView){
        Dialog d = new Dialog(getActivity(), R.style.Share_Coupon_Dialog);
        d.setContentView(mainView);
        Window dialogWindow = d.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm); //获取屏幕尺寸
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is set to the full display width in pixels; with bottom gravity the dialog sits as
        // a sheet along the bottom edge.
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.ShareDialogAnimationSlidBottom);
        dialogWindow.setGravity(Gravity.BOTTOM);
        return d;
    }
    private void bindCancelButton(View mainView){
        TextView tv = mainView.findViewById(R.id.share_good_cancel);
        tv.setOnClickListener(this);
    }

}
