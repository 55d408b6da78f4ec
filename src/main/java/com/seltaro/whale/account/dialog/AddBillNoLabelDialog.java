/*
 * Reuses dialog_over_budget and swaps only its tvContent text, so any other text or image in that
 * layout stays as the over-budget notice has it.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;

/**
 * Notice that there are no labels yet, on the over-budget notice's layout; the button dismisses.
 */
public class AddBillNoLabelDialog extends Dialog {

    public AddBillNoLabelDialog(@NonNull Context context) {
        super(context, R.style.dialog_base_style);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_over_budget);
        ((TextView) findViewById(R.id.tvContent)).setText("暂无标签，请先到标签管理中添加");
        // ivBtn is the only handler set; the back key can still cancel, because cancelability is
        // left at its default.
        findViewById(R.id.ivBtn).setOnClickListener(view -> dismiss());
    }
}
