/*
 * Popup that lists the user's account books and has a button that opens the account-management
 * screen. setData fills the list and marks the current book. Tapping a row makes it the only
 * checked row, saves it in UserDataManager, notifies the registered listener, posts a
 * SelectAccountBookEvent on the default EventBus and closes the popup.
 */
package com.seltaro.whale.account.dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.adapter.PopWindowAccountBookAdapter;
import com.seltaro.whale.account.bean.AccountBookBean;
import com.seltaro.whale.account.eventbus.SelectAccountBookEvent;
import com.seltaro.whale.account.mine.activity.AccountManagerActivity;
import com.seltaro.whale.account.utils.ClickDelay;
import com.seltaro.whale.account.utils.UserDataManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class HomeBookPopupWindow extends BasePopupWindow {
    public RecyclerView recyclerView;
    public PopWindowAccountBookAdapter mAdapter;
    public TextView tvNew;
    public Context context;

    public HomeBookPopupWindow(Context context) {
        super(context);
        this.context = context;
        setContentView(createPopupById(R.layout.home_book_popup_window));
        recyclerView = findViewById(R.id.recyclerView);
        mAdapter = new PopWindowAccountBookAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        tvNew = findViewById(R.id.tvNew);
        // Opens AccountManagerActivity using the context given to the constructor, then closes the
        // popup.
        tvNew.setOnClickListener(view -> {
            Intent intent = new Intent(context, AccountManagerActivity.class);
            context.startActivity(intent);
            dismiss();
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The whole selection runs only when ClickDelay.isFastClick returns true for this
            // view's id; otherwise the tap is ignored.
            if (ClickDelay.isFastClick(view.getId())){
                if (mAdapter.getData() != null && mAdapter.getData().size()>0){
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        // Sets the flag on every row, true only at the tapped position, so one
                        // book is left checked. For example, tapping position 2 of 4 leaves false,
                        // false, true, false.
                        mAdapter.getData().get(i).setChecked(i == position);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The same bean from position is saved, passed to the listener and posted on the
                // bus, all before dismiss.
                UserDataManager.getInstance().putSelectAccountBean(mAdapter.getItem(position));
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(mAdapter.getItem(position));
                }
                EventBus.getDefault().post(new SelectAccountBookEvent(mAdapter.getItem(position)));
                dismiss();
            }
        });
    }

    /**
     * Replaces the list with bookList. It marks checked the book whose id equals selectBean's id,
     * or, when selectBean is null, every book with defaultFlag 1. For example, ids 1, 3, 5 with
     * selectBean id 3 flag only the middle book. Nothing happens when bookList is null, and the
     * beans in bookList are changed in place.
     */
    public void setData(List<AccountBookBean> bookList, AccountBookBean selectBean){
        if (recyclerView != null && bookList != null){
            mAdapter.getData().clear();
            for (int i = 0; i < bookList.size(); i++) {
                if (selectBean != null){
                    if (bookList.get(i).getId().equals(selectBean.getId())){
                        bookList.get(i).setChecked(true);
                    }
                }else {
                    if (bookList.get(i).getDefaultFlag() == 1){
                        bookList.get(i).setChecked(true);
                    }
                }
            }
            mAdapter.addData(bookList);
            mAdapter.notifyDataSetChanged();
        }
    }

    public OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 选中账本信息
     */
    public interface OnItemClickListener{
        void onItemClick(AccountBookBean itemBean);
    }
}
