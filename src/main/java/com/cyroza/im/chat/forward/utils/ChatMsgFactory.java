/*
 * Turns a share payload into the extra data of a forwarded chat message, choosing its shape by the
 * module code. For module 1 the share's title, content, target URL and image go into a share card.
 * For module 2 only the image URL is sent, as a one-picture list.
 */
package com.cyroza.im.chat.forward.utils;

import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgFactory {

    public ForwardMsgExtra buildForwardMsg(ShareExtra share, int module) {
        ForwardMsgExtra extra = new ForwardMsgExtra();
        // Any module other than 1 or 2 returns an empty extra with no type set.
        if( module == 1 ) {
            ImShareBase base = buildShareBase(share);
            extra.setImShareBase(base);
            extra.setType("onShare");
        } else if( module == 2 ) {
            extra.setType("picture");
            List<String> url = new ArrayList<>();
            url.add(share.netImageUrl);
            extra.setPicList(url);

        }
        return extra;
    }

    private ImShareBase buildShareBase(ShareExtra share) {
        ImShareBase base = new ImShareBase();
        base.setTitle(share.title);
        base.setShareContent(share.content);
        base.setShareUrl(share.targetUrl);
        base.setShareImg(share.netImageUrl);
        return base;
    }
}
