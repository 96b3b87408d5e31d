package com.cyroza.im.config.message.controller;

/**
 * Declares no methods, so any class can implement it.
 */
public interface IMessageController {

}
