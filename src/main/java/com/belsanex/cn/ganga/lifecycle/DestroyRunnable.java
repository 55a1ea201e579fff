/*
 * Forwards an activity's destroy to the SDK. run calls onDestroy on the factory's activity stub,
 * logs the destroy message and then hands the same activity to SdkHost.release.
 */
package com.belsanex.cn.ganga.lifecycle;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.util.LogMessages;

final class DestroyRunnable implements Runnable
{
    private final Activity activity;
    private SdkHost sdk;

    DestroyRunnable(SdkHost sdk, Activity activity)
    {
        this.sdk = sdk;
        this.activity = activity;
    }

    public final void run()
    {
        try
        {
            sdk.factory().activityStub().onDestroy(activity);
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.DESTROY));
            // release runs only if onDestroy returned normally. An Exception in the stub skips
            // both the log and the release.
            sdk.release(activity);
        }
        catch (Exception exception)
        {
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.DESTROY) + exception);
        }
    }
}
