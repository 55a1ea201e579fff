// Stand-in for the ipaynow WeChat pay plugin's result object: only the fields this project reads.
package com.ipaynow.wechatpay.plugin.manager.route.dto;

public class ResponseParams
{
    public String respCode;
    public String errorCode;
    public String respMsg;
}
