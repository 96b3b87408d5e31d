/*
 * Singleton router that opens MainActivity for URIs whose host is "main". String overloads parse
 * the text and delegate to the Uri overloads; verifyUri checks both scheme and host, while openUri
 * checks only the host. The supplied bundle, or an empty one, is attached as extras. openUri
 * returns false only for a non-null URI with another host; empty input or a null context yields
 * true without starting anything.
 */
package com.cyroza.pop.compouirouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyroza.pop.MainActivity;
import com.cyroza.pop.poprouter.router.ui.IComponentRouter;

public class MainUIRouter implements IComponentRouter{
    private static final String SCHME = "popmain";

    private static final String SHAREHOST = "main";

    /**
     * verifyUri accepts a host only if it appears in this array, which holds just SHAREHOST.
     */
    private static String[] HOSTS = {SHAREHOST};

    private static MainUIRouter instance = new MainUIRouter();

    private MainUIRouter() {
    }

    public static MainUIRouter getInstance() {
        return instance;
    }


    @Override
    public boolean openUri(Context context, String urlString, Bundle bundle) {
        if( !TextUtils.isEmpty(urlString) && context != null )
        {
            return openUri(context,Uri.parse(urlString),bundle);
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle) {
        if( uri != null && context != null )
        {
            String host = uri.getHost();
            if (SHAREHOST.equals(host))
            {
                Intent intent = new Intent(context,MainActivity.class);
                // An empty Bundle stands in when none is given, so extras are always set.
                intent.putExtras(bundle == null ? new Bundle() : bundle );
                context.startActivity(intent);
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, String urlString, Bundle bundle, Integer requestCode) {
        if( !TextUtils.isEmpty(urlString) && context != null )
        {
            return openUri(context,Uri.parse(urlString),bundle,requestCode);
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle,Integer requestCode) {
        if( uri != null && context != null )
        {
            String host = uri.getHost();
            if (SHAREHOST.equals(host))
            {
                Intent intent = new Intent(context,MainActivity.class);
                intent.putExtras(bundle == null ? new Bundle() : bundle );
                // A result is requested only when the code is positive and the context is an
                // Activity; otherwise, e.g. requestCode 0 or a non-Activity context, a plain start
                // is used.
                if( requestCode > 0 && (context instanceof Activity) ) {
                    ((Activity)context).startActivityForResult(intent,requestCode);
                }
                else {
                    context.startActivity(intent);
                }
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean verifyUri(Uri uri) {

        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (SCHME.equals(scheme))
        {
            for (String aHOST : HOSTS) {
                if (aHOST.equals(host)) {
                    return true;
                }
            }
            return false;
        }
        else
        {
            return false;
        }
    }
}
