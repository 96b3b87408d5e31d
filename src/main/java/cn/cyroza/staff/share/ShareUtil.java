package cn.cyroza.staff.share;

import android.content.Context;
import android.text.TextUtils;

import cn.cyroza.staff.share.bean.Miniprogram;
import cn.cyroza.staff.share.bean.ShareData;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.params.ShareImage;
import cn.cyroza.staff.share.params.ShareMiniProgram;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import cn.cyroza.staff.share.params.ShareParamText;
import cn.cyroza.staff.share.params.ShareParamWebPage;

/**
 * Turns ShareData into the share param its channel calls for ("miniprogram": a mini-program card,
 * "link": a web page with its picture, otherwise text) and starts the helper's selector.
 */
public class ShareUtil {

    private static final ShareUtil INSTANCE = new ShareUtil();

    private ShareUtil() {
    }

    public static ShareUtil getInstance() {
        return INSTANCE;
    }

    public void share(ShareHelper helper, ShareData data, Context context) {
        helper.share(createParam(data));
    }

    BaseShareParam createParam(ShareData data) {
        if ("miniprogram".equals(data.getChannel())) {
            ShareParamMiniProgram param = new ShareParamMiniProgram(data.getTitle(), data.getShareDesc(), data.getShareUrl());
            param.miniProgramShare = data.miniProgramShare;
            Miniprogram mp = data.miniProgramShare == null ? null : data.miniProgramShare.miniprogram;
            if (mp != null) {
                param.miniProgram = new ShareMiniProgram(mp.miniProgram_userName, mp.miniProgram_path, mp.miniProgram_webpageUrl);
            }
            return param;
        }
        if ("link".equals(data.getChannel())) {
            ShareParamWebPage param = new ShareParamWebPage(data.getTitle(), data.getShareDesc(), data.getShareUrl());
            if (!TextUtils.isEmpty(data.getShareImageUrl())) {
                param.setThumb(new ShareImage(data.getShareImageUrl()));
            }
            return param;
        }
        return new ShareParamText(data.getTitle(), data.getShareDesc(), data.getShareUrl());
    }
}
