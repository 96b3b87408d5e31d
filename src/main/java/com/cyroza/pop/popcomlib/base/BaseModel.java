package com.cyroza.pop.popcomlib.base;

/**
 * Model实现层基类
 * 往往具体的Model应该实现这个类
 */
public abstract class BaseModel{
}
