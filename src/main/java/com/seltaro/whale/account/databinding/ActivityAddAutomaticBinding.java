/*
 * Typed references to the views of activity_add_automatic. inflate builds the layout without a
 * parent and casts its root to LinearLayout. The private constructor then looks up each view once
 * by id, binding the included title bar through IncludeTitleBarBinding.bind, and getRoot returns
 * that same root.
 */
package com.seltaro.whale.account.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;

public final class ActivityAddAutomaticBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final IncludeTitleBarBinding titleBar;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final EditText etDay;
    @NonNull
    public final EditText etRemark;
    @NonNull
    public final TextView tvSave;
    @NonNull
    public final TextView tvDelete;

    /**
     * Private, so a binding only comes from inflate; the lookups happen once, so the fields keep
     * these views for the binding's lifetime.
     */
    private ActivityAddAutomaticBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = IncludeTitleBarBinding.bind(rootView.findViewById(R.id.titleBar));
        this.tvCategory = rootView.findViewById(R.id.tvCategory);
        this.etAmount = rootView.findViewById(R.id.etAmount);
        this.etDay = rootView.findViewById(R.id.etDay);
        this.etRemark = rootView.findViewById(R.id.etRemark);
        this.tvSave = rootView.findViewById(R.id.tvSave);
        this.tvDelete = rootView.findViewById(R.id.tvDelete);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddAutomaticBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast throws if the layout's root is not a LinearLayout.
        return new ActivityAddAutomaticBinding((LinearLayout) inflater.inflate(R.layout.activity_add_automatic, null, false));
    }
}
