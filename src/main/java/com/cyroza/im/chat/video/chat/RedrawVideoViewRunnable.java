/*
 * Runs on the UI thread when a peer rejoins a talking video call, redrawing the video view for the
 * stored peer.
 */
package com.cyroza.im.chat.video.chat;

class RedrawVideoViewRunnable implements Runnable {
    final VideoChatPresenter presenter;

    RedrawVideoViewRunnable(final VideoChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.viewRef.get().showVideoView(this.presenter.peerUser);
    }
}
