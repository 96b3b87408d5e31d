/*
 * Runs the share screen variant that has no poster preview. Once the base class has filled the
 * channel list, the first channel goes straight to the activity with the current share mode, and
 * every poster request fails at once through its callback.
 */
package com.cyroza.bus.share.activity.only;

import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.activity.ShareActivityProxyBase;
import cn.cyroza.staff.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.List;

/**
 * 详情：启动最简单的分享<p>
 */
public class ShareOnlyActivityProxy extends ShareActivityProxyBase {

    public ShareOnlyActivityProxy(ShareActivityBase activity, String mode) {
        super(activity, mode);
    }

    @Override
    protected void initChannels(List<String> channelNameStrings) throws ShareException {
        super.initChannels(channelNameStrings);

        // With no channel found it only logs and returns, so no channel is set on the activity.
        if (channels.isEmpty()) {
            ShareLog.e("ShareOnlyActivityProxy", "没有找到分享渠道");
            return;
        }

        activity.setShareChannel(channels.get(0), shareMode);
    }


    @Override
    public boolean hasPreview() {
        return false;
    }

    /**
     * 本渠道无preView，直接返回失败
     */
    @Override
    public void createPoster(ICreateBitmapResult bitmapResult) {
        bitmapResult.createBitmapFail("获取海报失败(本渠道无预览View)");
    }


}
