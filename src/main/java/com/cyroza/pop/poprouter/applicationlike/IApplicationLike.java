/*
 * Two lifecycle callbacks a module implements for startup and shutdown.
 */
package com.cyroza.pop.poprouter.applicationlike;

public interface IApplicationLike {

    void onCreate();

    void onStop();
}
