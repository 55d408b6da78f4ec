/*
 * Binds the category budget screen: a LinearLayout root holding a status view, an included title
 * bar, tabs and a pager. The constructor resolves each child by id. It hands the included title
 * bar to IncludeTitleBarBinding, so that bar's inner views come from that binding.
 */
package com.seltaro.whale.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seltaro.whale.account.abyzjl.R;

public final class ActivitySetCategoryBudgetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View viewStatus;
    @NonNull
    public final IncludeTitleBarBinding titleBar;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    private ActivitySetCategoryBudgetBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.viewStatus = rootView.findViewById(R.id.viewStatus);
        // The view with id titleBar must be the included layout's RelativeLayout root, because
        // IncludeTitleBarBinding.bind casts it.
        this.titleBar = IncludeTitleBarBinding.bind(rootView.findViewById(R.id.titleBar));
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.viewPager = rootView.findViewById(R.id.viewPager);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetCategoryBudgetBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires activity_set_category_budget to have a LinearLayout as its top-level
        // view.
        return new ActivitySetCategoryBudgetBinding((LinearLayout) inflater.inflate(R.layout.activity_set_category_budget, null, false));
    }
}
