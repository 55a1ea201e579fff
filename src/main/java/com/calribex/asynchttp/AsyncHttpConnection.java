/*
 * Runs HTTP GET and form POST requests, each on a new thread, and hands the body, URL and status
 * to a StringResponseHandler on the main thread. Bget folds the parameters into the query string
 * and sends no body; Bpost sends them as the form body. One shared instance comes from
 * getInstance.
 */
package com.calribex.asynchttp;

import android.os.Handler;
import android.os.Looper;

import com.calribex.asynchttp.support.ParamsWrapper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class AsyncHttpConnection {

	private static AsyncHttpConnection instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized AsyncHttpConnection getInstance() {
		if (instance == null) {
			instance = new AsyncHttpConnection();
		}
		return instance;
	}

	public void Bget(String url, ParamsWrapper params,
			StringResponseHandler responseHandler) {
		String query = params == null ? "" : params.toString();
		send("GET", query.isEmpty() ? url : url + "?" + query, null,
				responseHandler);
	}

	public void Bpost(String url, ParamsWrapper params,
			StringResponseHandler responseHandler) {
		// A null params still sends a POST with an empty body and the form content type, since
		// only a null body skips the output step.
		send("POST", url, params == null ? "" : params.toString(),
				responseHandler);
	}

	private void send(final String method, final String address,
			final String body, final StringResponseHandler responseHandler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String content = null;
				URL url = null;
				int code;
				try {
					url = new URL(address);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					// Connecting and reading each time out after 15 seconds.
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(15000);
					connection.setRequestMethod(method);
					if (body != null) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type",
								"application/x-www-form-urlencoded");
						OutputStream out = connection.getOutputStream();
						out.write(body.getBytes(StandardCharsets.UTF_8));
						out.close();
					}
					code = connection.getResponseCode();
					// For status 400 and up, the body is read from the error stream so the
					// server's error text still reaches the handler; content stays null when no
					// stream is returned.
					InputStream in = code < 400 ? connection.getInputStream()
							: connection.getErrorStream();
					if (in != null) {
						content = new String(in.readAllBytes(),
								StandardCharsets.UTF_8);
						in.close();
					}
				} catch (SocketTimeoutException e) {
					// The catches overwrite any status already read. url stays null when the
					// address itself could not be parsed, which lands in the 1002 branch.
					code = 1001;
				} catch (Exception e) {
					code = 1002;
				}
				final String answer = content;
				final URL answerUrl = url;
				final int answerCode = code;
				handler.post(new Runnable() {
					@Override
					public void run() {
						responseHandler.onResponse(answer, answerUrl, answerCode);
					}
				});
			}
		}).start();
	}
}
