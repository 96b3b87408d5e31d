package com.cyroza.im.chat.video.chat;

/**
 * Only redraws the video layout. Audio routing and preview stay unchanged.
 */
class RedrawVideoViewRunnable implements Runnable {
    final VideoChatPresenter this$0;

    RedrawVideoViewRunnable(final VideoChatPresenter this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        (this.this$0.viewRef.get()).showVideoView(this.this$0.peerUser);
    }
}
