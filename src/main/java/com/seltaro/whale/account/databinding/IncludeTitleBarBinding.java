/*
 * Wraps an already inflated title bar: bind casts the given root to RelativeLayout, and the
 * constructor finds the back icon, centre text and right icon inside it by id;
 * ActivitySetCategoryBudgetBinding builds one for its titleBar include.
 */
package com.seltaro.whale.account.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;

public final class IncludeTitleBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvCenterText;
    @NonNull
    public final ImageView ivRight;

    private IncludeTitleBarBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
        // The ids are searched under this root only, so another view on the screen with the same
        // ids is not picked up.
        this.ivBack = rootView.findViewById(R.id.ivBack);
        this.tvCenterText = rootView.findViewById(R.id.tvCenterText);
        this.ivRight = rootView.findViewById(R.id.ivRight);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeTitleBarBinding bind(@NonNull View rootView) {
        return new IncludeTitleBarBinding((RelativeLayout) rootView);
    }
}
