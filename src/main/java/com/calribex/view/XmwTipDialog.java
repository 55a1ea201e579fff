/*
 * Builds a message dialog in code: a vertical layout holds a TextView above a 确定 button, and the
 * setters fill these in afterwards.
 */
package com.calribex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

// 提示框: 创建后立即显示
public class XmwTipDialog extends Dialog {

	private final TextView message;
	private final Button positive;

	public XmwTipDialog(Context context) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		message = new TextView(context);
		positive = new Button(context);
		positive.setText("确定");
		layout.addView(message);
		layout.addView(positive);
		setContentView(layout);
		// Because the dialog shows here, setMessage and setPositiveButton change a dialog already
		// on screen; until a listener is set, the button does nothing.
		show();
	}

	public void setMessage(String msg) {
		message.setText(msg);
	}

	public void setPositiveButton(View.OnClickListener listener) {
		positive.setOnClickListener(listener);
	}
}
