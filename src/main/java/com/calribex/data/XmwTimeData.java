/*
 * Lazily created singleton holding session values: server address, account, app ids, pay-password
 * flags and a handler.
 */
package com.calribex.data;

import android.os.Handler;

public class XmwTimeData {

	private static XmwTimeData instance;

	// the xmw server's address, from the setting xmw.host
	public String ahost = System.getProperty("xmw.host", "http://api.example");
	public String account = "";
	public String OAppId = "";
	public String AdtAppId = "";
	public String agent_id = "";
	public String small_amount = "0";
	public String required_pay_password = "1";
	public String has_set_pay_password = "1";
	public boolean islandscape;
	public Handler handler;

	/**
	 * ahost is fixed when this first builds the instance, so xmw.host must be set before the first
	 * getInstance anywhere.
	 */
	public static synchronized XmwTimeData getInstance() {
		if (instance == null) {
			instance = new XmwTimeData();
		}
		return instance;
	}
}
