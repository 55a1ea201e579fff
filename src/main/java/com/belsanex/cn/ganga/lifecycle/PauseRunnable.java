/*
 * Forwards onPause for an activity to the factory's activity stub. It logs the pause message
 * afterwards, or that message plus the exception if the stub throws an Exception.
 */
package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class PauseRunnable implements Runnable
{
    private final Activity activity;
    private SdkHost sdk;

    PauseRunnable(SdkHost sdk, Activity activity)
    {
        this.sdk = sdk;
        this.activity = activity;
    }

    public final void run()
    {
        try
        {
            sdk.factory().activityStub().onPause(activity);
            // Logged after the stub call, so it appears only when onPause returned.
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.PAUSE));
        }
        catch (Exception exception)
        {
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.PAUSE) + exception);
        }
    }
}
