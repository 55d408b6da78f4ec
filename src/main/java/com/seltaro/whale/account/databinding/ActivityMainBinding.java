/*
 * Typed references for activity_main: a FrameLayout root holding a bg view, a floatView, a
 * RadioGroup rg with five RadioButtons, and a NoScrollViewPager. inflate builds the layout without
 * a parent, and the private constructor looks up each view once by id. Every field then points at
 * the inflated views for the binding's lifetime.
 */
package com.seltaro.whale.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.weight.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View bg;
    public final View floatView;
    public final RadioButton rbAdd;
    public final RadioButton rbBills;
    public final RadioButton rbHome;
    public final RadioButton rbMine;
    public final RadioButton rbStatistical;
    public final RadioGroup rg;
    public final NoScrollViewPager viewPager;

    /**
     * Private, so a binding only comes from inflate.
     */
    private ActivityMainBinding(FrameLayout rootView) {
        this.rootView = rootView;
        bg = rootView.findViewById(R.id.bg);
        floatView = rootView.findViewById(R.id.floatView);
        rbAdd = rootView.findViewById(R.id.rbAdd);
        rbBills = rootView.findViewById(R.id.rbBills);
        rbHome = rootView.findViewById(R.id.rbHome);
        rbMine = rootView.findViewById(R.id.rbMine);
        rbStatistical = rootView.findViewById(R.id.rbStatistical);
        rg = rootView.findViewById(R.id.rg);
        viewPager = rootView.findViewById(R.id.viewPager);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the layout's root to be a FrameLayout; getRoot returns it unchanged.
        return new ActivityMainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
