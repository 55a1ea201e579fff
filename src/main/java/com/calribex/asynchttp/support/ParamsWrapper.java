/*
 * Builds an application/x-www-form-urlencoded string, one key and value pair at a time.
 */
package com.calribex.asynchttp.support;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ParamsWrapper {

	private final StringBuilder encoded = new StringBuilder();

	/**
	 * Duplicates are kept in order, a null value becomes empty, and spaces become plus signs: put
	 * a=1, a=2, b=null gives a=1&a=2&b=.
	 */
	public void put(String key, String value) {
		if (encoded.length() > 0) {
			encoded.append('&');
		}
		encoded.append(URLEncoder.encode(key, StandardCharsets.UTF_8))
				.append('=')
				.append(URLEncoder.encode(value == null ? "" : value,
						StandardCharsets.UTF_8));
	}

	// the parameters in the order put, URL-encoded
	@Override
	public String toString() {
		return encoded.toString();
	}
}
