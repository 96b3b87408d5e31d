/*
 * Initializes the social module when the app starts. It sets up the sensitive-word filter, points
 * the network client at the social base URL, then sets up the router. Any Throwable is caught and
 * printed, so a failing step skips the later steps but never reaches the caller.
 */
package cn.com.cyroza.meixin.app;

import android.app.Application;
import android.content.Context;

import com.cyroza.common.app.AppURI;
import com.cyroza.ecmall.core.ensitivefilter.EMSensitiveFilterManager;
import com.mx.network.MApi;
import com.mx.router.Router;
import com.mx.router.converter.BundleConverter;
import com.mx.router.converter.FragmentConverter;
import com.mx.router.converter.ViewConverter;

public class AppEntry {

    public static void init(Application application) {
        try {
            EMSensitiveFilterManager.getInstance().init(application);
            //設置host
            MApi.instance().initBaseUrl(AppURI.socialBaseUrl);
            //路由功能初始化
            initRouter(application);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void initRouter(Context context) {
        Router.getDefault().init("gomeplus://" + context.getPackageName());
        Router.getDefault().addDataConverter(new FragmentConverter());
        Router.getDefault().addDataConverter(new ViewConverter());
        Router.getDefault().addDataConverter(new BundleConverter());
    }

}
