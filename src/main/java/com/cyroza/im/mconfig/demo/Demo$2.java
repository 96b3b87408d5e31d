package com.cyroza.im.mconfig.demo;

import com.cyroza.im.mconfig.action.unit.IMShopAction;
import com.cyroza.im.mconfig.listener.GIMConfigListener;

class Demo$2
  extends GIMConfigListener<IMShopAction>
{
  /**
   * actionClass is handed to GIMConfigListener, which keeps it as classType.
   */
  Demo$2(Demo demo, Class actionClass)
  {
    super(actionClass);
  }
  
  public IMShopAction onRegsiterAction()
  {
    return new IMShopAction();
  }
  
  public void callBack(IMShopAction action)
  {
    // The name is read and discarded; a new IMShopAction yields null here.
    action.getName();
  }
}
