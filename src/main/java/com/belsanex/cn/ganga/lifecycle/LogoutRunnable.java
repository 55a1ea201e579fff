package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class LogoutRunnable implements Runnable
{
    private final Activity activity;
    private final Object arg;
    private SdkHost sdk;

    LogoutRunnable(SdkHost sdkhost, Activity activity, Object argument)
    {
        sdk = sdkhost;
        this.activity = activity;
        arg = argument;
    }

    public final void run()
    {
        try
        {
            String tag = sdk.TAG;
            String message = IUtils.bytesToString(LogMessages.LOGOUT);
            android.util.Log.w(tag, message);
            SdkHost.access$3800(sdk, activity).logout(activity, arg);
        }
        catch (Throwable throwable)
        {
            String errorTag = sdk.TAG;
            StringBuilder builder = (new StringBuilder(String.valueOf(IUtils.bytesToString(LogMessages.LOGOUT)))).append("");
            String error = throwable.toString();
            String errorMessage = builder.append(error).toString();
            android.util.Log.w(errorTag, errorMessage);
        }
    }
}
