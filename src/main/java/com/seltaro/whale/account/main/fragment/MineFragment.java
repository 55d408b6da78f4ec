/*
 * Builds the "mine" screen: it restores three sound and vibration switches from MmkvUtil, wires
 * row clicks to settings and management activities, and shows the user's profile and statistics.
 * Each onResume asks UserDataManager for the user info and passes it to bindUserInfo, which fills
 * the header and then calls examineStatus. The two customer-service entries fetch the cached
 * contact list and go through getAppCsSuccess, getAppCsBeanForType and showServiceDialog. The
 * dialog's callback then copies the contact value to the clipboard or opens a chat via openQQChat.
 */
package com.seltaro.whale.account.main.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.base.BaseFragment;
import com.seltaro.whale.account.bean.AppCsBean;
import com.seltaro.whale.account.bean.UserInfoBean;
import com.seltaro.whale.account.book.activity.ReceiptListActivity;
import com.seltaro.whale.account.databinding.FragmentMineBinding;
import com.seltaro.whale.account.dialog.DialogUtils;
import com.seltaro.whale.account.main.AccountApp;
import com.seltaro.whale.account.main.contract.IMineContract;
import com.seltaro.whale.account.main.presenter.MinePresenter;
import com.seltaro.whale.account.mine.activity.AboutMeActivity;
import com.seltaro.whale.account.mine.activity.AccountManagerActivity;
import com.seltaro.whale.account.mine.activity.AppSettingActivity;
import com.seltaro.whale.account.mine.activity.AutomaticBookkeepingActivity;
import com.seltaro.whale.account.mine.activity.BillExportActivity;
import com.seltaro.whale.account.mine.activity.BudgetManagerActivity;
import com.seltaro.whale.account.mine.activity.BuyRecordActivity;
import com.seltaro.whale.account.mine.activity.LabelManagerActivity;
import com.seltaro.whale.account.mine.activity.RechargeActivity;
import com.seltaro.whale.account.mine.activity.RemindNotificationActivity;
import com.seltaro.whale.account.mine.activity.UserDataActivity;
import com.seltaro.whale.account.twmanager.manager.LogManager;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.AppLogType;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.ClickDelay;
import com.seltaro.whale.account.utils.CommonMapUtils;
import com.seltaro.whale.account.utils.MusicVibrator;
import com.seltaro.whale.account.utils.UserDataManager;
import com.seltaro.whale.account.weight.MusicService;

import java.util.List;

/**
 * The fragment is its own click listener for the menu rows and the view side of MinePresenter;
 * binding, activity and context are inherited from BaseFragment.
 */
public class MineFragment extends BaseFragment<MinePresenter, FragmentMineBinding> implements View.OnClickListener, IMineContract.IMineView {


    @Override
    public boolean setHasOptionsMenuBoolean() {
        return false;
    }

    @Override
    public FragmentMineBinding initLayout() {
        return FragmentMineBinding.inflate(getLayoutInflater());
    }

