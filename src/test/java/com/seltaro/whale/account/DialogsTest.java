/*
 * Robolectric tests that show each DialogUtils dialog and two book popups on a bare Activity, tap
 * their cells and buttons, and check what reaches the callbacks, what is stored and whether the
 * dialog closed. Callback values collect in got, and EventBus posts collect in posted while a test
 * is registered, so one list can be compared against the other. Year-list positions are worked out
 * from year, the year at construction. The last test checks the home-screen widget path through a
 * shadow that forwards provider-wide pushes to each placed widget.
 */
package com.seltaro.whale.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.*;
import com.seltaro.whale.account.dialog.*;
import com.seltaro.whale.account.eventbus.SelectAccountBookEvent;
import com.seltaro.whale.account.mine.activity.AccountManagerActivity;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.UserDataManager;
import com.seltaro.whale.account.widget.WidgetProvider;
import com.seltaro.whale.account.widget.WidgetService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * One shared DialogUtils instance serves every test.
     */
    private final DialogUtils utils = DialogUtils.getInstance();
    /**
     * Callback results in arrival order; the assertions compare it by position, so the order of
     * taps matters.
     */
    private final List<Object> got = new ArrayList<>();
    /**
     * Filled by onBook only between register and unregister on the default EventBus.
     */
    private final List<Object> posted = new ArrayList<>();
    /**
     * Year cells are indexed from year - 8; for example, with year 2025 the cell at index 0 is
     * 2017 and 2023 sits at index 6.
     */
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    private Activity act;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // A plain Activity taken through its full lifecycle gives the dialogs a window to attach
        // to.
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Subscribe
    public void onBook(SelectAccountBookEvent event) {
        posted.add(event.getBean());
    }

    /**
     * The test JSON uses unquoted keys and single quotes, which Gson accepts in its default
     * lenient parse; the ArrayList wrapper gives a modifiable list instead of the fixed-size array
     * view.
     */
    private static <T> List<T> json(String s, Class<T[]> type) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(s, type)));
    }

    /**
     * Three books, the second flagged as default; each call builds new objects, so a preselected
     * book taken from another call is a copy, not the same instance.
     */
    private static List<AccountBookBean> books() {
        return json("[{id:1,name:'日常'},{id:2,name:'旅行',defaultFlag:1},{id:3,name:'工作'}]", AccountBookBean[].class);
    }

    /**
     * Runs pending main-looper work first, so that a dialog shown from a posted task is already
     * the latest one.
     */
    private static Dialog last() {
        TestSupport.idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Holders exist only for laid-out positions; the cast relies on the item views being
     * CheckedTextViews.
     */
    private static CheckedTextView cell(Object rv, int i) {
        return (CheckedTextView) ((RecyclerView) rv).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Returns whether the dialog is still showing after the tap, so assertFalse means the button
     * closed it.
     */
    private static boolean click(Dialog d, int id) {
        d.findViewById(id).performClick();
        return d.isShowing();
    }

    /**
     * The first book (日常) must reach the callback, be posted as the same bean on the bus, and be
     * stored under SELECT_ACCOUNT_BOOK.
     */
    private void assertPicked(List<AccountBookBean> books) {
        assertEquals(books.subList(0, 1), got);
        assertEquals(got, posted);
        assertTrue(MmkvUtil.getString(UserDataManager.SELECT_ACCOUNT_BOOK, "").contains("日常"));
    }

    @Test
    public void monthOrYearPickReportsDate() {
        // Selected date 2023-5-17 with type 1; the callback string joins the date array and the
        // type, for example "[2023, 3, 17]0".
        utils.showSelectMYDialog(act, new int[]{2023, 5, 17}, 1, (d, type) -> got.add(Arrays.toString(d) + type));
        DateMonthOrYearDialog d = (DateMonthOrYearDialog) last();
        // Type 1 opens the ViewPager on its second page.
        assertEquals(1, ((ViewPager) d.findViewById(R.id.viewPager)).getCurrentItem());
        // Month 5 maps to cell 4 (zero-based), and year 2023 to cell 2023 - year + 8.
        assertTrue(cell(d.ymView, 4).isChecked() && cell(d.yView, 2023 - year + 8).isChecked());
        // Tapping month cell 2 reports month 3 with type 0 and closes the dialog.
        cell(d.ymView, 2).performClick();
        assertFalse(d.isShowing());
        // The year list still answers after dismissal: cell 0 reports year - 8 with the original
        // month 5 and type 1.
        cell(d.yView, 0).performClick();
        assertEquals(Arrays.asList("[2023, 3, 17]0", "[" + (year - 8) + ", 5, 17]1"), got);
    }

    @Test
    public void calendarWrapsYearsAndPicksMonth() {
        // Start at year + 2, month 4, so month cell 3 is checked.
        utils.showCalendarSelectMDialog(act, new int[]{year + 2, 4, 9}, got::add);
        CalendarSelectMDialog d = (CalendarSelectMDialog) last();
        assertTrue(cell(d.recyclerView, 3).isChecked());
        // From year + 2, one step forward gives year + 3 and the next wraps to year - 8, so the
        // range is year - 8 through year + 3.
        d.ivNext.performClick();
        d.ivNext.performClick();
        assertEquals((year - 8) + "年", d.tvYear.getText().toString());
        // Going back from the first year wraps to the last, year + 3.
        d.ivLast.performClick();
        assertEquals((year + 3) + "年", d.tvYear.getText().toString());
        // Lets the adapter rebind; the checked month belongs to year + 2, so it clears in year +
        // 3.
        TestSupport.idle();
        assertFalse(cell(d.recyclerView, 3).isChecked());
        // Cell 6 gives month 7 in the shown year; the day 9 is carried through unchanged.
        cell(d.recyclerView, 6).performClick();
        assertArrayEquals(new int[]{year + 3, 7, 9}, (int[]) got.get(0));
        assertFalse(d.isShowing());
    }

    @Test
    public void selectImgDialogIsReturnedUnshown() {
        // The dialog comes back unshown, so the caller must call show() itself.
        Dialog d = utils.showAddAccountSelectImgDialog(act, "添加图片");
        assertFalse(d.isShowing());
        d.show();
        assertEquals("添加图片", text(d, R.id.tvTitle));
        assertFalse(click(d, R.id.tvCancel));
    }

    @Test
    public void bookPickStoresNotifiesAndPosts() {
        // Registers so the SelectAccountBookEvent lands in posted.
        EventBus.getDefault().register(this);
        List<AccountBookBean> books = books();
        utils.showSelectAccountBookDialog(act, books, books().get(2), got::add);
        Dialog d = last();
        Object rv = d.findViewById(R.id.recyclerView);
        // The preselected third book is checked, and the default-flagged second one is not.
        assertTrue(cell(rv, 2).isChecked() && !cell(rv, 1).isChecked());
        cell(rv, 0).performClick();
        assertPicked(books);
        assertFalse(d.isShowing());
        // Unregisters before the second dialog, which has no listener, so posted is not extended.
        EventBus.getDefault().unregister(this);
        utils.showSelectAccountBookDialog(act, books, books.get(0), null);
        // The add button closes the dialog and opens AccountManagerActivity.
        assertFalse(click(last(), R.id.btnAdd));
        assertEquals(AccountManagerActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondLabelNeedsMembership() {
        List<BookLabelBean> data = json("[{id:1,name:'餐饮'},{id:2,name:'交通'},{id:3,name:'购物'}]", BookLabelBean[].class);
        // Label id "2" is preselected; the runnable is the membership prompt and records "vip".
        utils.showSelectAccountLabelDialog(act, data, "2", got::add, () -> got.add("vip"));
        Dialog d = last();
        Object rv = d.findViewById(R.id.recyclerView);
        assertTrue(cell(rv, 1).isChecked() && !cell(rv, 0).isChecked());
        // Adding a second label while one is already selected calls the prompt instead of
        // selecting.
        cell(rv, 0).performClick();
        assertEquals(Collections.singletonList("vip"), got);
        // Deselecting label 2 and then picking label 1 keeps a single selection, which needs no
        // prompt.
        cell(rv, 1).performClick();
        cell(rv, 0).performClick();
        TestSupport.idle();
        assertTrue(cell(rv, 0).isChecked() && !cell(rv, 1).isChecked());
        assertFalse(click(d, R.id.tvConfirm));
        // Confirm closes the dialog and reports only the checked label.
        assertEquals(data.subList(0, 1), got.get(1));
        AppConfig.vipType = 2;
        // Comma-separated ids preselect cells 0 and 2; with vipType 2, adding cell 1 is accepted
        // and all three are reported.
        utils.showSelectAccountLabelDialog(act, data, "1,3", got::add, () -> got.add("vip"));
        d = last();
        cell(d.findViewById(R.id.recyclerView), 1).performClick();
        click(d, R.id.tvConfirm);
        assertEquals(data, got.get(2));
    }

    @Test
    public void receiptListShowsTheDay() {
        String day = "{strDate:'5月1日',totalAmount:30.5,payList:[{name:'午餐',amount:20},{name:'地铁',amount:10.5}],"
                + "incomeData:{totalCategoryAmount:100,billNum:3}}";
        utils.showReceiptListDialog(act, new Gson().fromJson(day, ReceiptListBean.class), books().get(0));
        Dialog d = last();
        // Amounts are shown with ￥ and two decimals; the day count is billNum (3), the day amount
        // is the income total, and the bottom line carries the 支出： prefix.
        assertEquals("5月1日 日常 3 ￥100.00 支出：￥30.50", text(d, R.id.tvDate) + " " + text(d, R.id.tvBook) + " "
                + text(d, R.id.tvDayNum) + " " + text(d, R.id.tvDayAmount) + " " + text(d, R.id.receiptBtm));
        RecyclerView rv = d.findViewById(R.id.recyclerView);
        // The second pay row shows 10.5 as ￥10.50.
        assertEquals("￥10.50", ((TextView) rv.getChildAt(1).findViewById(R.id.tvAmount)).getText().toString());
        assertFalse(click(d, R.id.bgLayout));
    }

    @Test
    public void deleteCallsBackOnlyOnDelete() {
        // Cancel closes without the callback; only the delete button runs it, so got holds one
        // "del".
        utils.showDeleteBillDialog(act, () -> got.add("del"));
        assertFalse(click(last(), R.id.tvCancel));
        utils.showDeleteBillDialog(act, () -> got.add("del"));
        assertFalse(click(last(), R.id.tvDel));
        assertEquals(Collections.singletonList("del"), got);
    }

    @Test
    public void exportReturnsCheckedBooks() {
        List<AccountBookBean> books = books();
        utils.showBillExportSelectBookDialog(act, books, got::add);
        Dialog d = last();
        // Checking only book 2 and confirming reports a one-item list and closes the dialog.
        cell(d.findViewById(R.id.recyclerView), 1).performClick();
        assertFalse(click(d, R.id.ivDefine));
        utils.showBillExportSelectBookDialog(act, books, got::add);
        d = last();
        // cbBtn checks every book in a new dialog, so the confirm reports the whole list.
        click(d, R.id.cbBtn);
        TestSupport.idle();
        assertTrue(cell(d.findViewById(R.id.recyclerView), 0).isChecked());
        click(d, R.id.ivDefine);
        assertEquals(Arrays.asList(books.subList(1, 2), books), got);
    }

    @Test
    public void noticesShowTextAndDismiss() {
        // 1234.5 is shown with two decimals inside the over-budget sentence.
        utils.showOverBudgetDialog(act, 1234.5);
        Dialog d = last();
        assertEquals("你的本月预算已超支￥1234.50啦！注意控制开支哦~", text(d, R.id.tvContent));
        assertFalse(click(d, R.id.ivBtn));
        utils.showBillExportDialog(act, "/sdcard/bill.xls");
        d = last();
        assertEquals("文件已保存至：/sdcard/bill.xls", text(d, R.id.tvContent));
        assertFalse(click(d, R.id.ivBtn));
        utils.showAddBillNoLabelDialog(act);
        d = last();
        assertTrue(text(d, R.id.tvContent).contains("暂无标签"));
        assertFalse(click(d, R.id.ivBtn));
    }

    @Test
    public void popupsShowBooksAndPick() {
        EventBus.getDefault().register(this);
        List<AccountBookBean> books = books();
        HomeBookPopupWindow pop = new HomeBookPopupWindow(act);
        // With no selected book, the default-flagged book is marked checked on the bean itself.
        pop.setData(books, null);
        assertTrue(books.get(1).isChecked());
        // A fresh list, so the checked flag set by the earlier setData does not carry over.
        books = books();
        pop.setData(books, books.get(2));
        pop.setOnItemClickListener(got::add);
        pop.showPopupWindow();
        TestSupport.idle();
        assertTrue(cell(pop.recyclerView, 2).isChecked() && !cell(pop.recyclerView, 1).isChecked());
        cell(pop.recyclerView, 0).performClick();
        TestSupport.idle();
        // Picking in the popup stores, calls back and posts just as the dialog does, and then
        // closes.
        assertPicked(books);
        assertFalse(pop.isShowing());
        EventBus.getDefault().unregister(this);
        BookSelectPopupWindow other = new BookSelectPopupWindow(act);
        other.showPopupWindow();
        TestSupport.idle();
        assertTrue(other.isShowing());
        // The new-book entry closes this popup.
        other.tvNew.performClick();
        TestSupport.idle();
        assertFalse(other.isShowing());
    }

    /** A device's widget host hands a push to a provider on to each placed widget; Robolectric drops it. */
    @Implements(AppWidgetManager.class)
    public static class ProviderPushShadow extends ShadowAppWidgetManager {
        /**
         * getAppWidgetIds lists the ids that createWidget made for the provider, and the id-array
         * overload stores the views where getViewFor reads them.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    @Config(shadows = ProviderPushShadow.class)
    public void placedWidgetShowsLayoutPushedByAppStartedService() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowApplication app = shadowOf(context);
        // Application start has already queued a WidgetService start; its intent is reused below.
        Intent started = app.getNextStartedService();
        assertEquals(WidgetService.class.getName(), started.getComponent().getClassName());
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Placing a widget starts the service again, with include_empty_view as the widget's
        // initial layout.
        int id = widgets.createWidget(WidgetProvider.class, R.layout.include_empty_view);
        assertEquals(WidgetService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        // Creating the service pushes a layout whose first child shows the app name, replacing the
        // initial one.
        Robolectric.buildService(WidgetService.class, started).create();
        TextView shown = (TextView) ((ViewGroup) widgets.getViewFor(id)).getChildAt(0);
        assertEquals(context.getString(R.string.app_name), shown.getText().toString());
    }
}
