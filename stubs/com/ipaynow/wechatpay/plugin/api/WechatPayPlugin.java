// Stand-in for the ipaynow WeChat pay plugin: only the members this project calls.
// Answers "02" (cancelled) unless a test sets another code with setRespCode(...).
package com.ipaynow.wechatpay.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.wechatpay.plugin.manager.route.impl.ReceivePayResult;

public class WechatPayPlugin
{
    private static final WechatPayPlugin INSTANCE = new WechatPayPlugin();
    private static volatile String answer = "02";

    private Context context;
    private ReceivePayResult receiver;

    private WechatPayPlugin()
    {
    }

    public static WechatPayPlugin getInstance()
    {
        return INSTANCE;
    }

    public static void setRespCode(String respCode)
    {
        answer = respCode;
    }

    public WechatPayPlugin init(Context context)
    {
        this.context = context;
        return this;
    }

    public WechatPayPlugin setCallResultReceiver(ReceivePayResult receiver)
    {
        this.receiver = receiver;
        return this;
    }

    /**
     * Ignores preSignStr and opens no WeChat, unlike the ipaynow plugin; it only posts the set
     * code to the receiver on the main looper.
     */
    public void pay(String preSignStr)
    {
        final ReceivePayResult target = receiver;
        if (target == null)
        {
            return;
        }
        final ResponseParams resp = new ResponseParams();
        resp.respCode = answer;
        if ("00".equals(resp.respCode))
        {
            resp.respMsg = "success";
        }
        else if ("02".equals(resp.respCode))
        {
            resp.respMsg = "cancelled";
        }
        else
        {
            resp.errorCode = "stub";
            resp.respMsg = "failed";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                target.onIpaynowTransResult(resp);
            }
        });
    }
}
