/*
 * Exposes this module's start-up as a route service registered under "social/init", so calling
 * init on it runs AppEntry.init with the given application.
 */
package cn.com.cyroza.meixin.app;

import android.app.Application;

import com.cyroza.ecmall.router.business.SocialInterface;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

@IService("social/init")
public class SocialService extends BaseRouteService implements SocialInterface {
    private static final String TAG = "SocialService";

    @Override
    public void init(Application application) {
        AppEntry.init(application);
    }
}
