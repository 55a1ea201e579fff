/*
 * Builds the order request for a charge or pay call and sends it through ComReq. The reply goes to
 * a PayResponseListener, which starts the Xmw payment, and the SDK result returns through the
 * ChargeCallback created in the constructor. charge and pay store the context and PayInfo in
 * fields and differ only in the isCharge flag. A later call therefore replaces the state that
 * retryCharge and the callbacks read.
 */
package com.belsanex.cn.ganga.xmw.stub;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.ComReq;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.IPW;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;
import com.belsanex.cn.ganga.xmw.config.XmwConfig;
import com.calribex.inface.XmwIDispatcherCallback;

import java.math.BigDecimal;

public final class XmwCharger extends Charger
    implements DoAfter
{

    public XmwCharger()
    {
        callback = new ChargeCallback(this);
    }

    /**
     * DoAfter failure path: sends the message to the current payInfo's callback, if set; the
     * exception is not used.
     */
    public final void afterFailed(String message, Exception exception)
    {
        if(payInfo.payCallback != null)
            payInfo.payCallback.onFailed(message);
    }

    /**
     * A successful order step reissues the request from the stored context and payInfo.
     */
    public final void afterSuccess(SFOrder order)
    {
        retryCharge();
    }

    public final void charge(Context context, PayInfo payinfo)
    {
        this.context = context;
        payinfo.isCharge = true;
        payInfo = payinfo;
        startCharge(context, payinfo);
    }

    public final void pay(Context context, PayInfo payinfo)
    {
        this.context = context;
        payinfo.isCharge = false;
        payInfo = payinfo;
        startCharge(context, payinfo);
    }

    private void retryCharge()
    {
        startCharge(context, payInfo);
    }

    private void startCharge(Context requestContext, PayInfo payinfo)
    {
        IPW ipw = new IPW();
        // Token and uid are read at request time from XmwUserManager's static fields.
        String token = XmwUserManager.token;
        String uid = XmwUserManager.uid;
        // unitPrice goes through createFromRMBFen, is multiplied by defaultCount and is read back
        // with valueOfRMBYuan. intValue then drops any fraction. That int is sent to the server
        // and also becomes the amount of the later payment.
        SFMoney money = SFMoney.createFromRMBFen(new BigDecimal(payinfo.unitPrice));
        int amount = money.multiply(new BigDecimal(payinfo.defaultCount)).valueOfRMBYuan().intValue();
        Log.e("", "url:" + XmwConfig.loadConfig().url);
        String url = XmwConfig.loadConfig().url;
        // Eight length-prefixed strings in fixed order: callback URL, callback info, token,
        // channel id, game id, uid, config URL and amount.
        ipw.writeUTF8WithLength(payinfo.callbackUrl, 2);
        ipw.writeUTF8WithLength(payinfo.callbackInfo, 2);
        ipw.writeUTF8WithLength(token, 2);
        ipw.writeUTF8WithLength(XmwConfig.loadConfig().channelId, 2);
        ipw.writeUTF8WithLength(XmwConfig.loadConfig().gameId, 2);
        ipw.writeUTF8WithLength(uid, 2);
        ipw.writeUTF8WithLength(url, 2);
        ipw.writeUTF8WithLength(String.valueOf(amount), 2);
        // The listener gets this call's amount, PayInfo and context directly, so a later charge or
        // pay does not change what it uses.
        new ComReq().request(requestContext, ipw, 41, 48, new PayResponseListener(this, amount, payinfo, requestContext));
    }

    /**
     * Public so PayResponseListener can pass it to invokePay.
     */
    public XmwIDispatcherCallback callback;
    private Context context;
    PayInfo payInfo;
}
