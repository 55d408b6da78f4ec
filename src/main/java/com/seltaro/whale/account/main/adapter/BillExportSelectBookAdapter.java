package com.seltaro.whale.account.main.adapter;

import com.seltaro.whale.account.bean.AccountBookBean;
import com.seltaro.whale.account.book.adapter.SelectAccountBookAdapter;

/**
 * Book cells for export; a tap toggles the book's checked state.
 */
public class BillExportSelectBookAdapter extends SelectAccountBookAdapter {

    public BillExportSelectBookAdapter() {
        setOnItemClickListener((adapter, view, position) -> {
            AccountBookBean bean = getItem(position);
            bean.setChecked(!bean.isChecked());
            notifyItemChanged(position);
        });
    }
}
