package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class ResumeRunnable implements Runnable
{
    private final Activity activity;
    private SdkHost sdk;

    ResumeRunnable(SdkHost sdkhost, Activity activity)
    {
        sdk = sdkhost;
        this.activity = activity;
    }

    public final void run()
    {
        try
        {
            String tag = sdk.TAG;
            String message = IUtils.bytesToString(LogMessages.RESUME);
            android.util.Log.w(tag, message);
            SdkHost.access$3500(sdk, activity).onResume(activity);
        }
        catch (Exception exception)
        {
            String errorTag = sdk.TAG;
            StringBuilder builder = (new StringBuilder(String.valueOf(IUtils.bytesToString(LogMessages.RESUME)))).append("");
            String error = exception.toString();
            String errorMessage = builder.append(error).toString();
            android.util.Log.w(errorTag, errorMessage);
        }
    }
}
