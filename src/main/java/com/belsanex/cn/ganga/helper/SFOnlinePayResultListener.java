/*
 * Receives a payment's order number, and its success or failure message.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener
{

    void onFailed(String s);

    void onOderNo(String s);

    void onSuccess(String s);
}
