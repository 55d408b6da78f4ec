/*
 * Runs the membership purchase screen: it shows a fixed perk grid, the paid plans, a countdown or
 * trial offer, a scrolling ticker and user questions, and starts payment for the chosen product.
 * initView asks the presenter for the plan list, ticker lines and questions, and the callbacks
 * getVipTypeListSuccess, bcListSuccess and answerSuccess fill the views. Every purchase path
 * builds a map of pay_type and product_id and passes it through payVip to the presenter.
 * alipayVipSuccess hands the order data to the Alipay helper, while WeChat results arrive as a
 * WXPayEvent on the EventBus. AppConfig.dykf decides whether the countdown row is shown and
 * preselected, and whether leaving the page first offers a retention dialog.
 */
package com.seltaro.whale.account.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.base.BaseActivity;
import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.bean.AnswerArrBean;
import com.seltaro.whale.account.bean.AnswerBean;
import com.seltaro.whale.account.bean.RechargeEquityBean;
import com.seltaro.whale.account.bean.UserInfoBean;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.databinding.ActivityRechargeBinding;
import com.seltaro.whale.account.dialog.DialogUtils;
import com.seltaro.whale.account.dialog.RetentionDialog;
import com.seltaro.whale.account.dialog.SmallLoadingDialog;
import com.seltaro.whale.account.dialog.ToastUtils;
import com.seltaro.whale.account.eventbus.UpdateUserInfoEvent;
import com.seltaro.whale.account.eventbus.WXPayEvent;
import com.seltaro.whale.account.mine.adapter.CommentAdapter;
import com.seltaro.whale.account.mine.adapter.RechargeEquityAdapter;
import com.seltaro.whale.account.mine.adapter.VipTypeAdapter;
import com.seltaro.whale.account.mine.contract.IRechargeContract;
import com.seltaro.whale.account.mine.presenter.RechargePresenter;
import com.seltaro.whale.account.twmanager.manager.LogManager;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.AppLogType;
import com.seltaro.whale.account.twmanager.utils.LogUtil;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.AliPayUtils;
import com.seltaro.whale.account.utils.CommonMapUtils;
import com.seltaro.whale.account.utils.CommonUtils;
import com.seltaro.whale.account.utils.MusicVibrator;
import com.seltaro.whale.account.utils.RechargeManager;
import com.seltaro.whale.account.utils.UserDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State is shared between the views and the callbacks: tryVipTypeBean and fkVipTypes are filled
 * once the plan list arrives. After that, payType, the timerView check state and the adapter's
 * checked flags together decide what a purchase sends.
 */
public class RechargeActivity extends BaseActivity<RechargePresenter, ActivityRechargeBinding> implements IRechargeContract.IRechargeView {

    public RechargeEquityAdapter equityAdapter;
    public VipTypeAdapter vipAdapter;

    /**
     * fourList holds the first four answers, shown at once; moreList holds up to six further
     * answers, which appear when tvMore is tapped.
     */
    public List<AnswerArrBean> fourList;
    public List<AnswerArrBean> moreList;
    public CommentAdapter commentAdapter;

    /**
     * allVipTypes receives every product from the server, trial rows included. fkVipTypes keeps
     * only the products whose pay type is neither 4 nor 0, and it feeds vipAdapter.
     */
    public List<VipTypeBean> allVipTypes = new ArrayList<>();
    public List<VipTypeBean> fkVipTypes = new ArrayList<>();
    public int payType = 1;// 1-支付宝 2-微信
    public SmallLoadingDialog loadingDialog;
    /**
     * Index of the tapped perk, handed to the perk dialog together with the full product list.
     */
    public int selectPosition;
    public final int PAY_RESULT = 1001110;
    /**
     * Read from MMKV when the plan list arrives, so it is false until then. It picks which
     * paylocation tag a purchase records.
     */
    public boolean isFirstShowOne;
    /**
     * Set the first time leaving the page is intercepted, so the retention dialog is offered at
     * most once per page; any later back press or back tap just finishes.
     */
    public boolean isShowRetentionDialog = false;
    /**
     * Reset to zero whenever a payment with payType 1 starts.
     */
    public int payFailNum = 0;

