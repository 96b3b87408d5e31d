/*
 * Builds a share-preview bitmap from a view once its sub-images have loaded or a 3-second timeout
 * fires, whichever comes first. A subclass supplies the root view, its size and the start logic.
 * It calls scheduleBitmapCreate to register the result callback and arm the timeout, and each
 * listener from createDownloadListener calls onSubPicDone on success. Then either onSubPicDone
 * (when the count reaches zero) or MyHandler (at the timeout) calls toBitmap, and the shared
 * bitmapStarted flag lets only the first of them proceed. A QR failure recorded by
 * markQrDownloadFailed is reported as createBitmapFail at the next sub-image completion or at the
 * timeout.
 */
package com.cyroza.bus.poster.shareview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyroza.bus.poster.bean.DealShareViewParams;
import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.share.utils.ShareBitmapUtils;
import com.cyroza.bus.share.utils.WeakHandler;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.List;

public abstract class ShareViewDealBase {

    /**
     * Delivers the delayed timeout message; removing its pending message is how the
     * early-completion and failure paths cancel the timeout.
     */
    private MyHandler handler;
    private final int messageWhat = 100; //handler消息id
    /**
     * Sub-images still outstanding. It is only decremented here, so a subclass sets it before
     * loads begin. Early generation needs it to hit exactly zero, e.g. 2 becomes 1 then 0; if it
     * is left at 0 it goes to -1 and only the timeout generates.
     */
    int subPicCount;//加载的子图片数量
    private boolean hasCallback;//是否已有回调

    private boolean qrDownloadFailed;//二维码已下载失败
    /**
     * Set by whichever path starts generation first, so the other path skips it.
     */
    private boolean bitmapStarted;//已开始生成bitmap

    private ICreateBitmapResult bitmapCallback;
    /**
     * Keeps onSubPicDone from reporting the QR failure more than once.
     */
    private boolean bitmapFailed;//生成bitmap失败了

    public View shareView;

    public ShareViewDealBase() {
        handler = new ShareViewDealBase.MyHandler(this);
    }


    /**
     * 一张子图片加载完成
     */
    void onSubPicDone() {
        subPicCount--;
        ShareLog.e("share", "subPicCount = " + subPicCount);
        // The QR failure branch wins even when this completion brings the count to zero. Removing
        // the timeout message keeps MyHandler from reporting the failure again.
        if (qrDownloadFailed && !bitmapFailed) {
            //二维码下载失败，则提前取消to bitmap
            ShareLog.e("share", "subPicCount 里面取消了 to bitmap");
            bitmapFailed = true;
            handler.removeMessages(messageWhat);
            if (bitmapCallback != null) {
                bitmapCallback.createBitmapFail("二维码下载失败");
            }
        } else if (subPicCount == 0 && !qrDownloadFailed && hasCallback && !bitmapStarted) {
            //图片都加载完时，不等超时直接生成
            ShareLog.e("share", "图片加载完毕，可以to bitmap");
            // This path needs scheduleBitmapCreate to have run (hasCallback). If all sub-images
            // finish before that, the count passes zero unnoticed and the timeout does the work.
            bitmapStarted = true;
            handler.removeMessages(messageWhat);
            if (bitmapCallback != null) {
                toBitmap(bitmapCallback);
            }
        }
    }

    /**
     * 安排bitmap生成，生成前必须执行
     */
    void scheduleBitmapCreate(ICreateBitmapResult callback) {
        bitmapCallback = callback;
        hasCallback = true;
        // Arms the 3000 ms fallback that generates the bitmap even if sub-images are still
        // loading.
        handler.sendEmptyMessageDelayed(messageWhat, 3000);
    }

    /**
     * 二维码下载失败
     */
    void markQrDownloadFailed() {
        // Only records the failure; it is reported at the next sub-image completion or at the
        // timeout.
        qrDownloadFailed = true;
    }

    ImageDownLoader.DownloadBitmapListener createDownloadListener(final AppCompatImageView imageView) {
        return new ImageDownLoader.DownloadBitmapListener() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A completion is counted only for a non-null view. onFailed does nothing, so a
                // failed download never lowers the count and generation waits for the timeout.
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                    onSubPicDone();
                }
            }

            @Override
            public void onFailed(String resourceUrl) {
            }
        };
    }

    public void createBitmap(ICreateBitmapResult iCreateBitmapResult) {
        startCreateBitmap(iCreateBitmapResult);
    }

    public void toBitmap(ICreateBitmapResult callback) {
        generateBitmap(callback);
    }

    /**
     * 最终生成图
     */
    void generateBitmap(final ICreateBitmapResult iCreateBitmapResult) {
        final View viewRoot = getViewRoot();
        // A null root view or a null callback ends here without calling any callback.
        if (viewRoot == null) {
            return;
        }

        if (null == iCreateBitmapResult)
            return;

        // Measured with EXACTLY specs at the subclass's width and height, then laid out at the
        // origin, so the view has bounds to draw into without a parent layout pass.
        viewRoot.measure(View.MeasureSpec.makeMeasureSpec(getViewWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(getViewHeight(), View.MeasureSpec.EXACTLY));
        viewRoot.layout(0, 0, viewRoot.getMeasuredWidth(), viewRoot.getMeasuredHeight());

        // Capture runs on a new thread after a 500 ms pause, so both result callbacks arrive on
        // that thread. An interrupt only prints the stack trace, and capture still proceeds.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = ShareBitmapUtils.getBitmapFromView(viewRoot);
                if (bitmap != null) {
                    iCreateBitmapResult.createBitmapSuccess(bitmap);
                } else {
                    iCreateBitmapResult.createBitmapFail("生成预览图片出错");
                }
            }
        }.start();
    }


    /**
     * 刷新预览图，由子类实现
     */
    public void refreshShareView2(Context mContext, List<String> posters){
        // The default only logs; a subclass must override it to do any refresh.
        ShareLog.e("ShareViewDealBase", "子控制器需完善此方法 -- refreshShareView()");
    }
    /**
     * prepare context
     */
    abstract Context getContext();

    /**
     * root view of the preview
     */
    abstract View getViewRoot();

    /**
     * prepare view width
     */
    abstract int getViewWidth();


    /**
     * prepare view height
     */
    abstract int getViewHeight();

    /**
     * start to create bitmap
     */
    abstract void startCreateBitmap(ICreateBitmapResult iCreateBitmapResult);


    /**
     * As an inner class it reads the enclosing instance's flags and callback directly, not through
     * the shareViewDealBase argument, which is only null-checked.
     */
    class MyHandler extends WeakHandler<ShareViewDealBase> {


        public MyHandler(ShareViewDealBase o) {
            super(o);
        }

        @Override
        public void handleMessageWhenServive(Message msg, ShareViewDealBase shareViewDealBase) {
            ShareLog.e("share", "3s到了，准备to bitmap");
            if (shareViewDealBase != null) {
                // A recorded QR failure is reported for any message and returns here, before the
                // what check.
                if (qrDownloadFailed && bitmapCallback != null) {
                    bitmapCallback.createBitmapFail("二维码下载失败");
                    return;
                }
                // Skipped when onSubPicDone already started generation; a null bitmapCallback
                // makes generateBitmap return with no result.
                if (messageWhat == msg.what && !bitmapStarted) {
                    //超时仍未生成时，在这里生成
                    ShareLog.e("share", "3s到了，马上执行to bitmap");
                    bitmapStarted = true;
                    toBitmap(bitmapCallback);
                }
            }

        }
    }

    public abstract void setParams(DealShareViewParams params);
}
