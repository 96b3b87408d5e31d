/*
 * Base for the fragments of the puzzle share screen. onCreateView inflates the subclass layout,
 * takes the host activity as a ShareActivityBase, looks up the template for the subclass's mode
 * and then calls initView, so the root view and template are ready there. A shared click listener
 * turns taps on channel items into a channel selection on the activity. For channels that do not
 * save an image, it copies the product's share text first.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.activity.ShareParamsUtils;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.utils.Utils;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {

    protected List<ShareChannel> mShareChannels = new ArrayList<>();

    public ShareActivityBase mContext;

    public View mRootView;
    protected ViewClickListener mViewClickListener = new BtnClickListener();
    protected TemplateParam mTemplateParam;

    public class BtnClickListener extends ViewClickListener {
        @Override
        protected void onSingleClick(final View v) {
            // Taps that come before onCreateView has set the activity are ignored.
            if (mContext == null) return;
            if (v.getTag() instanceof ShareChannel) {
                final ShareChannel share = (ShareChannel) v.getTag();
                long delay = 0;
                // Channels that only save an image go through with no delay. All others copy the
                // text when present, show a toast and wait 1000 ms before switching.
                if (!ChannelName.saveImage(share.getName())) {
                    String shareCopy = null;
                    RenderParamBean.ProductInfoBean productInfo = mTemplateParam.getRenderParam().getProductInfo();
                    if (productInfo != null) {
                        shareCopy = productInfo.getShareCopy();
                        if (!TextUtils.isEmpty(shareCopy))
                            Utils.copyStringToClipboard(mContext, shareCopy);
                    }
                    mContext.showToast("分享文案已复制，跳转中");


                    // Only the text fragment rewrites the outgoing message. Weibo gets type link
                    // and every other channel type text, and the content becomes the share copy
                    // when there is one.
                    if (BaseFragment.this instanceof FragmentText) {
                        if (ChannelName.weiBo(share.getName())) {
                            mContext.getShareRequest().getUniversalParam().getTargetMessage().setType("link");
                        } else {
                            mContext.getShareRequest().getUniversalParam().getTargetMessage().setType("text");
                        }
                        if (!TextUtils.isEmpty(shareCopy)) {
                            mContext.getShareRequest().getUniversalParam().getTargetMessage().setContent(shareCopy);
                        }
                    }

                    delay = 1000;
                }
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The subclass mode is passed, so each fragment selects the channel under
                        // its own mode.
                        mContext.setShareChannel(share, getMode());
                    }
                }, delay);

            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getResource(), container, false);
        // The host must be a ShareActivityBase, otherwise the cast throws.
        mContext = (ShareActivityBase) getActivity();
        // Each fragment finds the template under the channel name for its own mode.
        mTemplateParam = ShareParamsUtils.findTemplateParam(mContext.getShareRequest(), ChannelName.getNameByMode(getMode()));
        initView(mTemplateParam);
        return mRootView;
    }

    public abstract int getResource();

    public abstract void initView(TemplateParam templateParam);

    public abstract String getMode();


    public List<ShareChannel> getShareChannels() {
        return mShareChannels;
    }

    /**
     * This replaces the list reference rather than filling the existing list.
     */
    protected void setShareChannel(List<ShareChannel> channelList) {
        mShareChannels = channelList;
    }

}
