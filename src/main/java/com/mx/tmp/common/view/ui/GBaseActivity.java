package com.mx.tmp.common.view.ui;

/**
 * Base screen of the group, search and record pages: the app's GBaseActivity (loading dialog,
 * toasts, screen switches) under this package's name.
 */
public abstract class GBaseActivity extends com.cyroza.common.base.GBaseActivity {
}
