// Stand-in for the SwiftPass (swiftfintech) pay SDK: only the constant this project uses.
package com.swiftfintech.pay;

public class MainApplication
{
    public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
