package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.util.LogMessages;

final class ExitRunnable implements Runnable
{
    private final Activity activity;
    private final SFOnlineExitListener listener;
    private SdkHost sdk;

    ExitRunnable(SdkHost sdkhost, Activity activity, SFOnlineExitListener sfonlineexitlistener)
    {
        sdk = sdkhost;
        this.activity = activity;
        listener = sfonlineexitlistener;
    }

    public final void run()
    {
        try
        {
            SdkHost.access$3600(sdk, activity).exit(activity, listener);
            String tag = sdk.TAG;
            String message = IUtils.bytesToString(LogMessages.EXIT);
            android.util.Log.w(tag, message);
        }
        catch (Exception exception)
        {
            String errorTag = sdk.TAG;
            StringBuilder builder = (new StringBuilder(String.valueOf(IUtils.bytesToString(LogMessages.EXIT)))).append("");
            String error = exception.toString();
            String errorMessage = builder.append(error).toString();
            android.util.Log.w(errorTag, errorMessage);
        }
    }
}
