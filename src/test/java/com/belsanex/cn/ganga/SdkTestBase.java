package com.belsanex.cn.ganga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.lifecycle.SdkHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.OrderServer;
import server.XmwServer;

/** Runs the SDK as a game does: a game Activity, SdkHost, and both server stand-ins on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase
{
    protected static XmwServer xmw;
    protected static OrderServer orders;
    private static int testsRun;

    protected Activity game;
    protected SdkHost sdk;
    /** What the game's listeners heard, e.g. "init success", "order O1", "failed 支付失败". */
    protected final List<String> heard = new ArrayList<String>();

    @BeforeClass
    public static void startServers() throws Exception
    {
        // Started once and kept in static fields, so later test classes share these servers and
        // their request logs.
        if(xmw == null)
        {
            xmw = XmwServer.start();
            orders = OrderServer.start();
            // Set before the first SdkHost is built in startGame.
            System.setProperty("xmw.host", xmw.url());
            System.setProperty("ganga.host", orders.url());
        }
    }

    @Before
    public void startGame()
    {
        // the pay buttons ignore a click within 1 s of the last one, and Robolectric's clock starts again for each test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++testsRun));
        game = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkHost();
        sdk.setUserListener(arg -> heard.add("logout " + arg));
        sdk.init(game, (result, message) -> heard.add("init " + result));
        // Runs init's answer now, so every test starts with "init success" already in heard.
        idle();
    }

    /**
     * unitPrice is in fen: order(600, 2) comes to 1200, which the SDK sends as amount "12".
     */
    protected PayInfo order(int unitPrice, int count)
    {
        PayInfo info = new PayInfo();
        info.itemName = "gems";
        info.unitPrice = unitPrice;
        info.defaultCount = count;
        info.callbackUrl = "http://game.example/notify";
        info.callbackInfo = "player-7";
        info.payCallback = new SFOnlinePayResultListener() {

            public void onFailed(String s)
            {
                heard.add("failed " + s);
            }

            public void onOderNo(String s)
            {
                heard.add("order " + s);
            }

            public void onSuccess(String s)
            {
                heard.add("success " + s);
            }
        };
        return info;
    }

    /** The activity the given one started, once it has. */
    protected static Intent startedBy(Activity activity)
    {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Takes the intent off the queue, so a second call waits for a newer start.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper, e.g. beyond the pay button's 1 s guard. */
    protected static void later()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Runs the main looper until done, while worker threads answer. */
    protected static void waitFor(BooleanSupplier done)
    {
        // Wall-clock limit, since worker threads run in real time while the looper's clock moves
        // only when idled.
        long end = System.currentTimeMillis() + 10000;
        while(true)
        {
            idle();
            if(done.getAsBoolean())
                return;
            if(System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try
            {
                // Gives worker threads real time to answer before the next idle.
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
                throw new AssertionError(e);
            }
        }
    }
}
