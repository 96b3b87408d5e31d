package com.mx.pelrivio;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.ecmall.core.util.LoginUtils;
import com.mx.network.MBean;

import rx.functions.Func1;

public abstract class HttpFunc1<T,R> implements Func1<T,R> {
  /**
   * Error code reported to a subscriber when a call fails because the login expired.
   * FriendsManager.delFriend reports it.
   */
  public final  static  int EXPIRED_CODE=400;

  /**
   * Returns null when the response reports an expired login (and logs out on the UI thread),
   * otherwise a non-null marker so subclasses can continue.
   */
  @Override
  public R call(T t) {
   if(t instanceof MBean){
     MBean bean= (MBean) t;
     if(bean!=null&&bean.isExpired()){
       runOnUIThread(new Runnable() {
         @Override
         public void run() {
           LoginUtils.loginOut(true);
         }
       });
       return null;
     }
   }
    return (R) new Object();
  }

  /**
   * Bound to the main looper, so the logout runs on the UI thread whichever thread call() runs on.
   */
  Handler handler=new Handler(Looper.getMainLooper());

  private  void runOnNewThread(Runnable runnable){
     new Thread(runnable).start();
  }

  private void runOnUIThread(Runnable runnable){
    handler.post(runnable);
  }

}
