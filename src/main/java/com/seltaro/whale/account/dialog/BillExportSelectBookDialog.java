/*
 * Bottom-anchored sheet listing account books with checkboxes, so the user can choose which ones
 * to export. The caller's beans are appended to a fresh adapter, and checked state lives on those
 * bean objects, which both the select-all box and the per-item UI change in place. The confirm
 * image filters the adapter's data down to checked beans, passes that list to the listener, then
 * dismisses.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.AccountBookBean;
import com.seltaro.whale.account.main.adapter.BillExportSelectBookAdapter;
import com.seltaro.whale.account.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class BillExportSelectBookDialog extends Dialog {
    public Context mContext;
    public RecyclerView recyclerView;
    public BillExportSelectBookAdapter mAdapter;
    /**
     * The select-all box sets the checked flag on these beans in place, so the caller's own
     * objects carry the user's choices afterwards.
     */
    public List<AccountBookBean> bookBeans;
    public ImageView ivDefine;
    public OnDefineClickListener onDefineClickListener;
    public CheckBox cbBtn;

    public BillExportSelectBookDialog(@NonNull Context context, List<AccountBookBean> bookBeans) {
        super(context,R.style.dialog_base_style);
        this.mContext = context;
        this.bookBeans = bookBeans;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setDimAmount(0.8f);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Util.getScreenWidth(mContext);

        window.setAttributes(layoutParams);

        this.setContentView(R.layout.dialog_bill_export_select_book);

        cbBtn = this.findViewById(R.id.cbBtn);
        ivDefine = this.findViewById(R.id.ivDefine);
        recyclerView = this.findViewById(R.id.recyclerView);

        mAdapter = new BillExportSelectBookAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // The adapter was just created, so appending leaves it holding exactly the caller's books.
        mAdapter.addData(bookBeans);
        mAdapter.notifyDataSetChanged();


        // Sets every book to the box's new state and overwrites individual choices: with two of
        // five checked, turning the box on leaves all five checked. It loops over bookBeans while
        // getSelectBooks reads mAdapter.getData(); both hold the same bean objects, so they see
        // the same flags.
        cbBtn.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked)->{
            for (AccountBookBean bean:bookBeans) {
                bean.setChecked(isChecked);
            }
            mAdapter.notifyDataSetChanged();
        });

        ivDefine.setOnClickListener((View view)->{
            if(onDefineClickListener!=null)
                onDefineClickListener.onDefine(getSelectBooks(mAdapter.getData()));
            dismiss();
        });
    }

    public void setOnDefineClickListener(OnDefineClickListener onDefineClickListener) {
        this.onDefineClickListener = onDefineClickListener;
    }

    public interface OnDefineClickListener{
        void onDefine(List<AccountBookBean> list);
    }


    /**
     * Builds a new list holding only the checked beans in their original order, without changing
     * the input list.
     */
    public List<AccountBookBean> getSelectBooks(List<AccountBookBean> list){
        List<AccountBookBean> selectList = new ArrayList<>();
        for (int i=0;i<list.size();i++) {
            if(list.get(i).isChecked())
                selectList.add(list.get(i));
        }
        return selectList;
    }
}
