package com.cyroza.ecmall.core.ui.activity;

/** Base of the app's second-level screens (opened from the main screen): the common activity with its title bar. */
public abstract class AbsSubActivity extends BaseCommonActivity {
}
