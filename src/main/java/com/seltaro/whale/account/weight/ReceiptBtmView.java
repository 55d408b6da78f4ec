package com.seltaro.whale.account.weight;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Bottom line of the day's bill list: the spending total.
 */
public class ReceiptBtmView extends AppCompatTextView {

    public ReceiptBtmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTvOutAmount(String amount) {
        setText("支出：" + amount);
    }
}
