/*
 * Holds direct references to the views of the recharge screen's layout so callers do not look them
 * up again and again. inflate builds the layout with no parent and hands its root to the private
 * constructor. The constructor resolves every child by id once. getRoot then returns that same
 * root for setContentView or similar. The root is kept as a plain View, so unlike most bindings
 * here the layout's top-level type is not fixed by a cast.
 */
package com.seltaro.whale.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.weight.MarqueeView;
import com.seltaro.whale.account.weight.TryVipRechargeView;

public final class ActivityRechargeBinding implements ViewBinding {
    private final View rootView;
    public final View ivBack;
    public final RecyclerView equityRecycler;
    public final RecyclerView commentRecycler;
    public final RecyclerView recyclerView;
    public final View tvVipAgreementHint;
    public final View tvMore;
    public final TryVipRechargeView timerView;
    public final RadioGroup rg;
    public final RadioButton rbAlipay;
    public final RadioButton rbWx;
    public final TextView tvHint;
    public final TextView tvRecharge;
    public final TextView tvCommentNum;
    public final MarqueeView marqueeView;

    /**
     * Each lookup runs once, at construction; an id the layout lacks leaves its field null for the
     * binding's whole life.
     */
    private ActivityRechargeBinding(View root) {
        rootView = root;
        ivBack = root.findViewById(R.id.ivBack);
        equityRecycler = root.findViewById(R.id.equityRecycler);
        commentRecycler = root.findViewById(R.id.commentRecycler);
        recyclerView = root.findViewById(R.id.recyclerView);
        tvVipAgreementHint = root.findViewById(R.id.tvVipAgreementHint);
        tvMore = root.findViewById(R.id.tvMore);
        timerView = root.findViewById(R.id.timerView);
        rg = root.findViewById(R.id.rg);
        rbAlipay = root.findViewById(R.id.rbAlipay);
        rbWx = root.findViewById(R.id.rbWx);
        tvHint = root.findViewById(R.id.tvHint);
        tvRecharge = root.findViewById(R.id.tvRecharge);
        tvCommentNum = root.findViewById(R.id.tvCommentNum);
        marqueeView = root.findViewById(R.id.marqueeView);
    }

    public static ActivityRechargeBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back unattached, and the
        // layout_* attributes on its XML top element are not applied.
        return new ActivityRechargeBinding(inflater.inflate(R.layout.activity_recharge, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
