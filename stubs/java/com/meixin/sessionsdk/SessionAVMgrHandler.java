/*
 * Stand-in for com.meixin.sessionsdk.SessionAVMgrHandler of the Meixin audio/video session SDK
 * (not served here): what the session reports back to the app.
 */
package com.meixin.sessionsdk;

public interface SessionAVMgrHandler {

    /** This side is in the channel (uid is the sid it joined with). */
    void onJoinChannelSuccess(String channelId, long uid);

    /** Another party is in the channel (joined before or after this side). */
    void onPeerJoined(long uid);

    /** Another party left the channel. */
    void onPeerLeft(long uid);

    void onLeaveChannel(SessionStat stat);

    /** Totals of a finished session. */
    class SessionStat {
        public final long totalDuration;

        public SessionStat(long totalDuration) {
            this.totalDuration = totalDuration;
        }
    }
}
