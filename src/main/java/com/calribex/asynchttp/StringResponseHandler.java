package com.calribex.asynchttp;

import java.net.URL;

/**
 * Called on the main thread; content may be null on failure or with no body.
 */
public abstract class StringResponseHandler {

	// code: the HTTP status, 1001 on a time-out, 1002 when the connection fails
	protected abstract void onResponse(String content, URL url, int code);
}
