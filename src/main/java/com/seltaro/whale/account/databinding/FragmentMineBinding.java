/*
 * Gives the mine tab typed access to its views. inflate builds fragment_mine with no parent, and
 * the private constructor resolves every view once by id on the ScrollView root. Callers read the
 * public fields from then on. Three of the fields are SwitchCompat toggles, and most of the rest
 * are TextViews that the tab fills or listens to. getRoot returns the root for the fragment to
 * hand back as its view.
 */
package com.seltaro.whale.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.seltaro.whale.account.abyzjl.R;

public final class FragmentMineBinding implements ViewBinding {

    private final ScrollView rootView;
    public final ImageView ivIcon;
    public final TextView ivMineTop;
    public final ImageView ivRecharge;
    public final TextView ivSetting;
    public final TextView rlApplyRefund;
    public final TextView rlService;
    /**
     * Declared as SwitchCompat, so the matching layout views must be that class or a subclass;
     * findViewById's generic result is assigned without an explicit cast, so a mismatch only shows
     * at runtime as a ClassCastException.
     */
    public final SwitchCompat swBgMuisc;
    public final SwitchCompat swSoundEffects;
    public final SwitchCompat swTouchVibrate;
    public final TextView tvAutoRecordAccounting;
    public final TextView tvBillExport;
    public final TextView tvMark;
    public final TextView tvMineAbout;
    public final TextView tvReceipt;
    public final TextView tvRecordAccountingNotify;
    public final TextView tvRecordDay;
    public final TextView tvRecordNum;
    public final TextView tvServiceHint;
    public final TextView tvServiceTitle;
    public final TextView tvUserId;
    public final TextView viewAccoutBook;
    public final View viewBottomLineFour;
    public final TextView viewBudget;
    public final View viewVerticalLine;

    /**
     * Lookups happen eagerly here; an id missing from fragment_mine leaves the matching field null
     * instead of failing.
     */
    private FragmentMineBinding(ScrollView rootView) {
        this.rootView = rootView;
        ivIcon = rootView.findViewById(R.id.iv_icon);
        ivMineTop = rootView.findViewById(R.id.iv_mine_top);
        ivRecharge = rootView.findViewById(R.id.iv_recharge);
        ivSetting = rootView.findViewById(R.id.iv_setting);
        rlApplyRefund = rootView.findViewById(R.id.rl_apply_refund);
        rlService = rootView.findViewById(R.id.rl_service);
        swBgMuisc = rootView.findViewById(R.id.sw_bg_muisc);
        swSoundEffects = rootView.findViewById(R.id.sw_sound_effects);
        swTouchVibrate = rootView.findViewById(R.id.sw_touch_vibrate);
        tvAutoRecordAccounting = rootView.findViewById(R.id.tv_auto_record_accounting);
        tvBillExport = rootView.findViewById(R.id.tv_bill_export);
        tvMark = rootView.findViewById(R.id.tv_mark);
        tvMineAbout = rootView.findViewById(R.id.tv_mine_about);
        tvReceipt = rootView.findViewById(R.id.tv_receipt);
        tvRecordAccountingNotify = rootView.findViewById(R.id.tv_record_accounting_notify);
        tvRecordDay = rootView.findViewById(R.id.tv_record_day);
        tvRecordNum = rootView.findViewById(R.id.tv_record_num);
        tvServiceHint = rootView.findViewById(R.id.tv_service_hint);
        tvServiceTitle = rootView.findViewById(R.id.tv_service_title);
        tvUserId = rootView.findViewById(R.id.tv_user_id);
        viewAccoutBook = rootView.findViewById(R.id.view_accout_book);
        viewBottomLineFour = rootView.findViewById(R.id.view_bottom_line_four);
        viewBudget = rootView.findViewById(R.id.view_budget);
        viewVerticalLine = rootView.findViewById(R.id.view_vertical_line);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        // The cast ties fragment_mine's top-level view to ScrollView; because attachToRoot is
        // false, the fragment's container adds the root itself once it is returned.
        return new FragmentMineBinding((ScrollView) inflater.inflate(R.layout.fragment_mine, null, false));
    }
}
