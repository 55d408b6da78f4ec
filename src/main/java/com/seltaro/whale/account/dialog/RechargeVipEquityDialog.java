/*
 * Shows a bottom sheet for buying a membership: ten swipeable feature pages with tabs, a
 * two-column grid of paid plans, an optional trial row with a countdown, and a choice between two
 * pay buttons. onCreate builds the views and then calls initData. initData splits the plans into
 * the trial bean and the paid list, and picks the starting selection. The plan grid and the trial
 * row exclude each other, and each pick updates rbWx visibility, tvHint and the button label. The
 * purchase button reports payType and the chosen bean to the listener, then dismisses, which also
 * stops the timer.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.adapter.RechargeDialogPagerAdapter;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.mine.adapter.VipTypeAdapter;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.utils.CommonUtils;
import com.seltaro.whale.account.utils.MusicVibrator;
import com.seltaro.whale.account.utils.Util;
import com.seltaro.whale.account.weight.RechargeVipEquityView;
import com.seltaro.whale.account.weight.TryVipRechargeView;

import java.util.ArrayList;
import java.util.List;

public class RechargeVipEquityDialog extends Dialog {
    public Context mContext;
    public int position;
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public List<String> titles;
    public List<RechargeVipEquityView> viewList;
    /**
     * Holds paid plans only; initData appends to it, nothing in this class clears it, and the same
     * list is handed to the grid adapter.
     */
    public List<VipTypeBean> fkVipTypes=new ArrayList<>();
    /**
     * 1 while rbAlipay is checked or nothing is checked, 2 for rbWx; passed as is to the recharge
     * listener.
     */
    public int payType=1;
    public RadioButton rbAlipay, rbWx;
    public TextView tvHint, tvRecharge;
    public TryVipRechargeView timerView;
    public VipTypeAdapter vipAdapter;
    /**
     * The plan whose payType is 4 or 0; if several match, the last one in the list wins, and it
     * stays null when none is present.
     */
    public VipTypeBean tryVipTypeBean;
    /**
     * position is the pager page shown first, 0 to 9 given the ten pages built by initPager;
     * vipTypes is only stored here and processed in onCreate once the views exist.
     */
    public RechargeVipEquityDialog(@NonNull Context context, int position, String typeStr, List<VipTypeBean> vipTypes) {
        super(context, R.style.dialog_base_style);
        this.mContext = context;
        this.position = position;
        allVipTypes = vipTypes;
    }

    public List<VipTypeBean> allVipTypes;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setGravity(Gravity.BOTTOM);
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Must come before setContentView below, because a window rejects feature requests once
        // its content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);// 去掉系统Title
        window.setDimAmount(0.8f);// 设置window背景色透明度、取值0~1f,即0~100%
        WindowManager.LayoutParams lp = window.getAttributes();
        // Forces full screen width so the bottom sheet spans edge to edge.
        lp.width = Util.getScreenWidth(mContext);
        window.setAttributes(lp);

        setContentView(R.layout.dialog_recharge_vip_equity);

        ImageView ivClose = findViewById(R.id.ivClose);

        ivClose.setOnClickListener(v -> dismiss());

        rbAlipay = findViewById(R.id.rbAlipay);
        rbWx = findViewById(R.id.rbWx);
        tvHint = findViewById(R.id.tvHint);
        tvRecharge = findViewById(R.id.tvRecharge);
        RadioGroup radioGroup = findViewById(R.id.rg);
        // Any id other than the two buttons falls back to 1, e.g. checkedId -1 when the group is
        // cleared.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            MusicVibrator.getInstance().touchEffect();
            if (checkedId == R.id.rbAlipay) {
                payType=1;
            } else if (checkedId == R.id.rbWx) {
                payType=2;
            } else {
                payType=1;
            }
        });
        tabLayout = findViewById(R.id.paper_tab);
        viewPager = findViewById(R.id.viewPager);

        // Must run before the adapter is built, since titles and viewList are null until initPager
        // fills them.
        initPager();
        RechargeDialogPagerAdapter adapter = new RechargeDialogPagerAdapter(mContext, titles, viewList);
        viewPager.setAdapter(adapter);
        // A limit of 10 covers all ten pages, so swiping never destroys or recreates an equity
        // view.
        viewPager.setOffscreenPageLimit(10);
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(position);

        timerView = findViewById(R.id.timerView);
        // The trial row shows only when AppConfig.dykf is 1 or 3; initData applies the same test
        // to make the trial the default pick.
        timerView.setVisibility(AppConfig.dykf==1||AppConfig.dykf==3?View.VISIBLE:View.GONE);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        vipAdapter = new VipTypeAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(vipAdapter);

        // Plans are single-select, and picking one unchecks the trial. rbWx shows only if the
        // plan's wxpayFlag is 1; a hidden rbWx that was chosen hands over to rbAlipay. The hint
        // reads per year for payType 1 and per half year for any other type.
        vipAdapter.setOnItemClickListener((adapter1, view, i) -> {
            MusicVibrator.getInstance().touchEffect();
            for (int j = 0; j < vipAdapter.getData().size(); j++) {
                vipAdapter.getData().get(j).setChecked(j==i);
            }
            vipAdapter.notifyDataSetChanged();
            timerView.setCheck(false);
            rbWx.setVisibility(vipAdapter.getData().get(i).getWxpayFlag()==1?View.VISIBLE:View.GONE);
            // Without this, payType could stay 2 while rbWx is hidden; checking rbAlipay fires the
            // group listener, which resets payType to 1.
            if (rbWx.getVisibility() == View.GONE && rbWx.isChecked()) {
                rbAlipay.setChecked(true);
            }
            if (vipAdapter.getData().get(i).getPayType()==1){
                tvHint.setText("到期后将按￥"+vipAdapter.getData().get(i).getAmount()+"/年自动续费，可随时取消");
            }else{
                tvHint.setText("到期后将按￥"+vipAdapter.getData().get(i).getAmount()+"/半年自动续费，可随时取消");
            }
            tvRecharge.setText("立即购买");
        });
        // Picking the trial unchecks every plan, forces rbAlipay and quotes the amount of the
        // first payType 3 plan; with no such plan getHalfYearAmount returns 0 and the hint reads
        // 0.0. rbWx visibility is left as it was when tryVipTypeBean is null.
        timerView.setOnClickListener(view -> {
            MusicVibrator.getInstance().touchEffect();
            timerView.setCheck(true);
            for (int i = 0; i < vipAdapter.getData().size(); i++) {
                vipAdapter.getData().get(i).setChecked(false);
            }
            if (tryVipTypeBean != null) {
                rbWx.setVisibility(tryVipTypeBean.getWxpayFlag() == 1 ? View.VISIBLE : View.GONE);
            }
            rbAlipay.setChecked(true);
            rbWx.setChecked(false);
            tvHint.setText("到期后将按￥"+getHalfYearAmount(vipAdapter.getData())+"/半年自动续费，可随时取消");
            vipAdapter.notifyDataSetChanged();
            tvRecharge.setText("立即试用");
        });
        // Copies the first three countdown values into a new array for the trial row timer.
        int[] time = CommonUtils.getInstance().getCountDownTime();
        timerView.setTimer(new int[]{time[0],time[1],time[2]});

        // Runs last so rbWx, tvHint, tvRecharge, timerView and vipAdapter are all bound before
        // initData touches them.
        initData(allVipTypes);
        tvRecharge.setOnClickListener(view -> {
            MusicVibrator.getInstance().touchEffect();
            if (onRechargeClickListener != null) {
                // With the trial row checked the trial bean is sent, which is null if no trial
                // plan came in; otherwise the checked plan or null. The dialog closes whether or
                // not a listener is set.
                if (timerView.isCheck()) {
                    onRechargeClickListener.charge(payType,tryVipTypeBean);
                } else {
                    onRechargeClickListener.charge(payType,getSelectVipTypeBean(vipAdapter.getData()));
                }
            }
            dismiss();
        });
    }

    /**
     * Null or empty input changes nothing. Example: payTypes [0, 1, 3] give tryVipTypeBean = the 0
     * plan and fkVipTypes = [the 1 plan, the 3 plan]. With dykf 1 the trial is preselected and the
     * hint quotes the 3 plan per half year; otherwise the 1 plan is checked and quoted per year.
     */
    public final void initData(List<VipTypeBean> vipTypes) {
        if (vipTypes != null&&vipTypes.size()>0) {
            for (int i = 0; i < vipTypes.size(); i++) {
                // payType 4 和 0 为试用会员，其余为付费会员
                if (vipTypes.get(i).getPayType() == 4) {
                    tryVipTypeBean = vipTypes.get(i);
                    timerView.setVipTypeBean(vipTypes.get(i));
                } else {
                    if (vipTypes.get(i).getPayType() == 0) {
                        tryVipTypeBean = vipTypes.get(i);
                        timerView.setVipTypeBean(vipTypes.get(i));
                    }else{
                        fkVipTypes.add(vipTypes.get(i));
                    }
                }
            }
            if (AppConfig.dykf==1||AppConfig.dykf==3) {
                // With no trial plan this branch preselects nothing, and tvHint and tvRecharge
                // keep whatever text they had.
                if (tryVipTypeBean != null) {
                    timerView.setCheck(true);
                    rbWx.setVisibility(tryVipTypeBean.getWxpayFlag() == 1 ? View.VISIBLE : View.GONE);
                    tvHint.setText("到期后将按￥"+getHalfYearAmount(fkVipTypes)+"/半年自动续费，可随时取消");
                    tvRecharge.setText("立即试用");
                }
            }else{
                for (int i = 0; i < fkVipTypes.size(); i++) {
                    fkVipTypes.get(i).setChecked(i==0);
                    // Runs for every plan, so after the loop rbWx follows the wxpayFlag of the
                    // last paid plan.
                    rbWx.setVisibility(fkVipTypes.get(i).getWxpayFlag()==1?View.VISIBLE:View.GONE);
                    if (i==0){
                        if (fkVipTypes.get(i).getPayType()==1) {
                            tvHint.setText("到期后将按￥"+fkVipTypes.get(i).getAmount()+"/年自动续费，可随时取消");
                        }else{
                            tvHint.setText("到期后将按￥"+fkVipTypes.get(i).getAmount()+"/半年自动续费，可随时取消");
                        }
                    }
                }
                timerView.setCheck(false);
                tvRecharge.setText("立即购买");
            }
            // Appends the plans after their checked flags are set, so the grid draws the initial
            // selection at once.
            vipAdapter.addData(fkVipTypes);
            vipAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timerView != null) {
            timerView.stop();
        }
    }

    /**
     * Ten pages get indices 0 to 9 and ten titles follow in the same order; both lists must keep
     * the same length for the pager adapter and tab strip to line up.
     */
    public final void initPager() {
        viewList = new ArrayList<>();
        titles = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            RechargeVipEquityView equityView = new RechargeVipEquityView(mContext,i);
            viewList.add(equityView);
        }
        titles.add("免广告");
        titles.add("多账本");
        titles.add("账单导出");
        titles.add("记账提醒");
        titles.add("自动记账");
        titles.add("账单图片");
        titles.add("分类预算");
        titles.add("日历视图");
        titles.add("标签多选");
        titles.add("小票机");
    }

    /**
     * Returns the first checked plan in list order, or null when none is checked, as right after
     * the trial row was picked.
     */
    public final VipTypeBean getSelectVipTypeBean(List<VipTypeBean> vipTypes){
        for (int i = 0; i < vipTypes.size(); i++) {
            if (vipTypes.get(i).isChecked()){
                return vipTypes.get(i);
            }
        }
        return null;
    }
    /**
     * Returns the amount of the first plan with payType 3, or 0 when none has it, giving the trial
     * hint a half-year price.
     */
    public final double getHalfYearAmount(List<VipTypeBean> vipTypes){
        for (int i = 0; i < vipTypes.size(); i++) {
            if (vipTypes.get(i).getPayType()==3){
                return vipTypes.get(i).getAmount();
            }
        }
        return 0;
    }
    /**
     * Receives payType 1 or 2 and the chosen plan, which may be null.
     */
    public interface OnRechargeClickListener {
        void charge(int payType,VipTypeBean vipTypeBean);
    }

    public OnRechargeClickListener onRechargeClickListener;

    public void setOnRechargeClickListener(OnRechargeClickListener onRechargeClickListener) {
        this.onRechargeClickListener = onRechargeClickListener;
    }
}
