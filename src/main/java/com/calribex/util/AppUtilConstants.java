/*
 * Launches a view intent for the mqqwpa chat URI, with the given number appended unencoded.
 */
package com.calribex.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calribex.control.XmwLog;

public class AppUtilConstants {

	// 打开与该QQ号的聊天
	public static void QQ(Context context, String qq) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
		// A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// When no app handles the scheme, it is logged through XmwLog.e instead of thrown.
			XmwLog.e("QQ not installed: " + e);
		}
	}
}
