package com.cyroza.rtc.ui.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One member's tile of the meeting: the video view, or the avatar while the member's camera is off, the member's
 * name, a spinner while the member has not answered yet, and a hint when the big picture has no video.
 */
public class VideoMeetingLayout extends FrameLayout {

    /** What the tiles tell the meeting screen. */
    public interface LayoutFullCallBack {
        /** A tile was tapped: that member is to be shown big. */
        void onItemClick(String userId);

        /** The tiles changed (one was removed): lay them out again. */
        void callback(String tag);
    }

    private final TXCloudVideoView videoView;
    private final ImageView headImg;
    private final TextView userNameTv;
    private final ProgressBar loading;
    private final TextView hint;
    private String userId;

    public VideoMeetingLayout(Context context) {
        super(context);
        videoView = new TXCloudVideoView(context);
        videoView.setVisibility(GONE);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = Utils.dip2px(context, 48);
        headImg = new ImageView(context);
        headImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(headImg, new LayoutParams(size, size, Gravity.CENTER));
        loading = new ProgressBar(context);
        addView(loading, new LayoutParams(size, size, Gravity.CENTER));
        userNameTv = new TextView(context);
        userNameTv.setTextColor(Color.WHITE);
        userNameTv.setBackgroundColor(0x66000000);
        userNameTv.setSingleLine(true);
        addView(userNameTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setVisibility(GONE);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
    }

    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    public TXCloudVideoView getVideoView() {
        return videoView;
    }

    public ImageView getHeadImg() {
        return headImg;
    }

    public TextView getUserNameTv() {
        return userNameTv;
    }

    public void setBackGround(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /** Shows the spinner while the member is being called; finished hides it. */
    public void loadingAndFinish(boolean finished) {
        loading.setVisibility(finished ? GONE : VISIBLE);
    }

    public boolean isLoading() {
        return loading.getVisibility() == VISIBLE;
    }

    /** The video when the member's camera is on, else the avatar. */
    public void setVideoAvailable(boolean available) {
        videoView.setVisibility(available ? VISIBLE : GONE);
        headImg.setVisibility(available ? GONE : VISIBLE);
    }

    /** The "camera off" hint of the big picture; text empty keeps the default words. */
    public void showHideHint(boolean show, String text) {
        hint.setText(text == null || text.isEmpty() ? "对方已关闭摄像头" : text);
        hint.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
