package com.cyroza.im.appraise.bean.request;

public class AppraiseDatainfoBase {
}
