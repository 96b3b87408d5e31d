package com.cyroza.ecmall.cutout.core;

import com.cyroza.ecmall.cutout.model.CutoutScreenInfo;

public interface CutoutScreenCallback {
    void onResult(CutoutScreenInfo info);
}
