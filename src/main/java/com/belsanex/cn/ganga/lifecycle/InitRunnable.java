package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.util.LogMessages;
import com.belsanex.cn.ganga.util.SdkEnvironment;

final class InitRunnable implements Runnable
{
    private final Activity activity;
    private final SFOnlineInitListener listener;
    private SdkHost sdk;

    InitRunnable(SdkHost sdkhost, Activity activity, SFOnlineInitListener sfonlineinitlistener)
    {
        sdk = sdkhost;
        this.activity = activity;
        listener = sfonlineinitlistener;
    }

    public final void run()
    {
        SdkEnvironment.init(activity.getApplicationContext());
        boolean flag = sdk.init((Context) activity, listener);
        SdkHost.access$3500(sdk, activity).onCreate(activity);
        SdkHost.access$3800(sdk, activity).setUserListener(activity, sdk);
        sdk.startUp(activity);
        if (!flag)
            listener.onResponse("success", "");
        String tag = sdk.TAG;
        String message = IUtils.bytesToString(LogMessages.INIT);
        android.util.Log.w(tag, message);
    }
}
