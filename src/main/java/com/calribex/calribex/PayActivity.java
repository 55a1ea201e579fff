/*
 * Runs an in-app payment screen. It reads the pending PayInfo from XmwMatrix, loads the user's
 * coin balance and support contact, and shows a grid of payment channels. When the user pays, it
 * creates a server order and hands off to the chosen channel's SDK or to the coin-balance flow.
 * Most view switches and results go through mHandler's integer message codes, posted by click
 * listeners, network callbacks and the Alipay helper. The outcome is held in isok and reported by
 * killMe. Payeco results arrive by broadcast, iPaynow WeChat results through onIpaynowTransResult,
 * and weixin_new results through onActivityResult.
 */
package com.calribex.calribex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;
import com.ipaynow.wechatpay.plugin.utils.MerchantTools;
import com.ipaynow.wechatpay.plugin.utils.PreSignMessageUtil;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.reyun.sdk.ReYunTrack;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.calribex.app.lib.R;
import com.calribex.asynchttp.AsyncHttpConnection;
import com.calribex.asynchttp.StringResponseHandler;
import com.calribex.asynchttp.support.ParamsWrapper;
import com.calribex.control.Tools;
import com.calribex.control.XmwLog;
import com.calribex.control.XmwMatrix;
import com.calribex.data.XmwConfigData;
import com.calribex.data.XmwTimeData;
import com.calribex.inface.AnimaCall;
import com.calribex.model.KeyAndValue;
import com.calribex.model.PayInfo;
import com.calribex.natext.zfb.PayResult;
import com.calribex.util.AppUtilConstants;
import com.calribex.util.WKDevice;
import com.calribex.util.XmwAnimationListener;
import com.calribex.view.XmwPayAdaper;
import com.calribex.view.XmwPayAdaper.paytype;
import com.calribex.view.XmwProgressDialog;
import com.calribex.view.XmwTipDialog;
import com.calribex.calribex.pay.Alipay;
import com.calribex.calribex.pay.PayUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PayActivity extends Activity implements ReceivePayResult {

	/**
	 * Grid position to preselect. initUI restores it from SharedPreferences "yxq_xmw_info" under
	 * "defaulePay", and paygo stores it again there. If it points past the last grid entry,
	 * initGrid resets it to 1.
	 */
	private int defaulePay = 1;
	/**
	 * Static reference set in onCreate. It is used as the context for the WeChat plugin, the
	 * Alipay helper, the QQ launcher and Tools.getimei.
	 */
	private static PayActivity instance;

	/**
	 * Serial returned by the order POST. It stays empty until getOrder gets a response with a
	 * serial, and the channel follow-ups (messages 11 and 21, and getMessage) send it to the
	 * server.
	 */
	private String order_serial = "";
	private LinearLayout payView;
	private LinearLayout pandapay_view;
	private LinearLayout pandapay_back;
	private Button xmw_panda_paygo;
	private Button xmw_panda_other;
	LinearLayout xmw_ll_pandapay_enough;
	LinearLayout xmw_ll_pandapay_notenough;
	private Button xmw_paygo;
	private TextView xmw_paymaintitle2;
	private TextView xmw_helptencentnum;
	private TextView xmw_panda_sure;
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	private TextView tv_6;
	private LinearLayout pandapay_psw_back;
	private LinearLayout ppcView;
	private Button ppc_bbt;
	private TextView tv_pay_cardtexttip;
	private String help = XmwTimeData.getInstance().ahost + "/contacts";// 技术支持
	private String payqq = "";
	private LinearLayout xmwhelp_back;
	private LinearLayout xmwhelp_view;
	private LinearLayout help_back;
	private EditText editHide;
	private TextView tv_coin_sum;
	private TextView tv_coin_name;
	private TextView tv_coin_prompt;
	private TextView tv_sure;

	/**
	 * This action is both the receiver's filter and the "Broadcast" extra passed to the payeco
	 * plugin in DoYinLian, so the two must stay equal for results to arrive.
	 */
	private static final String BROADCAST_PAY_END = "com.merchant.demo.broadcast";
	
	// xmb_pay
	String coinhelp = XmwTimeData.getInstance().ahost
			+ "/coin/introduce";
	String getOrder = XmwTimeData.getInstance().ahost + "/orders";

	private int Cardpaytype;// 充值卡类型
	private int Cardnumtype;// 充值卡面值类型

	private final int yidongtype = 0;
	private final int liantongtype = 1;
	private final int dianxintype = 2;

	private TextView req_coin1;
	private TextView req_coin2;
	private TextView payorder_leftcoin;

	/**
	 * The order currently being paid. It is static, so every instance of this activity shares it.
	 * setpayinfo points it at payinfopanda or payinfosp depending on ispaypanda.
	 */
	private static PayInfo payinfo;
	/**
	 * getpayinfo fills payinfosp for a normal purchase and payinfopanda when the intent carries
	 * "ispandapay". killMe returns to the purchase screen only when ispaypanda is true and
	 * payinfosp is non-null.
	 */
	public PayInfo payinfosp;
	public PayInfo payinfopanda;

	private int viplv = 0;
	/**
	 * Starts at 0.05. getHome overwrites it with the response's "rebate", and optDouble yields NaN
	 * when that key is missing.
	 */
	private double rebate = 0.05;
	private TextView payorderinfomsg;

	private String key_temp = "";

	private List<XmwPayAdaper.paytype> paytlist;
	private XmwPayAdaper paytypeAdp;

	/**
	 * While false, dispatchTouchEvent drops every touch. The animation listener callback sets it,
	 * paygo clears it, and message 101 sets it back to true one second after paygo clears it.
	 */
	private boolean cantouch = true;
	/**
	 * Outcome code read by killMe: 0 is reported as failure (99), 2 as processing, 3 as unpaid,
	 * and 1 or any other value as success (0).
	 */
	private int isok = 0;

	private Animation leftin;
	private Animation leftout;
	private Animation rightin;
	private Animation rightout;

	private BroadcastReceiver payecoPayBroadcastReceiver;

	private XmwAnimationListener anlistener;

	private SharedPreferences yxq_xmw_info;
	private boolean ispaypanda = false;
	/**
	 * Selected grid position. It stays -1 until initGrid runs, and paygo's switch treats a value
	 * outside 0–3 as no selection.
	 */
	private int checkindex = -1;
	private Activity con;
	/**
	 * Endpoint that returns the server's signature for the iPaynow pre-sign string built in
	 * getMessage.
	 */
	private static final String GETORDERMESSAGE_URL = XmwTimeData.getInstance().ahost
			+ "/orders/ipaynow_weixin";
	public XmwProgressDialog progressDialog = null;
	private String tempayment = "";

	private WechatPayPlugin weChatPlugin;
	// 签名
	private String preSigntemp;
	private WKDevice uuid;
	private String preSign;
	private String needcheckmsg;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false here drops the event before it reaches any view. This blocks taps during
		// slide animations and during the first second after choosing a channel.
		if (!cantouch) {
			return false;
		}
		// This is the default Activity dispatch path, except that onUserInteraction is not called.
		return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		con = this;
		// Publishes this screen's handler through the XmwTimeData singleton, so code outside this
		// class can post into the same message switch.
		XmwTimeData.getInstance().handler = mHandler;
		initAnima();
		initUI();
		// getpayinfo must run before setpayinfo, which copies one of the two fields it fills.
		// setpayinfo needs the views from initUI. The grid itself appears only when getHome's
		// response posts message 19.
		getpayinfo();
		setpayinfo();
		getHome();
		gethelpmsg();
		// The receiver object must exist before registration, because
		// registerPayecoPayBroadcastReceiver passes this field to the system.
		initPayecoPayBroadcastReceiver();// 初始化支付结果广播
		registerPayecoPayBroadcastReceiver();

		// Message 25 uses this plugin instance to launch the iPaynow WeChat payment.
		weChatPlugin = WechatPayPlugin.getInstance().init(instance);
	}

	private void initUI() {
		// Orientation follows the shared islandscape flag; the sensor variants still allow
		// flipping within portrait or within landscape.
		if (!XmwTimeData.getInstance().islandscape) {
			this.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			this.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		setContentView(R.layout.xmw_c_pay);
		yxq_xmw_info = getSharedPreferences("yxq_xmw_info", 0);
		defaulePay = yxq_xmw_info.getInt("defaulePay", 1);
		xmw_paygo = (Button) findViewById(R.id.xmw_paygo);
		xmw_paymaintitle2 = (TextView) findViewById(R.id.xmw_paymaintitle2);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_coin_sum = (TextView) findViewById(R.id.tv_coin_sum);
		tv_coin_prompt = (TextView) findViewById(R.id.tv_coin_prompt);
		tv_coin_name = (TextView) findViewById(R.id.tv_coin_name);
		tv_coin_name.setText(XmwConfigData.getInstance().coinname);
		tv_coin_prompt
				.setText(XmwConfigData.getInstance().coinname + "不足，需");
		tv_coin_sum.setText(XmwConfigData.getInstance().coinname + "余额:");
		tv_sure.setText(XmwConfigData.getInstance().coinname + "支付?");
		xmw_paymaintitle2.setText(XmwConfigData.getInstance().coinname + "支付");
		tv_pay_cardtexttip = (TextView) findViewById(R.id.tv_pay_cardtexttip);
		tv_pay_cardtexttip.setText(
				"为了保障您的利益，请仔细核对您填写的充值金额，确保其与充值卡金额相符，以免造成不必要的损失。在游戏充值过程中产生的余额，系统将以"
						+ XmwConfigData.getInstance().coinname + "返还到玩家账号。");

		// Tools.isFastClick throttles repeated taps, so a quick second press is only logged and
		// does not create a second order.
		xmw_paygo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (Tools.isFastClick()) {
					XmwLog.i("xmw_paygo.setOn----->请不要重复点击支付按钮");
				} else {
					paygo();
				}
			}
		});

		payView = (LinearLayout) findViewById(R.id.pay_view2);
		pandapay_view = (LinearLayout) findViewById(R.id.pandapay_view);
		ppcView = (LinearLayout) findViewById(R.id.ppc_view);
		pandapay_back = (LinearLayout) findViewById(R.id.pandapay_back);
		xmw_panda_paygo = (Button) findViewById(R.id.xmw_panda_paygo);
		xmw_panda_other = (Button) findViewById(R.id.xmw_panda_other);
		xmw_ll_pandapay_enough = (LinearLayout) findViewById(R.id.xmw_ll_pandapay_enough);
		xmw_ll_pandapay_notenough = (LinearLayout) findViewById(R.id.xmw_ll_pandapay_notenough);
		pandapay_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Message 4 hides the coin-payment view with a right-slide animation and shows the
				// channel grid again.
				mHandler.sendEmptyMessage(4);

			}
		});
		xmw_panda_paygo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
		// Both values are parsed as integers. If the amount does not exceed small_amount and
		// required_pay_password is not "0", the coin payment runs with an empty password.
		// Otherwise a six-digit password dialog opens. For example, amount "6" with small_amount
		// "10" pays at once, and amount "20" asks for the password.
		if ((Integer.parseInt(payinfo.amount) <= Integer
				.parseInt(XmwTimeData.getInstance().small_amount))
				&& (!XmwTimeData.getInstance().required_pay_password.equals("0"))) {
			// 这里执行类似免密支付---小额免密支付操作,如果是大额或者显示为NO的话，这里就需要弹窗提示输入密码
			if (Tools.isFastClick()) {
				XmwLog.i("xmw_paygo.setOn----->请不要重复点击支付按钮");
			} else {
				pandapay("");
			}
			 }else {
					// 这里执行类似密码支付操作
					 Dialog dialog = new Dialog(PayActivity.this, R.style.xmw_AlertDialog_new);
					 dialog.setContentView(R.layout.xmw_pay_xmb);
					 key_temp = "";
					 // Typing goes into this hidden EditText. The six TextViews below only show
					 // one dot per entered character.
					 editHide = (EditText) dialog.findViewById(R.id.editHide);
					 pandapay_psw_back = (LinearLayout) dialog
					 .findViewById(R.id.pandapay_psw_back);
					 pandapay_psw_back.setOnClickListener(new OnClickListener() {
					 @Override
					 public void onClick(View v) {
					 dialog.dismiss();
					 }
					 });
					 tv_1 = (TextView) dialog.findViewById(R.id.tv_1);
					 tv_2 = (TextView) dialog.findViewById(R.id.tv_2);
					 tv_3 = (TextView) dialog.findViewById(R.id.tv_3);
					 tv_4 = (TextView) dialog.findViewById(R.id.tv_4);
					 tv_5 = (TextView) dialog.findViewById(R.id.tv_5);
					 tv_6 = (TextView) dialog.findViewById(R.id.tv_6);
					 xmw_panda_sure = (TextView) dialog.findViewById(R.id.xmw_panda_sure);
					 key_temp = "";
					 setKey();
					 xmw_panda_sure.setOnClickListener(new OnClickListener() {
					 @Override
					 public void onClick(View v) {
					 // The password must be exactly six characters before pandapay is called.
					 // Fewer characters only show a toast and leave the dialog open.
					 if (!(key_temp.length() == 6)) {
					 showMessage("请输入6位的支付密码");
					 } else {
					 if (Tools.isFastClick()) {
					 XmwLog.i("xmw_paygo.setOn----->请不要重复点击支付按钮");
					 } else {
					 pandapay(key_temp);
					 // The dialog closes only after a payment request is sent. A throttled fast
					 // click leaves it open.
					 dialog.dismiss();
					 }
					 }
					 }
					 });
					 editHide.addTextChangedListener(new TextWatcher() {
					 @Override
					 public void onTextChanged(CharSequence s, int start, int
					 before, int count) {
					 }

					 @Override
					 public void beforeTextChanged(CharSequence s, int start, int
					 count, int after) {
					 }

					 @Override
					 public void afterTextChanged(Editable s) {
					 // Every edit replaces key_temp with the whole field text and then repaints
					 // the dots.
					 key_temp = s.toString();
					 setKey();
					 }
					 });
					 dialog.show();
			}

			}
		});
		xmw_panda_other.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The not-enough branch only offers going back to the channel grid by posting
				// message 4.
				showMessage("熊猫币不足，请选择其他支付方式");
				mHandler.sendEmptyMessage(4);

			}
		});

		LinearLayout pay_back = (LinearLayout) findViewById(R.id.pay_back);
		pay_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Message 7 calls killMe with the current isok. Before any payment this is 0, so
				// the caller is told the payment failed.
				mHandler.sendEmptyMessage(7);
			}
		});
	}

	// 根据已输入密码显示密文圆点
	public void setKey() {
		// runOnUiThread lets this be called from any thread. It clears all six boxes, then fills
		// one dot per character up to six. For example, key "123" fills tv_1 to tv_3, and
		// characters beyond the sixth change nothing.
		runOnUiThread(new Runnable() {
			public void run() {
				tv_1.setText("");
				tv_2.setText("");
				tv_3.setText("");
				tv_4.setText("");
				tv_5.setText("");
				tv_6.setText("");
				char[] arr = key_temp.toCharArray();
				if (arr != null && arr.length > 0) {
					for (int i = 0; i < arr.length; i++) {
						if (i == 0) {
							tv_1.setText("●");
						} else if (i == 1) {
							tv_2.setText("●");
						} else if (i == 2) {
							tv_3.setText("●");
						} else if (i == 3) {
							tv_4.setText("●");
						} else if (i == 4) {
							tv_5.setText("●");
						} else if (i == 5) {
							tv_6.setText("●");
						}
					}
				}
			}
		});
	}
	
	
	
	
	/**
	 * Runs from message 80 once gethelpmsg has loaded payqq. It shows the support number
	 * underlined, and both back controls post message 82 to leave the help view.
	 */
	public void initHelp() {
		xmw_helptencentnum = (TextView) findViewById(R.id.xmw_helptencentnum);
		xmwhelp_back = (LinearLayout) findViewById(R.id.xmwhelp_back);
		xmwhelp_view = (LinearLayout) findViewById(R.id.xmwhelp_view);
		help_back = (LinearLayout) findViewById(R.id.help_back);
		help_back.setVisibility(View.VISIBLE);
		xmw_helptencentnum.setText("客服QQ:" + payqq);
		xmw_helptencentnum.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		xmw_helptencentnum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// AppUtilConstants.QQ opens a chat with the payqq value loaded by gethelpmsg.
				AppUtilConstants.QQ(instance, payqq);
				XmwLog.i("联系电话：payqq");

			}
		});
		xmwhelp_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(82);
			}
		});
		help_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mHandler.sendEmptyMessage(82);
			}
		});
	}

	public void initAnima() {

		// The boolean passed to the listener is a copy, so the listener reports changes through
		// onCall, which writes the real cantouch field.
		anlistener = new XmwAnimationListener(cantouch, new AnimaCall() {
			@Override
			public void onCall(boolean call) {
				cantouch = call;
			}
		});

		// All four slide animations share one listener, so any running transition toggles touch
		// handling the same way.
		leftin = AnimationUtils.loadAnimation(this, R.anim.appear_to_left);
		leftout = AnimationUtils.loadAnimation(this, R.anim.disappear_to_left);
		rightin = AnimationUtils.loadAnimation(this, R.anim.appear_to_right);
		rightout = AnimationUtils
				.loadAnimation(this, R.anim.disappear_to_right);

		leftin.setAnimationListener(anlistener);
		leftout.setAnimationListener(anlistener);
		rightin.setAnimationListener(anlistener);
		rightout.setAnimationListener(anlistener);

	}

	/**
	 * Reads the "ispandapay" extra, which defaults to false with no extras. The same
	 * XmwMatrix.payInfo object is stored in one of two fields depending on that mode.
	 */
	private void getpayinfo() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			ispaypanda = bundle.getBoolean("ispandapay", false);
		}

		payinfo = new PayInfo();
		if (ispaypanda) {
			payinfopanda = XmwMatrix.getInstance().payInfo;
		} else {
			payinfosp = XmwMatrix.getInstance().payInfo;
		}
	}

	private void setpayinfo() {
		if (ispaypanda) {
			payinfo = payinfopanda;
		} else {
			payinfo = payinfosp;
		}

		// The timestamp is set once when the screen opens. signorder and getOrder both read it
		// from payinfo, so the signature and the posted timestamp match.
		payinfo.setTimestamp(getTimeFormat());

		payorderinfomsg = (TextView) findViewById(R.id.payorderinfomsg);
		req_coin1 = (TextView) findViewById(R.id.req_coin1);
		req_coin2 = (TextView) findViewById(R.id.req_coin2);
		payorder_leftcoin = (TextView) findViewById(R.id.payorder_leftcoin);
		refreshUI(payinfo.amount);

	}

	/**
	 * The amount must be an integer string. The price line gets a "￥" prefix, and the required
	 * coins are the amount times ten. For example, "6" shows "￥6" and "60枚" next to the loaded
	 * balance User_mount.
	 */
	public void refreshUI(String req_amount) {
		payorderinfomsg.setText("￥" + req_amount);
		req_coin1.setText((Integer.parseInt(req_amount) * 10) + "枚");
		req_coin2.setText((Integer.parseInt(req_amount) * 10) + "枚");
		payorder_leftcoin.setText(User_mount + "枚");
	}

	/**
	 * PayUtil.gridimg and name are static and reassigned on each call. Top-up mode, or deny_xmbpay
	 * "1", uses set 1; otherwise set 2 is used. The grid is sized so all entries sit in one row.
	 */
	private void initGrid() {

		GridView paygridview = (GridView) findViewById(R.id.xmwgridview);
		paytlist = new ArrayList<paytype>();
		paytypeAdp = new XmwPayAdaper(this, paytlist, mHandler);

		if (ispaypanda) {
			PayUtil.gridimg = PayUtil.gridimg1;
			PayUtil.name = PayUtil.name1;
		} else {
			if (XmwConfigData.getInstance().deny_xmbpay.equals("1")) {
				PayUtil.gridimg = PayUtil.gridimg1;
				PayUtil.name = PayUtil.name1;

			}else{
				PayUtil.gridimg = PayUtil.gridimg2;
				PayUtil.name = PayUtil.name2;
			}

		}

		for (int i = 0; i < PayUtil.gridimg.length; i++) {
			int imgid = PayUtil.gridimg[i];
			final String name = PayUtil.name[i];
			paytype aa = paytypeAdp.new paytype();
			aa.imageid = imgid;
			aa.name = name;
			aa.ischecked = false;

			paytlist.add(aa);
		}
		int size = paytlist.size();
		int length = 67;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Each column is 67dp plus 4dp of spacing. For example, 4 entries at density 2.0 give a
		// width of 4*71*2 = 568px, and itemWidth is 134px.
		int gridviewWidth = (int) (((size * (length + 4)) * density));
		int itemWidth = (int) (length * density);

		LayoutParams params = new LayoutParams(gridviewWidth,
				LayoutParams.WRAP_CONTENT);
		paygridview.setLayoutParams(params);
		paygridview.setColumnWidth(itemWidth);
		paygridview.setHorizontalSpacing(3);
		paygridview.setStretchMode(GridView.NO_STRETCH);
		paygridview.setNumColumns(size);
		// A stored default beyond the last entry falls back to position 1, which assumes the
		// chosen set has at least two entries. For example, a stored 3 with only three entries
		// becomes 1.
		if (defaulePay > PayUtil.gridimg.length - 1) {
			defaulePay = 1;
			paytlist.get(defaulePay).ischecked = true;
			checkindex = defaulePay;
		} else {
			paytlist.get(defaulePay).ischecked = true;
			checkindex = defaulePay;
		}
		paygridview.setAdapter(paytypeAdp);
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Posted one second after paygo disables touch, so input returns even if no animation
			// callback restores it.
			case 101:
				if (cantouch == false) {
					cantouch = true;
				}
				break;
			// Slides the coin view out to the left and the grid in. Message 90 posts this when
			// ispaypanda is still true.
			case 3:
				pandapay_view.setVisibility(View.GONE);
				pandapay_view.startAnimation(leftout);
				payView.setVisibility(View.VISIBLE);
				payView.startAnimation(leftin);
				break;
			case 4:
				pandapay_view.setVisibility(View.GONE);
				pandapay_view.startAnimation(rightout);
				payView.setVisibility(View.VISIBLE);
				payView.startAnimation(rightin);
				break;
			// Target of showMessage. Posting here lets network callbacks on other threads show
			// toasts.
			case 5:
				String tp = (String) msg.obj;
				Toast.makeText(PayActivity.this, tp, Toast.LENGTH_SHORT).show();
				break;
			case 7:
				killMe();
				break;
			case 8:
				payView.setVisibility(View.VISIBLE);
				break;
			// Shows the coin-payment view. dopandapay ignores its argument and compares the
			// balance with payinfo.getxmwAmount().
			case 9:
				dopandapay(payinfo.getAmount());
				break;
			case 11:
				getYinLianorder(order_serial);
				break;
			// Posted by getHome once the balance is known. This is the first time the grid is
			// built and the payment view appears.
			case 19:
				initGrid();
				refreshUI(payinfo.amount);
				payView.setVisibility(View.VISIBLE);
				payView.startAnimation(leftin);
				break;
			// weixin_new path. If the package check finds no app, the caller is told "未支付" through
			// killMe(3).
			case 21:// 微信
				boolean isWeixinAvilible = isWeixinAvilible(PayActivity.this);// 判断本地是否安装微信
				if (isWeixinAvilible) {
					getWXNEWOrder(order_serial);
				} else {
					PayActivity.this.showMessage("未安装微信，请先安装微信客户端");
					PayActivity.this.killMe(3);
					PayActivity.this.disprogress();
				}
				break;

			// arg1 equal to 1 counts as success, and any other value counts as failure. The
			// activity then closes through killMe.
			case 22:
				isok = msg.arg1;
				String msgstr = "";
				if (isok == 1) {
					msgstr = "支付成功！";
				} else {
					msgstr = "支付失败！";
				}
				PayActivity.this.showMessage(msgstr);
				PayActivity.this.killMe();
				break;
			// Alipay result. Status "9000" sets isok to 1 and "8000" sets 2, while any other
			// status leaves isok unchanged before killMe.
			case 1:
				XmwMatrix.getInstance().disprogress2();
				// 获取支付宝返回结果
				PayResult payResult = new PayResult((String) msg.obj);

				// 判断resultStatus 为9000则代表支付成功
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				if (TextUtils.equals(resultStatus, "9000")) {
					isok = 1;
					Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT)
							.show();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					isok = 2;
					Toast.makeText(PayActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT)
							.show();
				}
				PayActivity.this.killMe();

				break;
			// The response must contain "token_id", or a JSONException is logged and nothing
			// launches. Money is sent in hundredths, so amount "6" becomes 600.0.
			case 24:
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					RequestMsg msg2 = new RequestMsg();
					msg2.setMoney(Double.parseDouble(payinfo.getAmount()) * 100);
					String token_id = json.getString("token_id");
					msg2.setTokenId(token_id);
					msg2.setOutTradeNo(order_serial);
					msg2.setTradeType(MainApplication.PAY_WX_WAP);
					PayPlugin.unifiedH5Pay(PayActivity.this, msg2);
				} catch (JSONException e) {
					XmwLog.sendLog(con, "微信支付", e.toString());
					e.printStackTrace();
				}

				break;

			// obj is the pre-sign string plus "&mhtSignature=" and the server signature.
			// getMessage builds it and passes it to the plugin unchanged.
			case 25:
				// 新微信支付
				String sign = (String) msg.obj;
				if (TextUtils.isEmpty(sign)) {
					PayActivity.this.showMessage("订单信息获取失败，请稍后重新创建订单");
				} else {
					weChatPlugin.setCallResultReceiver(PayActivity.this)
							.pay(sign);
				}
				break;
			// Runs after gethelpmsg loads payqq. It underlines the help link, makes it open the
			// help view through message 81, and sets up the help view's controls.
			case 80:
				TextView helpabout = (TextView) findViewById(R.id.payhelpabout);
				helpabout.getPaint().setFlags(
						Paint.UNDERLINE_TEXT_FLAG);
				helpabout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mHandler.sendEmptyMessage(81);
					}
				});
				initHelp();
				break;
			case 81:
				payView.setVisibility(View.GONE);
				payView.startAnimation(leftout);
				xmwhelp_view.setVisibility(View.VISIBLE);
				xmwhelp_view.startAnimation(leftin);
				break;
			case 82:
				xmwhelp_view.setVisibility(View.GONE);
				xmwhelp_view.startAnimation(rightout);
				payView.setVisibility(View.VISIBLE);
				payView.startAnimation(rightin);
				break;

			// Re-entry after a nested coin top-up. killMe clears ispaypanda before posting this,
			// so setpayinfo switches back to payinfosp. The grid is rebuilt and isok reset. With
			// obj "成功" a tip appears and getHome reloads the balance, which posts 19 and rebuilds
			// the grid again.
			case 90:
				setpayinfo();
				initGrid();
				isok = 0;

				if (ispaypanda) {
					PayActivity.this.mHandler.sendEmptyMessage(3);

				} else {
					String temp = "";
					if (msg != null && msg.obj != null) {
						temp = (String) msg.obj;
					}
					if (temp
							.equalsIgnoreCase("成功")) {
						inittip("充值" + XmwConfigData.getInstance().coinname
								+ "成功");
						getHome();
						initGrid();
					}
					payView.startAnimation(rightin);
				}
				break;
			// Posted by the grid adapter with the tapped position in arg1. Clearing every flag
			// first keeps exactly one entry checked.
			case 102:
				// 选中点击的支付方式
				int postion = msg.arg1;
				for (paytype pt : paytlist) {
					pt.ischecked = false;
				}
				paytlist.get(postion).ischecked = true;
				paytypeAdp.notifyDataSetChanged();
				checkindex = postion;
				break;
			// obj must be an Integer. A value of 0 forces the failure code through killMe(0), and
			// any other value keeps the current isok.
			case 103:
				int s = (Integer) msg.obj;
				if (s == 0) {
					killMe(s);
				} else {
					killMe();
				}
				break;
			}
		}
	};

	/**
	 * 跳转支付
	 * 
	 */
	private void paygo() {
		XmwLog.i("点支付按钮,checkindex----->" + checkindex);
		switch (checkindex) {
		case 0:// 微信
			// isOld chooses between two WeChat flows. "weixin_new" goes through messages 21 and
			// 24, and "ipaynow_weixin" goes through getMessage and message 25.
			if (XmwConfigData.getInstance().isOld) {
				payinfo.setPayment("weixin_new");
			} else {
				payinfo.setPayment("ipaynow_weixin");
			}
			getOrder(payinfo);
			showProgress();
			break;
		case 1:// alipay
			XmwMatrix.getInstance().showProgress();
			payinfo.setPayment("alipay");
			getOrder(payinfo);
			cantouch = false;
			mHandler.sendEmptyMessageDelayed(101, 1 * 1000);
			// finishPage runs right after the order request is sent. The order response and the
			// Alipay result (message 1) are still handled through callbacks and mHandler after
			// finish has been called.
			finishPage();
			break;

		case 2:// payeco
			cantouch = false;
			mHandler.sendEmptyMessageDelayed(101, 1 * 1000);
			payinfo.setPayment("payeco");
			getOrder(payinfo);
			showProgress();
			break;
		case 3:// 熊猫币
			// Without a pay password set, this opens CommentActivity with title "设置" and type "1"
			// instead of paying. In top-up mode an order is created with payment "cmcc"; otherwise
			// message 9 shows the balance view.
			if (XmwTimeData.getInstance().has_set_pay_password.equals("0")) {
				Intent i = new Intent(this, CommentActivity.class);
				i.putExtra("title", "设置");
				i.putExtra("type", "1");
				this.startActivity(i);
			} else {
				if (ispaypanda) {
					Cardpaytype = 0;
					payinfo.setPayment("cmcc");
					getOrder(payinfo);

				} else {
					mHandler.sendEmptyMessage(9);
				}
			}

			break;

		default:
			showMessage("请选择支付方式");
			break;
		}

		defaulePay = checkindex;
		SharedPreferences.Editor e = yxq_xmw_info.edit();
		e.putInt("defaulePay", defaulePay).commit();

	}

	/**
	 * Reuses one dialog for the activity's lifetime. It cannot be cancelled by back or an outside
	 * touch, and any exception from show is ignored.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = new XmwProgressDialog(PayActivity.this);
		}
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		try {
			progressDialog.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Dismisses only this activity's dialog. The XmwMatrix progress dialogs are closed separately
	 * through dismissProcess or XmwMatrix directly.
	 */
	public void disprogress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Coin balance from getHome. It stays 0 until the response arrives.
	 */
	private int User_mount = 0;

	/**
	 * GET /users with account and client_id. "wallet" is read as a string and parsed again, and
	 * its "coin" defaults to "0". A missing wallet level_id, any JSON error or any non-200 code
	 * shows a toast and calls killMe with the current isok.
	 */
	private void getHome() {
		AsyncHttpConnection http = AsyncHttpConnection.getInstance();
		ParamsWrapper params = new ParamsWrapper();
		params.put("account", XmwTimeData.getInstance().account);
		params.put("client_id", XmwTimeData.getInstance().OAppId);
		String user = XmwTimeData.getInstance().ahost + "/users";
		http.Bget(user, params, new StringResponseHandler() {

			@Override
			public void onResponse(String content, URL url, int code) {
				PayActivity.this.dismissProcess();
				if (code == 200) {
					try {
						JSONObject json = new JSONObject(content);
						System.out.println("json:::" + content);
						int coin = Integer.parseInt((new JSONObject(json
								.optString("wallet")).optString("coin", "0")));
						rebate = json.optDouble("rebate");
						viplv = json.optJSONObject("wallet").getInt("level_id");
						User_mount = coin;
						XmwLog.e("用户剩余xmb=" + User_mount);
						// Posting 19 builds the grid only after User_mount and the rebate fields
						// are set.
						mHandler.sendEmptyMessage(19);

					} catch (JSONException e) {
						PayActivity.this.showMessage("网络连接失败");
						PayActivity.this.killMe();
					}
				} else {
					if (code == 1001) {
						PayActivity.this.showMessage("请求超时");
						PayActivity.this.killMe();
					} else if (code == 1002) {
						PayActivity.this.showMessage("网络连接失败");
						PayActivity.this.killMe();
					} else {
						PayActivity.this.showMessage("获取用户资料失败");
						PayActivity.this.killMe();
					}

				}

			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unRegisterPayecoPayBroadcastReceiver nulls the field, so this call does nothing when
		// finishPage has already unregistered the receiver.
		disprogress();
		unRegisterPayecoPayBroadcastReceiver();
		dismissProcess();
	}

	/**
	 * Reads the wlan0 hardware address by running cat on the sysfs file and keeps the first line,
	 * trimmed. No output, an empty line or an IOException all give "cantget".
	 */
	private String getMac() {
		long mknow = System.currentTimeMillis();
		String mac = null;
		String str = "";
		try {
			Process pp = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			for (; str != null;) {
				str = input.readLine();
				if (str != null) {
					mac = str.trim();// 去空格
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (mac == null) {
			mac = "cantget";
		} else {
			if (mac.equalsIgnoreCase("")) {
				mac = "cantget";
			}
		}

		return mac;
	}

	/*
	 * 获取订单
	 */
	public void getOrder(PayInfo payinfo) {
		showMessage("订单生成中...");
		payinfo.setSign(signorder());

		// reyun data
		String androidId = android.provider.Settings.Secure.getString(
				con.getContentResolver(),
		        android.provider.Settings.Secure.ANDROID_ID);
		
		AsyncHttpConnection http = AsyncHttpConnection.getInstance();
		ParamsWrapper params = new ParamsWrapper();
		// agent_id is added only when it is non-null and non-empty.
		if(XmwTimeData.getInstance().agent_id != null && !XmwTimeData.getInstance().agent_id.equalsIgnoreCase("")){
			params.put("agent_id", XmwTimeData.getInstance().agent_id);
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appid", XmwTimeData.getInstance().AdtAppId);
			jsonObject.put("imei", Tools.getimei(instance));
			jsonObject.put("adrid", androidId);
			// getMac runs a shell process; it runs a second time in the log line below.
			jsonObject.put("mac", getMac());
			jsonObject.put("uid", DCTrackingAgent.getUID(con));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		params.put("account", XmwTimeData.getInstance().account);
		params.put("client_id", XmwTimeData.getInstance().OAppId);
		params.put("amount", payinfo.getAmount());
		params.put("payment", payinfo.payment);
		params.put("timestamp", payinfo.getTimestamp());
		
		params.put("reyun_data", jsonObject.toString());
		//adt_data
		params.put("adtData", jsonObject.toString());
		
		 Log.e("xmwan", "mac = "+getMac()+"\n"+"uid = "+DCTrackingAgent.getUID(con)+"\n"+"androidID = "+ androidId+"\n"+"appid = "+XmwTimeData.getInstance().AdtAppId);

		// purchase_serial is sent only for purchases. signorder leaves it out in the same case, so
		// the server sees the same field set that was signed.
		if (!ispaypanda) {
			params.put("purchase_serial", payinfo.getPurchase_serial());
		}
		params.put("sign", payinfo.getSign());

		http.Bpost(getOrder, params, new StringResponseHandler() {

			@Override
			public void onResponse(String content, URL url, int code) {
				XmwMatrix.getInstance().disprogress();
				String error_description = "";
				System.out.println("content eee:" + content);

				try {
					String order_serial_tem = "";
					if (code == 1001) {
						PayActivity.this.disprogress();
						PayActivity.this.showMessage("请求超时");
					} else if (code == 1002) {
						PayActivity.this.disprogress();
						PayActivity.this.showMessage("网络连接失败");
					} else {
						JSONObject jsonObject = new JSONObject(content);
						order_serial_tem = jsonObject.optString("serial", "");
						// An empty serial shows the server's error_description. order_serial is
						// still overwritten with "", so the dispatch below is skipped.
						if ("".equalsIgnoreCase(order_serial_tem)) {
							PayActivity.this.disprogress();
							error_description = jsonObject.optString(
									"error_description", "");
							PayActivity.this.showMessage("支付异常！222"
									+ error_description);
						}
						order_serial = order_serial_tem;
						tempayment = payinfo.payment;
						System.out.println("order id:" + order_serial);

						if (!"".equalsIgnoreCase(order_serial)) {
							// Each payment value from paygo picks its follow-up. ReYunTrack gets
							// the amount as an integer in yuan before the channel starts.
							if (payinfo.payment == "alipay") {
								ReYunTrack.setPaymentStart(order_serial, "alipay", "RMB", Integer.parseInt(payinfo.amount));
								Alipay.getInstance(instance, mHandler)
										.ZhiFuBao1(payinfo.getAmount(),
												order_serial,payinfo);
							} else if (payinfo.payment == "pandapay") {
								mHandler.sendEmptyMessage(9);
							} else if (payinfo.payment == "payeco") {
								ReYunTrack.setPaymentStart(order_serial, "unionpay", "RMB", Integer.parseInt(payinfo.amount));
								mHandler.sendEmptyMessage(11);
							} else if (payinfo.payment == "weixin_new") {
								ReYunTrack.setPaymentStart(order_serial, "weixinpay", "RMB", Integer.parseInt(payinfo.amount));
								mHandler.sendEmptyMessage(21);
							}else if (payinfo.payment == "ipaynow_weixin") {
								ReYunTrack.setPaymentStart(order_serial, "weixinpay", "RMB", Integer.parseInt(payinfo.amount));
								getMessage(order_serial);
							}

						}

					}
				} catch (Exception e) {
					PayActivity.this.disprogress();
					PayActivity.this.showMessage("服务器异常，请稍后登录！");
					e.printStackTrace();
					XmwLog.sendLog(con, "获取订单", e.toString());
				}

			}

		});

	}

	/**
	 * Joins the KeyAndValue strings with "&" in a fixed order: account, amount, client_id,
	 * payment, purchase_serial (purchases only), timestamp. The result is hashed with
	 * Tools.EncodeMD5Hex. Any exception is logged and leaves an empty signature.
	 */
	private String signorder() {
		String sign = "";

		try {
			// 按固定字段顺序拼接参数后取MD5作为签名
			KeyAndValue kv1 = new KeyAndValue("account",
					XmwTimeData.getInstance().account);
			KeyAndValue kv2 = new KeyAndValue("amount", payinfo.getAmount()
					+ "");
			KeyAndValue kv3 = new KeyAndValue("client_id",
					XmwTimeData.getInstance().OAppId);
			KeyAndValue kv4 = new KeyAndValue("payment", payinfo.payment);
			String payid = payinfo.getPurchase_serial();
			KeyAndValue kv5 = new KeyAndValue("purchase_serial", payid);
			KeyAndValue kv7 = new KeyAndValue("timestamp",
					payinfo.getTimestamp());
			String signstr = "";
			if (!ispaypanda) {
				signstr = kv1.toString() + "&" + kv2.toString() + "&"
						+ kv3.toString() + "&" + kv4.toString() + "&"
						+ kv5.toString() + "&" + kv7.toString();

			} else {
				signstr = kv1.toString() + "&" + kv2.toString() + "&"
						+ kv3.toString() + "&" + kv4.toString() + "&"
						+ kv7.toString();
			}

			sign = Tools.EncodeMD5Hex(signstr);
		} catch (Exception e) {
			e.printStackTrace();
			XmwLog.sendLog(con, "签名订单", e.toString());
		}
		return sign;
	}

	/**
	 * Slides the grid out and the coin view in, then shows either the pay button or the "choose
	 * another method" button. For example, a balance of 50 against a requirement of 60 shows the
	 * not-enough panel.
	 */
	private void dopandapay(String mount) {
		payView.setVisibility(View.GONE);
		payView.startAnimation(leftout);
		pandapay_view.setVisibility(View.VISIBLE);
		pandapay_view.startAnimation(leftin);

		if (User_mount < payinfo.getxmwAmount()) {
			xmw_ll_pandapay_notenough.setVisibility(View.VISIBLE);
			xmw_ll_pandapay_enough.setVisibility(View.GONE);
			xmw_panda_paygo.setVisibility(View.GONE);
			xmw_panda_other.setVisibility(View.VISIBLE);

		} else {
			xmw_ll_pandapay_notenough.setVisibility(View.GONE);
			xmw_ll_pandapay_enough.setVisibility(View.VISIBLE);
			xmw_panda_paygo.setVisibility(View.VISIBLE);
			xmw_panda_other.setVisibility(View.GONE);

		}
	}

	/**
	 * Posts to /purchases/pay with the purchase serial, the password (empty for the small-amount
	 * no-password path) and version "300". On "success", isok becomes 1 and message 7 reports
	 * success through killMe. On error "password", killMe runs with isok unchanged. Other errors
	 * show the raw response and keep the screen open.
	 */
	public void pandapay(String psw) {

		showProcess("");
		AsyncHttpConnection http = AsyncHttpConnection.getInstance();
		ParamsWrapper params = new ParamsWrapper();
		params.put("account", XmwTimeData.getInstance().account);
		params.put("serial", payinfo.getPurchase_serial());
		params.put("client_id", XmwTimeData.getInstance().OAppId);
		params.put("password", psw);
		params.put("version", "300");

		String url = XmwTimeData.getInstance().ahost + "/purchases/pay";
		http.Bpost(url, params, new StringResponseHandler() {

			@Override
			public void onResponse(String content, URL url, int code) {
				PayActivity.this.dismissProcess();
				String status = "";
				String error = "";

				try {
					if (code == 1001) {
						PayActivity.this.showMessage("请求超时");
					} else if (code == 1002) {
						PayActivity.this.showMessage("网络连接失败");
					} else {
						JSONObject jsonObject = new JSONObject(content);
						status = jsonObject.optString("status", "");
						if ("success".equalsIgnoreCase(status)) {
							PayActivity.this.showMessage("支付成功！");
							isok = 1;
							PayActivity.this.mHandler.sendEmptyMessage(7);
						} else {
							error = jsonObject.optString("error", "");
							if (error.equals("password")) {
								PayActivity.this.showMessage("支付失败,支付密码错误！");
								PayActivity.this.killMe();
							} else {
								PayActivity.this.showMessage("支付失败！" + content);
							}
						}

					}
				} catch (JSONException e) {
					PayActivity.this.showMessage("服务器异常，请稍后登录！");
					e.printStackTrace();
					XmwLog.sendLog(
							con,
							XmwConfigData.getInstance().coinname + "支付",
							e.toString());

				}

			}

		});

	}

	/**
	 * Safe to call from network callback threads because it only posts message 5.
	 */
	public void showMessage(String str) {
		Message msg = new Message();
		msg.what = 5;
		msg.obj = str;
		mHandler.sendMessage(msg);
	}

	/**
	 * 充值成功提示
	 * 
	 * @param msg
	 */
	private void inittip(String msg) {
		// Sets a message only for a non-null value that is not this same empty literal; the
		// positive button only dismisses the dialog.
		final XmwTipDialog ad = new XmwTipDialog(this);
		if ((msg != null) && (msg != "")) {
			ad.setMessage(msg);
		}
		ad.setPositiveButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private String getTimeFormat() {
		// No year is included, so the result is ten digits: month, day, hour, minute and second.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String SimpleTime = format.format(date);
		return SimpleTime;
	}

	private String getWXOrder = XmwTimeData.getInstance().ahost
			+ "/orders/weixin_new";

	/**
	 * Posts the order serial to /orders/weixin_new. A 200 response is forwarded whole as message
	 * 24, 1001 and 1002 show the code, and other codes only dismiss the progress dialog.
	 */
	protected void getWXNEWOrder(String orderid) {

		ParamsWrapper params = new ParamsWrapper();
		params.put("serial", orderid);

		AsyncHttpConnection http = AsyncHttpConnection.getInstance();

		http.Bpost(getWXOrder, params, new StringResponseHandler() {

			@Override
			public void onResponse(String content, URL url, int code) {
				System.out.println("content wx:" + content + " amount:"
						+ payinfo.getAmount());
				PayActivity.this.disprogress();

				try {
					if (code == 1001) {
						PayActivity.this.showMessage("获取微信订单失败！" + code);
					} else if (code == 1002) {
						PayActivity.this.showMessage("获取微信订单失败！" + code);
					} else {
						if (code == 200) {

							Message msg = new Message();
							msg.what = 24;
							msg.obj = content;
							mHandler.sendMessage(msg);
						}

					}

				} catch (Exception e) {

					XmwLog.sendLog(con, "微信获取订单", e.toString());
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Loads support info from the help URL. A 200 response stores "payqq" (defaulting to "") and
	 * posts message 80, and a 1002 code is also sent to the remote log.
	 */
	private void gethelpmsg() {

		AsyncHttpConnection http = AsyncHttpConnection.getInstance();
		http.Bget(help, null, new StringResponseHandler() {

			@Override
			protected void onResponse(String content, URL url, int code) {
				switch (code) {
				case 200:
					try {
						JSONObject jsonObject = new JSONObject(content);
						payqq = jsonObject.optString("payqq", "");

						mHandler.sendEmptyMessage(80);
					} catch (JSONException e) {
						XmwLog.sendLog(con, "pay_gethelpmsg",
								"解析json错误" + e.toString());
						e.printStackTrace();
					}
					break;
				case 1001:
					XmwLog.e("请求超时");
					break;
				case 1002:
					XmwLog.sendLog(con, "pay_gethelpmsg", "回调code!=200错误");
					XmwLog.e("callback isnot 200");
					break;
				default:
					XmwLog.e("pay_gethelpmsg----------" + content);
					break;
				}
			}
		});
	}

	/**
	 * Overrides the outcome code before reporting, as in killMe(3) for a missing WeChat app or
	 * killMe(0) from message 103.
	 */
	public void killMe(int isok_) {
		isok = isok_;
		killMe();
	}

	/**
	 * In purchase mode the caller's callback gets a code and text derived from isok. In top-up
	 * mode the callback is skipped. With payinfosp set, the screen returns to the purchase through
	 * message 90, carrying "成功" only when isok is 1. Otherwise it finishes.
	 */
	public void killMe() {

		disprogress();
		// ispaypanda is checked here before it is cleared below, so a finishing top-up never
		// reports to the purchase callback.
		if (XmwMatrix.getInstance().curcallback != null&&!ispaypanda) {
			if (isok == 0) {
				XmwMatrix.getInstance().curcallback.onFinished(99, "支付失败");
			} else if (isok == 2) {
				XmwMatrix.getInstance().curcallback.onFinished(1, "正在处理");
			} else if (isok == 3) {
				XmwMatrix.getInstance().curcallback.onFinished(1, "未支付");
			} else {
				XmwMatrix.getInstance().curcallback.onFinished(0, "支付成功");
				
			}
		}

		if (ispaypanda && payinfosp != null) {
			ispaypanda = false;
			if (isok == 1) {
				System.out.println("lalala");
				Message msg = new Message();
				msg.what = 90;
				msg.obj = "成功";
				mHandler.sendMessage(msg);
			} else {
				mHandler.sendEmptyMessage(90);
			}
		} else {
			finishPage();
		}
	}

	/**
	 * Unregisters before finish so the payeco receiver cannot fire into a finishing activity.
	 */
	public void finishPage() {
		unRegisterPayecoPayBroadcastReceiver();
		finish();
	}

	public void showProcess(String str) {
		// Uses XmwMatrix's shared progress dialog, separate from progressDialog; dismissProcess
		// closes it.
		XmwMatrix.getInstance().progress();
	}

	public void dismissProcess() {
		XmwMatrix.getInstance().disprogress();
	}

	/**
	 * Back steps out of the coin view or the help view first. Only from the grid does it set isok
	 * to 0 and close, reporting failure. Other keys return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isknow = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pandapay_view.getVisibility() == View.VISIBLE) {

				mHandler.sendEmptyMessage(4);
			} else if (xmwhelp_view.getVisibility() == View.VISIBLE) {
				mHandler.sendEmptyMessage(82);
			} else {
				isok = 0;
				killMe();
			}
			isknow = true;
		}
		return isknow;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		String respCode = null;
		System.out.println("resultCode:" + resultCode + " data:" + data
				+ " payinfo.getPayment()" + payinfo.getPayment());
		disprogress();

		// Only the weixin_new flow is decided here. A "resultCode" extra equal to "success", in
		// any case, reports 1, and anything else, including missing data, reports 3.
		if (payinfo.getPayment() == "weixin_new") {
			if (data != null && data.getExtras() != null) {
				respCode = data.getExtras().getString("resultCode");
			}
			System.out.println("weixin:" + respCode);

			if (!TextUtils.isEmpty(respCode)
					&& respCode.equalsIgnoreCase("success")) {
				Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
				isok = 1;
				killMe();
			} else {
				Toast.makeText(this, "未支付", Toast.LENGTH_LONG).show();
				isok = 3;
				killMe();
			}

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onIpaynowTransResult(ResponseParams resp) {

		disprogress();
		StringBuilder temp;

		if (resp == null) {
			Log.e("新微信支付回调接口回调", "resp 为空");
		} else {

			String respCode = resp.respCode;
			String errorCode = resp.errorCode;
			String respMsg = resp.respMsg;
			Log.e("新微信支付回调接口回调", "respCode:" + respCode + "  errorCode:"
					+ errorCode + "  respMsg:" + respMsg);
			temp = new StringBuilder();
			if (respCode.equals("00")) {
				isok = 1;
				showMessage("支付成功");
				temp.append("交易状态:成功");
			} else if (respCode.equals("02")) {
				showMessage("取消支付");
				temp.append("交易状态:取消");
				isok = 3;
			} else if (respCode.equals("01")) {
				temp.append("交易状态:失败").append("\n").append("错误码:")
						.append(errorCode).append("原因:" + respMsg);
				if (errorCode.equals("PE007")) {
					showMessage("未安装微信客户端");
				} else {
					showMessage("支付失败");
				}
				isok = 0;

			} else if (respCode.equals("03")) {
				temp.append("交易状态:未知").append("\n").append("原因:" + respMsg);
				isok = 3;
			} else {
				isok = 0;
				temp.append("respCode=").append(respCode).append("\n")
						.append("respMsg=").append(respMsg);
			}
			killMe();
		}

	}

	/**
	 * Fills the iPaynow pre-sign fields. The amount is sent in hundredths, so "6" becomes "600",
	 * and the start time uses "yyyyMMddHHmmss". The URL-encoded pre-sign is posted with the
	 * serial. The returned "sign" is appended to the unencoded pre-sign for message 25, which
	 * reports an error if the sign is empty.
	 */
	public void getMessage(String order_serial) {

		PreSignMessageUtil util = new PreSignMessageUtil();
		util.appId = "YOUR_IPAYNOW_APP_ID";
		util.mhtOrderNo = order_serial;
		util.mhtOrderName = "熊猫币";
		util.mhtOrderAmt = (Integer.parseInt(payinfo.amount)*100)+"";
		util.mhtOrderDetail = order_serial;

		java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(
				"yyyyMMddHHmmss", java.util.Locale.CHINA);
		java.util.Date currentTime = new java.util.Date();
		String no = formatter.format(currentTime);
		util.mhtOrderStartTime = no;
		util.mhtReserved = order_serial;
		util.notifyUrl = "http://api.example/v2/notification/"+order_serial;
		util.mhtOrderType = "01";
		util.mhtCurrencyType = "156";
		util.mhtCharset = "UTF-8";
		util.payChannelType = "13";
		util.consumerId = XmwTimeData.getInstance().account;// 商户用户的登录账号
		util.consumerName = XmwTimeData.getInstance().account;
		preSigntemp = util.generatePreSignMessage();
		preSign = MerchantTools.urlEncode(preSigntemp);

		// 获取验签
		AsyncHttpConnection http = AsyncHttpConnection.getInstance();
		ParamsWrapper params = new ParamsWrapper();
		params.put("serial", order_serial);
		params.put("param", preSign);
		http.Bpost(GETORDERMESSAGE_URL, params, new StringResponseHandler() {

			@Override
			public void onResponse(String content, URL url, int code) {
				// Only the XmwMatrix progress is closed here on success; the activity's own
				// progressDialog stays until a later result or killMe.
				dismissProcess();
				JSONObject jsObject;
				try {
					jsObject = new JSONObject(content);
					needcheckmsg = jsObject.optString("sign", "");

					Message msg = new Message();
					msg.what = 25;
					msg.obj = preSigntemp + "&mhtSignature=" + needcheckmsg;
					mHandler.sendMessage(msg);

				} catch (Exception e) {
					PayActivity.this.showMessage("服务器异常，请稍后在试！");
					e.printStackTrace();
					XmwLog.sendLog(con, "获取新微信加密串", e.toString());
					disprogress();
					killMe();
				}
			}

		});
	}

	/**
	 * Scans the installed package list for an exact package-name match and returns false if the
	 * list is null.
	 */
	public static boolean isWeixinAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Ignores broadcasts with another action. The "upPay.Rsp" extra is parsed as JSON, and
	 * respDesc "交易成功" counts as success while any other value counts as failure. A parse error
	 * closes the screen with isok unchanged.
	 */
	public void initPayecoPayBroadcastReceiver() {
		payecoPayBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (!BROADCAST_PAY_END.equals(action)) {
					Log.e("test", "接收到广播，但与注册的名称不一致[" + action + "]");
					return;
				}
				String result = intent.getExtras().getString("upPay.Rsp");
				Log.i("test", "接收到广播内容：" + result);
				try {
					String respDesc = new JSONObject(result)
							.optString("respDesc");
					if (respDesc == null) {
						PayActivity.this.killMe();
					} else {

						String theMsg;// 充值中心提示
						if (respDesc.equals("交易成功")) {
							isok = 1;
							theMsg = "支付成功！";
						} else {
							isok = 0;
							theMsg = "支付失败！";
						}
						PayActivity.this.showMessage(theMsg);
						PayActivity.this.killMe();
					}

				} catch (JSONException e) {
					XmwLog.sendLog(con, "银联接收广播支付回调", e.toString());
					e.printStackTrace();
					PayActivity.this.killMe();
				}

			}
		};
	}

	public void registerPayecoPayBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_PAY_END);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// From API 33 the receiver is registered as not exported, so only broadcasts from within
		// this app, such as the payeco plugin activity started in DoYinLian, reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			con.registerReceiver(payecoPayBroadcastReceiver, filter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			con.registerReceiver(payecoPayBroadcastReceiver, filter);
		}
	}// registerPayecoPayBroadcastReceiver

	public void unRegisterPayecoPayBroadcastReceiver() {
		try {
			// The field is nulled after unregistering, so later calls skip the system call. Any
			// exception is only logged.
			if (payecoPayBroadcastReceiver != null) {
				con.unregisterReceiver(payecoPayBroadcastReceiver);
				payecoPayBroadcastReceiver = null;
			}
		} catch (Exception e) {
			XmwLog.i( e.toString());
		}
	}// unRegisterPayecoPayBroadcastReceiver

	/**
	 * 获取银联订单
	 * 
	 * @param order_serial
	 */
	public void getYinLianorder(String order_serial) {
		ParamsWrapper params = new ParamsWrapper();
		params.put("serial", order_serial);
		AsyncHttpConnection http = AsyncHttpConnection.getInstance();
		String url = XmwTimeData.getInstance().ahost + "/orders/payeco";

		http.Bpost(url, params, new StringResponseHandler() {
			@Override
			protected void onResponse(String content, URL url, int code) {
				try {
					if (code == 1001) {
						PayActivity.this.showMessage("请求超时");
						PayActivity.this.killMe();
					} else if (code == 1002) {
						PayActivity.this.killMe();
						PayActivity.this.showMessage("网络连接失败");
					} else {
						if (content != null) {
							System.out.println("银联content:" + content);
							JSONObject jobj;
							String error = "";
							jobj = new JSONObject(content);
							error = jobj.optString("error", "");
							if (error.equals("")) {
								DoYinLian(content);
							} else {
								PayActivity.this.disprogress();
								PayActivity.this.showMessage("" + error);
							}
						} else {
							PayActivity.this.killMe();
							Log.e("test", "下单失败！");
						}
					}
				} catch (JSONException e) {
					XmwLog.sendLog(con, "获取银联订单", e.toString());
					e.printStackTrace();
					PayActivity.this.showMessage("获取资料失败");
					PayActivity.this.killMe();
				}
			}
		});
	}

	/**
	 * Starts the payeco plugin with the server response as "upPay.Req" and the broadcast action it
	 * must send its result on. The result comes back through payecoPayBroadcastReceiver.
	 */
	public void DoYinLian(String result) {
		Log.i("test", "请求易联支付插件，参数：" + result);
		Intent intent = new Intent(con, PayecoPluginLoadingActivity.class);
		intent.putExtra("upPay.Req", result);
		intent.putExtra("Broadcast", BROADCAST_PAY_END);
		intent.putExtra("Environment", "01");
		con.startActivity(intent);
	}

}
