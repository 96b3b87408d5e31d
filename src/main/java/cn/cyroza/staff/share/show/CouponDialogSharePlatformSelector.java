/*
 * Shows a full-width dialog anchored at the bottom for sharing a coupon. The inflated layout gets
 * a grid of share platforms, the coupon title, tip, content and time, a code image loaded with
 * Glide, and save and cancel buttons. The dialog is built on the first show and reused, and
 * dismissing it notifies the dismiss listener. Saving lays out the coupon picture, waits on a
 * worker thread, captures the view into a bitmap on the UI thread, writes it out with PicUtils,
 * and posts the saved path back to the handler for a toast.
 */
package cn.cyroza.staff.share.show;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.utils.PicUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.pop.popcomlib.utils.Utils;

public class CouponDialogSharePlatformSelector extends BaseSharePlatformSelector implements
        View.OnClickListener {

    /**
     * Bound to the looper of the thread that constructs the selector. It takes message 100 from
     * the save thread, with the saved file path in obj, and shows that path in a toast; other
     * message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    ToastUtils.showToast("图片已保存到：" + (String)msg.obj);
                    break;
            }
        }
    };
    /**
     * Created lazily by show and kept, so later show and dismiss calls act on the same dialog.
     */
    private Dialog dialog;
    /**
     * The coupon picture area that saveImage measures and captures. It is set by bindViews, so
     * saving works only after createDialog has run.
     */
    private View pictureView;

    public CouponDialogSharePlatformSelector(ShareData shareData, FragmentActivity activity, OnShareSelectorDismissListener dismissListener, AdapterView.OnItemClickListener listener) {
        super(shareData, activity, dismissListener, listener);
    }

    @Override
    public void show() {
        // Building the dialog only once means views, listeners and the image load are bound a
        // single time.
        if (dialog == null) {
            dialog = createDialog();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getDismissListener() != null) {
                        getDismissListener().onDismiss();
                    }
                }
            });
        }
        dialog.show();
    }

    public Dialog createDialog() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.share_coupon_main, null);
        addPlatformGrid(contentView);
        Dialog dialog = buildDialog(contentView);
        bindViews(contentView);
        return dialog;
    }


    private GridView addPlatformGrid(View contentView) {
        GridView platformView;//创建一个GridView，加入到bottom
        platformView = createShareGridView(getActivity(), itemClickListener);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Converts 16 dp to pixels for the current density; at density 3.0 this gives 48 px on
        // each side.
        layoutParams.leftMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getActivity().getResources().getDisplayMetrics());
        layoutParams.rightMargin =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getActivity().getResources().getDisplayMetrics());
        LinearLayout bottoms = (LinearLayout) contentView.findViewById(R.id.share_bottome);
        // Index 0 puts the grid ahead of whatever the layout already holds in share_bottome.
        bottoms.addView(platformView, 0, layoutParams);
        return platformView;
    }

    private Dialog buildDialog(View contentView) {
        Dialog dialog = new Dialog(getActivity(), R.style.Share_Coupon_Dialog);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // 去掉dialog自带的padding，即占满屏幕
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp;
        lp = dialogWindow.getAttributes();
        // The full display width combined with bottom gravity makes the dialog span the screen and
        // sit at its bottom edge.
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.ShareDialogAnimationSlidBottom);
        dialogWindow.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private void bindViews(View contentView) {
        TextView savePic = (TextView) contentView.findViewById(R.id.share_coupon_savepic);
        savePic.setOnClickListener(this);

        TextView cancel = (TextView) contentView.findViewById(R.id.share_coupon_cancel);
        cancel.setOnClickListener(this);

        TextView couponTitle = (TextView) contentView.findViewById(R.id.share_coupon_title);
        TextView couponContent = (TextView) contentView.findViewById(R.id.share_coupon_content);
        TextView couponTime = (TextView) contentView.findViewById(R.id.share_coupon_time);
        ImageView couponCode = (ImageView) contentView.findViewById(R.id.share_coupon_code);

        pictureView = contentView.findViewById(R.id.share_coupon_pic);

        // Title and tip are joined by a full-width space. All coupon fields are read directly, so
        // shareData.coupon must be non-null before createDialog runs.
        couponTitle.setText(shareData.coupon.title + "　" + shareData.coupon.tip);
        couponContent.setText(shareData.coupon.content);
        // The string resource formats couponTime into its text.
        couponTime.setText(getActivity().getString(R.string.share_coupon_title, shareData.coupon.couponTime));

        String codeUrl = shareData.coupon.codeUrl;

        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder()
                        .setCrossFadeEnabled(true)
                        .build();
        // Shows the default placeholder until the image loaded from Utils.getImageUrl applied to
        // codeUrl arrives, then cross-fades to it.
        Glide.with(getActivity()).load(Utils.getImageUrl(codeUrl)).apply(new RequestOptions().placeholder(R.drawable.ic_default)).transition(DrawableTransitionOptions.with(factory)).into(couponCode);
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_coupon_savepic) {
            saveImage();
        } else if (v.getId() == R.id.share_coupon_cancel) {
            dismiss();
        }
    }

    private void saveImage() {
        // measure(0, 0) passes unspecified specs, so the view takes its natural size. layout then
        // adds 60 px to the height, so a view measured at 300 by 200 gets bounds of 300 by 260,
        // which are the sizes captureView reads.
        pictureView.measure(0, 0);
        pictureView.layout(0, 0, pictureView.getMeasuredWidth(), pictureView.getMeasuredHeight() + 60);
        new Thread() {
            @Override
            public void run() {
                try {
                    // Waits 500 ms off the UI thread before capturing. An interruption is only
                    // printed, and the capture still goes ahead.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Capture runs on the UI thread and the file save on this worker thread; the
                // toast goes back through handler.
                FutureTask<Bitmap> capture = new FutureTask<Bitmap>(new Callable<Bitmap>() {
                    @Override
                    public Bitmap call() {
                        return captureView(pictureView);
                    }
                });
                getActivity().runOnUiThread(capture);
                Bitmap captured = null;
                try {
                    // get blocks this worker until the UI thread has drawn the bitmap; any failure
                    // leaves captured null.
                    captured = capture.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap bitmap = captured;
                // PicUtils receives the bitmap even when it is null, and a toast is sent only when
                // it returns a path.
                final String pathName = PicUtils.saveShareImage(pictureView.getContext(), bitmap);
                if (pathName != null) {
                    Message message = Message.obtain();
                    message.what = 100;
                    message.obj = pathName;
                    handler.sendMessage(message);
                }
                if (bitmap != null) {
                    // The bitmap is recycled after the save attempt, so its pixel memory is freed
                    // once this thread is done with it.
                    bitmap.recycle();
                }
            }
        }.start();
    }

    /**
     * Returns null when the view has no size yet or bitmap creation throws, so a view that was
     * never laid out yields no image.
     */
    private Bitmap captureView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        if (w <= 0 || h <= 0) {
            return null;
        }
        try {
            Bitmap bmp;
            // ARGB_4444 uses 2 bytes per pixel, so 300 by 260 needs 156000 bytes. The white fill
            // gives an opaque background wherever the view draws nothing.
            bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas c = new Canvas(bmp);
            c.drawColor(Color.WHITE);
            v.draw(c);
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }
}
