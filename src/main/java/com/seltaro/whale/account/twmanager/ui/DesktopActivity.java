/*
 * Screen that shows one of six promotional banners, picked in turn by a persisted counter; tapping
 * a banner, or choosing recharge in the back-press retention dialog, starts a payment. pay asks
 * the presenter for the VIP type list, getVipTypeListSuccess requests an Alipay order for each
 * entry of pay type 4, and alipayVipSuccess passes the order to AliPayUtils and reacts to its
 * result code. After a successful payment it refreshes user info, opens SplashActivity and
 * finishes. The "paylocation" value stored before each payment is sent with the order by
 * DesktopPresenter.
 */
package com.seltaro.whale.account.twmanager.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.seltaro.whale.account.base.BaseActivity;
import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.databinding.ActivityDesktopBinding;
import com.seltaro.whale.account.dialog.DialogUtils;
import com.seltaro.whale.account.dialog.RetentionDialog;
import com.seltaro.whale.account.dialog.SmallLoadingDialog;
import com.seltaro.whale.account.dialog.ToastUtils;
import com.seltaro.whale.account.main.SplashActivity;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.AliPayUtils;
import com.seltaro.whale.account.utils.RechargeManager;
import com.seltaro.whale.account.utils.UserDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesktopActivity extends BaseActivity<DesktopPresenter, ActivityDesktopBinding> implements IDesktopContract.IDesktopView {

    public RetentionDialog retentionDialog;
    public final int PAY_RESULT = 1001110;
    public SmallLoadingDialog loadingDialog;

    @Override
    public ActivityDesktopBinding initLayout() {
        return ActivityDesktopBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

        loadingDialog = new SmallLoadingDialog(this);

        // The value read picks the banner and the stored value moves it on; example: a stored 5
        // shows include6 and writes 0, so the next launch shows include1.
        int tipType = MmkvUtil.getInt("tiptype", 0);
        if (tipType >= 5) {
            MmkvUtil.setInt("tiptype", 0);
        } else {
            MmkvUtil.setInt("tiptype", tipType + 1);
        }

        switch (tipType) {
            case 0:
                binding.include1.bg.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.include2.bg.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.include3.bg.setVisibility(View.VISIBLE);
                break;
            case 3:
                binding.include4.bg.setVisibility(View.VISIBLE);
                break;
            case 4:
                binding.include5.bg.setVisibility(View.VISIBLE);
                break;
            case 5:
                binding.include6.bg.setVisibility(View.VISIBLE);
                break;
        }

        // All six banners get the same handler, so whichever one is visible starts a payment
        // marked with location "5".
        binding.include1.bg.setOnClickListener(v -> {
            MmkvUtil.setString("paylocation", "5");
            pay();
        });
        binding.include2.bg.setOnClickListener(v -> {
            MmkvUtil.setString("paylocation", "5");
            pay();
        });
        binding.include3.bg.setOnClickListener(v -> {
            MmkvUtil.setString("paylocation", "5");
            pay();
        });
        binding.include4.bg.setOnClickListener(v -> {
            MmkvUtil.setString("paylocation", "5");
            pay();
        });
        binding.include5.bg.setOnClickListener(v -> {
            MmkvUtil.setString("paylocation", "5");
            pay();
        });
        binding.include6.bg.setOnClickListener(v -> {
            MmkvUtil.setString("paylocation", "5");
            pay();
        });
    }

    public int payFailNum = 0;

    public final void pay() {
        payFailNum = 0;
        // false is passed on unchanged as isAgain to getVipTypeListSuccess.
        presenter.getVipTypeList(false);
    }

    @Override
    public boolean statusBarTxtShade() {
        return false;
    }

    @Override
    public int statusBarBg() {
        return 0;
    }

    @Override
    public DesktopPresenter initPresenter() {
        return new DesktopPresenter(this);
    }

    @Override
    public void getVipTypeListSuccess(List<VipTypeBean> data, boolean isAgain) {
        // Each entry with pay type 4 sends its own order request, so two such entries start two
        // orders and two Alipay launches; an empty or null list does nothing.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getPayType() == 4) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("pay_type", 1);
                    params.put("product_id", data.get(i).getId());
                    presenter.alipayVip(params);
                }
            }
        }
    }

    @Override
    public void payVipFailure(String msg) {
        // Receives both transport errors and server messages from the presenter; the loading
        // dialog is not touched here.
        ToastUtils.getInstance().showAddAccountToast(this, msg);
    }

    @Override
    public void alipayVipSuccess(List<AliPayBean> data) {
        // 1 is success, 0 is cancel, 101 shows and 102 hides the loading dialog, and any other
        // code is reported as a failed payment.
        AliPayUtils.getInstance().alipayDouble(this, data, code -> {
            if (code == 1) {
                // The user-info refresh starts one second after the success code arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserDataManager.getInstance().getUserInfoOfClient(DesktopActivity.this, userInfo -> {
                            // Splash is started before finish, so the user goes there with the
                            // refreshed user info instead of back to the previous screen.
                            Intent intent = new Intent(DesktopActivity.this, SplashActivity.class);
                            startActivity(intent);

                            ToastUtils.getInstance().showAddAccountToast(DesktopActivity.this, "支付成功");
                            finish();
                        });

                    }
                }, 1000L);
            } else if (code == 0) {
                ToastUtils.getInstance().showAddAccountToast(this, "取消支付");
            } else if (code == 101) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            } else if (code == 102) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } else {
                ToastUtils.getInstance().showAddAccountToast(this, "支付失败");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back closes the screen only through finish here: without a
        // cached trial-VIP offer it finishes at once; otherwise close finishes, and recharge pays
        // with location "6" and stays on the screen.
        RechargeManager.getInstance().getTryVipBeanOfCache(this, tryVipBean -> {
            if (tryVipBean == null) {
                finish();
                return;
            }
            DialogUtils.getInstance().showRetentionDialog(DesktopActivity.this, tryVipBean, new RetentionDialog.OnCloseClickListener() {
                @Override
                public void onClose() {
                    if (retentionDialog != null) {
                        retentionDialog.dismiss();
                    }
                    finish();
                }
            }, new RetentionDialog.OnRechargeClickListener() {
                @Override
                public void onRecharge() {
                    MmkvUtil.setString("paylocation", "6");
                    pay();
                }
            });
        });
    }
}
