/*
 * Envelope for every reply; the presenters treat code "200" as success and never read the success
 * flag.
 */
package com.cyroza.pop.popim.bean.response;

public class BaseResponse<T> {
    public boolean success;
    public String msg;
    public String code;
    public String traceid;
    public T data;
}
