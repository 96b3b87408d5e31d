package com.cyroza.im.appraise.bean;

public class VguAppraiseTagBean {
}
