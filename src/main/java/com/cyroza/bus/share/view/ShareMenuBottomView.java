package com.cyroza.bus.share.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.config.ChannelConfig;
import com.cyroza.mcp.share.utils.Utils;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.List;

import cn.cyroza.staff.share.exception.ShareException;

/**
 * The row of channels under a poster: each channel's icon and title, tagged with its channel, the
 * clicks going to one listener.
 */
public class ShareMenuBottomView extends LinearLayout {

    public ShareMenuBottomView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public ShareMenuBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setShareChannel(List<ShareChannel> channels, ViewClickListener listener) {
        removeAllViews();
        if (channels == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ShareChannel channel : channels) {
            TextView item = (TextView) inflater.inflate(R.layout.item_default_share_channel, this, false);
            ChannelConfig config = null;
            try {
                config = channel.getChannelConfig();
            } catch (ShareException e) {
                e.printStackTrace();
            }
            item.setText(config == null ? channel.getName() : config.getTitle());
            if (config != null) {
                int icon = Utils.getResId(getContext(), channel.isEnable() ? config.getIcon() : config.getDisableIcon(), "drawable");
                item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
            item.setTag(channel);
            item.setOnClickListener(listener);
            addView(item);
        }
    }
}
