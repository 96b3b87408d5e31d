package com.cyroza.im.config.plugin;

public interface IMapPlugin {
}
