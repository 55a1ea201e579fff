/*
 * Declares an empty public class with no fields or methods.
 */
package com.calribex.util;

public class WKDevice {
}
