/*
 * Translates a ShareRequest into the parameter objects the share channels consume.
 * createShareParam picks a web page, image, key or text param by the target message type, the two
 * mini-program builders differ only in where the thumbnail comes from, and createImageParam wraps
 * a rendered bitmap. Title, content and wap URL come from the universal param's target message,
 * while the mini-program path and page URL come from its source. findTemplateParam separately
 * picks the render template assigned to a channel.
 */
package com.cyroza.bus.share.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TargetMessage;
import com.cyroza.bus.share.bean.TemplateParam;
import cn.cyroza.staff.share.params.BaseShareParam;
import cn.cyroza.staff.share.params.ShareImage;
import cn.cyroza.staff.share.params.ShareMiniProgram;
import cn.cyroza.staff.share.params.ShareParamImage;
import com.cyroza.mcp.share.params.ShareParamKey;
import cn.cyroza.staff.share.params.ShareParamMiniProgram;
import cn.cyroza.staff.share.params.ShareParamText;
import cn.cyroza.staff.share.params.ShareParamWebPage;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareParamsUtils {
    private static ShareParamMiniProgram buildMiniProgram(ShareRequest requestParams, ShareImage bitmapShareImage) {
        TargetMessage targetMessage = requestParams.getUniversalParam().getTargetMessage();
        Source source = requestParams.getUniversalParam().getSource();
        ShareParamMiniProgram shareParamMiniProgram = new ShareParamMiniProgram(targetMessage.getTitle(), targetMessage.getContent(), targetMessage.getWapShareUrl());
        ShareMiniProgram shareMiniProgram = new ShareMiniProgram();
        // The HD image URL is the literal "bitmap"; the image itself travels in bitmapShareImage,
        // which may be null.
        shareMiniProgram.setMiniProgram_hdImageUrl("bitmap");
        shareParamMiniProgram.setImage(bitmapShareImage);
        shareMiniProgram.setMiniProgram_path(source.getMiniShareUrl());
        shareMiniProgram.setMiniProgram_webpageUrl(source.getWapShareUrl());
        // The mini-program type follows the log flag: 2 while ShareLog.LOG_DEBUG is true,
        // otherwise 0.
        shareMiniProgram.setMiniProgram_type(ShareLog.LOG_DEBUG ? 2 : 0);
        shareParamMiniProgram.miniProgram = shareMiniProgram;
        return shareParamMiniProgram;
    }

    public static ShareParamMiniProgram createMiniProgramParam(ShareRequest requestParams, Bitmap bitmap, String imageUrl) {
        ShareImage bitmapShareImage = null;
        // A bitmap wins over the URL; with neither, the mini program is built with a null image.
        if (null != bitmap) {
            bitmapShareImage = new ShareImage(bitmap);
        } else if (!TextUtils.isEmpty(imageUrl)) {
            bitmapShareImage = new ShareImage(imageUrl);
        }
        return buildMiniProgram(requestParams, bitmapShareImage);
    }

    public static ShareParamMiniProgram createMiniProgram(ShareRequest requestParams) {
        TargetMessage targetMessage = requestParams.getUniversalParam().getTargetMessage();
        ShareImage bitmapShareImage = null;
        // The first big-image entry is used only when isBigImage() returns false; otherwise the
        // image stays null.
        if (!targetMessage.isBigImage()) {
            String imageUrl = targetMessage.getBigImage().get(0);
            bitmapShareImage = new ShareImage(imageUrl);
        }
        return buildMiniProgram(requestParams, bitmapShareImage);
    }

    public static BaseShareParam createShareParam(ShareRequest requestParams) {
        TargetMessage targetMessage = requestParams.getUniversalParam().getTargetMessage();
        BaseShareParam uniShareParam = null;
        // Type matching ignores case, so "Link" and "LINK" both take this branch; an unrecognised
        // type makes the method return null.
        if ("link".equalsIgnoreCase(targetMessage.getType())) {
            ShareParamWebPage shareParamWebPage = new ShareParamWebPage(targetMessage.getTitle(), targetMessage.getContent(), targetMessage.getWapShareUrl());
            uniShareParam = shareParamWebPage;
            ShareImage shareImage = new ShareImage(targetMessage.getIconImage());
            shareParamWebPage.setThumb(shareImage);
        } else if ("image".equalsIgnoreCase(targetMessage.getType())) {
            ShareParamImage shareParamImage = new ShareParamImage(targetMessage.getTitle(), targetMessage.getContent(), targetMessage.getWapShareUrl());
            uniShareParam = shareParamImage;
            // When isBigImage() is true the ShareImage is built from a null URL.
            String imageUrl = null;
            if (!targetMessage.isBigImage()) {
                imageUrl = targetMessage.getBigImage().get(0);
            }
            ShareImage shareImage = new ShareImage(imageUrl);
            shareParamImage.setImage(shareImage);
        } else if ("key".equalsIgnoreCase(targetMessage.getType())) {
            ShareParamKey shareParamKey = new ShareParamKey(targetMessage.getTitle(), targetMessage.getContent(), targetMessage.getWapShareUrl());
            uniShareParam = shareParamKey;
        } else if ("text".equalsIgnoreCase(targetMessage.getType())) {
            ShareParamText shareParamText = new ShareParamText(targetMessage.getTitle(), targetMessage.getContent());
            uniShareParam = shareParamText;
        }
        // Only recognised types get the extra map, which carries the request's Source under
        // extra_map_source_key.
        if (null != uniShareParam) {
            Map map = new HashMap();
            map.put("extra_map_source_key", requestParams.getUniversalParam().getSource());
            uniShareParam.setExtraMap(map);
        }
        return uniShareParam;
    }

    /**
     * Unlike createShareParam, no extra map is attached, and the bitmap is wrapped without a null
     * check.
     */
    public static ShareParamImage createImageParam(ShareRequest requestParams, Bitmap bitmap) {
        TargetMessage targetMessage = requestParams.getUniversalParam().getTargetMessage();
        ShareParamImage sharePic = new ShareParamImage(targetMessage.getTitle(), targetMessage.getContent(), targetMessage.getWapShareUrl());
        ShareImage image = new ShareImage(bitmap);
        sharePic.setImage(image);
        return sharePic;
    }

    /**
     * Returns the first template, in list order, whose target channel list contains the channel,
     * so if two templates list the same channel the earlier one wins. Returns null when the
     * request has no templates or none matches.
     */
    public static TemplateParam findTemplateParam(ShareRequest shareRequest, String channel) {
        List<TemplateParam> templateParams = shareRequest.getTemplateParam();
        if (templateParams != null) {
            for (TemplateParam templateParam : templateParams) {
                List<String> targetList = templateParam.getTargetChannelList();
                if (targetList != null && targetList.contains(channel)) {
                    return templateParam;
                }
            }
        }
        return null;
    }
}
