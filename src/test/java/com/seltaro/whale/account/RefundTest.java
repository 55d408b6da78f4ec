/*
 * Follows a refund from the purchase records list to the refund form and back, against the single
 * record and the refunds list kept by TestSupport's server. BuyRecordActivity is built fresh
 * before each test and destroyed after it. openForm taps the first row and builds
 * ApplyRefundActivity from the Intent that tap started, so the form receives the record and the
 * reason list the records screen passed. Rows are reached through row(), which lays a list out
 * first, because a list that was never laid out has no child views. The tests cover the form's
 * validation order, the trimmed request sent to server.refunds, a refused order and the contact
 * dialog.
 */
package com.seltaro.whale.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.PayNotesBeanItem;
import com.seltaro.whale.account.bean.ReasonBean;
import com.seltaro.whale.account.dialog.ContactServiceDialog;
import com.seltaro.whale.account.mine.activity.ApplyRefundActivity;
import com.seltaro.whale.account.mine.activity.ApplyRefundSuccessActivity;
import com.seltaro.whale.account.mine.activity.BuyRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {
    /**
     * Records screen created in setUp; its row 0 is the order each test refunds.
     */
    private ActivityController<BuyRecordActivity> records;

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        records = Robolectric.buildActivity(BuyRecordActivity.class).setup();
        TestSupport.idle();
    }

    @After
    public void tearDown() {
        // Destroyed at the end of each test so no records screen carries over into the next.
        records.destroy();
    }

    /** Lays the list out and returns its row at position. */
    private static View row(RecyclerView rv, int position) {
        // Exactly 720 wide and at most 1280 high; getChildAt(position) matches the adapter
        // position only while the list is at its top and every row up to position fits in that
        // height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 720, 1280);
        return rv.getChildAt(position);
    }

    private String recordText(int id) {
        return ((TextView) row(records.get().binding.recyclerView, 0).findViewById(id)).getText().toString();
    }

    /** Taps the first record and opens the form it starts. */
    private ApplyRefundActivity openForm() {
        row(records.get().binding.recyclerView, 0).performClick();
        // The tap starts the form through an Intent; Robolectric records it instead of launching
        // it, so it is checked here and then built.
        Intent intent = shadowOf(records.get()).getNextStartedActivity();
        assertEquals(ApplyRefundActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();
    }

    private static void chooseReason(ApplyRefundActivity form, int position) {
        form.binding.tvRefundCause.performClick();
        // The reason picker is a PopupWindow opened by the cause field, and tapping one of its
        // rows chooses the reason.
        assertTrue(form.popupWindow.isShowing());
        row(form.popupWindow.getContentView().findViewById(R.id.popRecyclerView), position).performClick();
    }

    @Test
    public void recordOpensFormWithItsOrder() {
        assertEquals(1, records.get().binding.recyclerView.getAdapter().getItemCount());
        assertEquals("订单号：WA20261201001", recordText(R.id.tvOrderNo));
        assertEquals("未退款", recordText(R.id.tvRefundState));
        ApplyRefundActivity form = openForm();
        assertEquals("WA20261201001", form.binding.tvOrderNumber.getText().toString());
        assertEquals(3, form.reasonList.size());
    }

    @Test
    public void formRefusesIncompleteInOrderAndPicksReason() {
        ApplyRefundActivity form = openForm();
        // Expected toasts in order: name, phone, then reason. Each field is filled just before the
        // step that would otherwise fail on it.
        String[] toasts = {"请输入名称", "请输入手机号", "请选择退款原因"};
        for (int i = 0; i < toasts.length; i++) {
            if (i == 1) form.binding.edName.setText("张三");
            if (i == 2) form.binding.edPhone.setText("13800000000");
            int before = ShadowToast.shownToastCount();
            form.binding.tvSubmitApply.performClick();
            TestSupport.idle();
            // Each refused submit shows exactly one toast.
            assertEquals(before + 1, ShadowToast.shownToastCount());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // No refund request reached the server while the form was incomplete.
        assertTrue(TestSupport.server.refunds.isEmpty());

        chooseReason(form, 1);
        assertEquals(3, form.popAdapter.getData().size());
        assertEquals("功能不满意", form.binding.tvRefundCause.getText().toString());
        // Position 1 carries value 2, just as position 0 is sent as refundReason 1 in the submit
        // test.
        assertEquals(2, form.selectReason.getValue());
        assertFalse(form.popupWindow.isShowing());
    }

    @Test
    public void completeFormSubmitsAndRecordsShowNewState() {
        ApplyRefundActivity form = openForm();
        // Spaces around each field are trimmed before sending, as the request checked below shows.
        form.binding.edName.setText(" 张三 ");
        form.binding.edPhone.setText(" 13800000000 ");
        form.binding.edProposeComplain.setText(" 买错了 ");
        chooseReason(form, 0);
        form.binding.tvSubmitApply.performClick();
        TestSupport.idle();

        assertEquals(1, TestSupport.server.refunds.size());
        JsonObject sent = TestSupport.server.refunds.get(0);
        assertEquals("WA20261201001", sent.get("orderNo").getAsString());
        assertEquals("张三", sent.get("userName").getAsString());
        assertEquals("13800000000", sent.get("mobile").getAsString());
        assertEquals(1, sent.get("refundReason").getAsInt());
        assertEquals("买错了", sent.get("remark").getAsString());
        assertEquals(ApplyRefundSuccessActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
        // The records screen, still open, shows the new state for the same order.
        assertEquals("退款审核中", recordText(R.id.tvRefundState));
    }

    @Test
    public void refusedOrderKeepsFormOpen() {
        Gson gson = new Gson();
        // The form is built directly from an Intent, with order number NOPE and a single reason of
        // value 1.
        Intent intent = new Intent().putExtra("data", gson.fromJson("{\"orderNo\":\"NOPE\"}", PayNotesBeanItem.class))
                .putExtra("ReasonList", new ArrayList<>(Collections.singletonList(gson.fromJson("{\"text\":\"x\",\"value\":1}", ReasonBean.class))));
        ApplyRefundActivity form = Robolectric.buildActivity(ApplyRefundActivity.class, intent).setup().get();
        form.binding.edName.setText("a");
        form.binding.edPhone.setText("1");
        chooseReason(form, 0);
        form.binding.tvSubmitApply.performClick();
        TestSupport.idle();
        // No refund is recorded for this order, no success screen starts and the form stays open.
        assertTrue(TestSupport.server.refunds.isEmpty());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void contactLinkOpensContactDialog() {
        // The contact link opens the contact dialog over the form.
        openForm().binding.tvContactService.performClick();
        TestSupport.idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ContactServiceDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
