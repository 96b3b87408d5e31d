package com.cyroza.ecmall.cutout.model;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/** Whether the screen has a cutout (notch), and where. */
public class CutoutScreenInfo {
    public boolean hasCutout;
    public List<Rect> cutoutRectList = new ArrayList<>();
}
