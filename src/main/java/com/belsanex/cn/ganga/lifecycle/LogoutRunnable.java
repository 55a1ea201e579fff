/*
 * Passes a logout request, with the activity and an untyped argument, to the factory's user
 * manager. The log message is written before the call.
 */
package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class LogoutRunnable implements Runnable
{
    private final Activity activity;
    private final Object arg;
    private SdkHost sdk;

    LogoutRunnable(SdkHost sdk, Activity activity, Object arg)
    {
        this.sdk = sdk;
        this.activity = activity;
        this.arg = arg;
    }

    public final void run()
    {
        try
        {
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.LOGOUT));
            sdk.factory().userManager().logout(activity, arg);
        }
        catch (Throwable throwable)
        {
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.LOGOUT) + throwable);
        }
    }
}
