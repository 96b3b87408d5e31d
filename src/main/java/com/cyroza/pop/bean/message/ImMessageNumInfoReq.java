/*
 * Carries the token passed to the constructor, and an access type that starts as "pop" in each new
 * instance.
 */
package com.cyroza.pop.bean.message;

import java.io.Serializable;

public class ImMessageNumInfoReq  implements Serializable {

    public String token;
    public String accesstype = "pop";

    public ImMessageNumInfoReq(String token) {
        this.token = token;
    }
}
