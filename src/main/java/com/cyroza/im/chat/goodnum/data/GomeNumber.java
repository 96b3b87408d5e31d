package com.cyroza.im.chat.goodnum.data;

/**
 * An official account ("good number") as the server sends it and the Realm store keeps it.
 */
public class GomeNumber {
    public long meihaoId;
    public long auditTime;
    public long createTime;
    public String imageUrl;
    public String introduction;
    public long uid;
    public String name;
    public long pid;
    public int type;
    public int subStatus;
    public int status;
    public String scheme;
}
