/*
 * Holds three app ID values as public, non-final statics, plus an enum that maps group chat kinds
 * to int codes.
 */
package com.cyroza.im.constant;

public class Constant {

    public static long appIdPrimary = 9999999999L;//北京机房
    public static long appIdSecondary = 2258134558L;//郑州机房
    public static long appIdTertiary = 3535844336L; // 临港机房

    /**
     * Codes are not unique: COMMON_SINGLE and COMMON_GROUP both carry 0, so an int code cannot be
     * mapped back to a single constant.
     */
    public enum GroupChatType {
        COMMON_SINGLE(0),
        COMMON_GROUP(0),
        COMMON_GROUP_CIRCLE(1),
        COMMON_GROUP_VIDEOGUIDE(2),
        SYSTEM(2000),
        CLIENT(3000),
        SUBSCRIPTION(4000),
        ROBOT(5000);

        private int groupChatType;

        GroupChatType(int groupChatType) {
            this.groupChatType = groupChatType;
        }

        public int getGroupChatType() {
            return groupChatType;
        }
    }

}
