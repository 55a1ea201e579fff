/*
 * Runs the SDK start-up sequence for an activity in a fixed order: environment setup,
 * SdkHost.init, stub onCreate, user-listener registration and startUp. Unlike the other runnables
 * it has no try/catch, so an exception from any step leaves run.
 */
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

    InitRunnable(SdkHost sdk, Activity activity, SFOnlineInitListener listener)
    {
        this.sdk = sdk;
        this.activity = activity;
        this.listener = listener;
    }

    public final void run()
    {
        SdkEnvironment.init(activity.getApplicationContext());
        // The boolean returned by init decides whether this method answers the listener itself.
        boolean hasInitListener = sdk.init((Context) activity, listener);
        sdk.factory().activityStub().onCreate(activity);
        // The SdkHost itself is registered as the user listener.
        sdk.factory().userManager().setUserListener(activity, sdk);
        sdk.startUp(activity);
        // The listener gets "success" with an empty message only when init returned false, and
        // only after startUp has finished.
        if (!hasInitListener)
            listener.onResponse("success", "");
        android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.INIT));
    }
}
