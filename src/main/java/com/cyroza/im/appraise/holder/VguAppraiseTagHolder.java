package com.cyroza.im.appraise.holder;

public class VguAppraiseTagHolder {
}
