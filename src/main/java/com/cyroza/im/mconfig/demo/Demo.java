package com.cyroza.im.mconfig.demo;

/**
 * Empty class, passed as the first constructor argument of the Demo$ listeners.
 */
class Demo {
}
