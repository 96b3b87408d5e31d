/*
 * Lazily creates one shared GCrashRetrofitApi through a double-checked lock on the class object.
 * The constructor is private, so getRetrofit is the way to obtain an instance. setInstance can
 * replace or clear the stored instance, and after a clear getRetrofit creates a new one.
 */
package cn.cyroza.staff.crash

import com.cyroza.mobile.frame.ghttp.BaseApi

/**
 * <pre>
 * Description: 异常发送相关的
 * </pre>
 */

class GCrashRetrofitApi private constructor() : BaseApi() {
    companion object {

        @Volatile
        private var instance: GCrashRetrofitApi? = null


        @JvmStatic
        fun getInstance(): GCrashRetrofitApi? {
            return Companion.instance

        }

        fun setInstance(c: GCrashRetrofitApi?) {
            Companion.instance = c
        }

        fun getRetrofit(): GCrashRetrofitApi {
            // The outer null check skips locking once an instance exists. The inner check, made
            // under the lock, stops two threads that both saw null from each creating an instance.
            // @Volatile makes the stored reference visible across threads.
            if (getInstance() == null) {
                synchronized(GCrashRetrofitApi::class.java) {
                    if (getInstance() == null) {
                        setInstance(GCrashRetrofitApi())
                    }
                }
            }
            return getInstance()!!
        }

    }

}
