/*
 * Hands an exit request to the factory's exiter together with the listener that will receive the
 * result. It logs the exit message, or that message followed by the exception if exit throws an
 * Exception.
 */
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

    ExitRunnable(SdkHost sdk, Activity activity, SFOnlineExitListener listener)
    {
        this.sdk = sdk;
        this.activity = activity;
        this.listener = listener;
    }

    public final void run()
    {
        try
        {
            sdk.factory().exiter().exit(activity, listener);
            // The log line follows the call, so it is written only when exit returns. The listener
            // is answered later through whatever the exiter does with it, such as XmwExiter's
            // ExitCallback.
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.EXIT));
        }
        catch (Exception exception)
        {
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.EXIT) + exception);
        }
    }
}
