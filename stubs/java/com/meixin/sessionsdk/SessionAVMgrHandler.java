/*
 * Stand-in for com.meixin.sessionsdk.SessionAVMgrHandler of the Meixin audio/video session SDK
 * (not served here): what the session reports back to the app.
 */
package com.meixin.sessionsdk;

public interface SessionAVMgrHandler {

    void onLeaveChannel(SessionStat stat);

    /** Totals of a finished session. */
    class SessionStat {
        public final long totalDuration;

        public SessionStat(long totalDuration) {
            this.totalDuration = totalDuration;
        }
    }
}
