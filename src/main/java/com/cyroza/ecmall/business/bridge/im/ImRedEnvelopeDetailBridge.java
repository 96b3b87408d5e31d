/*
 * Opens the red-envelope detail screen with the envelope id and the sender id as extras. It
 * launches the screen by the same rules as the search bridge: a negative code gives a plain start,
 * and otherwise the result is routed to the fragment when one is given.
 */
package com.cyroza.ecmall.business.bridge.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cyroza.ecmall.core.util.JumpUtils;
import com.cyroza.ecmall.socialservice.R;

public class ImRedEnvelopeDetailBridge {

    /**
     * userId comes before envelopeId in the parameters but is written second; passing the two in
     * swapped order would swap the extras without any error.
     */
    public static void openRedEnvelopeDetail(Context context, Fragment fragment, String userId, String envelopeId, int requestCode) {
        //跳转
        Intent intent = JumpUtils.buildDeprecatedUrlIntent(context, R.string.IM_RedEnvelopeDetailActivity);
        intent.putExtra("ENVELOPE_ID", envelopeId);//envelopId是红包的唯一id
        intent.putExtra("SEND_ENVELOPE_USER_ID", userId);//SendUserId是单聊对方id或群组id
        launchFromFragment(context, intent, requestCode, fragment);
    }

    /**
     * A FragmentActivity with a fragment routes the result to that fragment, and any other
     * Activity receives it itself. With a code of 0 or more, a context that is not an Activity is
     * ignored and nothing starts.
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
