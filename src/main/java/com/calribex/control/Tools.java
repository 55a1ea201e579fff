/*
 * Small helpers: a one-second click throttle, an MD5 hex digest and the device id.
 */
package com.calribex.control;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tools {

	private static long lastClickTime = Long.MIN_VALUE;

	// true within 1 s of the last call
	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		// The first call returns false, since lastClickTime starts at Long.MIN_VALUE. Calls at
		// 5000 and 5600 ms return true for the second call. Every call resets the time, so taps
		// 600 ms apart keep returning true.
		boolean fast = lastClickTime <= now && now < lastClickTime + 1000;
		lastClickTime = now;
		return fast;
	}

	public static String EncodeMD5Hex(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					s.getBytes(StandardCharsets.UTF_8));
			// %032x keeps leading zeros, so the result is always 32 lowercase hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getimei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			// Null, or any exception such as a missing permission, yields an empty string.
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}
}
