/*
 * Builds the Intent that opens VideoGuideAppraiseActivity and starts it either plainly or for a
 * result, depending on the request code.
 */
package com.cyroza.im.customerservice.appraise.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.im.appraise.VideoGuideAppraiseActivity;

public class ImServiceAppraiseJumpUtils {

	/**
	 * A negative requestCode starts the activity without a result. Zero or more calls
	 * startActivityForResult, so c must then be an Activity or the cast throws.
	 */
	private static void startActivityWithCode(Context c, Intent intent, int requestCode) {
		if (requestCode < 0) {
			c.startActivity(intent);
		} else {
			if (c instanceof AbsSubActivity) {
				((AbsSubActivity)c).startActivityForResult(intent, requestCode);
			} else {
				((Activity) c).startActivityForResult(intent, requestCode);
			}
		}
	}

	/**
	 * 视频指导评价
	 */
	public static void startVideoGuideAppraise(Context c, String source, long senderId, String groupId, String consultId, int requestCode){
		Intent intent = new Intent(c, VideoGuideAppraiseActivity.class);
		intent.putExtra("source", source);
		// senderId travels as a string, so 42 arrives as "42".
		intent.putExtra("senderId", String.valueOf(senderId));
		intent.putExtra("groupId", groupId);
		intent.putExtra("consultId", consultId);
		startActivityWithCode(c, intent, requestCode);
	}

}
