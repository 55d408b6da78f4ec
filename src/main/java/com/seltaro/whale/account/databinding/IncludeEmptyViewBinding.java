/*
 * Wraps an already inflated empty-state block: bind takes its LinearLayout root, and the
 * constructor finds the icon, message and next-action text inside it by id.
 */
package com.seltaro.whale.account.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;

public final class IncludeEmptyViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvNextFun;

    private IncludeEmptyViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.ivIcon = rootView.findViewById(R.id.ivIcon);
        this.tvContent = rootView.findViewById(R.id.tvContent);
        this.tvNextFun = rootView.findViewById(R.id.tvNextFun);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeEmptyViewBinding bind(@NonNull View rootView) {
        // There is only bind and no inflate, so the block must already be in the view hierarchy,
        // for example through an include; a root that is not a LinearLayout throws
        // ClassCastException.
        return new IncludeEmptyViewBinding((LinearLayout) rootView);
    }
}
