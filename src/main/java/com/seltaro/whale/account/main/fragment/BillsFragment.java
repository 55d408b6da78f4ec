/*
 * The bills tab page is only a title. titleView builds that centred text and is package-private,
 * so other fragments in this package can call it.
 */
package com.seltaro.whale.account.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.seltaro.whale.account.abyzjl.R;

/** The bills tab. */
public class BillsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return titleView(getContext(), R.string.tab_bills);
    }

    /** The title text at the top of a tab page. */
    static TextView titleView(Context context, int title) {
        TextView tv = new TextView(context);
        tv.setText(title);
        // With a single argument, setTextSize means 20sp, while setPadding takes raw pixels, so
        // the padding of 48 above and below does not scale with screen density.
        tv.setTextSize(20);
        tv.setTextColor(0xFF333333);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setPadding(0, 48, 0, 48);
        return tv;
    }
}
