/*
 * Shows a caller-owned list of pay methods in an AdapterView and turns each tap into a Handler
 * message, leaving the choice itself to whoever handles that message. Each row takes its icon,
 * name and checked or unchecked background from its paytype. The adapter keeps the caller's list
 * reference, so the handler can flip ischecked and have the grid redraw.
 */
package com.calribex.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calribex.app.lib.R;

import java.util.List;

public class XmwPayAdaper extends BaseAdapter {

	private final Context context;
	private final List<paytype> list;
	private final Handler handler;

	public XmwPayAdaper(Context context, List<paytype> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
	}

	/**
	 * A non-static inner class, so creating one needs an adapter instance.
	 */
	public class paytype {
		public int imageid;
		public String name;
		public boolean ischecked;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every field below is set again on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.xmw_pay_item, parent, false);
		}
		paytype item = list.get(position);
		((ImageView) convertView.findViewById(R.id.xmw_pay_item_icon))
				.setImageResource(item.imageid);
		((TextView) convertView.findViewById(R.id.xmw_pay_item_name))
				.setText(item.name);
		convertView.setBackgroundResource(item.ischecked ? R.color.xmw_checked
				: R.color.xmw_unchecked);
		// Replaced on each bind so a recycled row reports its current position; message 102
		// carries that position in arg1.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = handler.obtainMessage(102);
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
