/*
 * Module lifecycle hook that adds LoginUIRouter to the shared UIRouter in onCreate and removes it
 * in onStop, so the login route is registered only between those two calls.
 */
package com.cyroza.pop.poploginmodule.applike;

import com.cyroza.pop.poploginmodule.compouirouter.LoginUIRouter;
import com.cyroza.pop.poprouter.applicationlike.IApplicationLike;
import com.cyroza.pop.poprouter.router.ui.UIRouter;

public class LoginAppLike implements IApplicationLike {
    UIRouter uiRouter = UIRouter.getInstance();
    LoginUIRouter loginUIRouter = LoginUIRouter.getInstance();
    @Override
    public void onCreate() {
        uiRouter.registerUI(loginUIRouter);
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(loginUIRouter);
    }
}
