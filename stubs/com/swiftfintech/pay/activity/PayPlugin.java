// Stand-in for the SwiftPass (swiftfintech) pay SDK's pay activity: answers "fail" unless a test sets setResultCode("success").
package com.swiftfintech.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.swiftfintech.pay.bean.RequestMsg;

public class PayPlugin extends Activity
{
    public static final int REQUEST_CODE = 0x5f1;

    private static volatile String answer = "fail";

    public static void setResultCode(String resultCode)
    {
        answer = resultCode;
    }

    public static void unifiedH5Pay(Activity activity, RequestMsg msg)
    {
        Intent intent = new Intent(activity, PayPlugin.class);
        intent.putExtra("money", msg.getMoney());
        intent.putExtra("tokenId", msg.getTokenId());
        intent.putExtra("outTradeNo", msg.getOutTradeNo());
        intent.putExtra("tradeType", msg.getTradeType());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Answers at once with the preset code, unlike the SDK's activity, which runs the H5
        // payment first.
        setResult(RESULT_OK, new Intent().putExtra("resultCode", answer));
        finish();
    }
}
