/*
 * Builds the home tab in code as a vertical, centred column: a shared title view, then one
 * tappable text. Tapping the text posts a ToBillsEvent on the default EventBus, and whichever
 * subscriber handles it does the navigation. Each time the fragment resumes, it posts a GuideEvent
 * that carries that same TextView, so the guide can attach itself to the live view.
 */
package com.seltaro.whale.account.main.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.seltaro.whale.account.abyzjl.R;

import com.seltaro.whale.account.eventbus.GuideEvent;
import com.seltaro.whale.account.eventbus.ToBillsEvent;

import org.greenrobot.eventbus.EventBus;

/** The home tab: a title and the link to the bills, which the newbie guide points at. */
public class HomeFragment extends Fragment {

    /**
     * Kept as a field because onResume hands this exact view to the guide; onCreateView sets it,
     * and it runs before onResume.
     */
    private TextView tvBills;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(BillsFragment.titleView(getContext(), R.string.tab_home));
        tvBills = new TextView(getContext());
        tvBills.setText(R.string.home_to_bills);
        tvBills.setTextSize(16);
        tvBills.setTextColor(0xFFF7625E);
        tvBills.setPadding(24, 24, 24, 24);
        tvBills.setOnClickListener(v -> EventBus.getDefault().post(new ToBillsEvent()));
        root.addView(tvBills, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, not only the first, so coming back to this tab sends a fresh
        // GuideEvent each time.
        EventBus.getDefault().post(new GuideEvent(tvBills));
    }
}
