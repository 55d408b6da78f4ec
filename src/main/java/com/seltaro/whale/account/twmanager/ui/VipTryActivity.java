/*
 * Shows a trial VIP offer screen. On start it runs a countdown that swaps a seconds image once per
 * tick, and it asks the presenter for the VIP plan list, keeping the entry whose pay type is 4 in
 * info. Tapping the content area sends an Alipay order for that plan through the presenter. The
 * presenter's reply reaches alipayVipSuccess, which hands the order to AliPayUtils and reacts to
 * the result code it gets back. Tapping close just finishes the screen.
 */
package com.seltaro.whale.account.twmanager.ui;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.base.BaseActivity;
import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.databinding.ActivityVipTryBinding;
import com.seltaro.whale.account.dialog.SmallLoadingDialog;
import com.seltaro.whale.account.dialog.ToastUtils;
import com.seltaro.whale.account.main.SplashActivity;
import com.seltaro.whale.account.twmanager.utils.ClickRepeat;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.AliPayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipTryActivity extends BaseActivity<DesktopPresenter, ActivityVipTryBinding> implements IDesktopContract.IDesktopView, View.OnClickListener {

    public final int PAY_RESULT = 1001110;
    public SmallLoadingDialog loadingDialog;
    public VipTypeBean info;

    /**
     * Created in startImgDownTime and cancelled in onDestroy. downTimeImg counts its ticks from
     * zero and picks the image in refreshTimeImg.
     */
    public CountDownTimer timerImg;
    public int downTimeImg;
    public int payFailNum = 0;


    @Override
    public int statusBarBg() {
        return 0;
    }

    @Override
    public boolean statusBarTxtShade() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops later ticks from posting refreshTimeImg against the views of a
        // destroyed activity.
        if (timerImg != null) {
            timerImg.cancel();
            timerImg = null;
        }
        if (binding.ivGet != null) {
            binding.ivGet.clearAnimation();
        }
        if (binding.ivNum != null) {
            binding.ivNum.clearAnimation();
        }

    }


    @Override
    public ActivityVipTryBinding initLayout() {
        return ActivityVipTryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        loadingDialog = new SmallLoadingDialog(VipTryActivity.this);
        binding.ivClose.setOnClickListener(new ClickRepeat(this));
        binding.flContent.setOnClickListener(new ClickRepeat(this));

        // The animation is attached to the get button so it plays when the view is next drawn.
        // onDestroy clears it.
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animation);
        binding.ivGet.setAnimation(shakeAnimation);

    }


    @Override
    public void initData() {
        // The countdown starts before the plan list arrives, so it runs whether or not info is
        // ever filled.
        startImgDownTime();
        presenter.getVipTypeList(false);
    }

    @Override
    public DesktopPresenter initPresenter() {
        return new DesktopPresenter(this);
    }


    public final void startImgDownTime() {
        // The timer spans 11000 ms with a 1000 ms interval. Each onTick adds one to downTimeImg,
        // so the first tick shows the 10s image and the tenth shows the 1s image. onFinish does
        // nothing, which leaves the last image in place.
        timerImg = new CountDownTimer(11000, 1000) {
            @Override
            public void onTick(long m) {
                downTimeImg++;

                // Posted through runOnUiThread so the image update runs on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        refreshTimeImg();
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        };

        timerImg.start();
    }

    // Shows the remaining-seconds image for the current tick (10s down to 1s)
    public final void refreshTimeImg() {
        // Only counts from 1 to 10 change the picture. Any other count keeps the current image and
        // only replays the animation below.
        if (downTimeImg == 1) {
            binding.ivNum.setImageResource(R.drawable.tip_four_10s);
        }
        if (downTimeImg == 2) {
            binding.ivNum.setImageResource(R.drawable.tip_four_9s);
        }
        if (downTimeImg == 3) {
            binding.ivNum.setImageResource(R.drawable.tip_four_8s);
        }
        if (downTimeImg == 4) {
            binding.ivNum.setImageResource(R.drawable.tip_four_7s);
        }

        if (downTimeImg == 5) {
            binding.ivNum.setImageResource(R.drawable.tip_four_6s);
        }

        if (downTimeImg == 6) {
            binding.ivNum.setImageResource(R.drawable.tip_four_5s);
        }

        if (downTimeImg == 7) {
            binding.ivNum.setImageResource(R.drawable.tip_four_4s);
        }
        if (downTimeImg == 8) {
            binding.ivNum.setImageResource(R.drawable.tip_four_3s);
        }
        if (downTimeImg == 9) {
            binding.ivNum.setImageResource(R.drawable.tip_four_2s);
        }
        if (downTimeImg == 10) {
            binding.ivNum.setImageResource(R.drawable.tip_four_1s);
        }

        // A fresh anim_sf animation is attached on every call, so each new number gets its own
        // effect.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_sf);
        binding.ivNum.setAnimation(animation);

    }


    @Override
    public void getVipTypeListSuccess(List<VipTypeBean> data, boolean isLogin) {


        // Every entry is checked without breaking, so when several plans have pay type 4 the last
        // one wins. With a null or empty list, or no match, info stays null and tapping the
        // content does nothing.
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getPayType() == 4) {
                    info = data.get(i);
                }
            }
        }
    }

    @Override
    public void payVipFailure(String error) {
        // Only records that a payment request failed; no message is shown here.
        payFailNum = 1;
    }

    @Override
    public void alipayVipSuccess(List<AliPayBean> data) {
        // The callback's code drives the UI. Code 1 is handled as success, 0 and any unlisted code
        // each show their own toast, and 101 and 102 show and hide the loading dialog around the
        // payment.
        AliPayUtils.getInstance().alipayDouble(VipTryActivity.this, data, code -> {

            if (code == 1) {
                // On success the screen waits 1000 ms. The toast, the SplashActivity launch and
                // finish all run together in that delayed task.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(VipTryActivity.this, getResources().getString(R.string.cancel_successful), Toast.LENGTH_SHORT).show();
                        startActivity(SplashActivity.class);
                        finish();
                    }
                }, 1000);
            } else if (code == 0) {
                ToastUtils.getInstance().showAddAccountToast(VipTryActivity.this, "取消支付");
            } else if (code == 101) {
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            } else if (code == 102) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } else {
                ToastUtils.getInstance().showAddAccountToast(VipTryActivity.this, "支付失败");
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;

            case R.id.fl_content:

                if (info != null) {
                    // The pay location marker is written before the order request is sent, so it
                    // is stored even if the request fails.
                    MmkvUtil.setString("paylocation", "11-23");
                    Map<String, Object> map = new HashMap<>();
                    // The order uses pay_type 1 and the id of the plan chosen in
                    // getVipTypeListSuccess.
                    map.put("pay_type", 1);
                    map.put("product_id", info.getId());
                    presenter.alipayVip(map);
                }


                break;
        }
    }


}
