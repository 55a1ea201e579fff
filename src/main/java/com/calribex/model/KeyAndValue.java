/*
 * Immutable pair printed as key=value with no encoding; null parts print as null.
 */
package com.calribex.model;

public class KeyAndValue {

	private final String key;
	private final String value;

	public KeyAndValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public String toString() {
		return key + "=" + value;
	}
}
