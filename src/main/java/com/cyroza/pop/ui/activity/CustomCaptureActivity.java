package com.cyroza.pop.ui.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 工作台扫码页（IntentIntegrator.setCaptureActivity），扫描PC端登录二维码
 */
public class CustomCaptureActivity extends CaptureActivity {
}
