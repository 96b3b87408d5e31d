/*
 * Base for typed action listeners: a subclass supplies its action Class, creates action instances
 * in onRegsiterAction and receives them in callBack.
 */
package com.cyroza.im.mconfig.listener;

import com.cyroza.im.mconfig.action.GIMBaseAction;

public abstract class GIMConfigListener<T extends GIMBaseAction> {


    public Class<T> classType;

    public GIMConfigListener(Class<T> actionClass) {
        this.classType = actionClass;
    }

    public Class<T> getClassType() {
        return classType;
    }

    public abstract T onRegsiterAction();

    public abstract void callBack(T gimBaseAction);

}
