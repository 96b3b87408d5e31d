package com.cyroza.pop.popcomlib.base;

/**
 * 模块类型的基本接口
 */
public interface IMouldType {

}
