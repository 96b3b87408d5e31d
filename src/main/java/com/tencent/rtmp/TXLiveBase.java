package com.tencent.rtmp;

public class TXLiveBase {
}
