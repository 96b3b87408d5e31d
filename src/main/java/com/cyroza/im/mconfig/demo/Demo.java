/*
 * Shows how listeners plug into the action framework. One class implements GIMNomalListener
 * directly, and two extend GIMConfigListener for shop and product actions. Each of those two
 * creates a new action in onRegsiterAction and reads its name in callBack.
 */
package com.cyroza.im.mconfig.demo;

import com.cyroza.im.mconfig.action.unit.IMNomalAction;
import com.cyroza.im.mconfig.action.unit.IMProductAction;
import com.cyroza.im.mconfig.action.unit.IMShopAction;
import com.cyroza.im.mconfig.listener.GIMConfigListener;
import com.cyroza.im.mconfig.listener.GIMNomalListener;

/**
 * Empty class, passed as the first constructor argument of its nested listeners.
 */
class Demo {
    static class NomalActionListener implements GIMNomalListener {
        NomalActionListener(Demo demo){}

        public void callBack(IMNomalAction action) {}
    }

    static class ShopActionListener
      extends GIMConfigListener<IMShopAction>
    {
      /**
       * The Demo argument is not stored, and the raw actionClass reaches the superclass through an
       * unchecked conversion, so the compiler does not check that it matches IMShopAction.
       */
      ShopActionListener(Demo demo, Class actionClass)
      {
        super(actionClass);
      }

      public IMShopAction onRegsiterAction()
      {
        return new IMShopAction();
      }

      public void callBack(IMShopAction action)
      {
        action.getName();
      }
    }

    static class ProductActionListener
      extends GIMConfigListener<IMProductAction>
    {
      ProductActionListener(Demo demo, Class actionClass)
      {
        super(actionClass);
      }

      public IMProductAction onRegsiterAction()
      {
        return new IMProductAction();
      }

      public void callBack(IMProductAction action)
      {
        action.getName();
      }
    }
}
