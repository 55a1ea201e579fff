/*
 * Result callback for xmw calls: a numeric code and a data string.
 */
package com.calribex.inface;

public interface XmwIDispatcherCallback {

	void onFinished(int code, String data);
}
