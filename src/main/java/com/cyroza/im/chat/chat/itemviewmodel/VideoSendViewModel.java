/*
 * Binds one row for a sent video message. The row layout is inflated, then updateView fills the
 * shared header fields and the burn-after-read badge is shown or hidden. The thumbnail is loaded
 * and the duration label is set. A tap on the bubble either downloads the video through
 * IMSDKManager, showing a progress view until the callback reports success, or opens the local
 * file in an external viewer through a FileProvider URI. Taps and long presses are turned off
 * while the list is in checkbox selection mode.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.VideoViewBean;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.model.listener.IProgressCallBack;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgVideoSendBinding;
import com.tab.imlibrary.IMSDKManager;

import java.io.File;
import java.util.Locale;

import org.cyroza.widget.ChatDraweeImageView;

public class VideoSendViewModel extends ChatBaseItemViewModel {

    /**
     * Bound to the main looper, so anything posted through postToMainThread runs on the UI thread
     * whatever thread binding happens on.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object itemData) {
        // itemData is cast to BaseViewBean here and to VideoViewBean inside bindVideoSend, so only
        // video beans may be routed to this view model.
        bindVideoSend(binding, (BaseViewBean) itemData);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {

        // Inflated with a null parent and attachToRoot false, so the root gets no layout params
        // from a parent; they are set on the next line instead.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_video_send, null, false);
        itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return DataBindingUtil.bind(itemView);
    }

    private void postToMainThread(Runnable run) {
        mainHandler.post(run);
    }


    protected void bindVideoSend(ViewDataBinding binding, BaseViewBean viewBean) {
        final ImChatMsgVideoSendBinding oBinding = (ImChatMsgVideoSendBinding) binding;
        // The two nulls fill the sender nickname and label slots, which this send layout does not
        // pass.
        updateView(viewBean, oBinding.timeLayout.avatarImage, oBinding.sendStateLayout.sendProgress, oBinding.sendStateLayout.sendFailImage,
                oBinding.readLayout.timeText, null, null, oBinding.avatar, oBinding.checkLayout.revokeText, oBinding.msgContent);

        final VideoViewBean videoViewBean = (VideoViewBean) viewBean;
        if (viewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
            oBinding.burnIcon.setVisibility(View.VISIBLE);
            // Brought to front so the badge draws above its sibling views.
            oBinding.burnIcon.bringToFront();
        } else {
            // GONE is set here as well because a recycled row may still show the badge from an
            // earlier burn-after-read message.
            oBinding.burnIcon.setVisibility(View.GONE);
        }

        final String imgUrl = videoViewBean.getImgUrl();
        if (imgUrl != null) {

            // Posted rather than called directly, so the image load runs on a later main-loop
            // pass; when imgUrl is null the thumbnail is left as it was.
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    oBinding.videoThumb.displayOriginalImage(imgUrl,
                            false, ChatDraweeImageView.ViewType.Image);
                }
            });

        }
        // Duration is shown as "MM:SS", for example 7 shows "00:07" and 75 shows "01:15". Zero or
        // a negative value hides the label.
        int time = videoViewBean.getPlayTime();
        // Two-digit minutes and seconds, for example 125 becomes "02:05" and 600 becomes "10:00".
        if (time > 9) {
            oBinding.videoLength.setVisibility(View.VISIBLE);
            oBinding.videoLength.setText(String.format(Locale.US, "%02d:%02d", time / 60, time % 60));
        } else if (time > 0 && time <= 9) {
            oBinding.videoLength.setVisibility(View.VISIBLE);
            oBinding.videoLength.setText("00:0" + time);
        } else {
            oBinding.videoLength.setVisibility(View.GONE);
        }
        // Reset on every bind, because a recycled row may still show the progress view from
        // another message's download.
        oBinding.downloadProgress.setVisibility(View.GONE);
        oBinding.playIcon.setVisibility(View.VISIBLE);
        oBinding.videoBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local path is checked on each tap, so a video that has finished downloading
                // plays on the next tap.
                File file = new File(videoViewBean.getLocalUrl());
                if (!file.exists()) {
                    // download the video first, then show the play icon again
                    oBinding.downloadProgress.setVisibility(View.VISIBLE);
                    oBinding.playIcon.setVisibility(View.GONE);
                    XMessage xMessage = IMSDKManager.getInstance().getMessageFromConversation(videoViewBean.getGroupId(), videoViewBean.getMessageId());
                    IMSDKManager.getInstance().downLoadVideoMessage(xMessage, new IProgressCallBack() {
                        @Override
                        public void progress(int state, int progress, String info) {
                            // Only the SUCCESS state puts the play icon back; any other state
                            // leaves the progress view showing.
                            if (state == ProgressState.SUCCESS.ordinal()) {
                                oBinding.downloadProgress.setVisibility(View.GONE);
                                oBinding.playIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                } else {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The authority is the package name plus ".im.fileprovider" and must match a
                    // provider declared for the app, otherwise getUriForFile throws
                    // IllegalArgumentException; the MIME type is always video/mp4.
                    intent.setDataAndType(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".im.fileprovider", file), "video/mp4");
                    // This read grant lets the receiving app open the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.screenOrientation", 0);

                    getContext().startActivity(intent);

                }
            }
        });
        oBinding.videoBubble.setOnLongClickListener(new OnViewLongClickListener(this.getClass(), viewBean));
        // While checkboxes are shown, the bubble takes neither taps nor long presses, so selecting
        // a row does not play it.
        oBinding.videoBubble.setClickable(!viewBean.isShowCheckBox());
        oBinding.videoBubble.setLongClickable(!viewBean.isShowCheckBox());
    }
}
