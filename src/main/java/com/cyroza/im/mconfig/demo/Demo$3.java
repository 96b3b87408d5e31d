package com.cyroza.im.mconfig.demo;

import com.cyroza.im.mconfig.action.unit.IMProductAction;
import com.cyroza.im.mconfig.listener.GIMConfigListener;

class Demo$3
  extends GIMConfigListener<IMProductAction>
{
  /**
   * actionClass is handed to GIMConfigListener, which keeps it as classType.
   */
  Demo$3(Demo demo, Class actionClass)
  {
    super(actionClass);
  }
  
  public IMProductAction onRegsiterAction()
  {
    return new IMProductAction();
  }
  
  public void callBack(IMProductAction action)
  {
    // The name is read and discarded; a new IMProductAction yields null here.
    action.getName();
  }
}
