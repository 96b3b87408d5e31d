/*
 * Shows share channels as an animated bottom menu with no poster preview. The constructor inflates
 * the menu stub, initChannels fills and animates it once the base class has built the channels,
 * and a shared click listener either hands a tapped channel to the activity or closes the menu.
 * Closing runs the exit animation and finishes the activity half a second later.
 */
package com.cyroza.bus.share.activity.menu;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.cyroza.bus.poster.buscallback.ICreateBitmapResult;
import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.activity.ShareActivityProxyBase;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import cn.cyroza.staff.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.List;

public class ShareMenuActivityProxy extends ShareActivityProxyBase {
    private ViewClickListener clickListener = new BtnClickListener();
    private LinearLayout menuLayout;

    public ShareMenuActivityProxy(ShareActivityBase activity, String shareMode) {
        super(activity, shareMode);
        // Making the stub visible inflates it, so layout_share_menu_root exists before
        // initChannels looks it up.
        ViewStub viewStub = this.findView(R.id.stub_share_menu_root);
        viewStub.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initChannels(List<String> enableChannels) throws ShareException {
        super.initChannels(enableChannels);
        menuLayout = findView(R.id.layout_share_menu_root);
        ShareMenuHandler.bindTouchToBack((Activity) activity, menuLayout);
        ShareMenuHandler.fillChannels(activity, channels, menuLayout, clickListener);
        // The root layout is made non-clickable and disabled; touches on it still reach the
        // back-press touch listener bound above.
        menuLayout.setClickable(false);
        menuLayout.setEnabled(false);
        ShareMenuHandler.animateIn(activity, menuLayout);
        findView(R.id.share_menu_close).setOnClickListener(clickListener);
    }

    @Override
    public void createPoster(ICreateBitmapResult createBitmapResult) {
        // No preview view exists in this mode, so every poster request fails at once.
        createBitmapResult.createBitmapFail("获取海报失败(本渠道无预览View)");
    }

    @Override
    public void finishActivity() {
        if (activity != null) {
            ShareMenuHandler.animateOut(activity, menuLayout);
            // The 500 ms delay gives the exit animations time to run before the base class
            // finishes the activity.
            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShareMenuActivityProxy.super.finishActivity();
                }
            }, 500);
        } else {
            ShareLog.e("ShareMenuActivityProxy", "share finishActivity，mContext is null");
        }
    }

    @Override
    public void destroy() {
        // The menu is hidden before the base class clears the channels and the activity.
        if (menuLayout != null) {
            menuLayout.setVisibility(View.GONE);
        }
        super.destroy();
    }

    @Override
    public boolean hasPreview() {
        return false;
    }

    public class BtnClickListener extends ViewClickListener {
        @Override
        protected void onSingleClick(View v) {
            if (activity != null) {
                // Channel buttons carry their ShareChannel as the tag; the close button has no
                // channel tag and is matched by id instead.
                if (v.getTag() instanceof ShareChannel) {
                    ShareChannel channel = (ShareChannel) v.getTag();
                    activity.setShareChannel(channel, shareMode);
                } else if (v.getId() == R.id.share_menu_close) {
                    finishActivity();
                }
            }
        }
    }
}
