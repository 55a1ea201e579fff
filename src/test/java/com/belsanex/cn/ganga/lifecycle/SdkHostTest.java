/*
 * Checks SdkHost as the game sees it. Each test starts from a host that SdkTestBase has already
 * initialised and calls one entry point. It then runs the main looper and compares the game's
 * recorded callbacks in heard, the xmw pay state and the order server's last request.
 */
package com.belsanex.cn.ganga.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.belsanex.cn.ganga.SdkTestBase;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.PayInfo;
import com.calribex.calribex.PayActivity;
import com.calribex.control.XmwMatrix;
import com.calribex.data.XmwTimeData;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SdkHostTest extends SdkTestBase
{
    @Test
    public void initAnswersSuccessOnce()
    {
        assertEquals(Collections.singletonList("init success"), heard);
        assertTrue(XmwTimeData.getInstance().islandscape);
    }

    @Test
    public void payOrdersTheAmountInYuanAndOpensThePayScreen()
    {
        // 600 per unit × 2 = 1200, which the pay state shows as amount "12", that is 1200 / 100.
        PayInfo info = order(600, 2);
        sdk.pay(game, info);
        assertEquals(PayActivity.class.getName(), startedBy(game).getComponent().getClassName());
        assertFalse(info.isCharge);
        com.calribex.model.PayInfo xmwInfo = XmwMatrix.getInstance().payInfo;
        assertEquals("12", xmwInfo.amount);
        assertEquals("gems", xmwInfo.getApp_subject());
        String serial = xmwInfo.getPurchase_serial();
        // Entry 0 is the init callback; entry 1 is the order number, which is the serial with its
        // first character replaced by O.
        assertEquals("order O" + serial.substring(1), heard.get(1));
        String sent = orders.requests.get(orders.requests.size() - 1);
        // Only the fixed start, the callback fields and the final amount 12 of the logged request
        // are pinned; the fields between them are not checked.
        assertTrue(sent, sent.startsWith("41 48 http://game.example/notify player-7 ") && sent.endsWith(" 12"));
    }

    @Test
    public void chargeTakesThePayPath()
    {
        PayInfo info = order(100, 1);
        sdk.charge(game, info);
        assertEquals(PayActivity.class.getName(), startedBy(game).getComponent().getClassName());
        assertTrue(info.isCharge);
        assertEquals("1", XmwMatrix.getInstance().payInfo.amount);
    }

    @Test
    public void refusedOrderOpensNothing() throws Exception
    {
        int sent = orders.requests.size();
        // A zero unit price, 0 × 3 = 0, is the order this test expects to be refused; the count
        // taken first lets it wait for that request to arrive.
        sdk.pay(game, order(0, 3));
        waitFor(() -> orders.requests.size() > sent);
        // Gives the worker's reply time to land before the last idle, so a late screen launch or
        // callback would still be caught.
        Thread.sleep(500);
        idle();
        assertNull(shadowOf(game).peekNextStartedActivity());
        assertEquals(Collections.singletonList("init success"), heard);
    }

    @Test
    public void exitChoicesReachTheGame()
    {
        for(int choice = 0; choice < 4; choice++)
        {
            sdk.exit(game, exit -> heard.add("exit " + exit));
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Choices 0 to 2 tap list items and choice 3 cancels; per the expected list, item 1
            // reaches the game as a logout through the user listener, while item 2 and cancel both
            // give exit false.
            if(choice < 3)
                shadowOf(dialog).clickOnItem(choice);
            else
                dialog.cancel();
            idle();
        }
        assertEquals(Arrays.asList("init success", "exit true", "logout swicthAccount", "exit false", "exit false"), heard);
    }

    @Test
    public void logoutEmptiesTheAccountAndTellsTheGame()
    {
        XmwTimeData.getInstance().account = "player-7";
        // The logout listener passed is null; the logout still reaches the game through the user
        // listener set in startGame.
        sdk.logout(game, null);
        idle();
        assertEquals("", XmwTimeData.getInstance().account);
        assertEquals(Arrays.asList("init success", "logout Logout"), heard);
    }

    @Test
    public void destroyReleasesTheAdapterFactory()
    {
        IActivityStub stub = sdk.factory().activityStub();
        sdk.onPause(game);
        sdk.onResume(game);
        sdk.onStop(game);
        idle();
        // Pause, resume and stop keep the same stub; only destroy makes the factory hand out a new
        // one.
        assertSame(stub, sdk.factory().activityStub());
        sdk.onDestroy(game);
        idle();
        assertNotSame(stub, sdk.factory().activityStub());
    }
}
