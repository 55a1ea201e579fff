/*
 * Callback for an order step: failure with a message and exception, or success with the order.
 */
package com.belsanex.cn.ganga.base;

public interface DoAfter
{

    void afterFailed(String s, Exception exception);

    void afterSuccess(SFOrder order);
}
