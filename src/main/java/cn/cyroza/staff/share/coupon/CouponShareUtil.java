/*
 * Builds a coupon share from a ShateCouponBean. It copies the bean's share text, link and image
 * into ShareData and adds a Coupon section. It then passes a CouponShareHelper, built with a fixed
 * ShareBuilder and a no-op callback, to ShareUtil. The channel list is fixed to three entries.
 */
package cn.cyroza.staff.share.coupon;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.share.CouponShareHelper;
import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.ShareResultCallBack;
import cn.cyroza.staff.share.ShareUtil;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.exception.ShareException;

import java.util.ArrayList;
import java.util.List;

public class CouponShareUtil {
    /**
     * Shared no-op callback, so share results are ignored for coupon shares.
     */
    public static ShareResultCallBack emptyCallback = new ShareResultCallBack() {
        @Override
        public void onDealing(SocializeMedia type) {
        }

        @Override
        public void onSuccess(SocializeMedia type) {

        }

        @Override
        public void onCancel(SocializeMedia type) {

        }

        @Override
        public void onError(SocializeMedia type, ShareException e) {

        }
    };

    /**
     * context must be a FragmentActivity, since it is cast without a check when the helper is
     * built.
     */
    public static void shareCoupon(Context context, ShateCouponBean bean){
        ShareData data = new ShareData();
        data.setTitle(bean.shareTitle);
        data.setShareDesc(bean.shareDesc);
        data.setShareUrl(bean.shareUrl);
        data.setShareImageUrl(bean.shareImageUrl);
        data.setPlatform(getShareChannels());
        ShareData.Coupon coupon = new ShareData.Coupon();
        coupon.tip = bean.tip;
        coupon.title = bean.title;
        coupon.content = bean.content;
        coupon.couponTime = bean.couponTime;
        // The share image URL doubles as the coupon's code image.
        coupon.codeUrl = bean.shareImageUrl;
        data.coupon = coupon;
        // The channel is set to link only when a share URL is present; an empty string still
        // counts as present.
        if(null != data.getShareUrl()) {
            data.setChannel("link");
        }
        CouponShareHelper shareHelper = new CouponShareHelper(data,
                (FragmentActivity) context,
                createShareBuilder(context),
                emptyCallback);
        ShareUtil.getInstance().share(shareHelper, data, context);
    }

    private static ShareBuilder createShareBuilder(Context context) {
        ShareBuilder shareBuilder = new ShareBuilder.Builder(context)
                .setDefaultShareImage(R.drawable.pop_logo)
                .setWxAppId("YOUR_WX_APP_ID")
                .build();
        return shareBuilder;
    }

    /**
     * Fixed list of three channel names, copied into an array in insertion order.
     */
    private static String[] getShareChannels() {
        List<String> list = new ArrayList<String>();
        list.add("Wechat");
        list.add("WechatMoments");
        list.add("CopyLink");

        return list.toArray(new String[list.size()]);
    }
}
