/*
 * Lazily created singleton whose public, mutable fields hold config defaults such as the coin
 * name.
 */
package com.calribex.data;

public class XmwConfigData {

	private static XmwConfigData instance;

	public String coinname = "熊猫币";
	public String deny_xmbpay = "0";
	public boolean isOld = false;

	public static synchronized XmwConfigData getInstance() {
		if (instance == null) {
			instance = new XmwConfigData();
		}
		return instance;
	}
}
