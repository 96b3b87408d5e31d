package com.cyroza.im.business.templet.system.model;

public class TempletPayBean {
}
