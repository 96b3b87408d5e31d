/*
 * Broadcasts badge-count changes to registered java.util.Observer instances, passing a tag to
 * each.
 */
package com.cyroza.pop.ui.widget.observable;

import java.util.Observable;

/**
 * 徽标数改变时的被观察者
 *
 */
public class BadgeItemObservable extends Observable {

  /**
   * 当前record有更新的时候, 发布新消息
   */
  public void postNewPublication(Object tag) {
    // Without setChanged, the notifyObservers call would return without notifying anyone.
    setChanged();
    notifyObservers(tag);
  }
}
