package com.cyroza.im.business.templet.system.model.response;

import com.cyroza.im.business.templet.system.model.TempletWithPicAndLogoBean;
import java.util.List;

/**
 * One page of template messages; isSuccess "Y" is success.
 */
public class TempleteResponse {
    public String isSuccess;
    public List<TempletWithPicAndLogoBean> msgList;

    public boolean isSuccess() {
        return "Y".equals(isSuccess);
    }
}
