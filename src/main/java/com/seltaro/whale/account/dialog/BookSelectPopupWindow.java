/*
 * BasePopupWindow that inflates the book-selection layout in its constructor and exposes its list
 * and "new" label as public fields for the caller to fill and wire up.
 */
package com.seltaro.whale.account.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltaro.whale.account.abyzjl.R;

import razerdp.basepopup.BasePopupWindow;

public class BookSelectPopupWindow extends BasePopupWindow {
    public RecyclerView recyclerView;
    public TextView tvNew;

    public BookSelectPopupWindow(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.home_book_popup_window));
        recyclerView = findViewById(R.id.recyclerView);
        tvNew = findViewById(R.id.tvNew);
        // setOnClickListener keeps one listener, so a caller that sets its own on tvNew replaces
        // this dismiss.
        tvNew.setOnClickListener((View view)->{
            dismiss();
        });
    }
}
