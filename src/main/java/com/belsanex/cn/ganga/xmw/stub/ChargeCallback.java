/*
 * Maps the Xmw payment result code onto the PayInfo callback of the charger that owns it.
 */
package com.belsanex.cn.ganga.xmw.stub;

import android.util.Log;

import com.calribex.inface.XmwIDispatcherCallback;

final class ChargeCallback
    implements XmwIDispatcherCallback
{

    ChargeCallback(XmwCharger charger)
    {
        this.charger = charger;
    }

    public final void onFinished(int code, String message)
    {
        // 99 reports failure with the SDK message, 1 only logs, and 0 reports success; any other
        // code is ignored. payInfo is read when the callback fires, so it belongs to the latest
        // charge or pay call.
        if(code == 99)
        {
            if(charger.payInfo.payCallback != null)
                charger.payInfo.payCallback.onFailed(message);
        } else
        if(code == 1)
            Log.e("", "支付正在处理，充值卡重置可能比较慢 支付完成后会向服务器返回充值结果");
        else
        if(code == 0 && charger.payInfo.payCallback != null)
            charger.payInfo.payCallback.onSuccess(message);
    }

    final XmwCharger charger;
}
