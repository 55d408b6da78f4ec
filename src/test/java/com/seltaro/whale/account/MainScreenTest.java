/*
 * Drives SplashActivity and MainActivity under Robolectric against the stub server in TestSupport.
 * Splash tests cover the consent dialog, the first-entry route through RechargeActivity and the
 * start without a server. Main-screen tests cover the tabs and back key, the service contact
 * dialog that copies a number or needs QQ, the timed membership offer and its order, the one-time
 * guide overlay and the cached home-entry timing log. Most tests call main(), which idles the
 * looper so posted startup work has run before any checks.
 */
package com.seltaro.whale.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.book.activity.AddAccountActivity;
import com.seltaro.whale.account.dialog.BecomeVipMainDialog;
import com.seltaro.whale.account.eventbus.GuideEvent;
import com.seltaro.whale.account.main.MainActivity;
import com.seltaro.whale.account.main.SplashActivity;
import com.seltaro.whale.account.mine.activity.RechargeActivity;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.manager.LogManager;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.UserDataManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private MainActivity main() {
        // Idling after setup runs the posted startup work, such as the guide and server calls.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static String next(Activity activity) {
        // Pops the next started activity; it fails if none was started, so it is used only where a
        // start is expected.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashAsksConsentOnceThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(AppConfig.splashStartTime > 0);
        // Agreeing stores consent and sets isFirstEnterVip to 1, which opens RechargeActivity and
        // then MainActivity before the splash finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
        TestSupport.idle();
        assertTrue(MmkvUtil.getBoolean(SplashActivity.AGREE_PRIVACY, false));
        assertEquals(1, AppConfig.isFirstEnterVip);
        assertEquals(RechargeActivity.class.getName(), next(splash));
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // A later start, the offer page seen, goes straight in.
        MmkvUtil.setBoolean("firstvip", false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idle();
        // With the "firstvip" flag off, isFirstEnterVip is 2 and only MainActivity starts.
        assertEquals(2, AppConfig.isFirstEnterVip);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Without the server it goes in all the same, AppConfig as it was.
        AppConfig.vipType = 5;
        // The unreachable port makes the config request fail; vipType keeps the 5 set before it.
        Api.baseUrl = "http://127.0.0.1:1/";
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.idle();
        assertEquals(MainActivity.class.getName(), next(splash));
        assertEquals(5, AppConfig.vipType);

        // With consent reset, disagreeing finishes the splash and starts nothing.
        MmkvUtil.setBoolean(SplashActivity.AGREE_PRIVACY, false);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDisagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void tabsAddButtonAndBack() {
        MainActivity activity = main();
        assertTrue(activity.binding.rbHome.isChecked());
        activity.binding.rbStatistical.performClick();
        // The statistics tab is page 2 of the pager.
        assertEquals(2, activity.binding.viewPager.getCurrentItem());
        // The add button opens AddAccountActivity without taking the checked state from the
        // current tab.
        activity.binding.rbAdd.performClick();
        assertEquals(AddAccountActivity.class.getName(), next(activity));
        assertTrue(activity.binding.rbStatistical.isChecked());
        assertFalse(activity.binding.rbAdd.isChecked());

        // The first back press is consumed with a toast, and the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再点击一次退出" + activity.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** Taps the service button with these contacts served, then the dialog's button. */
    private static String contact(MainActivity activity, String appCs) {
        // Clearing the cached list makes the tap fetch the served appCs contacts.
        MmkvUtil.setString(UserDataManager.APP_CS_LIST, null);
        TestSupport.server.data.add("appCs", new JsonParser().parse(appCs));
        activity.binding.floatView.performClick();
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvContact).performClick();
        return ((TextView) dialog.findViewById(R.id.tvNumber)).getText().toString();
    }

    @Test
    public void serviceButtonCopiesOrNeedsQq() {
        MainActivity activity = main();
        ClipboardManager cm = activity.getSystemService(ClipboardManager.class);
        // Type 3 is chosen over type 1 and copied to the clipboard.
        contact(activity, "[{'type':1,'val':'800012345'},{'type':3,'val':'400-800-1234'}]");
        assertEquals("400-800-1234", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Type 2 is also chosen over type 1.
        contact(activity, "[{'type':1,'val':'800012345'},{'type':2,'val':'13800000000'}]");
        assertEquals("13800000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制在剪切板", ShadowToast.getTextOfLatestToast());
        // With only type 1, the dialog shows its value, the tap gives the no-QQ toast and no
        // activity starts.
        assertEquals("800012345", contact(activity, "[{'type':1,'val':'800012345'}]"));
        assertEquals(activity.getString(R.string.no_find_install_qq), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offerDialogOnScheduleOrdersAt11_8() {
        // dykf 1 and a last-show time of 1 ms, long past, let the offer dialog appear within 3
        // seconds and raise vipShowNum to 1.
        AppConfig.dykf = 1;
        MmkvUtil.setLong("vipLastShowTime", 1L);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(BecomeVipMainDialog.class, dialog.getClass());
        assertEquals(1, MmkvUtil.getInt("vipShowNum", 0));
        // Tapping the offer places an order with paySite "11-8" and productId 4.
        dialog.findViewById(R.id.layout).performClick();
        TestSupport.idle();
        assertEquals("11-8", TestSupport.server.orders.get(0).get("paySite").getAsString());
        assertEquals(4, TestSupport.server.orders.get(0).get("productId").getAsInt());
        // The second showing waits a minute.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(1, MmkvUtil.getInt("vipShowNum", 0));
        // Closing the screen stops its timer: once work already posted has run, nothing is queued.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // With vipType 2 the main screen creates no timer.
        AppConfig.vipType = 2;
        assertNull(main().timer);
    }

    @Test
    public void guideShownOnceAndToBillsSwitchesTab() {
        MainActivity activity = main();
        ViewGroup root = (ViewGroup) activity.binding.bg.getParent();
        // Four children, one of them the guide overlay, and the shown flag is stored.
        assertEquals(4, root.getChildCount());
        assertTrue(MmkvUtil.getBoolean("guide_homeFragment", false));
        TextView link = (TextView) ((ViewGroup) activity.homeFragment.getView()).getChildAt(1);
        // A second GuideEvent adds no new overlay, since the count stays at four.
        EventBus.getDefault().post(new GuideEvent(link));
        assertEquals(4, root.getChildCount());
        // Tapping the overlay removes it.
        root.getChildAt(3).performClick();
        assertEquals(3, root.getChildCount());

        // The home link switches to the bills page, page 1.
        link.performClick();
        assertEquals(1, activity.binding.viewPager.getCurrentItem());
        assertTrue(activity.binding.rbBills.isChecked());
    }

    @Test
    public void homeEnterTimingIsCachedOnce() throws Exception {
        // Splash started 2500 ms ago with isFirstEnterVip 2: entering home resets it to 0, stores
        // progressnum 1 and caches an "ap_home" log with an eventValue.
        AppConfig.isFirstEnterVip = 2;
        AppConfig.splashStartTime = System.currentTimeMillis() - 2500;
        main();
        assertEquals(0, AppConfig.isFirstEnterVip);
        assertEquals(1, MmkvUtil.getInt("progressnum", 0));
        // Waits for the executor so the cached log has been written.
        LogManager.executor.submit(() -> { }).get();
        assertTrue(MmkvUtil.getList("applog", new HashSet<>()).stream()
                .anyMatch(s -> s.contains("\"ap_home\"") && s.contains("\"eventValue\"")));
    }
}
