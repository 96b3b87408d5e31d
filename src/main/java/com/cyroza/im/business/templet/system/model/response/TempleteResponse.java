package com.cyroza.im.business.templet.system.model.response;

public class TempleteResponse {
}
