package com.cyroza.im.plugin.videochat.callback;

public class ImCardCallback {
}
