package com.cyroza.pop.popcomlib.base;

import android.os.Bundle;

/**
 * Same navigation methods as IBaseActivity, for fragments.
 */
public interface IBaseFragment extends IBaseView {
    void startNewActivity(Class<?> clz);
    void startNewActivity(Class<?> clz, Bundle bundle);
    void startNewActivityForResult(Class<?> clz, Bundle bundle, int requestCode);
}
