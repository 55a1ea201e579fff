/*
 * One-method callback that receives a boolean flag.
 */
package com.calribex.inface;

public interface AnimaCall {

	void onCall(boolean call);
}
