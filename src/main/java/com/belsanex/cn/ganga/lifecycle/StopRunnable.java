package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class StopRunnable implements Runnable
{
    private final Activity activity;
    private SdkHost sdk;

    StopRunnable(SdkHost sdkhost, Activity activity)
    {
        sdk = sdkhost;
        this.activity = activity;
    }

    public final void run()
    {
        try
        {
            String tag = sdk.TAG;
            String message = IUtils.bytesToString(LogMessages.STOP);
            android.util.Log.w(tag, message);
            SdkHost.access$3500(sdk, activity).onStop(activity);
        }
        catch (Exception exception)
        {
            String errorTag = sdk.TAG;
            StringBuilder builder = (new StringBuilder(String.valueOf(IUtils.bytesToString(LogMessages.STOP)))).append("");
            String error = exception.toString();
            String errorMessage = builder.append(error).toString();
            android.util.Log.w(errorTag, errorMessage);
        }
    }
}
