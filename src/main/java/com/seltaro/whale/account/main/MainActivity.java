/*
 * Runs the app's main screen: four fragments in a pager chosen by a radio group, an add button
 * that opens AddAccountActivity, and a floating button that shows a customer-service contact.
 * initView builds the pages and listeners, binds MusicService, and may start a repeating timer
 * that offers a VIP upsell dialog. onResume sets isShow and onPause clears it, so the timer only
 * shows dialogs while the screen is in front. A dialog confirmation goes through payVip to the
 * presenter, whose result comes back in alipayVipSuccess or payVipFailure. onDestroy undoes what
 * initView set up: it cancels the timer, unbinds the service and unregisters from EventBus.
 */
package com.seltaro.whale.account.main;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.base.BaseActivity;
import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.bean.AppCsBean;
import com.seltaro.whale.account.book.activity.AddAccountActivity;
import com.seltaro.whale.account.databinding.ActivityMainBinding;
import com.seltaro.whale.account.dialog.DialogUtils;
import com.seltaro.whale.account.dialog.SmallLoadingDialog;
import com.seltaro.whale.account.dialog.ToastUtils;
import com.seltaro.whale.account.eventbus.GuideEvent;
import com.seltaro.whale.account.eventbus.ToBillsEvent;
import com.seltaro.whale.account.eventbus.ToCalendarEvent;
import com.seltaro.whale.account.eventbus.UpdateUserInfoEvent;
import com.seltaro.whale.account.main.adapter.MainFragmentAdapter;
import com.seltaro.whale.account.main.contract.IMainContract;
import com.seltaro.whale.account.main.fragment.BillsFragment;
import com.seltaro.whale.account.main.fragment.HomeFragment;
import com.seltaro.whale.account.main.fragment.MineFragment;
import com.seltaro.whale.account.main.fragment.StatisticalFragment;
import com.seltaro.whale.account.main.presenter.MainPresenter;
import com.seltaro.whale.account.twmanager.manager.LogManager;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.AppLogType;
import com.seltaro.whale.account.twmanager.utils.LogUtil;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.AliPayUtils;
import com.seltaro.whale.account.utils.CommonMapUtils;
import com.seltaro.whale.account.utils.MusicVibrator;
import com.seltaro.whale.account.utils.RechargeManager;
import com.seltaro.whale.account.utils.UserDataManager;
import com.seltaro.whale.account.weight.HomeListen;
import com.seltaro.whale.account.weight.MusicService;
import com.seltaro.whale.account.weight.guide.NewbieGuide;
import com.seltaro.whale.account.weight.guide.model.GuidePage;
import com.seltaro.whale.account.weight.guide.model.HighLight;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter, ActivityMainBinding> implements IMainContract.IMainView {


    /**
     * Index of the page last picked through the radio group; setChecked reads it to re-check that
     * tab after the add button is tapped.
     */
    public int lastIndex = 0;
    public List<Fragment> fragments;
    public MainFragmentAdapter fragmentAdapter;

    public HomeListen mHomeListen = null;

    public HomeFragment homeFragment;

    @Override
    public ActivityMainBinding initLayout() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Registration lets the @Subscribe methods below receive events; onDestroy unregisters
        // with the same instance.
        EventBus.getDefault().register(this);
        loadingDialog = new SmallLoadingDialog(this);
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        fragments.add(new BillsFragment());
        fragments.add(new StatisticalFragment());
        fragments.add(new MineFragment());

        // With scrolling turned off, page changes here come from setCurrentItem calls driven by
        // the radio group and by toBillsEvent.
        binding.viewPager.setScroll(false);

        binding.rbAdd.setOnClickListener(v -> {
            MusicVibrator.getInstance().touchEffect();
            // Unchecking the add button and then calling setChecked re-checks the tab for
            // lastIndex, so the bottom bar keeps showing the current page.
            binding.rbAdd.setChecked(false);
            setChecked();
            UserDataManager.getInstance().getAccountBookOfClient(accountBookBeans -> {
            });
            Intent intent = new Intent(MainActivity.this, AddAccountActivity.class);
            startActivity(intent);
        });

        // Each tab id maps to one pager index, and lastIndex is kept equal to it; an id not listed
        // changes nothing.
        binding.rg.setOnCheckedChangeListener((group, checkedId) -> {
            MusicVibrator.getInstance().touchEffect();
            switch (checkedId){
                case R.id.rbHome:
                    lastIndex = 0;
                    binding.viewPager.setCurrentItem(0);
                    break;
                case R.id.rbBills:
                    lastIndex = 1;
                    binding.viewPager.setCurrentItem(1);
                    break;
                case R.id.rbStatistical:
                    lastIndex = 2;
                    binding.viewPager.setCurrentItem(2);
                    break;
                case R.id.rbMine:
                    lastIndex = 3;
                    binding.viewPager.setCurrentItem(3);
                    break;
            }
        });
        fragmentAdapter = new MainFragmentAdapter(fragments,getSupportFragmentManager());
        binding.viewPager.setAdapter(fragmentAdapter);
        binding.viewPager.setCurrentItem(0);
        // The checked-change listener is already attached, so checking rbHome here runs it, which
        // sets lastIndex to 0 and page 0 again.
        binding.rbHome.setChecked(true);
        // A limit of 4 covers the other three pages, so every fragment stays alive when the user
        // switches tabs.
        binding.viewPager.setOffscreenPageLimit(4);
        initDialog();
        Intent intent = new Intent(this, MusicService.class);
        // The connection object comes from AccountApp, and onDestroy passes the same object to
        // unbindService.
        bindService(intent, AccountApp.getInstance().getConnection(), Context.BIND_AUTO_CREATE);

        binding.floatView.setOnClickListener(v -> {
            Log.e("TAG","点击客服");
            // The cached contact list is handed to getAppCsSuccess, which picks which contact to
            // show.
            UserDataManager.getInstance().getAppCsOfCache(appCsBeans -> getAppCsSuccess(appCsBeans));
        });
    }
    /**
     * 会员弹窗-开启倒计时定时器
     */
    public CountDownTimer timer;

    /**
     * 是否在主页，避免多个弹窗
     */
    public boolean isShow;

    public final void initDialog() {
        // The upsell timer is only created when both config flags match; otherwise timer stays
        // null, which is why onDestroy checks it.
        if (AppConfig.vipType != 2 && AppConfig.dykf == 1) {
            // The 30 s timer ticks every 3 s, and onFinish restarts it, so the dialog check runs
            // every 3 s until onDestroy cancels it.
            timer = new CountDownTimer(30000, 3000) {
                @Override
                public void onTick(long l) {
                    // isShow is true only between onResume and onPause, so ticks made while the
                    // screen is in the background show nothing.
                    if (isShow) {
                        // vipShowNum counts dialogs already shown and sets the wait since
                        // vipLastShowTime: 20 s before the first, 60 s before the second, 180 s
                        // before the third, and none after three.
                        int hasShowNum = MmkvUtil.getInt("vipShowNum", 0);
                              switch (hasShowNum) {
                                case 0:
                                    //弹窗出现间隔
                                    long lastShowTime = MmkvUtil.getLong("vipLastShowTime", 0L);
                                    //首次只记录时间，之后间隔20s
                                  if (lastShowTime == 0){
                                      MmkvUtil.setLong("vipLastShowTime",System.currentTimeMillis());
                                      return;
                                  }
                                    if (System.currentTimeMillis() - lastShowTime < 20000) {
                                        return;
                                    }
                                    break;
                                case 1:
                                    lastShowTime = MmkvUtil.getLong("vipLastShowTime", 0L);
                                    //第二次弹窗时间间隔为一分钟
                                    if (System.currentTimeMillis() - lastShowTime < 60000) {
                                        return;
                                    }
                                    break;
                                case 2:
                                    lastShowTime = MmkvUtil.getLong("vipLastShowTime", 0L);
                                    //第三次弹窗时间间隔为三分钟
                                    if (System.currentTimeMillis() - lastShowTime < 60000 * 3) {
                                        return;
                                    }
                                    break;
                                default:
                                    // A count of 3 or more means the upsell has already been shown
                                    // three times, so it is never shown again.
                                    return;
                            }
                        // The count and time are only updated inside this callback, so if no VIP
                        // offer is delivered, nothing is recorded and the next tick tries again.
                        RechargeManager.getInstance().getTryVipBeanOfCache(MainActivity.this, tryVipBean -> {
                            DialogUtils.getInstance().showBecomeVipMainDialog(MainActivity.this, tryVipBean, () -> {
                                MmkvUtil.setString("paylocation", "11-8");
                                // The payment request carries pay type 1 and the offered product
                                // id from tryVipBean.
                                Map<String, Object> params = new HashMap<>();
                                params.put("pay_type", 1);
                                params.put("product_id", tryVipBean.getId());
                                payVip(params);
                            });
                            //记录弹窗次数和时间
                            MmkvUtil.setInt("vipShowNum", hasShowNum + 1);
                            MmkvUtil.setLong("vipLastShowTime", System.currentTimeMillis());
                        });
                    }
                }

                @Override
                public void onFinish() {
                    timer.start();
                }
            };
            timer.start();
        }
    }

    /**
     * 支付
     */
    public final void payVip(Map<String, Object> map) {
        // The presenter reports back through alipayVipSuccess on success or payVipFailure with a
        // message.
        presenter.alipayVip(map);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void guideEvent(GuideEvent guideEvent) {
        // The event supplies the TextView that the guide overlay highlights.
        showGuide(guideEvent.getTv());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isShow makes every timer tick return before any dialog logic runs.
        isShow = false;
    }

    public void showGuide(TextView tv) {
        // The guide is attached to binding.bg, draws a rounded-rectangle highlight around tv, and
        // uses guide_fragment_home as its overlay layout.
        NewbieGuide.with(MainActivity.this)
                .anchor(binding.bg)
                .setLabel("homeFragment")
                .alwaysShow(false)
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(tv, HighLight.Shape.ROUND_RECTANGLE, 10,
                                0,null)
                        .setLayoutRes(R.layout.guide_fragment_home))
                .show();
    }

    @Override
    public void initData() {
        // The flag is reset to 0 straight away, so this entry log is written once until something
        // sets the flag back to 2.
        if (AppConfig.isFirstEnterVip == 2) {
            AppConfig.isFirstEnterVip = 0;

            if (AppConfig.splashStartTime == 0) {
                LogManager.cacheAppLog(AppLogType.ap_home.getEventName(), "S1", "1");
            } else {
                // Example: splash started at 1000 ms and now is 3500 ms, so time is 2500; a stored
                // progressnum of 4 becomes 5, and the log gets "5", "1" and "2500".
                long time = System.currentTimeMillis() - AppConfig.splashStartTime;
                int progressnum = MmkvUtil.getInt("progressnum", 0);
                progressnum = progressnum + 1;
                MmkvUtil.setInt("progressnum", progressnum);
                LogUtil.e("app_enter_time", "MainActivity---------->" + time);
                LogManager.cacheAppLog(AppLogType.ap_home.getEventName(), progressnum + "", "1", time + "");
            }
        }
    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toBillsEvent(ToBillsEvent toBillsEvent) {
        // The page is changed before the radio button is checked; checking rbBills also runs the
        // group listener, which sets lastIndex to 1.
        binding.viewPager.setCurrentItem(1);
        binding.rbBills.setChecked(true);
        // ToCalendarEvent is posted after switching, so a listener on the bills page can react
        // once the page is showing.
        EventBus.getDefault().post(new ToCalendarEvent());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer is null when initDialog's config check failed.
        if (timer != null) {
            timer.cancel();
        }
        unbindService(AccountApp.getInstance().getConnection());
        EventBus.getDefault().unregister(this);
        // Clears the value stored under APP_CS_LIST when this screen is destroyed.
        MmkvUtil.setString(UserDataManager.APP_CS_LIST, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfoEvent(UpdateUserInfoEvent updateUserInfoEvent) {
    }

    @Override
    public boolean statusBarTxtShade() {
        return false;
    }

    @Override
    public int statusBarBg() {
        return 0;
    }

    public SmallLoadingDialog loadingDialog;

    @Override
    public void onResume() {
        super.onResume();
        isShow = true;
        // Every resume fetches user info, then broadcasts UpdateUserInfoEvent so that subscribers
        // can refresh.
        UserDataManager.getInstance().getUserInfoOfClient(this, userInfoBean -> {
            Log.e("TAG", "Main_刷新用户数据");
            EventBus.getDefault().post(new UpdateUserInfoEvent());
        });
    }

    public void setChecked() {
        // Only indexes 0 to 3 are handled; any other value leaves the radio group as it is.
        switch (lastIndex) {
            case 0:
                binding.rbHome.setChecked(true);
                break;
            case 1:
                binding.rbBills.setChecked(true);
                break;
            case 2:
                binding.rbStatistical.setChecked(true);
                break;
            case 3:
                binding.rbMine.setChecked(true);
                break;
        }
    }
    public long mExitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: back presses at 0 ms and 1500 ms close the app; presses at 0 ms and 2500 ms
            // each show the toast, because the second press resets mExitTime.
            if ((System.currentTimeMillis() - mExitTime) < 2000) {
                this.finish();
                // After finish, System.exit ends the whole process, not only this activity.
                System.exit(0);
            } else {
                mExitTime = System.currentTimeMillis();
                Toast.makeText(MainActivity.this, "再点击一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 支付的结果参数
     */
    public final int PAY_RESULT = 1001110;
    @Override
    public void alipayVipSuccess(List<AliPayBean> aliPayBeans) {
        //1是支付成功，0是取消支付，101显示加载，102关闭加载，其余为支付失败
        AliPayUtils.getInstance().alipayDouble(this, aliPayBeans, code -> {
            if (code == 1) {
                //支付成功
                UserDataManager.getInstance().getUserInfoOfClient(this, userInfoBean -> {
                    //刷新用户数据
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                    ToastUtils.getInstance().showAddAccountToast(this,"支付成功");
                });
            } else if (code == 0) {
                //取消支付
                ToastUtils.getInstance().showAddAccountToast(this,"取消支付");
            } else if (code == 101) {
                // loadingDialog is created in initView, and the null check guards a callback that
                // arrives before that.
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
            } else if (code == 102) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } else {
                ToastUtils.getInstance().showAddAccountToast(this,"支付失败");
            }
        });
    }

    @Override
    public void payVipFailure(String msg) {
        ToastUtils.getInstance().showAddAccountToast(this,msg);
    }


    public void getAppCsSuccess(List<AppCsBean> appCsBeans){
        // A null or empty list does nothing, so tapping the floating button shows no dialog.
        if (appCsBeans == null || appCsBeans.size() <= 0) {
            return;
        }
        // Types are tried in the order 3, 2, 1, and only the first one present is shown; for a
        // list with types [1, 2], the type-2 value is used.
        if (getAppCsBeanForType(appCsBeans, 3) != null) {
            showServiceDialog(getAppCsBeanForType(appCsBeans, 3).getVal(), 3);
        } else if (getAppCsBeanForType(appCsBeans, 2) != null) {
            showServiceDialog(getAppCsBeanForType(appCsBeans, 2).getVal(), 2);
        } else if (getAppCsBeanForType(appCsBeans, 1) != null) {
            showServiceDialog(getAppCsBeanForType(appCsBeans, 1).getVal(), 1);
        }

    }

    public AppCsBean getAppCsBeanForType(List<AppCsBean> appCsBeans, int type) {
        // A linear scan that returns the first entry with the matching type, or null when none
        // matches.
        for (int i = 0; i < appCsBeans.size(); i++) {
            AppCsBean appCsBean = appCsBeans.get(i);
            if (appCsBean.getType() == type) {
                return appCsBean;
            }
        }
        return null;
    }

    public final void showServiceDialog(String phone, int type) {
        // The dialog's confirm action depends on the type: types 3 and 2 copy the value to the
        // clipboard, type 1 opens a QQ chat, and other types do nothing.
        DialogUtils.getInstance().showContactServiceDialog(this, phone, type, false, () -> {
            if (type == 3) {
                copyPhone(phone);
            } else if (type == 2) {
                copyPhone(phone);
            } else if (type == 1) {
                // Any exception from starting the QQ intent is caught, so the tap simply has no
                // effect.
                try {
                    openQQChat(phone);
                } catch (Exception e) {
                }
            }
        });
    }

    public final void copyPhone(String phone) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", phone);
        // The value is put on the clipboard as plain text with the label "Label"; the toast
        // confirms the copy.
        cm.setPrimaryClip(mClipData);
        Toast.makeText(this, "已复制在剪切板", Toast.LENGTH_SHORT).show();
    }


    public final void openQQChat(String qq) {
        //首先判断是否安装手机QQ
        boolean installQQ = CommonMapUtils.getInstance().isQQClientAvailable(this);
        //如果没有安装手机QQ，则友好提示
        if (!installQQ) {
            Toast.makeText(this, getResources().getString(R.string.no_find_install_qq), Toast.LENGTH_SHORT).show();
            return;
        }
        //开始拉起QQ
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }
}
