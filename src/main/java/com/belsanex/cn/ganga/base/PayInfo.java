/*
 * Mutable payment request filled in by the game; the result listener travels inside it with the
 * item, count and callback fields.
 */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo
{

    public String callbackInfo;
    public String callbackUrl;
    public int defaultCount;
    public boolean isCharge;
    public String itemName;
    public SFOnlinePayResultListener payCallback;
    // price of one item in fen
    public int unitPrice;
}
