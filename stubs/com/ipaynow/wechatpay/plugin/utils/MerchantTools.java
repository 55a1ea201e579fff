// Stand-in for the ipaynow WeChat pay plugin's MerchantTools: only the member this project calls.
package com.ipaynow.wechatpay.plugin.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MerchantTools
{
    public static String urlEncode(String text)
    {
        try
        {
            return URLEncoder.encode(text, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
