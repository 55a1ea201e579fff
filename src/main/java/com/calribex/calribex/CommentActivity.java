/*
 * Shows a title bar, a back button that finishes the activity and a WebView. ahost is taken from
 * the XmwTimeData singleton at create time. The type extra is appended as given, without encoding,
 * so a missing extra yields type=null in the URL.
 */
package com.calribex.calribex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calribex.app.lib.R;
import com.calribex.data.XmwTimeData;

// extras: title, type; 显示 ahost/comment?type=type
public class CommentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xmw_comment);
		((TextView) findViewById(R.id.comment_title)).setText(getIntent()
				.getStringExtra("title"));
		findViewById(R.id.comment_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((WebView) findViewById(R.id.comment_web)).loadUrl(XmwTimeData
				.getInstance().ahost
				+ "/comment?type="
				+ getIntent().getStringExtra("type"));
	}
}
