/*
 * Singleton router that maps URIs whose host is shop, shop_yee or shop_jurisdiction to three shop
 * activities and starts them with the given extras. The string overloads parse and delegate to the
 * Uri overloads. The request-code variants fall back to a plain start when a result cannot be
 * requested. openUri looks only at the host, while verifyUri also requires the popShop scheme, so
 * the supportedHosts array and the branches in both Uri overloads must stay in step.
 */
package com.cyroza.pop.popshopmodule.compouirouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.poprouter.router.ui.IComponentRouter;
import com.cyroza.pop.popshopmodule.ui.activity.ShopActivity;
import com.cyroza.pop.popshopmodule.ui.activity.ShopJurActivity;
import com.cyroza.pop.popshopmodule.ui.activity.ShopYeeActivity;

public class ShopUIRouter implements IComponentRouter {

    /**
     * Scanned only by verifyUri; adding a host here without a matching branch in openUri makes
     * verifyUri accept a URI that openUri then answers with false.
     */
    private static String[] supportedHosts = new String[]{"shop", "shop_yee", "shop_jurisdiction"};

    private static ShopUIRouter INSTANCE = new ShopUIRouter();

    /**
     * Private, so INSTANCE, created eagerly at class load, is the only router; ShopAppLike
     * registers and unregisters that one object.
     */
    private ShopUIRouter() {
    }

    public static ShopUIRouter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean openUri(Context context, String url, Bundle bundle) {
        if (!TextUtils.isEmpty(url) && context != null) {
            return openUri(context, Uri.parse(url),bundle);
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        if (uri != null && context != null) {
            String host = uri.getHost();
            if ("shop".equals(host)) {
                Intent intent = new Intent(context, ShopActivity.class);
                // A null bundle becomes an empty one before putExtras.
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
                return true;
            } else if ("shop_yee".equals(host)) {
                Intent intent = new Intent(context, ShopYeeActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
                return true;
            } else if ("shop_jurisdiction".equals(host)) {
                Intent intent = new Intent(context, ShopJurActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                context.startActivity(intent);
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, String url, Bundle bundle, Integer requestCode) {
        if (!TextUtils.isEmpty(url) && context != null) {
            return openUri(context, Uri.parse(url),bundle,requestCode);
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode) {
        if (uri != null && context != null) {
            String host = uri.getHost();
            if ("shop".equals(host)) {
                Intent intent = new Intent(context, ShopActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                // A result is requested only for a positive code from an Activity context; for
                // example requestCode 0, a null code, or an application Context all take the plain
                // startActivity path, so no onActivityResult follows.
                if (requestCode != null && requestCode > 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                return true;
            } else if ("shop_yee".equals(host)) {
                Intent intent = new Intent(context, ShopYeeActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                if (requestCode != null && requestCode > 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                return true;
            } else if ("shop_jurisdiction".equals(host)) {
                Intent intent = new Intent(context, ShopJurActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle);
                if (requestCode != null && requestCode > 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
                return true;
            }

            return false;
        }
        return true;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if ("popShop".equals(scheme)) {
            for (String supportedHost : supportedHosts) {
                if (supportedHost.equals(host)) {
                    return true;
                }
            }
        }
        return false;
    }
}
