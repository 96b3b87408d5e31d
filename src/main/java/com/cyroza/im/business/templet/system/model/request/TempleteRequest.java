package com.cyroza.im.business.templet.system.model.request;

public class TempleteRequest {
}
