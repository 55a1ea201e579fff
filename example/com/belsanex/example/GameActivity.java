/*
 * Each call into SdkHost is only posted to the main looper, so onCreate, buy, quit and signOut
 * return before the SDK acts. Outcomes come back later through the anonymous listeners, which
 * print via say. The lifecycle overrides let the framework run first and then queue the matching
 * SDK call.
 */
package com.belsanex.example;

import android.app.Activity;
import android.os.Bundle;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUserListener;
import com.belsanex.cn.ganga.lifecycle.SdkHost;

/** The game's part: it creates SdkHost, inits it, buys one item, exits, logs out and passes on its lifecycle. */
public class GameActivity extends Activity
{
    /**
     * Built together with the activity, so the host's main-looper handler exists before onCreate
     * calls init.
     */
    private final SdkHost sdk = new SdkHost();
    /** The last answer the pay listener gave, null until one comes. */
    String payResult;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // setUserListener stores the listener at once while init is only posted, so the listener
        // is in place before any init work runs.
        sdk.setUserListener(new SFOnlineUserListener() {

            public void onLogout(Object reason)
            {
                say("logout: " + reason);
            }
        });
        sdk.init(this, new SFOnlineInitListener() {

            public void onResponse(String result, String message)
            {
                say("init: " + result);
            }
        });
    }

    void buy()
    {
        PayInfo info = new PayInfo();
        info.itemName = "60 gems";
        // 600 fen per item, with a default count of 2.
        info.unitPrice = 600;
        info.defaultCount = 2;
        info.callbackUrl = "http://game.example/notify";
        info.callbackInfo = "player-7";
        info.payCallback = new SFOnlinePayResultListener() {

            public void onOderNo(String orderNo)
            {
                say("order number: " + orderNo);
            }

            public void onSuccess(String message)
            {
                // ExampleRunner polls this field to learn that the payment finished, so both
                // outcome branches must set it.
                payResult = "paid: " + message;
                say(payResult);
            }

            public void onFailed(String message)
            {
                payResult = "not paid: " + message;
                say(payResult);
            }
        };
        sdk.pay(this, info);
    }

    void quit()
    {
        sdk.exit(this, new SFOnlineExitListener() {

            public void onSDKExit(boolean exit)
            {
                say("exit: " + exit);
            }
        });
    }

    void signOut()
    {
        // null goes through as the logout argument; SdkHost hands it to the posted logout task.
        sdk.logout(this, null);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        sdk.onDestroy(this);
    }

    static void say(String line)
    {
        System.out.println("[game] " + line);
    }
}
