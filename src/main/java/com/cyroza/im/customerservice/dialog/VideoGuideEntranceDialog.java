package com.cyroza.im.customerservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.customerservice.bean.response.VideoGuideServiceResponse;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.mim.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Offers the buyer a video call with the shopping guide (top button) or the chat (bottom button).
 */
public class VideoGuideEntranceDialog extends Dialog implements View.OnClickListener {

    public interface OnDialogClickListener {
        void OnTopVideoClick(Dialog dialog, VideoGuideServiceResponse.VideoGuideParam param);

        void OnBottomKefuClick(Dialog dialog, VideoGuideServiceResponse.VideoGuideParam param);
    }

    private VideoGuideServiceResponse.VideoGuideParam param;
    private OnDialogClickListener listener;

    public VideoGuideEntranceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setParam(VideoGuideServiceResponse.VideoGuideParam param) {
        this.param = param;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_dialog_video_guide_entrance);
        TextView titleView = (TextView) findViewById(R.id.im_video_guide_title);
        TextView subTitleView = (TextView) findViewById(R.id.im_video_guide_subtitle);
        TextView nameView = (TextView) findViewById(R.id.im_video_guide_staff_name);
        SimpleDraweeView headView = (SimpleDraweeView) findViewById(R.id.im_video_guide_staff_head);
        if (param != null) {
            titleView.setText(param.title);
            subTitleView.setText(param.subTitle);
            nameView.setText(param.staffname);
            GImageLoader.displayImage(getContext(), headView, param.staffHead);
        }
        findViewById(R.id.im_video_guide_top).setOnClickListener(this);
        findViewById(R.id.im_video_guide_bottom).setOnClickListener(this);
        findViewById(R.id.im_video_guide_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.im_video_guide_top) {
            listener.OnTopVideoClick(this, param);
        } else if (v.getId() == R.id.im_video_guide_bottom) {
            listener.OnBottomKefuClick(this, param);
        }
    }
}
