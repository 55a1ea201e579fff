/*
 * Drives the xmw pay screen the way a game reaches it. open() calls sdk.pay, builds the
 * PayActivity from the intent it started, waits for the main view and clears heard. Each test then
 * picks a grid entry, clicks through, and checks toasts, the game's callbacks and the requests
 * XmwServer saw. The answers of the pay plugins come from stub statics, and the config and time
 * data are singletons, so unpaidAgain resets them all after every test.
 */
package com.calribex.calribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belsanex.cn.ganga.SdkTestBase;
import com.belsanex.cn.ganga.base.PayInfo;
import com.calribex.app.lib.R;
import com.calribex.control.XmwMatrix;
import com.calribex.data.XmwConfigData;
import com.calribex.data.XmwTimeData;
import com.calribex.view.XmwPayAdaper.paytype;
import com.ipaynow.wechatpay.plugin.api.WechatPayPlugin;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;
import com.swiftfintech.pay.activity.PayPlugin;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.XmwServer;

/** The xmw pay screen, opened as XmwMatrix.invokePay opens it after the game's sdk.pay. */
public class PayActivityTest extends SdkTestBase
{
    /**
     * The pay answer that unpaidAgain restores on XmwServer after each test.
     */
    private static final String UNPAID = "{\"status\":\"fail\",\"error\":\"unpaid\"}";
    /**
     * Read when JUnit builds this test's instance, before any test changes ahost, so unpaidAgain
     * can restore it after tests that point the screen at another server.
     */
    private final String host = XmwTimeData.getInstance().ahost;
    private PayActivity pay;

    @After
    public void unpaidAgain()
    {
        xmw.setPayAnswer(UNPAID);
        // 6001 is also the PayTask stub's starting answer, so each test sees a cancelled Alipay
        // result unless it sets another.
        PayTask.setResultStatus("6001");
        WechatPayPlugin.setRespCode("02");
        PayecoPluginLoadingActivity.setPaid(false);
        PayPlugin.setResultCode("fail");
        XmwConfigData.getInstance().isOld = false;
        XmwConfigData.getInstance().deny_xmbpay = "0";
        XmwTimeData.getInstance().has_set_pay_password = "1";
        XmwTimeData.getInstance().ahost = host;
    }

    private PayActivity open(int coins)
    {
        // Sets the balance the server reports: 500 covers the 120 coins this order costs, and 100
        // does not.
        xmw.setCoins("", coins);
        sdk.pay(game, order(600, 2));
        pay = Robolectric.buildActivity(PayActivity.class, startedBy(game)).setup().get();
        waitFor(() -> pay.findViewById(R.id.pay_view2).getVisibility() == View.VISIBLE);
        // Clears the init and order-number entries so tests see only what the pay screen reports.
        heard.clear();
        return pay;
    }

    private GridView grid()
    {
        return (GridView) pay.findViewById(R.id.xmwgridview);
    }

    private boolean checked(int index)
    {
        return ((paytype) grid().getAdapter().getItem(index)).ischecked;
    }

    private void choose(int index)
    {
        // Builds a fresh row for the index and clicks it, which sends the adapter's message 102
        // with that position; the idle lets the screen handle it.
        grid().getAdapter().getView(index, null, grid()).performClick();
        idle();
    }

    private void click(int id)
    {
        // Moves the looper clock past the screen's 1 s click guard first; otherwise a second click
        // in one test would be ignored.
        later();
        pay.findViewById(id).performClick();
        idle();
    }

    private String text(int id)
    {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    private static void toast(String start)
    {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(start));
        // Resets so a later toast() waits for a new toast instead of matching this one.
        ShadowToast.reset();
    }

