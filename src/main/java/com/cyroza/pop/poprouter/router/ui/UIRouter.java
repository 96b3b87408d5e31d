package com.cyroza.pop.poprouter.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面路由：各模块登记自己的IComponentRouter，按优先级找到接受该URI的路由并打开
 */
public class UIRouter implements IUIRouter {

    private static final UIRouter instance = new UIRouter();

    private final List<IComponentRouter> uiRouters = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();

    private UIRouter() {
    }

    public static UIRouter getInstance() {
        return instance;
    }

    @Override
    public synchronized void registerUI(IComponentRouter uiRouter) {
        registerUI(uiRouter, PRIORITY_NORMAL);
    }

    @Override
    public synchronized void registerUI(IComponentRouter uiRouter, int priority) {
        if (uiRouter == null || uiRouters.contains(uiRouter)) {
            return;
        }
        int index = 0;
        while (index < priorities.size() && priorities.get(index) >= priority) {
            index++;
        }
        uiRouters.add(index, uiRouter);
        priorities.add(index, priority);
    }

    @Override
    public synchronized void unregisterUI(IComponentRouter componentRouter) {
        int index = uiRouters.indexOf(componentRouter);
        if (index >= 0) {
            uiRouters.remove(index);
            priorities.remove(index);
        }
    }

    @Override
    public boolean openUri(Context context, String url, Bundle bundle) {
        return openUri(context, url, bundle, 0);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        return openUri(context, uri, bundle, 0);
    }

    @Override
    public boolean openUri(Context context, String url, Bundle bundle, Integer requestCode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return openUri(context, Uri.parse(url), bundle, requestCode);
    }

    /**
     * 交给第一个verifyUri接受该URI的路由；没有路由接受时返回false
     */
    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode) {
        IComponentRouter router = findRouter(uri);
        return router != null && router.openUri(context, uri, bundle, requestCode);
    }

    @Override
    public boolean verifyUri(Uri uri) {
        return findRouter(uri) != null;
    }

    private synchronized IComponentRouter findRouter(Uri uri) {
        if (uri == null) {
            return null;
        }
        for (IComponentRouter router : uiRouters) {
            if (router.verifyUri(uri)) {
                return router;
            }
        }
        return null;
    }
}
