/*
 * Inflates the bar's own layout into itself, then copies the text attribute from the XML tag into
 * tvTitle. The back view does nothing until a listener is set.
 */
package com.seltaro.whale.account.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltaro.whale.account.abyzjl.R;

/**
 * A title bar: a back control and the title given by android:text in the layout.
 */
public class TitleView extends RelativeLayout {

    public interface OnBackClickListener {
        void onBackClick();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        // A one-entry attribute array, so index 0 is android:text. Without that attribute getText
        // returns null and the title shows empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        ((TextView) findViewById(R.id.tvTitle)).setText(a.getText(0));
        // The TypedArray has to be recycled once its value has been read.
        a.recycle();
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        findViewById(R.id.tvBack).setOnClickListener(v -> listener.onBackClick());
    }
}
