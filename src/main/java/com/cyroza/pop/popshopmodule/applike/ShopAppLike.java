/*
 * Module lifecycle hook that adds the shop router to the shared UIRouter on create and removes it
 * on stop.
 */
package com.cyroza.pop.popshopmodule.applike;

import com.cyroza.pop.poprouter.applicationlike.IApplicationLike;
import com.cyroza.pop.poprouter.router.ui.UIRouter;
import com.cyroza.pop.popshopmodule.compouirouter.ShopUIRouter;

public class ShopAppLike implements IApplicationLike {

    /**
     * Both singletons are fetched at construction, so onStop removes the very instance that
     * onCreate added.
     */
    UIRouter uiRouter = UIRouter.getInstance();

    ShopUIRouter shopUIRouter = ShopUIRouter.getInstance();

    @Override
    public void onCreate() {
        uiRouter.registerUI(shopUIRouter);
    }

    @Override
    public void onStop() {
        uiRouter.unregisterUI(shopUIRouter);
    }
}
