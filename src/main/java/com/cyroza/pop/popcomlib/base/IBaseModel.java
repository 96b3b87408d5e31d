package com.cyroza.pop.popcomlib.base;

/**
 * Model层接口基类
 */
public interface IBaseModel {
}
