/*
 * Takes a payment request through either a charge call or a pay call.
 */
package com.belsanex.cn.ganga.base;

import android.content.Context;

public interface ICharger
{

    void charge(Context context, PayInfo payinfo);

    void pay(Context context, PayInfo payinfo);
}
