/*
 * A Dialog whose only content is a ProgressBar built in code.
 */
package com.calribex.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class XmwProgressDialog extends Dialog {

	public XmwProgressDialog(Context context) {
		super(context);
		setContentView(new ProgressBar(context));
	}
}
