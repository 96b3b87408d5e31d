package com.cyroza.pop.bean.order;

import java.io.Serializable;
import java.util.List;

/**
 * Response bean of the shop backend (field names are the JSON keys).
 */
public class ReasonBean implements Serializable {
    // ---- generated members ----
    public String reasonName;
    public String type;
    public boolean status;

    public String getReasonName() {
        return reasonName;
    }

    public String getType() {
        return type;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
    // ---- end ----

}
