/*
 * Adapts an Android Animation listener to one AnimaCall, reporting start and end as a boolean flag
 * and ignoring repeats.
 */
package com.calribex.util;

import android.view.animation.Animation;

import com.calribex.inface.AnimaCall;

// 动画期间不接受触摸: 开始时 onCall(false), 结束时 onCall(true)
public class XmwAnimationListener implements Animation.AnimationListener {

	/**
	 * Must be non-null, since both callbacks call it without a check.
	 */
	private final AnimaCall call;

	public XmwAnimationListener(boolean cantouch, AnimaCall call) {
		this.call = call;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		call.onCall(false);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		call.onCall(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
