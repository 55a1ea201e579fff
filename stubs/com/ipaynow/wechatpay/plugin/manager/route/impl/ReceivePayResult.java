// Stand-in for the ipaynow WeChat pay plugin's result callback interface.
package com.ipaynow.wechatpay.plugin.manager.route.impl;

import com.ipaynow.wechatpay.plugin.manager.route.dto.ResponseParams;

public interface ReceivePayResult
{
    void onIpaynowTransResult(ResponseParams resp);
}
