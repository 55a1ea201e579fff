/*
 * Drives one whole session under Robolectric. It starts two local HTTP servers and points the SDK
 * at them through system properties. It then builds GameActivity, buys an item, answers the exit
 * dialog, logs out, tears the activity down and stops both servers. Each step that starts
 * asynchronous work is followed by run, because SDK calls are posted to the main looper and
 * network answers come back to it from worker threads.
 */
package com.belsanex.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calribex.app.lib.R;
import com.calribex.calribex.PayActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.OrderServer;
import server.XmwServer;

/** Starts GameActivity under Robolectric against both server stand-ins on loopback and prints what the SDK answers. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner
{
    @Test
    public void play() throws Exception
    {
        XmwServer xmw = XmwServer.start();
        OrderServer orders = OrderServer.start();
        // Both properties must be set before any SDK code reads them: XmwTimeData reads xmw.host
        // once, when its singleton is first built, and SdkEnvironment.init reads ganga.host each
        // time it is called.
        System.setProperty("xmw.host", xmw.url());
        System.setProperty("ganga.host", orders.url());
        xmw.setCoins("", 500);

        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = controller.get();
        // One idle pass runs the init call that onCreate posted to the main looper.
        run(() -> true);

        game.buy();
        run(() -> shadowOf(game).peekNextStartedActivity() != null);
        // peekNextStartedActivity only looks, while getNextStartedActivity consumes the intent, so
        // PayActivity is built from exactly what the pay call started.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        run(() -> pay.findViewById(R.id.pay_view2).getVisibility() == View.VISIBLE);
        GameActivity.say("pay screen: " + text(pay, R.id.payorderinfomsg) + ", " + text(pay, R.id.req_coin1)
            + ", balance " + text(pay, R.id.payorder_leftcoin));
        pay.findViewById(R.id.xmw_paygo).performClick();
        run(() -> game.payResult != null);

        game.quit();
        run(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Clicks the third item, index 2, of the newest dialog.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        game.signOut();
        controller.pause().stop().destroy();
        run(() -> true);
        xmw.stop();
        orders.stop();
    }

    private static String text(PayActivity pay, int id)
    {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until done, while the SDK's worker threads answer. */
    private static void run(BooleanSupplier done) throws InterruptedException
    {
        // Gives up after 1000 rounds of 10 ms sleep, about 10 seconds; the sleep gives worker
        // threads time to post their answers.
        for(int i = 0; i < 1000; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if(done.getAsBoolean())
                return;
            Thread.sleep(10);
        }
        throw new IllegalStateException("no answer");
    }
}
