/*
 * Supplies the values bound by a group QR code screen: the group name, icon, a QR bitmap and an
 * expiry tip. onCreate must run first. It reads group data from the launching activity's intent,
 * starts a group info load that later overwrites the name and icon, stamps the current time and
 * builds the QR image. That single timestamp feeds both the link's sign parameter and the
 * displayed expiry date, so both describe the same moment.
 */
package com.cyroza.im.business.group.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import cn.com.cyroza.meixin.utils.ZxingUtil;

import com.cyroza.common.app.AppURI;
import com.cyroza.common.image.Drawee;
import com.cyroza.im.business.group.bean.GroupInfoBody;
import com.cyroza.im.dao.GroupInfoHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.rx.SubscriberResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GroupQRCodeViewModel {

    private Drawable qrCodeBg;
    private String nick;
    private String groupQRTips;
    private Context context;
    private String sourceType = "";
    private String mGroupIcon;
    private boolean showTitleBar;
    private boolean smallPicVisible;
    private String circleIconUrl;
    private Drawee circleIconDrawee;
    private long currentTimeMillis;

    public GroupQRCodeViewModel(Context context) {
        this.context = context;
    }

    /**
     * The context must be an Activity, because the intent is read from it.
     */
    public void onCreate() {
        showTitleBar = true;
        currentTimeMillis = System.currentTimeMillis();
        groupQRTips = getDisplayTime();
        String groupId = "";
        Intent intent = ((Activity) context).getIntent();
        if (intent != null) {
            groupId = intent.getStringExtra("groupId");
            nick = intent.getStringExtra("nickName");
            sourceType = intent.getStringExtra("sourceType");
            mGroupIcon = intent.getStringExtra("groupUrl");
            // This load is asynchronous. The loaded name (the group name, or the chat name when
            // that is empty) and the icon replace the intent values, but nothing is notified, so
            // views that read earlier keep the old values. Errors and failures leave the intent
            // values in place.
            GroupInfoHelper.getInstance().loadGroupInfo(groupId, new SubscriberResult<GroupInfoBody>() {
                @Override
                public void onSuccess(GroupInfoBody g) {
                    nick = TextUtils.isEmpty(g.groupName) ? g.groupChatName : g.groupName;
                    mGroupIcon = g.groupIcon;
                }

                @Override
                public void onError(int errorType, String errorCode) {

                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
        // The small picture is hidden only for the "circle" source; a missing or empty source type
        // leaves it shown.
        smallPicVisible = !"circle".equals(sourceType);

        qrCodeBg = new BitmapDrawable(context.getResources(), getQRCode(groupId));
    }

    /**
     * The group id and the timestamp are each Base64-encoded without line breaks, then URL-encoded
     * because Base64 output can contain +, / and =, which would break the query string. The
     * resulting link is drawn as a 350 by 350 QR image.
     */
    private Bitmap getQRCode(String groupId) {
        String base64groupId = Base64.encodeToString(groupId.getBytes(), Base64.NO_WRAP);
        String sign = Base64.encodeToString((currentTimeMillis + "").getBytes(), Base64.NO_WRAP);

        try {
            base64groupId = URLEncoder.encode(base64groupId, "utf-8");

            sign = URLEncoder.encode(sign, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        final String url = AppURI.buildH5Url("") + "appGroupCode.html?"
                + "groupId=" + base64groupId
                + "&sign=" + sign;
        return ZxingUtil.createQRImage(url, 350, 350);
    }

    public String getNick() {
        return nick;
    }

    /**
     * Inserts the expiry date into the localized tip string.
     */
    public String getGroupQRTips() {
        return context.getString(R.string.im_formatter_group_qr_tips, groupQRTips);
    }

    public Drawable getQrCodeBg() {
        return qrCodeBg;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public String getGroupIcon() {
        return mGroupIcon;
    }

    public boolean isSmallPicVisible() {
        return smallPicVisible;
    }

    public Drawee getCircleIconDrawee() {
        return circleIconDrawee;
    }

    // the QR code stays valid for seven days
    private String getDisplayTime() {
        // 604800000 is 7 × 24 × 60 × 60 × 1000 ms. The date is shown as month and day in the China
        // locale.
        long expiryTime = this.currentTimeMillis + 604800000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        Date date = new Date(expiryTime);
        return simpleDateFormat.format(date);
    }
}
