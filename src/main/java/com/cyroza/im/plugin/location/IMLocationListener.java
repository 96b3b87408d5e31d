package com.cyroza.im.plugin.location;

public class IMLocationListener {
}
