/*
 * Thin wrappers over android.util.Log: i and e log under the tag xmw, and sendLog logs at error
 * level under the caller's tag.
 */
package com.calribex.control;

import android.content.Context;
import android.util.Log;

public class XmwLog {

	private static final String TAG = "xmw";

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void sendLog(Context context, String tag, String msg) {
		Log.e(tag, msg);
	}
}
