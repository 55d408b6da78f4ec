/*
 * Shows, in a centred screen-wide dialog, the bills for one day picked on the statistics screen:
 * the date, the account book name, the day's expense list and totals for spending and income. All
 * values come from the ReceiptListBean and AccountBookBean passed to the constructor. They are
 * read once in onCreate, so later changes to those beans do not appear.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.AccountBookBean;
import com.seltaro.whale.account.bean.ReceiptListBean;
import com.seltaro.whale.account.main.adapter.HomeAdapter;
import com.seltaro.whale.account.utils.Util;
import com.seltaro.whale.account.weight.ReceiptBtmView;

/**
 * 统计首页选中收支点击时间 展示当天账单列表
 */
public class ReceiptListDialog extends Dialog {

    public Context mContext;
    public ReceiptListBean bean;
    public AccountBookBean bookBean;

    public ReceiptListDialog(@NonNull Context context,ReceiptListBean bean,AccountBookBean bookBean) {
        super(context, R.style.dialog_base_style);
        this.mContext = context;
        this.bean = bean;
        this.bookBean = bookBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//弹输入法同时布局上移
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE); //去除标题，显示无边框的弹窗，防止底部有白色背景
        window.setDimAmount(0.8f);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = Util.getScreenWidth(mContext);
        window.setAttributes(wl);

        setContentView(R.layout.dialog_receipt_list);

        // Tapping the bgLayout view closes the dialog; no other close control is wired here.
        findViewById(R.id.bgLayout).setOnClickListener(view -> dismiss());
        TextView tvDate = findViewById(R.id.tvDate);
        TextView tvBook = findViewById(R.id.tvBook);
        TextView tvDayNum = findViewById(R.id.tvDayNum);
        TextView tvDayAmount = findViewById(R.id.tvDayAmount);
        ReceiptBtmView receiptBtmView = findViewById(R.id.receiptBtm);

        // bean and bookBean are used straight away, so both must be non-null, and so must
        // bean.getIncomeData() further down.
        tvDate.setText(bean.getStrDate());
        tvBook.setText(bookBean.getName());
        // The bean's total amount goes to the bottom view, formatted with the rmb_unit string
        // resource.
        receiptBtmView.setTvOutAmount(getContext().getResources().getString(R.string.rmb_unit,bean.getTotalAmount()));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        HomeAdapter mAdapter = new HomeAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Only the pay list is shown as rows; the income side appears only as the two summary
        // figures set below.
        mAdapter.addData(bean.getPayList());
        mAdapter.notifyDataSetChanged();

        tvDayAmount.setText(getContext().getResources().getString(R.string.rmb_unit,bean.getIncomeData().getTotalCategoryAmount()));
        // Appending "" turns the bill count into a String, so setText(CharSequence) is used. The
        // int overload would treat the number as a string resource id.
        tvDayNum.setText(bean.getIncomeData().getBillNum()+"");
    }
}
