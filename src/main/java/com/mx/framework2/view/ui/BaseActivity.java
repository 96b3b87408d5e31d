package com.mx.framework2.view.ui;

/**
 * Base screen of the framework2 pages (the MVVM framework's base screen).
 */
public abstract class BaseActivity extends com.mx.framework.view.BaseActivity {
}
