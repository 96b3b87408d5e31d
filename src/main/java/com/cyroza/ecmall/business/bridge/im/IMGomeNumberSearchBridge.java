/*
 * Opens the user search screen through launchFromFragment, which picks one of three ways to start
 * it from the request code, the context type and whether a fragment is given.
 */
package com.cyroza.ecmall.business.bridge.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.socialservice.R;

public class IMGomeNumberSearchBridge {

    /**
     *  用户搜索入口
     * @param context Context 调用者
     */
    public static void openGomeNumberSearch(Context context, Fragment fragment, int requestCode) {
        //跳转
        Intent intent = JumpUtils.createJumpIntent(context, R.string.im_search_gome_number);
        launchFromFragment(context, intent, requestCode, fragment);
    }

    /**
     * A negative code starts the screen normally. Otherwise, a FragmentActivity with a non-null
     * fragment starts it from that fragment so the result goes to the fragment, and any other
     * Activity receives the result itself. A non-Activity context with a code of 0 or more starts
     * nothing.
     */
    public static void launchFromFragment(Context context, Intent intent, int requestCode, Fragment fragment) {
        if (requestCode < 0) {
            context.startActivity(intent);
        } else {
            if (context instanceof FragmentActivity && (fragment != null)) {
                ((FragmentActivity)context).startActivityFromFragment(fragment, intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, requestCode);
            }
        }
    }
}
