/*
 * Single-method callback that receives a view together with its list position to act on.
 */
package com.cyroza.mobile.widget.recyclmergedapter.internal;

import androidx.annotation.NonNull;
import android.view.View;

/**
 * @Description:分层架构事件中心接口
 *
 */

public interface EventExecutor {
    void execute(@NonNull View view, int position);
}
