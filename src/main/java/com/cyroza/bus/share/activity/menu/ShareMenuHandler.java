/*
 * Static helpers that build and animate the share menu. fillChannels lays channel buttons into
 * rows of up to five, bindChannelView gives each button its title, icon and the shared click
 * listener, animateIn and animateOut stagger the children of the menu layout, and bindTouchToBack
 * turns a touch on the layout into a back press.
 */
package com.cyroza.bus.share.activity.menu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.config.ChannelConfig;
import cn.cyroza.staff.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mcp.share.utils.Utils;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.List;

public class ShareMenuHandler {

    public static void bindTouchToBack(final Activity activity, View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Back is triggered on ACTION_DOWN and false is returned, so the touch is not
                // consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    activity.onBackPressed();
                }
                return false;
            }
        });
    }

    public static void animateIn(Context context, ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            // The close button scales up from zero around its centre with overshoot, starting at
            // 500 ms and lasting 500 ms.
            if (child.getId() == R.id.share_menu_close) {
                final ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                        , 0.5f);
                scaleAnimation.setInterpolator(new OvershootInterpolator());
                scaleAnimation.setStartOffset(500);
                scaleAnimation.setDuration(500);
                scaleAnimation.setFillAfter(true);
                child.startAnimation(scaleAnimation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.share_sdk_slide_in_from_bottom);
                animation.setInterpolator(new OvershootInterpolator(0.75f));
                animation.setFillAfter(true);
                // The delay grows with the child index, and the close button counts too: child 0
                // starts at 100 ms, child 1 at 300 ms, child 2 at 500 ms.
                animation.setStartOffset(i * 200 + 100);
                child.startAnimation(animation);
            }

        }
    }

    public static void animateOut(Context context, ViewGroup viewGroup) {
        if (viewGroup == null) {
            return;
        }
        int count = 0;
        int total = viewGroup.getChildCount();
        // Children leave in reverse order, so the last child animates first.
        for (int i = total - 1; i >= 0; i--) {
            View child = viewGroup.getChildAt(i);
            if (child.getId() == R.id.share_menu_close) {
                final ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF
                        , 0.5f);
                scaleAnimation.setInterpolator(new OvershootInterpolator());
                // The close button shrinks at once over 300 ms, with no start offset.
                scaleAnimation.setDuration(300);
                scaleAnimation.setFillAfter(true);
                child.startAnimation(scaleAnimation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.share_sdk_slide_out_to_bottom);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setFillAfter(true);
                // count advances only for non-close children, so the first row animated starts at
                // 100 ms and the next at 200 ms, wherever the close button sits.
                animation.setStartOffset(100 + count * 100);
                child.startAnimation(animation);
                count++;
            }

        }
    }

    public static void fillChannels(Context context, List<ShareChannel> channels, LinearLayout layout, ViewClickListener clickListener) {
        if (layout == null) {
            return;
        }
        if (channels == null || layout == null) {
            return;
        }
        // The number of rows is the count divided by five, rounded up: 5 channels give 1 row, 7
        // give 2, 10 give 2. Zero channels still produce one empty row.
        int count = channels.size();
        int rowCount = 1;
        int rows = 0;
        if (count > 5) {
            if (count % 5 == 0) {
                rowCount = count / 5;
            } else {
                rowCount = count / 5 + 1;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowLayout = (LinearLayout) inflater.inflate(R.layout.item_default_share_channel_container, layout, false);
            // Only the first row is centred horizontally.
            if (i == 0) {
                rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            int j;
            // rows indexes channels across all rows and advances for every channel, but j counts
            // only views that got a tag, so a channel without a config is skipped without taking
            // one of the five slots.
            for (j = 0; rows < count && j < 5; ++rows) {
                TextView tvChannel = (TextView) inflater.inflate(R.layout.item_default_share_channel, rowLayout, false);
                bindChannelView(context, tvChannel, channels.get(rows), clickListener);
                if (tvChannel.getTag() != null) {
                    rowLayout.addView(tvChannel);
                    ++j;
                }
            }

            // Each row is inserted before the layout's current last child, which keeps that child
            // at the end.
            layout.addView(rowLayout, layout.getChildCount() - 1);
        }

    }

    private static void bindChannelView(Context context, TextView tvChannel, ShareChannel channel, ViewClickListener clickListener) {
        ChannelConfig config = null;
        try {
            // A ShareException is printed and leaves config null, so the view gets no tag and
            // fillChannels drops it.
            config = channel.getChannelConfig();
        } catch (ShareException e) {
            e.printStackTrace();
        }
        if (config != null) {
            tvChannel.setTag(channel);
            String title = config.getTitle();
            int titleColor = ContextCompat.getColor(context, android.R.color.white);
            tvChannel.setText(title);
            tvChannel.setTextColor(titleColor);
            // Disabled channels show the disable icon; the icon name is resolved to a drawable
            // resource at runtime.
            String icon = channel.isEnable() ? config.getIcon() : config.getDisableIcon();
            int resId = Utils.getResId(context, icon, "drawable");
            // A missing drawable leaves the button without an icon and only logs an error.
            if (resId != 0) {
                tvChannel.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
            } else {
                ShareLog.e("ShareMenuHandler", icon + "：对应的图片资源未找到，请检查分享配置");
            }
        }
        // The click listener is set even when the config is missing.
        tvChannel.setOnClickListener(clickListener);
    }
}
