/*
 * Routes popLogin URIs to LoginActivity for the shared UI router. verifyUri accepts a URI only
 * when its scheme is popLogin and its host is listed in HOSTS. The openUri overloads check only
 * the host: they start LoginActivity for the login host and return false for any other host.
 * String URIs are parsed and passed to the Uri overloads, and getInstance returns one instance
 * that is created eagerly.
 */
package com.cyroza.pop.poploginmodule.compouirouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.poploginmodule.ui.activity.LoginActivity;
import com.cyroza.pop.poprouter.router.ui.IComponentRouter;

public class LoginUIRouter implements IComponentRouter {
    private static final String SCHME = "popLogin";
    private static final String SHAREHOST = "login";
    /**
     * Hosts that verifyUri accepts; adding one here also needs a matching branch in openUri, which
     * tests only SHAREHOST.
     */
    private static String[] HOSTS = {
            SHAREHOST
    };
    private LoginUIRouter(){

    }

    private static LoginUIRouter instance = new LoginUIRouter();
    public static LoginUIRouter getInstance() {
        return instance;
    }

    @Override
    public boolean openUri(Context context, String uri, Bundle bundle) {
        if (TextUtils.isEmpty(uri) || context == null) {
            return true;
        }
        return openUri(context, Uri.parse(uri), bundle);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        if(uri == null || context == null) return true;
        boolean result = true;
        final String host = uri.getHost();
        if(SHAREHOST.equals(host)){
            Intent intent = new Intent(context, LoginActivity.class);
            // A null bundle is replaced with an empty one, so putExtras always gets a Bundle.
            if(bundle == null) bundle = new Bundle();
            intent.putExtras(bundle);
            context.startActivity(intent);
        }else{
            result = false;
        }
        return result;
    }

    @Override
    public boolean openUri(Context context, String uri, Bundle bundle, Integer requestCode) {
        if (TextUtils.isEmpty(uri) || context == null) {
            return true;
        }
        return openUri(context, Uri.parse(uri), bundle, requestCode);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode) {
        if(uri == null || context == null) return true;
        boolean result = true;
        final String host = uri.getHost();
        if(SHAREHOST.equals(host)){
            Intent intent = new Intent(context, LoginActivity.class);
            if(bundle == null) bundle = new Bundle();
            intent.putExtras(bundle);
            // Only a positive request code with an Activity context starts the screen for a
            // result; a request code of 0, or an application Context, falls back to a plain
            // startActivity.
            if(requestCode > 0 && (context instanceof Activity)){
                ((Activity) context).startActivityForResult(intent, requestCode);
            }else {
                context.startActivity(intent);
            }
        }else{
            result = false;
        }
        return result;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        boolean result = false;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if(SCHME.equals(scheme)){
            for(String url : HOSTS){
                if(url.equals(host)) return true;
            }
        }
        return result;
    }
}
