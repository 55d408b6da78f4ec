/*
 * Typed references for activity_automatic_book_keeping: a status-bar view, a bill RecyclerView and
 * two included blocks. inflate builds the layout without a parent, and the private constructor
 * looks up each view once by id.
 */
package com.seltaro.whale.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;

public final class ActivityAutomaticBookKeepingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View viewStatus;
    @NonNull
    public final IncludeTitleBarBinding titleBar;
    @NonNull
    public final RecyclerView rvBill;
    @NonNull
    public final IncludeEmptyViewBinding emptyView;

    private ActivityAutomaticBookKeepingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.viewStatus = rootView.findViewById(R.id.viewStatus);
        // Both includes get their own bindings through bind, so the inner views of the title bar
        // and the empty view are reached through titleBar and emptyView.
        this.titleBar = IncludeTitleBarBinding.bind(rootView.findViewById(R.id.titleBar));
        this.rvBill = rootView.findViewById(R.id.rvBill);
        this.emptyView = IncludeEmptyViewBinding.bind(rootView.findViewById(R.id.emptyView));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAutomaticBookKeepingBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout.
        return new ActivityAutomaticBookKeepingBinding((LinearLayout) inflater.inflate(R.layout.activity_automatic_book_keeping, null, false));
    }
}
