package com.tencent.liteav.beauty;

public class TXBeautyManager {
}
