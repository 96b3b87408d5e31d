package com.cyroza.im.customerservice.chat.holder.utils;

public class JsonParserUtil {
}
