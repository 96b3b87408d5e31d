package com.cyroza.mobile.frame.router;

public enum RequestMethod {
    Get,
    Post
}
