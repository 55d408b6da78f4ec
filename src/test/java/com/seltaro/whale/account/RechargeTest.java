/*
 * Exercises RechargeActivity against TestSupport's server. It covers how the product list splits
 * into a trial row and paid plans, choosing a plan and a way to pay, and the equity grid's dialog.
 * It also covers the answers marquee and comments, the trial, retention and third offer dialogs
 * selected by AppConfig.dykf, and the agreement link with the enter log. Orders collect in
 * server.orders; assertOrder checks their count and the newest order's productId, payType and
 * paySite, so each step that should buy is checked by its place in that list. Tests change the
 * server's data or AppConfig before calling open().
 */
package com.seltaro.whale.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.seltaro.whale.account.TestSupport.server;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.dialog.RechargeThirdDialog;
import com.seltaro.whale.account.dialog.RechargeVipEquityDialog;
import com.seltaro.whale.account.dialog.RetentionDialog;
import com.seltaro.whale.account.dialog.TryVipDialog;
import com.seltaro.whale.account.mine.activity.PrivacyActivity;
import com.seltaro.whale.account.mine.activity.RechargeActivity;
import com.seltaro.whale.account.twmanager.manager.LogManager;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.AppLogType;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.UserDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private static RechargeActivity open() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        TestSupport.idle();
        return a;
    }

    private static void click(RecyclerView rv, int position) {
        // measure(0, 0) passes UNSPECIFIED specs; the layout then gives the list a 1000 by 3000
        // box so the rows exist as view holders before one is clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    private static void assertOrder(int count, int product, int payType, String site) {
        // count is both the expected total and the 1-based place of the newest order.
        assertEquals(count, server.orders.size());
        JsonObject o = server.orders.get(count - 1);
        assertEquals(product, o.get("productId").getAsInt());
        assertEquals(payType, o.get("payType").getAsInt());
        assertEquals(site, o.get("paySite").getAsString());
    }

    @Test
    public void productsSplitIntoTrialAndPlans() {
        RechargeActivity a = open();
        // Only two products reach the plan list, while the trial goes to the timer row; the first
        // plan is preselected.
        assertEquals(2, a.vipAdapter.getData().size());
        assertTrue(a.vipAdapter.getData().get(0).isChecked());
        assertFalse(a.binding.timerView.isCheck());
        assertTrue(a.binding.tvHint.getText().toString().contains("￥98.0/年"));
        // The product list is also saved in MMKV under VIP_TYPE_LIST, with the trial's name
        // included.
        assertTrue(MmkvUtil.getString(UserDataManager.VIP_TYPE_LIST, "").contains("会员试用"));

        // dykf 3 preselects the trial, product 4, and the hint then quotes the half-year price.
        AppConfig.dykf = 3;
        a = open();
        assertTrue(a.binding.timerView.isCheck());
        assertEquals(4, a.tryVipTypeBean.getId());
        assertTrue(a.binding.tvHint.getText().toString().contains("￥58.0/半年"));
    }

    @Test
    public void choosingAndBuying() {
        RechargeActivity a = open();
        click(a.binding.recyclerView, 1);
        assertTrue(a.vipAdapter.getData().get(1).isChecked() && !a.vipAdapter.getData().get(0).isChecked());
        // Row 1 hides WeChat, so only Alipay is offered for it.
        assertEquals(View.GONE, a.binding.rbWx.getVisibility());

        a.binding.timerView.performClick();
        assertTrue(a.binding.timerView.isCheck() && !a.vipAdapter.getData().get(1).isChecked());
        assertEquals("立即试用", a.binding.tvRecharge.getText().toString());
        a.binding.tvRecharge.performClick();
        // The trial is bought with Alipay: product 4, payType 1 and paySite 1, from the page's own
        // button.
        assertOrder(1, 4, 1, "1");

        click(a.binding.recyclerView, 0);
        assertFalse(a.binding.timerView.isCheck());
        // Row 0 shows WeChat again, and choosing it makes the order's payType 2.
        assertEquals(View.VISIBLE, a.binding.rbWx.getVisibility());
        a.binding.rbWx.performClick();
        a.binding.tvRecharge.performClick();
        assertOrder(2, 1, 2, "1");
        // A plan without WeChat falls back to Alipay.
        click(a.binding.recyclerView, 1);
        a.binding.tvRecharge.performClick();
        assertOrder(3, 2, 1, "1");
    }

    @Test
    public void equityGridOpensEquityDialog() {
        // The screen opens while the server has an empty product list; the products are put back
        // before the grid is tapped.
        JsonArray products = server.data.remove("products").getAsJsonArray();
        server.data.add("products", new JsonArray());
        RechargeActivity a = open();
        server.data.add("products", products);
        click(a.binding.equityRecycler, 2);
        RechargeVipEquityDialog d = (RechargeVipEquityDialog) ShadowDialog.getLatestDialog();
        // Grid cell 2 opens the dialog on page 2, and an order placed from it carries an empty
        // paySite.
        assertEquals(2, d.viewPager.getCurrentItem());
        d.findViewById(R.id.tvRecharge).performClick();
        assertOrder(1, 1, 1, "");
        // WeChat, then a plan without it: the order goes to Alipay.
        click(a.binding.equityRecycler, 2);
        d = (RechargeVipEquityDialog) ShadowDialog.getLatestDialog();
        d.rbWx.performClick();
        click(d.findViewById(R.id.recyclerView), 1);
        d.findViewById(R.id.tvRecharge).performClick();
        assertOrder(2, 2, 1, "");
    }

    @Test
    public void marqueeAndAnswers() {
        // The first question's answers are doubled in the server data before the screen is opened.
        JsonArray answers = server.data.getAsJsonObject("answer").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("answerArr");
        answers.addAll(answers.deepCopy());
        RechargeActivity a = open();
        assertEquals(3, a.binding.marqueeView.getChildCount());
        Spanned line = (Spanned) ((TextView) a.binding.marqueeView.getChildAt(0)).getText();
        ForegroundColorSpan span = line.getSpans(0, line.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFF7625E, span.getForegroundColor());
        // The span colours the last five characters of the first marquee line.
        assertEquals(line.length() - 5, line.getSpanStart(span));

        assertEquals("128人在问", a.binding.tvCommentNum.getText().toString());
        // Four comments show until tvMore is tapped; it then loads ten and hides itself.
        assertEquals(4, a.commentAdapter.getData().size());
        a.binding.tvMore.performClick();
        assertEquals(10, a.commentAdapter.getData().size());
        assertEquals(View.GONE, a.binding.tvMore.getVisibility());
    }

    @Test
    public void trialRetentionAndThirdPartyDialogs() {
        AppConfig.dykf = 1;
        RechargeActivity a = open();
        // With dykf 1 the screen opens with the trial dialog, whose buy button orders product 4
        // with paySite 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBuy).performClick();
        assertOrder(1, 4, 1, "2");
        a.binding.ivBack.performClick();
        // The first back press shows the retention dialog, whose order gets paySite 3; the second
        // back press closes the screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RetentionDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRecharge).performClick();
        assertOrder(2, 4, 1, "3");
        a.binding.ivBack.performClick();
        assertTrue(a.isFinishing());

        a = open();
        // A hardware back key also shows the retention dialog instead of closing; this order gets
        // paySite 4.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRecharge).performClick();
        assertOrder(3, 4, 1, "4");

        AppConfig.dykf = 3;
        a = open();
        a.binding.tvRecharge.performClick();
        // With dykf 3 the button shows the third dialog and places no order until six idle seconds
        // let its countdown finish.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeThirdDialog);
        assertEquals(3, server.orders.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertOrder(4, 4, 1, "4");
        // Across all the screens opened in this test, only one TryVipDialog was ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TryVipDialog).count());

        // No trial in the list: neither the preselected row nor the equity dialog has a product, and
        // buying places no order.
        server.data.getAsJsonArray("products").remove(3);
        // Index 3 is removed before index 2 so the first removal does not shift the second.
        server.data.getAsJsonArray("products").remove(2);
        a = open();
        a.binding.tvRecharge.performClick();
        click(a.binding.equityRecycler, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRecharge).performClick();
        // Still four orders: neither button placed one.
        assertEquals(4, server.orders.size());
    }

    @Test
    public void agreementLinkAndEnterLog() throws Exception {
        // Marks this as the first entry to the page; opening it must write the enter log and clear
        // the flag to 0.
        AppConfig.isFirstEnterVip = 1;
        RechargeActivity a = open();
        a.binding.tvVipAgreementHint.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The hint starts PrivacyActivity with app_agreement 2, and that activity loads the VIP
        // agreement URL string.
        assertEquals(2, intent.getIntExtra("app_agreement", 0));
        PrivacyActivity p = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(p.getString(R.string.url_vip_agreement), shadowOf((WebView) p.findViewById(R.id.webView)).getLastLoadedUrl());

        assertEquals(0, AppConfig.isFirstEnterVip);
        // Waits for an empty task on LogManager.executor before reading the saved log. If that
        // executor runs one task at a time, the log write queued while the page opened has
        // finished by then.
        LogManager.executor.submit(() -> { }).get();
        // The saved app log must hold an ap_vip entry carrying "S1".
        assertTrue(MmkvUtil.getList("applog", new HashSet<>()).stream().anyMatch(l -> l.contains(AppLogType.ap_vip.getEventName()) && l.contains("\"S1\"")));
    }
}
