package com.cyroza.im.plugin.qr;

public interface QrResultListener<T> {
}
