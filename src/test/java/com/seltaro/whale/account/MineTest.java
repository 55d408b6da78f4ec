/*
 * Tests the mine tab of MainActivity, its fourth page, against the stub server in TestSupport.
 * Entry views open their screens, and a second tap at the same instant is dropped. Each plain page
 * shows a title and closes from its back button, and the switches store settings in MMKV and drive
 * the music player. Resume reloads the user and hides views, and the recharge banner and service
 * contacts are checked along with the start log. open() builds a fresh MainActivity each call and
 * keeps its controller, which next() reads started activities from.
 */
package com.seltaro.whale.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.book.activity.AddAccountActivity;
import com.seltaro.whale.account.book.activity.ReceiptListActivity;
import com.seltaro.whale.account.databinding.FragmentMineBinding;
import com.seltaro.whale.account.main.MainActivity;
import com.seltaro.whale.account.main.fragment.MineFragment;
import com.seltaro.whale.account.mine.activity.*;
import com.seltaro.whale.account.twmanager.manager.LogManager;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.UserDataManager;
import com.seltaro.whale.account.weight.MusicService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * The first nine match the mine entries in click order; AddAccountActivity and
     * ApplyRefundSuccessActivity are used only by the page-title test.
     */
    private static final Class<?>[] PLAIN = {AccountManagerActivity.class, BudgetManagerActivity.class, AboutMeActivity.class,
            AppSettingActivity.class, RemindNotificationActivity.class, LabelManagerActivity.class, BillExportActivity.class,
            UserDataActivity.class, ReceiptListActivity.class, AddAccountActivity.class, ApplyRefundSuccessActivity.class};
    /**
     * Replaced by every open(), so next() always reads the latest screen.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // These stored settings, logs and the cached contact list would otherwise carry over
        // between tests.
        for (String key : new String[]{"bgmusic", "soundeffects", "touchvibrator", "applog", "paylocation", UserDataManager.APP_CS_LIST}) {
            MmkvUtil.remove(key);
        }
    }

    /** MainActivity (bound to a MusicService) with the mine tab, its fourth page, shown. */
    private FragmentMineBinding open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Checking the mine radio switches the pager; idling lets the fragment bind.
        controller.get().binding.rbMine.setChecked(true);
        TestSupport.idle();
        return ((MineFragment) controller.get().fragments.get(3)).binding;
    }

    private String next() {
        return shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void entriesOpenTheirScreensAndRepeatsAreDropped() {
        FragmentMineBinding b = open();
        View[] views = {b.viewAccoutBook, b.viewBudget, b.tvMineAbout, b.ivSetting, b.tvRecordAccountingNotify, b.tvMark,
                b.tvBillExport, b.ivMineTop, b.tvReceipt, b.tvAutoRecordAccounting, b.rlApplyRefund};
        Class<?>[] screens = {AutomaticBookkeepingActivity.class, BuyRecordActivity.class};
        for (int i = 0; i < views.length; i++) {
            views[i].performClick();
            // Views 0 to 8 map to PLAIN; views 9 and 10 map to the two screens only they open.
            assertEquals((i < 9 ? PLAIN[i] : screens[i - 9]).getName(), next());
        }
        // Moving the clock 500 ms lets tvMark open again; of the next two taps at one instant,
        // only the first starts a screen.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        b.tvMark.performClick();
        b.tvMark.performClick();
        assertEquals(LabelManagerActivity.class.getName(), next());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void plainPagesShowTheirTitleAndGoBack() {
        Activity a = null;
        for (Class<?> page : PLAIN) {
            a = Robolectric.buildActivity(page.asSubclass(Activity.class)).setup().get();
            assertNotEquals("", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
            a.findViewById(R.id.tv_back).performClick();
            assertTrue(a.isFinishing());
        }
        // The last page opened is ApplyRefundSuccessActivity, whose content mentions the refund
        // request.
        assertTrue(((TextView) a.findViewById(R.id.tv_content)).getText().toString().contains("退款申请"));
    }

    /**
     * The pressed state marks the click as the user's, as opposed to a setChecked call, which the
     * test expects to be ignored.
     */
    private static void press(View v) {
        v.setPressed(true);
        v.performClick();
        v.setPressed(false);
    }

    @Test
    public void switchesStoreAndDriveTheMusic() {
        MediaPlayer[] player = new MediaPlayer[1];
        // Any source is accepted as playable media, and the create listener captures the player
        // the service builds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player[0] = p);
        FragmentMineBinding b = open();
        b.swSoundEffects.performClick();
        b.swTouchVibrate.performClick();
        assertTrue(MmkvUtil.getBoolean("soundeffects", false) && MmkvUtil.getBoolean("touchvibrator", false));

        // setChecked without a press stores nothing and creates no player.
        b.swBgMuisc.setChecked(true);
        assertFalse(MmkvUtil.getBoolean("bgmusic", false) || player[0] != null);
        b.swBgMuisc.setChecked(false);
        // Each press flips the setting: on stores true and creates the player; off stores false;
        // on again plays; off stops.
        press(b.swBgMuisc);
        assertTrue(MmkvUtil.getBoolean("bgmusic", false) && player[0] != null);
        press(b.swBgMuisc);
        assertFalse(MmkvUtil.getBoolean("bgmusic", true));
        press(b.swBgMuisc);
        assertTrue(player[0].isPlaying());
        press(b.swBgMuisc);
        assertFalse(player[0].isPlaying());
        // After a restart the switches show what is stored.
        b = open();
        assertTrue(b.swSoundEffects.isChecked() && b.swTouchVibrate.isChecked());
    }

    @Test
    public void resumeShowsTheUserThenExamineStatusHides() {
        FragmentMineBinding b = open();
        // The only user held by the server; its id is shown while there is no nickname, along with
        // 3 record days and 12 bills.
        JsonObject user = TestSupport.server.users.values().iterator().next();
        assertEquals(user.get("id").getAsString(), b.tvUserId.getText().toString());
        assertEquals("记账天数3", b.tvRecordDay.getText().toString());
        assertEquals("记账笔数12", b.tvRecordNum.getText().toString());

        user.addProperty("nickname", "小鲸");
        user.addProperty("headImg", "http://127.0.0.1:1/head.png");
        user.addProperty("isVip", 2);
        // Pause and resume reload the user, so the nickname and head image set on the server
        // appear; a Glide target tag on ivIcon means the image load started.
        controller.pause().resume();
        TestSupport.idle();
        assertEquals("小鲸", b.tvUserId.getText().toString());
        assertNotNull(b.ivIcon.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        for (View v : new View[]{b.ivIcon, b.tvUserId, b.tvRecordDay, b.tvRecordNum, b.viewVerticalLine,
                b.ivRecharge, b.tvServiceHint, b.tvServiceTitle, b.rlApplyRefund, b.rlService}) {
            // After this reload the listed views are hidden and the fourth bottom line is shown.
            assertEquals(View.GONE, v.getVisibility());
        }
        assertEquals(View.VISIBLE, b.viewBottomLineFour.getVisibility());
    }

    @Test
    public void bannerServiceAndStartLog() throws Exception {
        AppConfig.vipType = 1;
        FragmentMineBinding b = open();
        // Waits on the executor so the "ap_mine" log written when the tab opened is readable.
        LogManager.executor.submit(() -> { }).get();
        assertTrue(MmkvUtil.getList("applog", new HashSet<>()).stream().anyMatch(s -> s.contains("ap_mine")));

        b.ivRecharge.performClick();
        // With vipType 1, the banner stores pay location "7" and opens RechargeActivity.
        assertEquals("7", MmkvUtil.getString("paylocation", ""));
        assertEquals(RechargeActivity.class.getName(), next());

        // The server's contacts: type 3 comes before type 1, and confirming copies its number.
        b.tvServiceHint.performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvContact).performClick();
        ClipboardManager cm = controller.get().getSystemService(ClipboardManager.class);
        assertEquals("400-800-1234", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制在剪切板", ShadowToast.getTextOfLatestToast());

        // A stored list with only a type-1 entry is used for the service row, so its tap gives the
        // no-QQ toast.
        MmkvUtil.setString(UserDataManager.APP_CS_LIST, "[{\"type\":1,\"val\":\"800012345\"}]");
        b.rlService.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvContact).performClick();
        assertEquals(controller.get().getString(R.string.no_find_install_qq), ShadowToast.getTextOfLatestToast());
    }
}
