// Stand-in for the Alipay SDK PayTask: answers 6001 (user cancelled) unless a test sets setResultStatus(...).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask
{
    private static volatile String status = "6001";

    private final Activity activity;

    public PayTask(Activity activity)
    {
        this.activity = activity;
    }

    public static void setResultStatus(String resultStatus)
    {
        status = resultStatus;
    }

    /**
     * Returns at once from the static status with no payment screen, unlike Alipay's PayTask,
     * which runs the payment first.
     */
    public String pay(String orderInfo, boolean showLoading)
    {
        String s = status;
        String memo;
        String result = "";
        if ("9000".equals(s))
        {
            memo = "success";
            result = orderInfo;
        }
        else if ("8000".equals(s))
        {
            memo = "processing";
        }
        else if ("6001".equals(s))
        {
            memo = "cancelled";
        }
        else
        {
            memo = "failed";
        }
        return "resultStatus={" + s + "};memo={" + memo + "};result={" + result + "}";
    }
}
