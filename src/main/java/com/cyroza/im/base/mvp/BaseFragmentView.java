/*
 * Marker subtype of BaseView for fragment views, adding no methods of its own.
 */
package com.cyroza.im.base.mvp;

public interface BaseFragmentView<T> extends BaseView<T> {

}
