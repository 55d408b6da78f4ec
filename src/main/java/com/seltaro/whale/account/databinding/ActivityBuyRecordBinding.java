/*
 * Typed references for activity_buy_record: a TitleView header and a RecyclerView. inflate builds
 * the layout without a parent, and the private constructor looks each view up once by id.
 */
package com.seltaro.whale.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.weight.TitleView;

public final class ActivityBuyRecordBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TitleView head;
    public final RecyclerView recyclerView;

    /**
     * Private, so instances only come from inflate.
     */
    private ActivityBuyRecordBinding(LinearLayout rootView) {
        this.rootView = rootView;
        head = rootView.findViewById(R.id.head);
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBuyRecordBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_buy_record, null, false);
        // The cast requires the layout's root to be a LinearLayout; getRoot returns that root.
        return new ActivityBuyRecordBinding((LinearLayout) root);
    }
}
