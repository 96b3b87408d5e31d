/*
 * Adds registering and removing other component routers, optionally with an integer priority, to
 * the component-router contract.
 */
package com.cyroza.pop.poprouter.router.ui;

public interface IUIRouter extends IComponentRouter{

    int PRIORITY_HEIGHT = 1000;

    int PRIORITY_NORMAL = 0;

    int PRIORITY_LOW = -1000;

    void registerUI(IComponentRouter uiRouter);

    void registerUI(IComponentRouter uiRouter, int priority);

    void unregisterUI(IComponentRouter componentRouter);
}