    @Override
    public MinePresenter initPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void initView() {
        // Switch states are restored before their listeners are attached, so these setChecked
        // calls fire no listener; each key defaults to off when it was never stored.
        boolean bgMusicState = MmkvUtil.getBoolean("bgmusic", false);
        binding.swBgMuisc.setChecked(bgMusicState);
        binding.swSoundEffects.setChecked(MmkvUtil.getBoolean("soundeffects", false));
        binding.swTouchVibrate.setChecked(MmkvUtil.getBoolean("touchvibrator", false));

        binding.viewAccoutBook.setOnClickListener(this);
        binding.viewBudget.setOnClickListener(this);
        binding.tvAutoRecordAccounting.setOnClickListener(this);
        binding.tvMineAbout.setOnClickListener(this);
        binding.ivSetting.setOnClickListener(this);
        binding.tvRecordAccountingNotify.setOnClickListener(this);
        binding.tvMark.setOnClickListener(this);
        binding.tvReceipt.setOnClickListener(this);

        // The new state goes straight to MusicVibrator with no isPressed guard, so programmatic
        // changes are forwarded as well; nothing here writes "soundeffects" back to MmkvUtil.
        binding.swSoundEffects.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MusicVibrator.getInstance().setOpenSoundEffects(b);
            }
        });

        binding.swBgMuisc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a change made by the user's touch is acted on; a setChecked from code
                // leaves the stored "bgmusic" value and the player alone.
                if (!compoundButton.isPressed()) {
                    return;//非手动点击时不处理
                }
                MmkvUtil.setBoolean("bgmusic", b);
                MusicService musicService = AccountApp.getInstance().getMusicService();
                // A player that was never prepared is initialised; otherwise playback resumes. A
                // null service (none held by AccountApp) skips playback, but the preference is
                // still saved above.
                if (b) {
                    if (musicService != null) {
                        if (!musicService.isHasPrepared()) {
                            musicService.iniPlayerMusic();
                        } else {
                            musicService.startPlayerMusic();
                        }
                    }

                } else {
                    if (musicService != null) {
                        musicService.onPauseMusic();
                    }
                }
            }
        });

        binding.swTouchVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                MusicVibrator.getInstance().setTouchVibrator(b);
            }
        });

        // The banner shows only when AppConfig.vipType is 1, and its image depends on
        // AppConfig.dykf being 1; bindUserInfo later sets this visibility again from the user's
        // own VIP state.
        binding.ivRecharge.setVisibility(AppConfig.vipType == 1 ? View.VISIBLE : View.GONE);
        binding.ivRecharge.setImageResource(AppConfig.dykf==1?
                R.drawable.ic_mine_vip_banner:R.drawable.ic_mine_vip_banner_fk);
        binding.ivRecharge.setOnClickListener((v) -> {
            // "paylocation" is written before RechargeActivity starts, so the value is already
            // stored when that screen opens.
            MmkvUtil.setString("paylocation", "7");
            MusicVibrator.getInstance().touchEffect();
            RechargeActivity.startActivity(getActivity());
        });

        binding.tvBillExport.setOnClickListener((v -> {
            MusicVibrator.getInstance().touchEffect();
            startActivity(new Intent(activity, BillExportActivity.class));

        }));

        binding.ivMineTop.setOnClickListener((view) -> {
            MusicVibrator.getInstance().touchEffect();
            startActivity(new Intent(activity, UserDataActivity.class));

        });

        // The hint is styled HTML, and tapping it opens the same contact flow as rlService.
        binding.tvServiceHint.setText(Html.fromHtml("如有问题，请直接联系<font color='#F7625E'>在线客服<br></font>处理速度更快，<font color='#F7625E'>无需联系支付宝</font>"));
        binding.tvServiceHint.setOnClickListener((v)->{
            UserDataManager.getInstance().getAppCsOfCache((appCsBeans)->{
                getAppCsSuccess(appCsBeans);
            });
        });

        binding.rlApplyRefund.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), BuyRecordActivity.class);
            startActivity(intent);
        });

        binding.rlService.setOnClickListener(v -> {
            UserDataManager.getInstance().getAppCsOfCache((appCsBeans)->{
                getAppCsSuccess(appCsBeans);
            });
        });

    }

    @Override
    public void initData() {
        // Logs one page event to the app-log cache each time initData runs.
        LogManager.cacheAppLog(AppLogType.ap_mine.getEventName(), "S1", "1");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user info every time the fragment resumes, so edits made on the profile
        // screen appear when returning here.
        UserDataManager.getInstance().getUserInfoOfClient(getActivity(), (value) -> {
            bindUserInfo(value);
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The body runs only when ClickDelay.isFastClick returns true for this view id; any other
        // result ignores the click, with no sound, vibration or navigation.
        if (ClickDelay.isFastClick(view.getId())) {//针对fragment做点击延迟
            MusicVibrator.getInstance().touchEffect();//声音与震动
            // Only the ids registered with this listener in initView reach this switch; an unknown
            // id falls through and does nothing beyond the touch effect.
            switch (id) {
                //账单管理界面
                case R.id.view_accout_book:
                    startActivity(new Intent(activity, AccountManagerActivity.class));
                    break;
                //预算管理界面
                case R.id.view_budget:
                    startActivity(new Intent(activity, BudgetManagerActivity.class));
                    break;
                //自动记账
                case R.id.tv_auto_record_accounting:
                    startActivity(new Intent(activity, AutomaticBookkeepingActivity.class));
                    break;
                //关于
                case R.id.tv_mine_about:
                    startActivity(new Intent(activity, AboutMeActivity.class));
                    break;
                //设置界面
                case R.id.iv_setting:
                    startActivity(new Intent(activity, AppSettingActivity.class));
                    break;
                //记账提醒
                case R.id.tv_record_accounting_notify:
                    startActivity(new Intent(activity, RemindNotificationActivity.class));
                    break;
                //标签管理
                case R.id.tv_mark:
                    startActivity(new Intent(activity, LabelManagerActivity.class));
                    break;
                case R.id.tv_receipt:
                    Intent intent = new Intent(getActivity(), ReceiptListActivity.class);
                    startActivity(intent);
                    break;
            }

        }
    }
    //显示用户界面信息
    public void bindUserInfo(UserInfoBean bean) {
        // A null bean leaves the header unchanged but still reaches examineStatus below.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getNickname())) {
                binding.tvUserId.setText(bean.getNickname());
            } else {
                // Falls back to the numeric id when the nickname is null or empty; for example, an
                // empty nickname and id 42 show "42".
                binding.tvUserId.setText(bean.getId() + "");
            }
            binding.tvRecordDay.setText("记账天数" + bean.getBillDays());
            binding.tvRecordNum.setText("记账笔数" + bean.getBillCount());
            // An empty or null image URL keeps whatever image ivIcon already holds.
            if(bean.getHeadImg()!=null&&!bean.getHeadImg().equals("")) {
                Glide.with(context).load(bean.getHeadImg()).into(binding.ivIcon);
            }
            // isVip 1 shows the recharge banner, and isVip 2 shows the service hint, title, refund
            // row, service row and divider; any other value hides them all.
            binding.ivRecharge.setVisibility(bean.getIsVip()==1?View.VISIBLE:View.GONE);
            binding.tvServiceHint.setVisibility(bean.getIsVip()==2?View.VISIBLE:View.GONE);
            binding.tvServiceTitle.setVisibility(bean.getIsVip()==2?View.VISIBLE:View.GONE);
            binding.rlApplyRefund.setVisibility(bean.getIsVip()==2?View.VISIBLE:View.GONE);
            binding.rlService.setVisibility(bean.getIsVip()==2?View.VISIBLE:View.GONE);
            binding.viewBottomLineFour.setVisibility(bean.getIsVip()==2?View.VISIBLE:View.GONE);
        }
        // examineStatus then sets the icon, name, statistics, banner and service views to GONE, so
        // the visibility chosen above does not last.
        examineStatus();

    }

    public void  getAppCsSuccess(List<AppCsBean> data){
        // Picks one contact by priority: type 3, then 2, then 1; a null or empty list, or one with
        // none of these types, shows no dialog.
        if (data!=null&&data.size() > 0) {
            if (getAppCsBeanForType(data, 3) != null) {
                showServiceDialog(getAppCsBeanForType(data, 3).getVal(), 3);
            } else if (getAppCsBeanForType(data, 2) != null) {
                showServiceDialog(getAppCsBeanForType(data, 2).getVal(), 2);
            } else if (getAppCsBeanForType(data, 1) != null) {//QQ
                showServiceDialog(getAppCsBeanForType(data, 1).getVal(), 1);
            }
        }
    }

    //按类型查找客服对象
    public AppCsBean getAppCsBeanForType(List<AppCsBean> data, int type) {
        // Linear scan that returns the first entry with the matching type, so duplicates of a type
        // after it are ignored; it returns null when none match.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == type) {
                return data.get(i);
            }
        }
        return null;
    }

    public final void showServiceDialog(final String val, int type) {
        // The lambda runs as the dialog's callback: types 3 and 2 both copy the value, while type
        // 1 tries to open a chat and discards any exception thrown while doing so.
        DialogUtils.getInstance().showContactServiceDialog(getActivity(), val, type,false, () -> {
            if (type == 3) {
                copyPhone(val);
            } else if (type == 2) {
                copyPhone(val);
            } else if (type == 1) {//QQ客服
                try {
                    openQQChat(val);
                } catch (Exception e) {

                }
            }

        });
    }

    //设置剪切板内容
    public final void copyPhone(String phone) {
        // getActivity() must be non-null here, which holds only while the fragment is attached;
        // the clipboard label is fixed and only the text matters.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", phone);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(getActivity(), "已复制在剪切板", Toast.LENGTH_SHORT).show();
    }

    public final void openQQChat(String accountNumber) {
        /**
         * 拉起手Q
         * isQQClientAvailable 检查手Q是否安装
         * mqqwpa: 是Protocol scheme 跳转The URI handled by the TIM/QQ，如果填入其它的，比如mqq，则是交给第三方app来处理
         **/
        if (CommonMapUtils.getInstance().isQQClientAvailable(getActivity())) {
            final String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + accountNumber;
            // ACTION_VIEW lets the system resolve the mqqwpa scheme; if no app handles it,
            // startActivity throws, and showServiceDialog's catch absorbs that.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getActivity().startActivity(intent);
        } else {
            // Reached when the isQQClientAvailable check fails, and shows a short toast instead of
            // launching anything.
            Toast.makeText(getActivity(), getResources().getString(R.string.no_find_install_qq), Toast.LENGTH_SHORT).show();
        }
    }

    //隐藏头像、vip充值、记账统计及客服入口
    public final void examineStatus(){
        // Runs after every bindUserInfo call and hides the profile header, statistics and vertical
        // divider whatever the bean held.
        binding.ivIcon.setVisibility(View.GONE);
        binding.tvUserId.setVisibility(View.GONE);
        binding.tvRecordDay.setVisibility(View.GONE);
        binding.tvRecordNum.setVisibility(View.GONE);
        binding.viewVerticalLine.setVisibility(View.GONE);
        binding.ivRecharge.setVisibility(View.GONE);

        // viewBottomLineFour, which bindUserInfo also toggles, is not hidden here, so it keeps the
        // visibility set from isVip.
        binding.tvServiceHint.setVisibility(View.GONE);
        binding.tvServiceTitle.setVisibility(View.GONE);
        binding.rlApplyRefund.setVisibility(View.GONE);
        binding.rlService.setVisibility(View.GONE);
    }

}
