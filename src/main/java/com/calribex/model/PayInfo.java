/*
 * Mutable payment model. The amount in yuan and the payment are public fields; the serial,
 * timestamp, sign and app fields are private behind setters.
 */
package com.calribex.model;

public class PayInfo {

	public String amount;// 元
	public String payment;
	private String purchase_serial;
	private String timestamp;
	private String sign;
	private String app_subject;
	private String app_description;
	private String app_order_id;
	private String app_user_id;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPayment() {
		return payment;
	}

	public void setPayment(String payment) {
		this.payment = payment;
	}

	public String getPurchase_serial() {
		return purchase_serial;
	}

	public void setPurchase_serial(String purchase_serial) {
		this.purchase_serial = purchase_serial;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getApp_subject() {
		return app_subject;
	}

	public void setApp_subject(String app_subject) {
		this.app_subject = app_subject;
	}

	public void setApp_description(String app_description) {
		this.app_description = app_description;
	}

	public void setApp_order_id(String app_order_id) {
		this.app_order_id = app_order_id;
	}

	public void setApp_user_id(String app_user_id) {
		this.app_user_id = app_user_id;
	}

	// 需要的熊猫币数，1元 = 10枚
	public int getxmwAmount() {
		// Integer.parseInt accepts only a whole-number string: "6" gives 60, while "6.00" or null
		// throw NumberFormatException. Amounts above 214748364 overflow int and wrap.
		return Integer.parseInt(amount) * 10;
	}
}
