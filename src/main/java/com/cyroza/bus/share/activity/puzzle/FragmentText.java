/*
 * Shows the text tab: the product's share copy in a text view, a button that copies it to the
 * clipboard, and the channel menu. Menu clicks go through the base listener, which also writes
 * this copy into the outgoing message.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.view.ShareMenuBottomView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.utils.Utils;

public class FragmentText extends BaseFragment {

    private Button copyButton;
    private TextView shareTextView;
    private ShareMenuBottomView channelMenu;

    @Override
    public int getResource() {
        return R.layout.fragment_share_puzzle_text;
    }

    @Override
    public void initView(TemplateParam templateParam) {
        shareTextView = (TextView) mRootView.findViewById(R.id.tv_share_text);
        copyButton = (Button) mRootView.findViewById(R.id.btn_copy_text);
        channelMenu = (ShareMenuBottomView) mRootView.findViewById(R.id.layout_share_poster_channel_container);
        channelMenu.setShareChannel(mShareChannels, mViewClickListener);


        setupText(templateParam);
    }


    protected void setupText(TemplateParam param) {
        String shareCopy;
        // With no product info the text is empty; otherwise it is the product's share copy as
        // given.
        if (param.getRenderParam().getProductInfo() == null) {
            shareCopy = "";
        } else {
            shareCopy = param.getRenderParam().getProductInfo().getShareCopy();
        }
        shareTextView.setText(shareCopy);
        // The button copies the text captured here, so it matches what was shown at set-up.
        final String shareText = shareCopy;
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copyStringToClipboard(mContext,shareText);
                mContext.showToast("分享文案已复制");
            }
        });
    }

    @Override
    public String getMode() {
        // This mode is used to find this tab's template, and the base listener passes it when a
        // channel is chosen.
        return "051";
    }


}