    /** Pays with 熊猫币 from a screen with enough coins; answers the toast the screen shows. */
    private String pandaPay(String password)
    {
        // 500 coins against a 120-coin order, so the balance is enough; index 3 is the 熊猫币 entry.
        open(500);
        choose(3);
        click(R.id.xmw_paygo);
        click(R.id.xmw_panda_paygo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editHide)).setText(password);
        ShadowToast.reset();
        later();
        dialog.findViewById(R.id.xmw_panda_sure).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private static boolean loggedPending()
    {
        // True once any log line under this tag starts with the fixed prefix; the tests use it
        // where a result reaches neither game callback.
        return ShadowLog.getLogsForTag("").stream().anyMatch(log -> log.msg.startsWith("\u652F\u4ED8\u6B63\u5728\u5904\u7406"));
    }

    @Test
    public void showsAmountBalanceAndMethods()
    {
        open(500);
        // 600 × 2 = 1200 shows as ￥12, and 120枚 is 10 coins per yuan of that amount.
        assertEquals("￥12", text(R.id.payorderinfomsg));
        assertEquals("120枚", text(R.id.req_coin1));
        assertEquals("500枚", text(R.id.payorder_leftcoin));
        assertEquals(4, grid().getAdapter().getCount());
        // Four methods, with index 1 checked before any choice is made.
        assertTrue(checked(1));
        // With deny_xmbpay set to 1, the next screen offers one method fewer: 3.
        XmwConfigData.getInstance().deny_xmbpay = "1";
        open(500);
        assertEquals(3, grid().getAdapter().getCount());
    }

