/*
 * Holds an instant-messaging status response. Its code, msg, rescode and status are all strings,
 * and its data carries a long unread count, agent and user names, the last message, an int show
 * flag and a url.
 */
package com.cyroza.pop.bean.message;

import java.io.Serializable;

public class ImMessageNumInfo  implements Serializable {

    public String code;
    public String msg;
    public String rescode;
    public String status;
    public ImMessageData data;

    public static class ImMessageData{
        public long unread;
        public String agentno;
        public String username;
        public String lastmsg;
        public String orgi;
        public int show;
        public String url;
    }
}
