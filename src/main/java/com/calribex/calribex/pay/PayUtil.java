/*
 * Parallel tables of pay-option icons and labels; index i of an icon array matches index i of its
 * name array.
 */
package com.calribex.calribex.pay;

import com.calribex.app.lib.R;

public class PayUtil {

	// 1: 微信, 支付宝, 银联
	public static int[] gridimg1 = { R.drawable.xmw_pay_wechat,
			R.drawable.xmw_pay_alipay, R.drawable.xmw_pay_unionpay };
	public static String[] name1 = { "微信支付", "支付宝", "银联支付" };
	// 2: 以上加熊猫币 (index 3)
	public static int[] gridimg2 = { R.drawable.xmw_pay_wechat,
			R.drawable.xmw_pay_alipay, R.drawable.xmw_pay_unionpay,
			R.drawable.xmw_pay_coin };
	public static String[] name2 = { "微信支付", "支付宝", "银联支付", "熊猫币" };

	/**
	 * The active pair starts as the four-option tables; gridimg and name must be switched
	 * together, or icons and labels fall out of step.
	 */
	public static int[] gridimg = gridimg2;
	public static String[] name = name2;
}
