/*
 * Shared singleton for the xmw side. It keeps the activity from initxmw for its progress dialog,
 * and shows the exit choice dialog. For a payment it stores the request and callback in public
 * fields before starting PayActivity. State lives on this one instance, so a second invokePay
 * replaces the first request and callback.
 */
package com.calribex.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.calribex.calribex.PayActivity;
import com.calribex.data.XmwTimeData;
import com.calribex.inface.XmwIDispatcherCallback;
import com.calribex.model.PayInfo;
import com.calribex.view.XmwProgressDialog;

public class XmwMatrix {

	private static XmwMatrix instance;

	public PayInfo payInfo;
	public XmwIDispatcherCallback curcallback;
	private XmwIDispatcherCallback changeUserCallback;
	private Activity activity;
	private XmwProgressDialog progressDialog;

	public static synchronized XmwMatrix getInstance() {
		if (instance == null) {
			instance = new XmwMatrix();
		}
		return instance;
	}

	public void initxmw(Activity activity, XmwIDispatcherCallback callback,
			boolean landscape) {
		this.activity = activity;
		// Clearing the dialog makes the next progress() build one for the newly stored activity;
		// init then reports code 0 at once, on the calling thread.
		progressDialog = null;
		XmwTimeData.getInstance().islandscape = landscape;
		callback.onFinished(0, "init success");
	}

	public void setChangeUserCallBack(XmwIDispatcherCallback callback) {
		changeUserCallback = callback;
	}

	public void logout(Activity activity) {
		XmwTimeData.getInstance().account = "";
		// The account is cleared even when no change-user callback is set.
		if (changeUserCallback != null) {
			changeUserCallback.onFinished(0, "logout");
		}
	}

	// 0 退出游戏, 1 切换账号, 2 继续游戏 (也是取消)
	public void exitAndChangeXMW(Activity activity,
			final XmwIDispatcherCallback callback) {
		final String[] choices = { "退出游戏", "切换账号", "继续游戏" };
		new AlertDialog.Builder(activity)
				.setItems(choices, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the tapped item's index, so the code reported is the choice's
						// position; the dialog closes after the tap.
						callback.onFinished(which, choices[which]);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.onFinished(2, choices[2]);
					}
				}).show();
	}

	public void invokePay(Context context, XmwIDispatcherCallback callback,
			PayInfo payInfo) {
		curcallback = callback;
		this.payInfo = payInfo;
		Intent intent = new Intent(context, PayActivity.class);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public void progress() {
		if (progressDialog == null) {
			progressDialog = new XmwProgressDialog(activity);
		}
		progressDialog.show();
	}

	public void showProgress() {
		progress();
	}

	public void disprogress() {
		// Does nothing when no dialog exists or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void disprogress2() {
		disprogress();
	}
}
