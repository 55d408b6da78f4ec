/*
 * Checks four DialogUtils dialogs hosted on a bare Activity: the retention offer, the trial offer,
 * the equity dialog with its pages and plan list, and the third offer with its countdown. Each
 * dialog gets freshly parsed plans and listeners that append a marker to calls, so every test ends
 * by comparing calls with the exact sequence of listener runs. Timers are advanced through
 * ShadowLooper rather than real waiting. AppConfig.dykf, which switches the equity dialog into
 * trial mode, is a static and is reset to 0 before each test.
 */
package com.seltaro.whale.account;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.dialog.DialogUtils;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.weight.RetentionTimerView;
import com.seltaro.whale.account.weight.TryVipRechargeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogsTest {
    /**
     * Shared singleton; each test opens new dialogs through it.
     */
    private final DialogUtils utils = DialogUtils.getInstance();
    /**
     * Markers appended by the listeners in the order they ran.
     */
    private final List<Object> calls = new ArrayList<>();
    private Activity act;

    @Before
    public void setUp() {
        // The equity test sets this static to 1, so it is put back before every test.
        AppConfig.dykf = 0;
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Fresh beans each time: the dialogs keep their checks in them. */
    private static List<VipTypeBean> plans() {
        // Lenient Gson JSON: plan 1 costs 0.1 with payType 4, plan 2 costs 98 with payType 1 and
        // wxpayFlag 1, plan 3 costs 58 with payType 3.
        return Arrays.asList(new Gson().fromJson("[{id:1,name:'7天体验',amount:0.1,payType:4},"
                + "{id:2,name:'年度会员',amount:98,payType:1,wxpayFlag:1},{id:3,name:'半年会员',amount:58,payType:3}]",
                VipTypeBean[].class));
    }

    private static Dialog last() {
        // Idles first so that a show queued on the main looper has happened before the latest
        // dialog is read.
        TestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void pass(int seconds) {
        // Moves the main looper's clock forward, running the timer callbacks that fall due in that
        // span.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void retentionShowsAmountLoopsCountdownAndCallsListeners() {
        // Plan 1 supplies the 0.1 amount shown.
        utils.showRetentionDialog(act, plans().get(0), () -> calls.add("close"), () -> calls.add("recharge"));
        Dialog d = last();
        assertEquals("0.1", text(d, R.id.amount));
        assertEquals("您还有超大优惠未使用", text(d, R.id.tvHead));
        RetentionTimerView timer = d.findViewById(R.id.timerView);
        String was = timer.getText().toString();
        // The countdown text is two-digit hours, minutes and seconds.
        assertTrue(was.matches("\\d\\d:\\d\\d:\\d\\d"));
        pass(1);
        assertNotEquals(was, timer.getText().toString());
        // At zero the dialog restarts the countdown.
        timer.setTime(0, 0, 1);
        timer.start();
        pass(1);
        assertNotEquals("00:00:00", timer.getText().toString());

        d.findViewById(R.id.ivClose).performClick();
        assertFalse(d.isShowing());
        // A null plan is still accepted; this time only the recharge button is tapped.
        utils.showRetentionDialog(act, null, () -> calls.add("close"), () -> calls.add("recharge"));
        d = last();
        d.findViewById(R.id.tvRecharge).performClick();
        assertFalse(d.isShowing());
        // Each button ran only its own listener, and only once.
        assertEquals(Arrays.asList("close", "recharge"), calls);
    }

    @Test
    public void tryVipListsTrialAndBuys() {
        utils.showTryVipDialog(act, plans(), () -> calls.add("buy"));
        Dialog d = last();
        assertEquals("7天体验", text(d, R.id.tvName));
        // Name and price come from plan 1, which is both the first plan and the only one with
        // payType 4; the price gets a ￥ prefix.
        assertEquals("￥0.1", text(d, R.id.tvPrice));
        d.findViewById(R.id.tvBuy).performClick();
        assertEquals(Arrays.asList("buy"), calls);
        assertFalse(d.isShowing());
    }

    private Dialog equity(int from) {
        // from picks the initial page; the listener logs payType:id for each charge.
        utils.showRechargeVipEquityDialog(act, from, plans(), (payType, bean) -> calls.add(payType + ":" + bean.getId()));
        return last();
    }

    private static View plan(Dialog d, int i) {
        // The row must be laid out and bound: findViewHolderForAdapterPosition returns null for an
        // unbound position, and this call would then throw.
        return ((RecyclerView) d.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static boolean checked(Dialog d, int i) {
        // A plan row shows its checked state through View selection.
        return plan(d, i).isSelected();
    }

    private static void pick(Dialog d, int i) {
        plan(d, i).performClick();
        TestSupport.idle();
    }

    @Test
    public void equityDialogPagesPlansChoicesAndCharge() {
        // Paid mode: the first paid plan is checked; WeChat follows the last plan (as written).
        Dialog d = equity(2);
        ViewPager pager = d.findViewById(R.id.viewPager);
        // Page 2 is selected from the argument. Without trial mode the timer row is hidden, and
        // the list holds only plans 2 and 3.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("账单导出", pager.getAdapter().getPageTitle(2));
        assertEquals(View.GONE, d.findViewById(R.id.timerView).getVisibility());
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(checked(d, 0) && !checked(d, 1));
        assertEquals(View.GONE, d.findViewById(R.id.rbWx).getVisibility());
        // The hint follows the checked plan: 98 for plan 2, then 58 for plan 3 once it is picked.
        assertEquals("到期后将按￥98.0/年自动续费，可随时取消", text(d, R.id.tvHint));
        assertEquals("立即购买", text(d, R.id.tvRecharge));
        pick(d, 1);
        assertTrue(!checked(d, 0) && checked(d, 1));
        assertEquals("到期后将按￥58.0/半年自动续费，可随时取消", text(d, R.id.tvHint));
        pick(d, 0);
        assertEquals(View.VISIBLE, d.findViewById(R.id.rbWx).getVisibility());
        ((RadioButton) d.findViewById(R.id.rbWx)).setChecked(true);
        // Charging with WeChat on plan 2 logs 2:2 and closes the dialog.
        d.findViewById(R.id.tvRecharge).performClick();
        assertFalse(d.isShowing());

        // Trial mode: the trial is checked first; picking a plan and the trial again switches back.
        AppConfig.dykf = 1;
        d = equity(0);
        TryVipRechargeView trial = d.findViewById(R.id.timerView);
        assertEquals(View.VISIBLE, trial.getVisibility());
        // Trial mode starts with the trial row checked, no plan row checked and the button reading
        // 立即试用.
        assertTrue(trial.isCheck() && !checked(d, 0));
        assertEquals("到期后将按￥58.0/半年自动续费，可随时取消", text(d, R.id.tvHint));
        assertEquals("立即试用", text(d, R.id.tvRecharge));
        pick(d, 0);
        assertFalse(trial.isCheck());
        ((RadioButton) d.findViewById(R.id.rbWx)).setChecked(true);
        trial.performClick();
        TestSupport.idle();
        // Choosing the trial again unchecks the plan and switches payment back to Alipay, although
        // WeChat had been picked.
        assertTrue(trial.isCheck() && !checked(d, 0));
        assertTrue(((RadioButton) d.findViewById(R.id.rbAlipay)).isChecked());
        d.findViewById(R.id.tvRecharge).performClick();
        // Exactly two charges happened: WeChat for plan 2, then Alipay (payType 1) for trial plan
        // 1.
        assertEquals(Arrays.asList("2:2", "1:1"), calls);
    }

    @Test
    public void thirdDialogCountsDownAndRecharges() {
        utils.showRechargeThirdDialog(act, plans().get(1), () -> calls.add("auto"));
        Dialog d = last();
        // The text joins the plan's amount and name; the countdown starts at 5 seconds.
        assertEquals("98.0元年度会员", text(d, R.id.priceContent));
        assertEquals("5s", text(d, R.id.tvSecond));
        // Six seconds outlast the 5 s countdown, which runs the listener by itself and dismisses
        // the dialog.
        pass(6);
        assertEquals(Arrays.asList("auto"), calls);
        assertFalse(d.isShowing());

        utils.showRechargeThirdDialog(act, plans().get(1), () -> calls.add("click"));
        d = last();
        d.findViewById(R.id.rlRecharge).performClick();
        assertFalse(d.isShowing());
        utils.showRechargeThirdDialog(act, plans().get(1), () -> calls.add("closed"));
        d = last();
        d.findViewById(R.id.ivClose).performClick();
        assertFalse(d.isShowing());
        // Seven more seconds fire nothing: the clicked and the closed dialog both stopped their
        // countdowns, and closing never runs the listener.
        pass(7);
        assertEquals(Arrays.asList("auto", "click"), calls);
    }
}
