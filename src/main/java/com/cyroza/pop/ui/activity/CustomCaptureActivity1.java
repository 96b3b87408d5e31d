package com.cyroza.pop.ui.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 发货时扫描快递单号的扫码页（IntentIntegrator.setCaptureActivity）
 */
public class CustomCaptureActivity1 extends CaptureActivity {
}
