// Stand-in for the PayEco (unionpay) plugin activity: answers by broadcast, not paid unless setPaid(true).
package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PayecoPluginLoadingActivity extends Activity
{
    private static final String TAG = "PayecoPlugin";
    private static volatile boolean paid = false;

    public static void setPaid(boolean value)
    {
        paid = value;
    }

    /**
     * Shows no payment screen and finishes at once, unlike the PayEco plugin, which collects the
     * payment before answering.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String req = in.getStringExtra("upPay.Req");
        String action = in.getStringExtra("Broadcast");
        Log.i(TAG, "upPay.Req=" + req + " Broadcast=" + action);
        if (action != null)
        {
            JSONObject rsp = new JSONObject();
            try
            {
                rsp.put("respCode", paid ? "0000" : "0001");
                rsp.put("respDesc", paid ? "交易成功" : "交易失败");
            }
            catch (JSONException e)
            {
                throw new IllegalStateException(e);
            }
            Intent out = new Intent(action);
            out.setPackage(getPackageName());
            out.putExtra("upPay.Rsp", rsp.toString());
            sendBroadcast(out);
        }
        finish();
    }
}
