/*
 * Typed references to the views of activity_apply_refund: a TitleView header, order and
 * refund-cause texts, name, phone and complaint inputs, submit and contact views, and
 * selectLayout. inflate builds the layout with no parent and wraps its root, and the private
 * constructor finds each view once by id.
 */
package com.seltaro.whale.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.weight.TitleView;

public final class ActivityApplyRefundBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final TitleView head;
    public final TextView tvOrderNumber;
    public final TextView tvRefundCause;
    public final TextView tvSubmitApply;
    public final EditText edName;
    public final EditText edPhone;
    public final EditText edProposeComplain;
    public final TextView tvContactService;
    public final LinearLayout selectLayout;

    private ActivityApplyRefundBinding(LinearLayout rootView) {
        this.rootView = rootView;
        head = rootView.findViewById(R.id.head);
        tvOrderNumber = rootView.findViewById(R.id.tvOrderNumber);
        tvRefundCause = rootView.findViewById(R.id.tvRefundCause);
        tvSubmitApply = rootView.findViewById(R.id.tvSubmitApply);
        edName = rootView.findViewById(R.id.edName);
        edPhone = rootView.findViewById(R.id.edPhone);
        edProposeComplain = rootView.findViewById(R.id.edProposeComplain);
        tvContactService = rootView.findViewById(R.id.tvContactService);
        selectLayout = rootView.findViewById(R.id.selectLayout);
    }

    /**
     * Returns the same LinearLayout on each call, which a host can set as its content view.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityApplyRefundBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root, which
        // must be a LinearLayout for the cast below.
        View root = inflater.inflate(R.layout.activity_apply_refund, null, false);
        return new ActivityApplyRefundBinding((LinearLayout) root);
    }
}
