/*
 * Sorts a list of RTCMessage in place by ascending send time, breaking ties by ascending message
 * sequence id; a null or empty list is left untouched.
 */
package com.cyroza.rtc.utils;

import com.cyroza.rtc.model.RTCMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageSorter {
    /**
     * A negative result puts object1 first; for equal send times with sequence ids 5 and 7 it
     * returns -1, so id 5 comes first. A null first argument returns -1 and a null second argument
     * returns 1.
     */
    private static int compareMessages(RTCMessage object1, RTCMessage object2) {
        if (object1 == null) {
            return -1;
        } else if (object2 == null) {
            return 1;
        } else {
            int result = 0;
            if (object2.getSendTime() == object1.getSendTime()) {
                if (object2.getMsgSeqId() == object1.getMsgSeqId()) {
                    result = 0;
                } else if (object2.getMsgSeqId() > object1.getMsgSeqId()) {
                    result = -1;
                } else {
                    result = 1;
                }
            } else if (object2.getSendTime() > object1.getSendTime()) {
                result = -1;
            } else {
                result = 1;
            }
            return result;
        }
    }

    public static void sort(List<RTCMessage> messages) {
        if (messages != null && !messages.isEmpty()) {
            Collections.sort(messages, new Comparator<RTCMessage>() {
                public int compare(RTCMessage object1, RTCMessage object2) {
                    return MessageSorter.compareMessages(object1, object2);
                }
            });
        }

    }
}
