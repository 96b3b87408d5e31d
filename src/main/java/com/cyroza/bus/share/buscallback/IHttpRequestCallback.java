package com.cyroza.bus.share.buscallback;

import com.cyroza.bus.share.bean.TemplateParam;

/**
 * The answer to a template request: the template, or why there is none.
 */
public interface IHttpRequestCallback {
    void suc(TemplateParam param);

    void fail(String msg);
}
