// Stand-in for the ipaynow WeChat pay plugin's pre-sign message builder: only the members this project uses.
package com.ipaynow.wechatpay.plugin.utils;

public class PreSignMessageUtil
{
    public String appId;
    public String mhtOrderNo;
    public String mhtOrderName;
    public String mhtOrderAmt;
    public String mhtOrderDetail;
    public String mhtOrderStartTime;
    public String mhtReserved;
    public String notifyUrl;
    public String mhtOrderType;
    public String mhtCurrencyType;
    public String mhtCharset;
    public String payChannelType;
    public String consumerId;
    public String consumerName;

    public String generatePreSignMessage()
    {
        StringBuilder sb = new StringBuilder();
        append(sb, "appId", appId);
        append(sb, "mhtOrderNo", mhtOrderNo);
        append(sb, "mhtOrderName", mhtOrderName);
        append(sb, "mhtOrderAmt", mhtOrderAmt);
        append(sb, "mhtOrderDetail", mhtOrderDetail);
        append(sb, "mhtOrderStartTime", mhtOrderStartTime);
        append(sb, "mhtReserved", mhtReserved);
        append(sb, "notifyUrl", notifyUrl);
        append(sb, "mhtOrderType", mhtOrderType);
        append(sb, "mhtCurrencyType", mhtCurrencyType);
        append(sb, "mhtCharset", mhtCharset);
        append(sb, "payChannelType", payChannelType);
        append(sb, "consumerId", consumerId);
        append(sb, "consumerName", consumerName);
        return sb.toString();
    }

    private static void append(StringBuilder sb, String key, String value)
    {
        if (value == null)
        {
            return;
        }
        if (sb.length() > 0)
        {
            sb.append('&');
        }
        sb.append(key).append('=').append(value);
    }
}
