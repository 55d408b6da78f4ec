/*
 * Robolectric tests that drive the automatic-bookkeeping list, its add and edit screen, and the
 * category picker through real clicks. Helpers follow each recorded start intent by building the
 * started activity from it. Rows are read by laying out a RecyclerView by hand. The list is
 * refreshed by pausing and resuming the same list activity, and the checks after each save or
 * delete depend on that step.
 */
package com.seltaro.whale.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.mine.activity.AddAutomaticActivity;
import com.seltaro.whale.account.mine.activity.AutomaticBookkeepingActivity;
import com.seltaro.whale.account.mine.activity.AutomaticSelectCategoryActivity;
import com.seltaro.whale.account.mine.activity.RechargeActivity;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AutoBookTest {
    /**
     * A controller rather than the activity, so backToList can pause and resume this same
     * instance.
     */
    private ActivityController<AutomaticBookkeepingActivity> list;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        list = Robolectric.buildActivity(AutomaticBookkeepingActivity.class).setup();
        TestSupport.idle();
    }

    private static View row(RecyclerView rv, int position) {
        // Measuring and laying out by hand at 720 px wide and up to 1280 px tall makes the
        // RecyclerView create its rows. position is a child index, so it matches the adapter
        // position only within that first screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 1280);
        return rv.getChildAt(position);
    }

    /** Starts the screen the click opened from the given activity. */
    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // Takes the next recorded start off the queue. The class check makes a wrong destination
        // fail here rather than in a later step.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building from the captured intent carries its extras, such as add_auto, into the new
        // screen.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    /** Chooses a category on the category screen opened from the add screen. */
    private static AutomaticSelectCategoryActivity pick(AddAutomaticActivity add, int tab, int position) {
        add.binding.tvCategory.performClick();
        AutomaticSelectCategoryActivity categories = opened(add, AutomaticSelectCategoryActivity.class);
        categories.binding.tabLayout.getTabAt(tab).select();
        // The fragment's root view is cast to RecyclerView, so each tab page's root must be the
        // list itself.
        row((RecyclerView) categories.fragments.get(tab).getView(), position).performClick();
        TestSupport.idle();
        return categories;
    }

    private AddAutomaticActivity openRow() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row(list.get().binding.rvBill, 0).performClick();
        return opened(list.get(), AddAutomaticActivity.class);
    }

    private void backToList() {
        // The list has to read its data again across this pause and resume for the row checks that
        // follow.
        list.pause().resume();
        TestSupport.idle();
    }

    @Test
    public void emptyListSendsMembersToAddAndOthersToRecharge() {
        AutomaticBookkeepingActivity a = list.get();
        assertEquals(View.VISIBLE, a.binding.emptyView.getRoot().getVisibility());
        assertEquals("您可以添加固定的收入和支出\n在固定的时间会自动记账哦~", a.binding.emptyView.tvContent.getText().toString());

        View[] buttons = {a.binding.titleBar.ivRight, a.binding.emptyView.tvNextFun};
        // Without membership, both buttons open RechargeActivity. The title button stores pay
        // location 11-19 and the empty view's button stores 11-20.
        for (int i = 0; i < 2; i++) {
            buttons[i].performClick();
            assertEquals(RechargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertEquals(i == 0 ? "11-19" : "11-20", MmkvUtil.getString("paylocation", ""));
        }
        // Member type 2 makes both buttons open the add screen, each intent carrying add_auto 0.
        AppConfig.vipType = 2;
        for (View button : buttons) {
            button.performClick();
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(AddAutomaticActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(0, intent.getIntExtra("add_auto", -1));
        }
    }

    @Test
    public void categoryScreenSwitchesTabsAndReturnsThePick() {
        AddAutomaticActivity add = Robolectric.buildActivity(AddAutomaticActivity.class).setup().get();
        add.binding.tvCategory.performClick();
        AutomaticSelectCategoryActivity c = opened(add, AutomaticSelectCategoryActivity.class);
        TextView expense = c.binding.tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv);
        TextView income = c.binding.tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv);
        // Tab 0, expense, starts selected in the highlight colour, and the other tab uses the
        // grey.
        assertEquals(0xFFF7625E, expense.getCurrentTextColor());
        assertEquals(0xFF333333, income.getCurrentTextColor());

        // Selecting a tab moves the pager to the same index and swaps the two text colours.
        c.binding.tabLayout.getTabAt(1).select();
        assertEquals(1, c.binding.viewPager.getCurrentItem());
        assertEquals(0xFF333333, expense.getCurrentTextColor());
        assertEquals(0xFFF7625E, income.getCurrentTextColor());

        // Picking the second income row closes the picker. The add screen then shows the type and
        // the category joined by a middle dot.
        row((RecyclerView) c.fragments.get(1).getView(), 1).performClick();
        assertTrue(c.isFinishing());
        assertEquals("收入 · 奖金", add.binding.tvCategory.getText().toString());
    }

    @Test
    public void addEditAndDeleteAnEntry() {
        AppConfig.vipType = 2;
        list.get().binding.titleBar.ivRight.performClick();
        AddAutomaticActivity add = opened(list.get(), AddAutomaticActivity.class);
        add.binding.tvSave.performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());

        // Expense tab, row 0. The list later shows it as 餐饮.
        pick(add, 0, 0);
        add.binding.etAmount.setText("30");
        add.binding.etDay.setText("5");
        add.binding.etRemark.setText("午餐");
        add.binding.tvSave.performClick();
        TestSupport.idle();
        assertTrue(add.isFinishing());
        backToList();
        View entry = row(list.get().binding.rvBill, 0);
        assertEquals(View.GONE, list.get().binding.emptyView.getRoot().getVisibility());
        assertEquals("餐饮", ((TextView) entry.findViewById(R.id.tvCategory)).getText().toString());
        // Expense amounts get a leading minus and two decimals, and the day becomes a monthly
        // label.
        assertEquals("-30.00", ((TextView) entry.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("每月5日", ((TextView) entry.findViewById(R.id.tvDay)).getText().toString());

        AddAutomaticActivity edit = openRow();
        // The stored amount comes back as 30.0, the way a Java double prints.
        assertEquals("30.0", edit.binding.etAmount.getText().toString());
        pick(edit, 1, 0);
        edit.binding.etAmount.setText("4500");
        edit.binding.tvSave.performClick();
        TestSupport.idle();
        backToList();
        // Still one row: saving from an opened row updates that entry rather than adding another.
        assertEquals(1, list.get().binding.rvBill.getAdapter().getItemCount());
        entry = row(list.get().binding.rvBill, 0);
        assertEquals("工资", ((TextView) entry.findViewById(R.id.tvCategory)).getText().toString());
        // Switching to an income category flips the sign to plus.
        assertEquals("+4500.00", ((TextView) entry.findViewById(R.id.tvAmount)).getText().toString());

        AddAutomaticActivity delete = openRow();
        delete.binding.tvDelete.performClick();
        // Delete asks first, and only the dialog's tvDel confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDel).performClick();
        TestSupport.idle();
        assertTrue(delete.isFinishing());
        backToList();
        // With no rows left, the empty view shows again.
        assertEquals(0, list.get().binding.rvBill.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.get().binding.emptyView.getRoot().getVisibility());
    }
}
