/*
 * Forwards onResume for an activity to the factory's activity stub. The log comes before the call,
 * so it is written even if the stub then throws; an Exception is logged with the same message and
 * not rethrown.
 */
package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class ResumeRunnable implements Runnable
{
    private final Activity activity;
    private SdkHost sdk;

    ResumeRunnable(SdkHost sdk, Activity activity)
    {
        this.sdk = sdk;
        this.activity = activity;
    }

    public final void run()
    {
        try
        {
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.RESUME));
            sdk.factory().activityStub().onResume(activity);
        }
        catch (Exception exception)
        {
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.RESUME) + exception);
        }
    }
}
