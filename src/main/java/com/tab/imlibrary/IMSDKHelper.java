package com.tab.imlibrary;

/**
 * Types of the IM SDK facade (IMSDKManager).
 */
public class IMSDKHelper {

    /** Whether the user is in a conversation's group or left it. */
    public enum MemberStatus {
        JoinIn, Quit
    }

    /** Told when the IM server refuses the user's IM token (login results -1, -2, -4). */
    public interface TokenErrorListener {
        void onIMTokenError();
    }
}
