/*
 * Starts a product share from an Activity. It marks the data with the miniprogram channel and sets
 * the allowed platforms. It then wraps everything in a GoodShareHelper with a fresh ShareBuilder
 * and a callback whose methods all do nothing, and hands the helper to the ShareUtil singleton.
 * The activity must be a FragmentActivity, because it is cast for the helper.
 */
package cn.cyroza.staff.share.goods;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import cn.cyroza.staff.share.R;
import cn.cyroza.staff.share.ShareBuilder;
import cn.cyroza.staff.share.ShareHelper;
import cn.cyroza.staff.share.ShareResultCallBack;
import cn.cyroza.staff.share.ShareUtil;
import cn.cyroza.staff.share.SocializeMedia;
import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.exception.ShareException;

import java.util.ArrayList;
import java.util.List;

public class GoodShareUtil {
    public static void share(Activity activity, ShareData data) {
        data.setChannel("miniprogram");
        data.setPlatform(getShareChannels());
        data.setPlatform(getShareChannels());
        // The cast throws ClassCastException when activity is not a FragmentActivity.
        ShareHelper goodsShaer = new GoodShareHelper(data, (FragmentActivity) activity, createShareBuilder(activity), new ShareResultCallBack() {
            // 分享回调
            @Override
            public void onSuccess(SocializeMedia media) {

            }

            @Override
            public void onError(SocializeMedia media, ShareException exception) {

            }

            @Override
            public void onCancel(SocializeMedia media) {

            }

            @Override
            public void onDealing(SocializeMedia media) {

            }
        });
        ShareUtil.getInstance().share(goodsShaer, data, activity);
    }

    private static ShareBuilder createShareBuilder(Context context){
        // A new ShareBuilder is made for each share, with pop_logo as the default image and the Wx
        // app id set.
        ShareBuilder shareBuilder = new ShareBuilder.Builder(context)
                .setDefaultShareImage(R.drawable.pop_logo)
                .setWxAppId("YOUR_WX_APP_ID")
                .build();
        return shareBuilder;
    }


    /**
     * Returns the platform names in insertion order: miniprogram, miniprogrammoments, CopyLink;
     * the array is sized to the list, so toArray fills it directly.
     */
    private static String[] getShareChannels() {
        List<String> channelList = new ArrayList<>();
        //小程序分享渠道
       channelList.add("miniprogram");
       channelList.add("miniprogrammoments");

        channelList.add("CopyLink");
        return (String[]) channelList.toArray(new String[channelList.size()]);
    }


}