    /**
     * The countdown product (pay type 4) or trial product (pay type 0) found in the plan list; it
     * stays null until the list arrives or when the list has neither. tryPayType records which of
     * the two kinds it was, and the last matching row wins.
     */
    public VipTypeBean tryVipTypeBean;
    public int tryPayType = 4;

    //////////////////////////////////////////////////////////activity common fun///////////////////////////////////////////////////////////////

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ActivityRechargeBinding initLayout() {
        return ActivityRechargeBinding.inflate(getLayoutInflater());
    }

    @Override
    public int statusBarBg() {
        return 0;
    }

    @Override
    public boolean statusBarTxtShade() {
        return false;
    }


    //////////////////////////////////////////////////////////activity common life///////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wXPayEvent(WXPayEvent wxPayEvent) {
        // Code 0 is success, -1 failure and -2 cancel; any other code is ignored. On success the
        // code waits 1000 ms, reloads user info, posts UpdateUserInfoEvent for other subscribers
        // and closes the page.
        switch (wxPayEvent.getCode()) {
            case 0://支付成功
                // The no-argument Handler binds to the current thread's looper, and that is the
                // main looper because the subscriber runs in ThreadMode.MAIN.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserDataManager.getInstance().getUserInfoOfClient(RechargeActivity.this, new UserDataManager.UserInfoListener() {
                            @Override
                            public void userInfoSuccess(UserInfoBean userInfoBean) {
                                EventBus.getDefault().post(new UpdateUserInfoEvent());
                                ToastUtils.getInstance().showAddAccountToast(RechargeActivity.this, "支付成功");
                                RechargeActivity.this.finish();
                            }
                        });
                    }
                }, 1000);
                break;
            case -1://支付失败
                ToastUtils.getInstance().showAddAccountToast(this, "支付失败");
                break;
            case -2://取消支付
                ToastUtils.getInstance().showAddAccountToast(this, "取消支付");
                break;
        }
    }

    /////////////////////////////////////////////////////////////////init common///////////////////////////////////

    @Override
    public RechargePresenter initPresenter() {
        return new RechargePresenter(this);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so WeChat results reach wXPayEvent only
        // while the page exists.
        EventBus.getDefault().register(this);

        loadingDialog = new SmallLoadingDialog(this);

        binding.ivBack.setOnClickListener(v -> {
            // Same guard as in onKeyDown: when dykf is 1, the first back tap loads the cached
            // trial product and offers it in the retention dialog instead of closing. If no trial
            // product is cached, the page closes.
            if (getDyfk() && !isShowRetentionDialog){
                isShowRetentionDialog = true;
                RechargeManager.getInstance().getTryVipBeanOfCache(this, vipTypeBean -> {
                    if (vipTypeBean == null){
                        finish();
                        return;
                    }
                    DialogUtils.getInstance().showRetentionDialog(this, vipTypeBean, () -> finish(), () -> {
                        //挽留弹窗 充值点击回调
                        retentionToPay();
                    });
                });
            }else {
                finish();
            }
        });

        // The initial load passes 0; the perk click below requests the list again with 1 when no
        // products are held yet.
        presenter.getVipTypeList(0);
        presenter.bcList();
        presenter.answer();

        //初始化功能列表
        equityAdapter = new RechargeEquityAdapter();
        binding.equityRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        binding.equityRecycler.setAdapter(equityAdapter);
        initEquityList();
        // A perk tap passes selectPosition and every loaded product to the perk dialog. An empty
        // list triggers a new request instead.
        equityAdapter.setOnItemClickListener((adapter, view, position) -> {
            MusicVibrator.getInstance().touchEffect();
            selectPosition = position;
            if (allVipTypes != null && allVipTypes.size() != 0){
                showRechargeVipEquityDialog(allVipTypes);
            }else {
                presenter.getVipTypeList(1);
            }
        });

        binding.tvVipAgreementHint.setOnClickListener(v -> {
            Intent intent = new Intent(context, PrivacyActivity.class);
            intent.putExtra("app_agreement", 2);
            startActivity(intent);
        });

        commentAdapter = new CommentAdapter();
        binding.commentRecycler.setLayoutManager(new LinearLayoutManager(this));
        binding.commentRecycler.setAdapter(commentAdapter);

        vipAdapter = new VipTypeAdapter();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        binding.recyclerView.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener((adapter, view, position) -> {
            MusicVibrator.getInstance().touchEffect();
            //点击效果
            for (int i = 0; i < vipAdapter.getData().size(); i++) {
                // Only the tapped plan stays checked, and the countdown row is cleared below, so
                // exactly one option is selected.
                vipAdapter.getData().get(i).setChecked(i == position);
            }
            vipAdapter.notifyDataSetChanged();
            //倒计时
            binding.timerView.setCheck(false);
            //设置能不能用微信支付
            setWxVisibility(vipAdapter.getData().get(position));
            //更改文字提醒
            if (vipAdapter.getData().get(position).getPayType() == 1) {
                // Plan pay type 1 is described as a yearly renewal, and every other regular plan
                // as half-yearly, each with the plan's own amount.
                binding.tvHint.setText("到期后将按￥" + vipAdapter.getData().get(position).getAmount() + "/年自动续费，可随时取消");
            } else {
                binding.tvHint.setText("到期后将按￥" + vipAdapter.getData().get(position).getAmount() + "/半年自动续费，可随时取消");
            }
            //更改按钮文字
            binding.tvRecharge.setText("立即购买");

        });

        //点击倒计时条目
        binding.timerView.setOnClickListener(v -> {
            MusicVibrator.getInstance().touchEffect();
            //倒计时条目选中 普通条目不选中
            binding.timerView.setCheck(true);
            // Choosing the countdown row unchecks every plan and falls back to Alipay. It quotes
            // the renewal price of the first half-year plan (pay type 3), or 0.0 when there is
            // none.
            for (int i = 0; i < vipAdapter.getData().size(); i++) {
                vipAdapter.getData().get(i).setChecked(false);
            }
            //设置能不能用微信支付
            setWxVisibility(tryVipTypeBean);
            //默认支付宝
            binding.rbAlipay.setChecked(true);
            binding.rbWx.setChecked(false);

            //更改文字提醒
            binding.tvHint.setText("到期后将按￥" + getHalfYearAmount(vipAdapter.getData()) + "/半年自动续费，可随时取消");
            vipAdapter.notifyDataSetChanged();

            //更改按钮文字
            binding.tvRecharge.setText("立即试用");
        });

        // The countdown row shows for dykf 1 or 3. Only the first three values from
        // getCountDownTime are passed to setTimer.
        binding.timerView.setVisibility((AppConfig.dykf == 1 || AppConfig.dykf == 3) ? View.VISIBLE : View.GONE);
        //设置倒计时
        int[] countDownTime = CommonUtils.getInstance().getCountDownTime();
        binding.timerView.setTimer(new int[]{countDownTime[0], countDownTime[1], countDownTime[2]});

        //设置微信支付宝单选框
        binding.rg.setOnCheckedChangeListener((group, checkedId) -> {
            MusicVibrator.getInstance().touchEffect();
            // payType follows the radio group: 1 for Alipay, 2 for WeChat. Other callers also
            // write it, such as the perk dialog.
            if (checkedId == R.id.rbAlipay) {
                payType = 1;
            } else if (checkedId == R.id.rbWx) {
                payType = 2;
            }
        });

        //立即充值按钮
        binding.tvRecharge.setOnClickListener(v -> {
            //支付时重置支付失败次数
            if (payType == 1) {
                // Each purchase path resets payFailNum only for Alipay. Most paths also tag
                // paylocation: "1" here, "2" from the trial dialog, and "3" or "4" from the
                // retention dialog, while the perk dialog writes none. Here the tag is written
                // only when the trial dialog had not been shown before.
                payFailNum = 0;
            }
            if (!isFirstShowOne){
                MmkvUtil.setString("paylocation", "1");
            }

            MusicVibrator.getInstance().touchEffect();

            // With dykf 3, a trial product of pay type 0 and the countdown row checked, an extra
            // confirmation dialog appears first, and payment starts only from its confirm
            // callback.
            if (AppConfig.dykf == 3 && tryVipTypeBean != null && tryVipTypeBean.getPayType() == 0 && binding.timerView.isCheck()){//选择了试用会员
                DialogUtils.getInstance().showRechargeThirdDialog(this, tryVipTypeBean, () -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("pay_type", payType);
                    map.put("product_id", tryVipTypeBean.getId());
                    payVip(map);
                });
            }else {
                Map<String, Object> map = new HashMap<>();
                map.put("pay_type", payType);
                // A checked countdown row with no trial product loaded sends no product_id.
                if (binding.timerView.isCheck() && tryVipTypeBean != null) {
                    map.put("product_id", tryVipTypeBean.getId());
                } else {
                    // The loop does not stop at the first match: if several plans were checked the
                    // last one wins, and if none is checked the map carries only pay_type.
                    for (int i = 0; i < vipAdapter.getData().size(); i++) {
                        if (vipAdapter.getData().get(i).isChecked()) {
                            map.put("product_id", vipAdapter.getData().get(i).getId());
                        }
                    }
                }
                payVip(map);
            }
        });

        //更多评论点击
        binding.tvMore.setOnClickListener(v -> {
            // Appends the held-back answers once and then hides tvMore, so they cannot be added
            // twice.
            if (moreList != null && moreList.size() > 0) {
                commentAdapter.addData(moreList);
                commentAdapter.notifyDataSetChanged();
                binding.tvMore.setVisibility(View.GONE);
            }
        });

    }

    /**
     * 设置微信支付能不能用
     * @param vipTypeBean
     */
    public final void setWxVisibility(VipTypeBean vipTypeBean){
        // A null bean leaves the WeChat option as it was. A hidden WeChat option that was chosen
        // hands over to Alipay, whose listener sets payType.
        if (vipTypeBean != null){
            // The WeChat option is shown only when the product's wxpay flag is 1.
            binding.rbWx.setVisibility(vipTypeBean.getWxpayFlag() == 1 ? View.VISIBLE : View.GONE);
            if (vipTypeBean.getWxpayFlag() != 1 && binding.rbWx.isChecked()) {
                binding.rbAlipay.setChecked(true);
            }
        }
    }

    /**
     * Called from the retention dialog's pay button. It does nothing when no trial product is
     * loaded. It tags paylocation "3" if the trial dialog had not been shown before and "4" if it
     * had, then pays for the trial product with the current payType.
     */
    public final void retentionToPay(){
        //挽留弹窗 充值点击回调
        //支付时重置支付失败次数
        if (payType == 1) {
            payFailNum = 0;
        }
        if (tryVipTypeBean != null){
            if (!isFirstShowOne){
                MmkvUtil.setString("paylocation", "3");
            }else {
                MmkvUtil.setString("paylocation", "4");
            }
            Map<String, Object> map = new HashMap<>();
            map.put("pay_type", payType);
            map.put("product_id", tryVipTypeBean.getId());
            payVip(map);
        }
    }

    /**
     * Runs only on the first visit, when isFirstEnterVip is 1; the flag is cleared in memory and
     * the MMKV "firstvip" value is set to false, so later visits log nothing.
     */
    @Override
    public void initData() {
        //从vip界面跳转进来的时间
        if (AppConfig.isFirstEnterVip == 1) {
            AppConfig.isFirstEnterVip = 0;
            MmkvUtil.setBoolean("firstvip", false);
            if (AppConfig.splashStartTime == 0) {
                LogManager.cacheAppLog(AppLogType.ap_vip.getEventName(), "S1", "1");
            } else {
                // Elapsed milliseconds since the splash start; for example, a splash at time T and
                // an entry at T+2500 log 2500. The progressnum counter is increased before it is
                // logged, so the first logged value is 1.
                long appTime = System.currentTimeMillis() - AppConfig.splashStartTime;
                MmkvUtil.setInt("progressnum", MmkvUtil.getInt("progressnum", 0) + 1);
                LogUtil.e("app_enter_time", "RechargeActivity---------->" + appTime);
                LogManager.cacheAppLog(AppLogType.ap_vip.getEventName(), "" + MmkvUtil.getInt("progressnum", 0), "1", appTime + "");
            }
        }

    }

    public void initEquityList() {
        List<RechargeEquityBean> list = new ArrayList<>();
        // getIdentifier looks each icon up by name at run time and returns 0 when no drawable of
        // that name exists.
        list.add(new RechargeEquityBean(getResources().getIdentifier("ic_equity_01", "drawable", getPackageName()), "免广告"));
        list.add(new RechargeEquityBean(getResources().getIdentifier("ic_equity_02", "drawable", getPackageName()), "账单导出"));
        list.add(new RechargeEquityBean(getResources().getIdentifier("ic_equity_03", "drawable", getPackageName()), "多账本"));
        list.add(new RechargeEquityBean(getResources().getIdentifier("ic_equity_04", "drawable", getPackageName()), "记账提醒"));
        list.add(new RechargeEquityBean(getResources().getIdentifier("ic_equity_05", "drawable", getPackageName()), "自动记账"));
        list.add(new RechargeEquityBean(getResources().getIdentifier("ic_equity_06", "drawable", getPackageName()), "账单图片"));
        list.add(new RechargeEquityBean(getResources().getIdentifier("ic_equity_07", "drawable", getPackageName()), "分类预算"));
        list.add(new RechargeEquityBean(getResources().getIdentifier("ic_equity_08", "drawable", getPackageName()), "日历视图"));
        list.add(new RechargeEquityBean(getResources().getIdentifier("ic_equity_09", "drawable", getPackageName()), "标签多选"));
        list.add(new RechargeEquityBean(getResources().getIdentifier("ic_equity_10", "drawable", getPackageName()), "小票机"));
        equityAdapter.addData(list);
        equityAdapter.notifyDataSetChanged();

    }


    /**
     * The raw list is first cached in MMKV as JSON under VIP_TYPE_LIST. The rows are then split
     * into the trial product and the regular plans, and the initial selection and texts are set
     * according to dykf.
     */
    @Override
    public void getVipTypeListSuccess(List<VipTypeBean> vipTypeBeans) {
        String vipTypeListToString = new Gson().toJson(vipTypeBeans);
        MmkvUtil.setString(UserDataManager.VIP_TYPE_LIST, vipTypeListToString);

        allVipTypes.addAll(vipTypeBeans);
        //分出倒计时和非倒计时的条目
        if (vipTypeBeans != null && vipTypeBeans.size() > 0) {
            for (int i = 0; i < vipTypeBeans.size(); i++) {
                // Pay type 4 marks the countdown product and 0 the trial product; either one
                // becomes tryVipTypeBean and is handed to timerView, and neither reaches the plan
                // grid.
                if (vipTypeBeans.get(i).getPayType() == 4) {//倒计时条目
                    tryPayType = 4;
                    tryVipTypeBean = vipTypeBeans.get(i);
                    binding.timerView.setVipTypeBean(tryVipTypeBean);
                } else if (vipTypeBeans.get(i).getPayType() == 0){//试用条目
                    tryPayType = 0;
                    tryVipTypeBean = vipTypeBeans.get(i);
                    binding.timerView.setVipTypeBean(tryVipTypeBean);
                } else {
                    fkVipTypes.add(vipTypeBeans.get(i));
                }
            }
        }

        Log.e("getDyfk", "" + AppConfig.dykf);
        // For dykf 1 or 3 the countdown row starts selected and the hint quotes the first
        // half-year plan. Otherwise the first regular plan starts checked and its own amount is
        // quoted.
        if (AppConfig.dykf == 1 || AppConfig.dykf == 3) {//试用信息
            binding.timerView.setCheck(true);
            setWxVisibility(tryVipTypeBean);
            //更改文字提醒
            binding.tvHint.setText("到期后将按￥" + getHalfYearAmount(fkVipTypes) + "/半年自动续费，可随时取消");
            //更改按钮文字
            binding.tvRecharge.setText("立即试用");
        } else {
            for (int i = 0; i < fkVipTypes.size(); i++) {
                fkVipTypes.get(i).setChecked(i == 0);
                setWxVisibility(fkVipTypes.get(i));
                if (i == 0) {
                    //更改文字提醒
                    if (fkVipTypes.get(i).getPayType() == 1) {
                        binding.tvHint.setText("到期后将按￥" + fkVipTypes.get(i).getAmount() + "/年自动续费，可随时取消");
                    } else {
                        binding.tvHint.setText("到期后将按￥" + fkVipTypes.get(i).getAmount() + "/半年自动续费，可随时取消");
                    }
                }
            }
            binding.timerView.setCheck(false);
            //更改按钮文字
            binding.tvRecharge.setText("立即购买");
        }
        // Plans are added only once, on this callback; a second successful load would append them
        // again.
        vipAdapter.addData(fkVipTypes);
        vipAdapter.notifyDataSetChanged();
        //是否已弹出过试用会员弹窗 false-未弹出过
        isFirstShowOne = MmkvUtil.getBoolean("is_first_show_try_vip_dialog", false);
        // The trial dialog appears only when dykf is 1 and the MMKV flag says it was never shown;
        // the flag is stored right after showing it. Its pay button always sends pay_type 1,
        // whatever the radio group shows, and it tags paylocation "2".
        if (getDyfk()) {//会员试用弹窗
            if (!isFirstShowOne) {
                DialogUtils.getInstance().showTryVipDialog(this, vipTypeBeans, () -> {
                    if (payType == 1) {
                        payFailNum = 0;
                    }
                    MmkvUtil.setString("paylocation", "2");
                    if (tryVipTypeBean != null){
                        Map<String, Object> map = new HashMap<>();
                        map.put("pay_type", 1);
                        map.put("product_id", tryVipTypeBean.getId());
                        payVip(map);
                    }
                });
                MmkvUtil.setBoolean("is_first_show_try_vip_dialog", true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown timer is stopped so it does not keep running after the page is gone.
        if (binding != null && binding.timerView != null){
            binding.timerView.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showRechargeVipEquityDialog(List<VipTypeBean> list) {
        // The dialog's own choice of payment method overwrites payType, so it also applies to
        // later purchases on this page.
        DialogUtils.getInstance().showRechargeVipEquityDialog(this, selectPosition, list, (typeId, vipTypeBean) -> {
            payType = typeId;
            if (payType == 1) {
                payFailNum = 0;
            }
            // Unlike the other paths, this map starts from the shared common parameter map rather
            // than an empty HashMap.
            Map<String, Object> map = CommonMapUtils.getInstance().getCommonMap();
            map.put("pay_type", payType);
            // The dialog hands over no product when neither a plan nor a loaded trial is checked.
            if (vipTypeBean != null) {
                map.put("product_id", vipTypeBean.getId());
            }
            payVip(map);
        });
    }

    /**
     * Every purchase path ends here. The presenter answers through alipayVipSuccess or
     * payVipFailure.
     */
    public final void payVip(Map<String, Object> map) {
        presenter.alipayVip(map);
    }

    ///////////////////////////////////////////////////presenter////////////////////////////////////////

    @Override
    public void bcListSuccess(List<String> bcList) {
        List<SpannableString> strings = new ArrayList<>();
        if (bcList != null) {
            for (int i = 0; i < bcList.size(); i++) {
                SpannableString spannableString = new SpannableString(bcList.get(i));
                // Colours a four-character range that ends one character before the end; for a
                // 12-character line, the span runs from index 7 up to but not including 11.
                // setSpan needs a non-negative start, so each line must be at least five
                // characters long.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_f7625e)), bcList.get(i).length() - 5, bcList.get(i).length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                strings.add(spannableString);
            }
        }
        // An empty or null input still starts the marquee, with an empty list.
        binding.marqueeView.startWithList(strings);
    }

    @Override
    public void payVipFailure(String msg) {
        ToastUtils.getInstance().showAddAccountToast(this, msg);
    }

    @Override
    public void answerSuccess(AnswerBean answerBean) {
        if (answerBean != null) {
            binding.tvCommentNum.setText("" + answerBean.getCount() + "人在问");
        }
        if (answerBean != null && answerBean.getData() != null && answerBean.getData().size() > 0) {
            // Only the first question's answers are used. With 12 answers, fourList takes indices
            // 0–3 and moreList takes 4–9, so answers past the tenth never appear; with 7, moreList
            // takes 4–6. Both are subList views of the bean's list.
            List<AnswerArrBean> answerArrBeans = answerBean.getData().get(0).getAnswerArr();
            if (answerArrBeans.size() > 4) {
                fourList = answerArrBeans.subList(0, 4);
                if (answerArrBeans.size() > 10) {
                    moreList = answerArrBeans.subList(4, 10);
                } else {
                    moreList = answerArrBeans.subList(4, answerArrBeans.size());
                }
                commentAdapter.addData(fourList);
                binding.tvMore.setVisibility(View.VISIBLE);
            } else {
                commentAdapter.addData(answerArrBeans);
                binding.tvMore.setVisibility(View.GONE);
            }
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void alipayVipSuccess(List<AliPayBean> aliPayBeans) {
        AliPayUtils.getInstance().alipayDouble(this, aliPayBeans, new AliPayUtils.OnPayInterface() {
            @Override
            public void onPayInterface(Integer code) {
                // Helper codes: 1 paid, 0 cancelled, 101 and 102 open and close the loading
                // dialog, and anything else counts as a failure. A paid order reloads user info,
                // posts UpdateUserInfoEvent and closes the page.
                if (code == 1) {
                    UserDataManager.getInstance().getUserInfoOfClient(RechargeActivity.this, new UserDataManager.UserInfoListener() {
                        @Override
                        public void userInfoSuccess(UserInfoBean userInfoBean) {
                            EventBus.getDefault().post(new UpdateUserInfoEvent());
                            ToastUtils.getInstance().showAddAccountToast(RechargeActivity.this, "支付成功");
                            RechargeActivity.this.finish();
                        }
                    });
                } else if (code == 0) {
                    ToastUtils.getInstance().showAddAccountToast(RechargeActivity.this, "取消支付");
                } else if (code == 101) {
                    loadingDialog.show();
                } else if (code == 102) {
                    loadingDialog.dismiss();
                } else {
                    Log.e("alipayDouble", "code=" + code);
                    ToastUtils.getInstance().showAddAccountToast(RechargeActivity.this, "支付失败");
                }
            }
        });
    }

    //返回第一个半年条目的金额
    public final double getHalfYearAmount(List<VipTypeBean> vipTypeBeans) {
        // Returns the amount of the first entry with pay type 3, or 0.0 when the list has none.
        for (int i = 0; i < vipTypeBeans.size(); i++) {
            if (vipTypeBeans.get(i).getPayType() == 3) {
                return vipTypeBeans.get(i).getAmount();
            }
        }
        return 0.0;
    }

    //////////////////////////////////////////////////////按键事件///////////////////////////////////////////////////////////////

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key falls through to the default handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes at once unless getDyfk() is true and the retention dialog has not been
            // offered yet; then the key only offers it.
            if (!getDyfk() || isShowRetentionDialog){
                finish();
                return false;
            }
            isShowRetentionDialog = true;
            RechargeManager.getInstance().getTryVipBeanOfCache(this, vipTypeBean -> {
                if (vipTypeBean == null){
                    finish();
                    return;
                }
                DialogUtils.getInstance().showRetentionDialog(this, vipTypeBean, new RetentionDialog.OnCloseClickListener() {
                    @Override
                    public void onClose() {
                        finish();
                    }
                }, new RetentionDialog.OnRechargeClickListener() {
                    @Override
                    public void onRecharge() {
                        //挽留弹窗 充值点击回调
                        retentionToPay();
                    }
                });
            });
            // Handled here, so the default back handling does not close the page under the dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True only when dykf is 1. Countdown visibility also accepts 3, so with dykf 3 the countdown
     * shows but no trial or retention dialog does.
     */
    public final boolean getDyfk() {
        Log.e("getDyfk", "是否封控：" + AppConfig.dykf);
        return AppConfig.dykf == 1;
    }
}
