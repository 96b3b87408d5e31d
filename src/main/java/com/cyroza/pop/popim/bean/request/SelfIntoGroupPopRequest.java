/*
 * Body carrying a session uid; its traceid is set by BasePopRequest at construction.
 */
package com.cyroza.pop.popim.bean.request;

public class SelfIntoGroupPopRequest extends BasePopRequest {

    String uid;

    public SelfIntoGroupPopRequest(String uid) {
        this.uid = uid;
    }
}
