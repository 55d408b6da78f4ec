/*
 * Binds the trial-membership screen: inflate builds activity_vip_try with no parent, and the
 * constructor looks up the close, content, get and number views on its FrameLayout root.
 */
package com.seltaro.whale.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;

public final class ActivityVipTryBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final TextView ivClose;
    public final FrameLayout flContent;
    public final TextView ivGet;
    public final ImageView ivNum;

    private ActivityVipTryBinding(FrameLayout rootView) {
        this.rootView = rootView;
        ivClose = rootView.findViewById(R.id.iv_close);
        flContent = rootView.findViewById(R.id.fl_content);
        ivGet = rootView.findViewById(R.id.ivGet);
        ivNum = rootView.findViewById(R.id.ivNum);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityVipTryBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_vip_try, null, false);
        // Throws ClassCastException unless the layout's top-level view is a FrameLayout; getRoot
        // later returns this same typed root.
        return new ActivityVipTryBinding((FrameLayout) root);
    }
}
