/*
 * Typed references for activity_desktop, whose FrameLayout root holds six includes of the same
 * offer layout. Each include is bound separately through DesktopOfferBinding.bind. Views that
 * share an id across blocks are therefore reached through include1 to include6 rather than by one
 * lookup on the root.
 */
package com.seltaro.whale.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;

public final class ActivityDesktopBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final DesktopOfferBinding include1;
    public final DesktopOfferBinding include2;
    public final DesktopOfferBinding include3;
    public final DesktopOfferBinding include4;
    public final DesktopOfferBinding include5;
    public final DesktopOfferBinding include6;

    private ActivityDesktopBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // Each bind receives the include's own root view, found by its id, so lookups inside it
        // stay within that block.
        include1 = DesktopOfferBinding.bind(rootView.findViewById(R.id.include1));
        include2 = DesktopOfferBinding.bind(rootView.findViewById(R.id.include2));
        include3 = DesktopOfferBinding.bind(rootView.findViewById(R.id.include3));
        include4 = DesktopOfferBinding.bind(rootView.findViewById(R.id.include4));
        include5 = DesktopOfferBinding.bind(rootView.findViewById(R.id.include5));
        include6 = DesktopOfferBinding.bind(rootView.findViewById(R.id.include6));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityDesktopBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_desktop, null, false);
        // The cast requires a FrameLayout root.
        return new ActivityDesktopBinding((FrameLayout) root);
    }
}
