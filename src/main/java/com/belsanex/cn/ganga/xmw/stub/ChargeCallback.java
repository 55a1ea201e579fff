package com.belsanex.cn.ganga.xmw.stub;

import android.util.Log;

import com.calribex.inface.XmwIDispatcherCallback;

final class ChargeCallback
    implements XmwIDispatcherCallback
{

    ChargeCallback(XmwCharger xmwcharger)
    {
        charger = xmwcharger;
    }

    public final void onFinished(int i, String s)
    {
        if(i == 99)
        {
            if(charger.payInfo.payCallback != null)
                charger.payInfo.payCallback.onFailed(s);
        } else
        if(i == 1)
            Log.e("", "\u652F\u4ED8\u6B63\u5728\u5904\u7406\uFF0C\u5145\u503C\u5361\u91CD\u7F6E\u53EF\u80FD\u6BD4\u8F83\u6162 \u652F\u4ED8\u5B8C\u6210\u540E\u4F1A\u5411\u670D\u52A1\u5668\u8FD4\u56DE\u5145\u503C\u7ED3\u679C");
        else
        if(i == 0 && charger.payInfo.payCallback != null)
            charger.payInfo.payCallback.onSuccess(s);
    }

    final XmwCharger charger;
}
