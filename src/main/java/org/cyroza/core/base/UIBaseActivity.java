package org.cyroza.core.base;

/** The IM screens' base with a view set-up hook; subclasses set their content and override {@link #initViews()}. */
public class UIBaseActivity extends BaseActivity {

    /** Hook for a screen's view set-up; the base has none of its own. */
    public void initViews() {
    }
}
