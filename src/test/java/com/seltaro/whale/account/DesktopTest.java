/*
 * Robolectric tests of the desktop screen, the trial screen and the uninstall dialog. Most of them
 * check which orders reach the test server, with which product and pay site. waitMs advances the
 * main looper's clock, which drives the one-second countdown ticks. Edits to
 * TestSupport.server.data change which products the screens find.
 */
package com.seltaro.whale.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.databinding.ActivityDesktopBinding;
import com.seltaro.whale.account.dialog.RetentionDialog;
import com.seltaro.whale.account.twmanager.ui.DesktopActivity;
import com.seltaro.whale.account.twmanager.ui.UninstallRetainDialog;
import com.seltaro.whale.account.twmanager.ui.VipTryActivity;
import com.seltaro.whale.account.weight.UninstallDialogTimerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DesktopTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        T a = Robolectric.buildActivity(cls).setup().get();
        TestSupport.idle();
        return a;
    }

    private static void waitMs(long ms) {
        // Advances the main looper's clock and runs whatever falls due, such as timer ticks posted
        // a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertOrder(int index, int product, String site) {
        // Orders are kept in arrival order, and index selects one of them.
        JsonObject o = TestSupport.server.orders.get(index);
        assertEquals(product, o.get("productId").getAsInt());
        assertEquals(site, o.get("paySite").getAsString());
    }

    @Test
    public void desktopPanelsRotate() {
        // Each pass opens a new activity, so the visible panel comes from state kept across
        // instances. Opening n shows panel n mod 6, and the seventh opening wraps back to the
        // first.
        for (int n = 0; n < 7; n++) {
            ActivityDesktopBinding b = open(DesktopActivity.class).binding;
            View[] panels = {b.include1.bg, b.include2.bg, b.include3.bg, b.include4.bg, b.include5.bg, b.include6.bg};
            for (int i = 0; i < 6; i++) {
                assertEquals(i == n % 6 ? View.VISIBLE : View.GONE, panels[i].getVisibility());
            }
        }
    }

    @Test
    public void desktopPanelAndRetentionOrderEveryTrial() {
        JsonArray products = TestSupport.server.data.getAsJsonArray("products");
        // Copying the product at index 2 under id 5 adds a second trial product. One panel click
        // then orders both, product 3 and then product 5.
        JsonObject second = products.get(2).getAsJsonObject().deepCopy();
        second.addProperty("id", 5);
        products.add(second);
        DesktopActivity a = open(DesktopActivity.class);
        a.binding.include1.bg.performClick();
        TestSupport.idle();
        assertEquals(2, TestSupport.server.orders.size());
        assertOrder(0, 3, "5");
        assertOrder(1, 5, "5");
        // The cancelled payment ends with this toast, and the desktop stays open for the back
        // press below.
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        a.onBackPressed();
        TestSupport.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof RetentionDialog);
        d.findViewById(R.id.tvRecharge).performClick();
        TestSupport.idle();
        // Two more orders, indexes 2 and 3. Only the last is checked: product 5 at site 6.
        assertEquals(4, TestSupport.server.orders.size());
        assertOrder(3, 5, "6");
        assertFalse(a.isFinishing());
    }

    @Test
    public void desktopBackClosesWithoutTrial() {
        JsonArray products = TestSupport.server.data.getAsJsonArray("products");
        // Index 3 goes first so that index 2 still names the intended product. With both gone
        // there is no trial.
        products.remove(3);
        products.remove(2);
        DesktopActivity a = open(DesktopActivity.class);
        a.onBackPressed();
        TestSupport.idle();
        // No trial means no retention dialog, and back closes the screen.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(a.isFinishing());
    }

    @Test
    public void vipTryCountdownAndOrder() {
        VipTryActivity a = open(VipTryActivity.class);
        // One picture per second, counting from 10 down to 1, each named tip_four_ plus the number
        // plus s.
        for (int s = 10; s >= 1; s--) {
            int res = a.getResources().getIdentifier("tip_four_" + s + "s", "drawable", a.getPackageName());
            assertEquals(res, shadowOf(a.binding.ivNum.getDrawable()).getCreatedFromResId());
            waitMs(1000);
        }
        a.binding.flContent.performClick();
        TestSupport.idle();
        assertEquals(1, TestSupport.server.orders.size());
        // The trial screen orders product 3 with site 11-23.
        assertOrder(0, 3, "11-23");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        a.binding.ivClose.performClick();
        assertTrue(a.isFinishing());

        // The product is gone by the time of the order: the server refuses it.
        VipTryActivity b = open(VipTryActivity.class);
        // Removed after the screen has loaded, so the click still tries to order the product.
        TestSupport.server.data.getAsJsonArray("products").remove(2);
        b.binding.flContent.performClick();
        TestSupport.idle();
        // The refusal counts as one failed payment, and the screen stays open.
        assertEquals(1, b.payFailNum);
        assertFalse(b.isFinishing());
    }

    @Test
    public void uninstallRetainDialog() {
        UninstallRetainDialog d = new UninstallRetainDialog(open(DesktopActivity.class));
        // Counters in an array so the lambdas can change them.
        int[] calls = new int[2];
        d.setOnUnLoadListener(() -> calls[0]++);
        d.setOnRechargeListener(() -> calls[1]++);
        d.show();
        UninstallDialogTimerView timer = d.findViewById(R.id.timerView);
        String shown = timer.getText().toString();
        // Two seconds of ticks must change the shown time.
        waitMs(2000);
        assertNotEquals(shown, timer.getText().toString());
        // A countdown that ends starts again from the time left today.
        timer.setTime(0, 0, 1);
        timer.start();
        // 1.5 s covers the one tick that reaches zero but not a second tick.
        waitMs(1500);
        assertNotEquals("00:00:00", timer.getText().toString());

        // Closing dismisses the dialog without firing either listener. Each of the other two
        // buttons then dismisses it and fires its own listener once.
        d.findViewById(R.id.ivClose).performClick();
        assertFalse(d.isShowing());
        assertEquals(0, calls[0] + calls[1]);
        d.show();
        d.findViewById(R.id.unload).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, calls[0]);
        d.show();
        d.findViewById(R.id.iv3).performClick();
        assertFalse(d.isShowing());
        assertEquals(1, calls[1]);
    }
}
