package com.seltaro.whale.account.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binds one of the six offer panels of activity_desktop (desktop_offer1 … desktop_offer6). Each
 * panel is a single TextView, the `bg` view, with its own offer text.
 */
public final class DesktopOfferBinding implements ViewBinding {

    private final TextView rootView;
    public final TextView bg;

    private DesktopOfferBinding(TextView rootView) {
        this.rootView = rootView;
        bg = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static DesktopOfferBinding bind(View rootView) {
        return new DesktopOfferBinding((TextView) rootView);
    }
}
