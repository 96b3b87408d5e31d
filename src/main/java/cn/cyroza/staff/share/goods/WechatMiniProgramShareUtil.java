/*
 * Starts mini program shares for a product. Each method shows a loading dialog and renders a share
 * picture into the view three levels above the given view. When the saved path arrives, it
 * attaches the file as the share image and passes the parameters to the share handler.
 * shareProductMiniProgram renders through ProductMiniProgramViewUtil right away.
 * shareProductWechatComment first loads the QR code bitmap and renders through
 * ProductWechatCommentViewUtil only if that load succeeds.
 */
package cn.cyroza.staff.share.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import cn.cyroza.staff.share.ShareResultCallBack;
import cn.cyroza.staff.share.custom.LoadingDialog;
import cn.cyroza.staff.share.params.ShareImage;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import cn.cyroza.staff.share.platform.base.ShareHandler;
import cn.cyroza.staff.share.platform.weixin.WxMiniprogramShareHandler;
import cn.cyroza.staff.share.utils.ImageUtils;

import com.cyroza.mobile.widget.toast.ToastUtils;

import java.io.File;

/**
 * 微信小程序分享的工具类
 */
public class WechatMiniProgramShareUtil {

    /**
     * 分享商品给小程序
     * @param context 上下文
     * @param shareParamMiniProgram 要分享的内容
     * @param resultCallBack 分享回调
     * @param shareHandler 分享处理对象
     */
    public void shareProductMiniProgram(final Context context,
                                        final ShareParamMiniProgram shareParamMiniProgram,
                                        final ShareResultCallBack resultCallBack, final ShareHandler shareHandler, View v){
        // The dialog stays up across the asynchronous render and save. It is dismissed in the
        // result callback or when an exception is caught.
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        try {
            ProductMiniProgramViewUtil productMiniProgramViewUtil = new ProductMiniProgramViewUtil();
            // The container is the parent of the parent of the parent of v. A missing ancestor, or
            // one that is not a ViewGroup, throws here and lands in the outer catch.
            productMiniProgramViewUtil.bind((ViewGroup) (v.getParent().getParent().getParent()), context, shareParamMiniProgram.miniProgramShare.miniProgramProductInfo, new SharePicSavedResult() {
                @Override
                public void onResult(String picSavedPath) {
                    try {
                        // A null path makes new File throw, and the cast below throws unless
                        // shareHandler is a WxMiniprogramShareHandler; both cases end in the toast
                        // and dismissal in the catch.
                        ShareImage image = new ShareImage(new File(picSavedPath));
                        shareParamMiniProgram.setImage(image);
                        ((WxMiniprogramShareHandler) shareHandler).shareMiniProgram(shareParamMiniProgram, resultCallBack);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast("分享异常");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers only the synchronous setup; callbacks that run later are guarded
            // by their own try blocks.
            ToastUtils.showToast("分享异常");
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 分享朋友圈文案给小程序
     * @param shareParamMiniProgram 要分享的内容
     * @param resultCallBack 分享回调
     * @param shareHandler 分享处理对象
     */
    public void shareProductWechatComment(final Context context,
                                          final ShareParamMiniProgram shareParamMiniProgram,
                                          final ShareResultCallBack resultCallBack, final ShareHandler shareHandler, final View parentView) {
        final LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();
        try {
            // The QR code is loaded first because ProductWechatCommentViewUtil reads it from
            // bitmap on the product info and does not count it among the images it waits for.
            ImageUtils.getInstance(context).loadBitmap(shareParamMiniProgram.miniProgramShare.miniProgramProductInfo.QRCode, new ImageUtils.OnBitmapLoadListener() {
                @Override
                public void onBitmapLoadSuccess(Bitmap bitmap) {
                    shareParamMiniProgram.miniProgramShare.miniProgramProductInfo.bitmap = bitmap;
                    ProductWechatCommentViewUtil mWechatComment = new ProductWechatCommentViewUtil();
                    // The container is the third ancestor of parentView, the same rule as in
                    // shareProductMiniProgram.
                    mWechatComment.renderInto((ViewGroup) parentView.getParent().getParent().getParent(), context, shareParamMiniProgram.miniProgramShare.miniProgramProductInfo, new SharePicSavedResult() {
                        @Override
                        public void onResult(String picSavedPath) {
                            try {
                                ShareImage image = new ShareImage(new File(picSavedPath));
                                shareParamMiniProgram.setImage(image);
                                ((WxMiniprogramShareHandler) shareHandler).shareMiniProgram(shareParamMiniProgram, resultCallBack);
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                ToastUtils.showToast("分享异常");
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onBitmapLoadFailurel(Throwable throwable) {
                    // Without a QR code, no picture is rendered and no share is sent.
                    ToastUtils.showToast("小程序二维码获取失败");
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast("分享异常");
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
