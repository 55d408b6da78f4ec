/*
 * Shows a bottom sheet with a horizontal list of account books and marks as checked the one whose
 * id matches selectBean. Tapping a book checks only that book, stores it through UserDataManager,
 * passes it to the optional listener, posts a SelectAccountBookEvent on the default EventBus and
 * closes. The add button opens AccountManagerActivity and closes the sheet.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.AccountBookBean;
import com.seltaro.whale.account.book.adapter.SelectAccountBookAdapter;
import com.seltaro.whale.account.eventbus.SelectAccountBookEvent;
import com.seltaro.whale.account.mine.activity.AccountManagerActivity;
import com.seltaro.whale.account.utils.UserDataManager;
import com.seltaro.whale.account.utils.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectAccountBookDialog extends Dialog {
    public Context mContext;
    public List<AccountBookBean> data;
    public AccountBookBean selectBean;
    public OnItemClickListener onItemClickListener;

    /**
     * The books in data are changed in place, because onCreate sets each one's checked flag.
     * selectBean must be non-null whenever data has items, since its name and id are read for
     * every book.
     */
    public SelectAccountBookDialog(@NonNull Context context, List<AccountBookBean> data, AccountBookBean selectBean) {
        super(context, R.style.dialog_base_style);
        this.mContext = context;
        this.data = data;
        this.selectBean = selectBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView below, because a window rejects feature requests once
        // its content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);// 去掉系统Title
        window.setDimAmount(0.8f);// 设置window背景色透明度、取值0~1f,即0~100%
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = Util.getScreenWidth(mContext);
        window.setAttributes(lp);
        setContentView(R.layout.dialog_select_account_book);
        ImageView btnAdd = findViewById(R.id.btnAdd);
        // Opens the book manager screen and closes the sheet in the same tap, so the list here is
        // not shown again until the dialog is rebuilt.
        btnAdd.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, AccountManagerActivity.class);
            mContext.startActivity(intent);
            dismiss();
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        SelectAccountBookAdapter adapter = new SelectAccountBookAdapter();
        // Lays the books out left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                Log.e("TAG222",data.get(i).getName()+"----"+selectBean.getName());
                // Matching uses equals on getId, so each book's id must be non-null. Books sharing
                // the selected id are all checked, e.g. ids [a, b, a] with selected a check the
                // first and third.
                data.get(i).setChecked(data.get(i).getId().equals(selectBean.getId()));
            }
        }
        // Called even when data is null or empty; the size check above guards only the marking
        // loop.
        adapter.addData(data);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((adapter1, view, i) -> {
            // Only the tapped index ends up checked; no notify follows, and the sheet is dismissed
            // at the end of this click.
            for (int j = 0; j < adapter.getData().size(); j++) {
                adapter.getData().get(j).setChecked(j==i);
            }
            // Saving, the listener call and the event post all use the same bean and happen in
            // this order, before dismiss.
            UserDataManager.getInstance().putSelectAccountBean(adapter.getItem(i));
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(adapter.getItem(i));
            }
            EventBus.getDefault().post(new SelectAccountBookEvent(adapter.getItem(i)));
            dismiss();
        });
    }

    /**
     * Receives the tapped book after it has been saved through UserDataManager.
     */
    public interface OnItemClickListener {
        void onItemClick(AccountBookBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
