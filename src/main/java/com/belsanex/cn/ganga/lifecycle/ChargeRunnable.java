/*
 * Wraps a charge request as a Runnable: run logs the charge message, then calls charge on the
 * SdkHost factory's charger with the stored context and PayInfo. Any Exception is logged and not
 * rethrown.
 */
package com.belsanex.cn.ganga.lifecycle;

import android.content.Context;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.util.LogMessages;

final class ChargeRunnable implements Runnable
{
    private final Context context;
    private final PayInfo info;
    private SdkHost sdk;

    ChargeRunnable(SdkHost sdk, Context context, PayInfo info)
    {
        this.sdk = sdk;
        this.context = context;
        this.info = info;
    }

    public final void run()
    {
        // This is logged before the call, so it appears even when charge throws.
        android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.CHARGE));
        try
        {
            sdk.factory().charger().charge(context, info);
        }
        catch (Exception exception)
        {
            android.util.Log.w(sdk.TAG, IUtils.bytesToString(LogMessages.CHARGE) + exception);
        }
    }
}
