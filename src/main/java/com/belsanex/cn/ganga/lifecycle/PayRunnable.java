package com.belsanex.cn.ganga.lifecycle;

import android.content.Context;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.util.LogMessages;

final class PayRunnable implements Runnable
{
    private final Context context;
    private final PayInfo info;
    private SdkHost sdk;

    PayRunnable(SdkHost sdkhost, Context context, PayInfo payinfo)
    {
        sdk = sdkhost;
        this.context = context;
        info = payinfo;
    }

    public final void run()
    {
        String tag = sdk.TAG;
        String message = IUtils.bytesToString(LogMessages.PAY);
        android.util.Log.w(tag, message);
        try
        {
            SdkHost.access$3700(sdk, context).pay(context, info);
        }
        catch (Exception exception)
        {
            String errorTag = sdk.TAG;
            StringBuilder builder = (new StringBuilder(String.valueOf(IUtils.bytesToString(LogMessages.PAY)))).append("");
            String error = exception.toString();
            String errorMessage = builder.append(error).toString();
            android.util.Log.w(errorTag, errorMessage);
        }
    }
}
