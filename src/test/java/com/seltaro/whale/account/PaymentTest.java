/*
 * Drives payments end to end under Robolectric: a purchase is started from RechargeActivity, from
 * a WeChat answer reaching WXPayEntryActivity, or from the main screen's presenter. Each test then
 * checks the toast, the loading dialog, AppConfig.vipType, whether the screen finishes and how
 * many UpdateUserInfoEvents arrived. The Alipay outcome is set through PayTask.setResultForTest.
 * The test registers itself on the default EventBus in setUp and unregisters in tearDown, so
 * updates counts only events posted during one test.
 */
package com.seltaro.whale.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.seltaro.whale.account.abyzjl.wxapi.WXPayEntryActivity;
import com.seltaro.whale.account.eventbus.UpdateUserInfoEvent;
import com.seltaro.whale.account.main.MainActivity;
import com.seltaro.whale.account.mine.activity.RechargeActivity;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Number of UpdateUserInfoEvents received in this test; a paid purchase is expected to add
     * exactly one.
     */
    private int updates;

    @Subscribe
    public void onUpdate(UpdateUserInfoEvent event) {
        updates++;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Later tests start from 6001, not from a 9000 success left by this one; the first
        // purchases below show that 6001 ends in the cancel toast (取消支付).
        PayTask.setResultForTest("6001");
    }

    /**
     * Creates, starts and resumes the screen, then idles so that work queued while it opened is
     * done before the test clicks anything.
     */
    private static RechargeActivity openRecharge() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TestSupport.idle();
        return a;
    }

    private static void buy(RechargeActivity a) {
        // Cleared first so getTextOfLatestToast reports this purchase's toast and not one left
        // from an earlier attempt.
        ShadowToast.reset();
        a.binding.tvRecharge.performClick();
        TestSupport.idle();
    }

    @Test
    public void rechargePurchaseCancelledFailedOrPaid() {
        RechargeActivity a = openRecharge();
        buy(a);
        // The loading dialog must have been shown during the purchase and dismissed once the
        // payment answered.
        assertTrue(ShadowDialog.getShownDialogs().contains(a.loadingDialog));
        assertFalse(a.loadingDialog.isShowing());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, updates);
        assertEquals(0, AppConfig.vipType);
        assertFalse(a.isFinishing());

        // With 4000 the same Alipay flow ends in the failure toast (支付失败) instead.
        PayTask.setResultForTest("4000");
        buy(a);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // A WeChat order: no WeChat app here, so it cannot be sent.
        a.binding.rbWx.performClick();
        buy(a);
        // Index 2 is the third order: each Alipay attempt above placed one, so the WeChat choice
        // still reaches the server, with payType 2, before sending it fails.
        assertEquals(2, TestSupport.server.orders.get(2).get("payType").getAsInt());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        a.binding.rbAlipay.performClick();
        // Alipay again with 9000: vipType becomes 1, exactly one update event is posted and the
        // screen closes itself.
        PayTask.setResultForTest("9000");
        buy(a);
        assertEquals(1, AppConfig.vipType);
        assertEquals(1, updates);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** Opens WXPayEntryActivity as WeChat does, with a pay response. */
    private static boolean wxAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The response bundle is sent through MMessageActV2 to this app's WXPayEntryActivity;
        // Robolectric records the started activity instead of launching it, so its Intent is taken
        // back below and the activity is built from it.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Reset only after sending, so the latest toast is the one the entry activity shows for
        // errCode.
        ShadowToast.reset();
        ActivityController<WXPayEntryActivity> c = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        TestSupport.idle();
        // True when the entry activity closed itself after handling the answer.
        return c.get().isFinishing();
    }

    @Test
    public void weChatResultReachesRecharge() {
        RechargeActivity a = openRecharge();
        // errCode -2 gives the cancel toast and -1 the failure toast; the entry activity closes
        // either way, but RechargeActivity stays open.
        assertTrue(wxAnswers(-2));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(wxAnswers(-1));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        assertTrue(wxAnswers(0));
        // Success is not applied at once: no update yet, then one after the main looper runs
        // another 1000 ms, so the success step is delayed by at most a second.
        assertEquals(0, updates);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, updates);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void mainOfferPurchase() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        // Taken after the main screen has started, so only the purchase's event is counted.
        int before = updates;
        Map<String, Object> offer = new HashMap<>();
        offer.put("pay_type", 1);
        offer.put("product_id", 3);
        // pay_type 1 and product_id 3 go to the presenter's Alipay call; with the cancel result
        // this only toasts.
        m.presenter.alipayVip(offer);
        TestSupport.idle();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        PayTask.setResultForTest("9000");
        // A new copy of the map, so the second call does not receive the map object the first call
        // was given.
        m.presenter.alipayVip(new HashMap<>(offer));
        TestSupport.idle();
        assertEquals(before + 1, updates);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
