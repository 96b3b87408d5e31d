package com.cyroza.pop.constant;

/**
 * File Description:全局的TagID
 */

public class TagStatic {
    //工作台Id
    public static final int TAG_FRAGMENT_WORK = 1000;
    //消息中心
    public static final int TAG_FRAGMENT_MESSAGE = 1001;
    //我的中心
    public static final int TAG_FRAGMENT_PERSION = 1002;
}
