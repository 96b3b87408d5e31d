package com.cyroza.im.chat.video.chat;

/**
 * Runnable that moves the call to video: speaker on, local preview on the small surface, video
 * layout shown.
 */
class SwitchToVideoRunnable implements Runnable {
    final VideoChatPresenter this$0;

    SwitchToVideoRunnable(final VideoChatPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.speakerOn = true;
        if (this.this$0.chatManager != null) {
            this.this$0.chatManager.setSpeakerphoneEnabled(this.this$0.speakerOn);
            if (this.this$0.viewRef.get() != null) {
                this.this$0.chatManager.playVideo((this.this$0.viewRef.get()).getSmallSfView());
            }
        }
        if (this.this$0.viewRef.get() != null) {
            (this.this$0.viewRef.get()).showVideoView(this.this$0.peerUser);
        }
    }
}
