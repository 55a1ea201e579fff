/*
 * Handles the server's reply to the order request built by XmwCharger.startCharge. On success it
 * reads a status byte and three strings. For status 0 it passes the order id to the pay callback
 * and starts the Xmw payment with an XmwPayInfo built from those values and the amount computed
 * before the request. The SDK's result then arrives in the charger's ChargeCallback.
 */
package com.belsanex.cn.ganga.xmw.stub;

import android.content.Context;
import android.util.Log;

import com.belsanex.cn.ganga.base.IHttpListener;
import com.belsanex.cn.ganga.base.IPR;
import com.belsanex.cn.ganga.base.PayInfo;
import com.calribex.control.XmwMatrix;

final class PayResponseListener
    implements IHttpListener
{

    PayResponseListener(XmwCharger charger, int needPay, PayInfo payInfo, Context context)
    {
        this.charger = charger;
        mNeedPay = needPay;
        this.payInfo = payInfo;
        this.context = context;
    }

    public final void response(boolean success, IPR ipr, String message)
    {
        Log.e("", "xmw pay response result= " + success);
        if(success)
        {
            // The reply must be read in this order: status, serial, order id, user id. The amount
            // is not in the reply; it comes from mNeedPay.
            int status = ipr.readU8();
            String serial = ipr.readUTF8AsStringWithLength(2);
            String amount = String.valueOf(mNeedPay);
            String orderId = ipr.readUTF8AsStringWithLength(2);
            String userId = ipr.readUTF8AsStringWithLength(2);
            // A failed request or a nonzero status leads to no callback to the payer.
            if(status == 0)
            {
                if(payInfo.payCallback != null)
                    payInfo.payCallback.onOderNo(orderId);
                XmwPayInfo xmwpayinfo = new XmwPayInfo();
                xmwpayinfo.setPurchase_serial(serial);
                xmwpayinfo.setAmount(amount);
                xmwpayinfo.setApp_subject(payInfo.itemName);
                // The item name is used as both subject and description.
                xmwpayinfo.setApp_description(payInfo.itemName);
                xmwpayinfo.setApp_order_id(orderId);
                xmwpayinfo.setApp_user_id(userId);
                // charger.callback is the single ChargeCallback created in the XmwCharger
                // constructor.
                XmwMatrix.getInstance().invokePay(context, charger.callback, xmwpayinfo);
            }
        }
    }

    XmwCharger charger;
    private final Context context;
    private final int mNeedPay;
    private final PayInfo payInfo;
}