    @Test
    public void chosenMethodIsCheckedKeptAndItsBalanceShown()
    {
        open(500);
        choose(3);
        assertTrue(checked(3));
        assertFalse(checked(1));
        click(R.id.xmw_paygo);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pandapay_view).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.xmw_ll_pandapay_enough).getVisibility());
        // The choice outlives the screen: a new screen still has index 3 checked, and with 100
        // coins, under the 120 needed, it shows the not-enough view and xmw_panda_other.
        open(100);
        assertTrue(checked(3));
        click(R.id.xmw_paygo);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.xmw_ll_pandapay_notenough).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.xmw_panda_other).getVisibility());
    }

    @Test
    public void pandaPayUnpaidPaidAndWrongPassword()
    {
        // Each pandaPay opens a new screen and clears heard, so each pair of checks covers one
        // server answer: unpaid keeps the screen open with no callback, success calls onSuccess,
        // and a password error finishes the screen and calls onFailed.
        assertTrue(pandaPay("123456").startsWith("支付失败！"));
        assertFalse(pay.isFinishing());
        assertEquals("[]", heard.toString());
        xmw.setPayAnswer("{\"status\":\"success\"}");
        assertEquals("支付成功！", pandaPay("123456"));
        assertEquals("[success 支付成功]", heard.toString());
        xmw.setPayAnswer("{\"status\":\"fail\",\"error\":\"password\"}");
        assertEquals("支付失败,支付密码错误！", pandaPay("654321"));
        assertTrue(pay.isFinishing());
        assertEquals("[failed 支付失败]", heard.toString());
    }

    @Test
    public void shortPasswordIsRefused()
    {
        // A 3-digit password is refused on the device, and no pay request reaches the server.
        assertEquals("请输入6位的支付密码", pandaPay("123"));
        assertTrue(xmw.requests.stream().noneMatch(r -> r.startsWith("POST /purchases/pay")));
    }

    @Test
    public void noPayPasswordOpensTheSettings()
    {
        // With no pay password set, paying by 熊猫币 starts the settings screen.
        XmwTimeData.getInstance().has_set_pay_password = "0";
        open(500);
        choose(3);
        click(R.id.xmw_paygo);
        Intent intent = startedBy(pay);
        CommentActivity settings = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.comment_title)).getText().toString());
    }

    @Test
    public void helpShowsTheQQNumber()
    {
        open(500);
        // The QQ number arrives asynchronously, so the test waits for it before opening help.
        waitFor(() -> text(R.id.xmw_helptencentnum).length() > 0);
        click(R.id.payhelpabout);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.xmwhelp_view).getVisibility());
        assertEquals("客服QQ:800012345", text(R.id.xmw_helptencentnum));
        click(R.id.xmw_helptencentnum);
        assertTrue(startedBy(pay).getData().toString().endsWith("uin=800012345"));
        click(R.id.xmwhelp_back);
        assertEquals(View.GONE, pay.findViewById(R.id.xmwhelp_view).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_view2).getVisibility());
    }

    @Test
    public void backReportsFailure()
    {
        open(500);
        // The back button finishes the screen; heard is then cleared by the second open, so the
        // failure checked below comes from the back key alone.
        click(R.id.pay_back);
        assertTrue(pay.isFinishing());
        open(500);
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(pay.isFinishing());
        assertEquals("[failed 支付失败]", heard.toString());
    }

    @Test
    public void unreachableServerShowsTheScreensMessage()
    {
        // Points the screen at a loopback port with no server, so its first request fails; the
        // test builds the screen itself instead of waiting for pay_view2 as open() does.
        XmwTimeData.getInstance().ahost = "http://127.0.0.1:1";
        heard.clear();
        sdk.pay(game, order(600, 2));
        pay = Robolectric.buildActivity(PayActivity.class, startedBy(game)).setup().get();
        toast("网络连接失败");
        assertTrue(pay.isFinishing());
        // Checked with contains, not equals: heard, cleared before sdk.pay, may also hold the
        // order-number entry.
        assertTrue(heard.contains("failed 支付失败"));
    }

    @Test
    public void failedOrdersTakeDownTheScreensProgress() throws Exception
    {
        // A second server serves the screen's first loads and is stopped before paying, so only
        // the order request fails; after the failure toast the progress dialog must be gone.
        XmwServer lost = XmwServer.start();
        XmwTimeData.getInstance().ahost = lost.url();
        open(500);
        lost.stop();
        choose(2);
        click(R.id.xmw_paygo);
        toast("网络连接失败");
        assertFalse(pay.progressDialog.isShowing());

        // Second case: isOld plus an installed WeChat package sends index 0 down the old WeChat
        // path, against the server below.
        XmwConfigData.getInstance().isOld = true;
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(wechat);
        // a server that places the order but fails the WeChat order after it
        HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failing.createContext("/", ex ->
        {
            String path = ex.getRequestURI().getPath();
            // /users gives a zero-coin wallet and /orders gives a serial, so the order is placed;
            // /orders/weixin_new answers 500, and any other path answers an empty object.
            byte[] body = ("/users".equals(path) ? "{\"wallet\":{\"coin\":\"0\",\"level_id\":1}}"
                : "/orders".equals(path) ? "{\"serial\":\"X1\"}" : "{}").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders("/orders/weixin_new".equals(path) ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        failing.start();
        XmwTimeData.getInstance().ahost = "http://127.0.0.1:" + failing.getAddress().getPort();
        open(500);
        choose(0);
        click(R.id.xmw_paygo);
        waitFor(() -> !pay.progressDialog.isShowing());
        failing.stop(0);
    }

    @Test
    public void gameWithoutPayCallbackIsPaid()
    {
        // 9000 makes Alipay succeed on the default method, index 1, although the game has no
        // callback to call.
        PayTask.setResultStatus("9000");
        PayInfo info = order(600, 2);
        info.payCallback = null;
        sdk.pay(game, info);
        pay = Robolectric.buildActivity(PayActivity.class, startedBy(game)).setup().get();
        waitFor(() -> pay.findViewById(R.id.pay_view2).getVisibility() == View.VISIBLE);
        click(R.id.xmw_paygo);
        toast("支付成功");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void alipaySignsTheOrderAndReportsEachOutcome() throws Exception
    {
        open(500);
        click(R.id.xmw_paygo);
        toast("支付失败");
        assertEquals("[failed 支付失败]", heard.toString());
        // Takes the last POST /orders line; its body starts after the space that follows the path.
        // For example, in "POST /orders a=1" that space is at index 12 and the body is "a=1".
        String posted = xmw.requests.stream().filter(r -> r.startsWith("POST /orders ")).reduce((a, b) -> b).get();
        Map<String, String> form = new HashMap<String, String>();
        for(String pair : posted.substring(posted.indexOf(' ', 5) + 1).split("&"))
            form.put(pair.split("=", 2)[0], URLDecoder.decode(pair.split("=", 2)[1], StandardCharsets.UTF_8));
        // The signed text lists the fields in key order, with empty account and client_id, amount
        // 12 and payment alipay.
        String signed = "account=&amount=12&client_id=&payment=alipay&purchase_serial=" + form.get("purchase_serial")
            + "&timestamp=" + form.get("timestamp");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        // %032x prints the digest as 32 lowercase hex digits and keeps the leading zeros that
        // BigInteger would drop.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), form.get("sign"));

        PayTask.setResultStatus("9000");
        open(500);
        click(R.id.xmw_paygo);
        toast("支付成功");
        assertTrue(heard.contains("success 支付成功"));

        // 8000 gives the 支付结果确认中 toast but no game callback, only the log entry.
        PayTask.setResultStatus("8000");
        open(500);
        click(R.id.xmw_paygo);
        toast("支付结果确认中");
        assertTrue(heard.isEmpty());
        assertTrue(loggedPending());
    }

    @Test
    public void wechatNewKindCancelledOrPaid()
    {
        // With the WeChat stub's starting code 02, index 0 ends in a 取消支付 toast with no callback;
        // code 00 then pays.
        open(500);
        choose(0);
        click(R.id.xmw_paygo);
        toast("取消支付");
        assertTrue(heard.isEmpty());
        assertTrue(loggedPending());
        WechatPayPlugin.setRespCode("00");
        open(500);
        choose(0);
        click(R.id.xmw_paygo);
        toast("支付成功");
        assertTrue(heard.contains("success 支付成功"));
    }

    @Test
    public void wechatOldKindNeedsWechatThenReportsItsResult()
    {
        // Without the WeChat package, the old kind stops at a toast and reports nothing to the
        // game.
        XmwConfigData.getInstance().isOld = true;
        open(500);
        choose(0);
        click(R.id.xmw_paygo);
        toast("未安装微信，请先安装微信客户端");
        assertTrue(heard.isEmpty());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(game.getPackageManager()).installPackage(wechat);
        // In each round the screen starts PayPlugin for a result; the test builds the plugin from
        // that intent and hands its result back. open() clears heard, so only the success round
        // shows in the final check.
        for(String answer : Arrays.asList("fail", "success"))
        {
            PayPlugin.setResultCode(answer);
            open(500);
            choose(0);
            click(R.id.xmw_paygo);
            waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
            Intent request = shadowOf(pay).getNextStartedActivityForResult().intent;
            PayPlugin plugin = Robolectric.buildActivity(PayPlugin.class, request).setup().get();
            shadowOf(pay).receiveResult(request, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
            idle();
        }
        assertEquals("[success 支付成功]", heard.toString());
    }

    @Test
    public void unionPayFailsOrSucceedsByTheBroadcast()
    {
        // The PayEco stub, started from the screen's intent, answers by broadcast, and the screen
        // turns that answer into the toast and callback for each paid flag.
        for(boolean paid : new boolean[] {false, true})
        {
            PayecoPluginLoadingActivity.setPaid(paid);
            open(500);
            choose(2);
            click(R.id.xmw_paygo);
            Robolectric.buildActivity(PayecoPluginLoadingActivity.class, startedBy(pay)).setup();
            toast(paid ? "支付成功！" : "支付失败！");
            assertTrue(heard.contains(paid ? "success 支付成功" : "failed 支付失败"));
        }
    }
}
