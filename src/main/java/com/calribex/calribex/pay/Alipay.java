/*
 * Starts a payment through the Alipay PayTask on a worker thread, since pay blocks until the user
 * is done, and posts the raw result string back through the caller's Handler.
 */
package com.calribex.calribex.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.calribex.model.PayInfo;

public class Alipay {

	private final Activity activity;
	private final Handler handler;

	private Alipay(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Each call makes a new instance; nothing is cached.
	 */
	public static Alipay getInstance(Activity activity, Handler handler) {
		return new Alipay(activity, handler);
	}

	// 调起支付宝, 结果以消息 1 发回
	public void ZhiFuBao1(String amount, String serial, PayInfo payinfo) {
		// Values go in double-quoted and as given: serial A1, subject gems and amount 12 give
		// out_trade_no="A1"&subject="gems"&total_fee="12".
		final String orderInfo = "out_trade_no=\"" + serial + "\"&subject=\""
				+ payinfo.getApp_subject() + "\"&total_fee=\"" + amount + "\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		}).start();
	}
}
