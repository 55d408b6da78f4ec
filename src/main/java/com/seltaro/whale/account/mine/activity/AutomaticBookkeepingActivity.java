/*
 * Shows the user's automatic bookkeeping entries and opens AddAutomaticActivity to add a new entry
 * or edit one. The list is requested from AutoBookPresenter on each onResume, and the presenter
 * answers through autoBookListSuccess. That callback replaces the adapter data and shows or hides
 * the empty view. Both ways of adding an entry, the title-bar icon and the empty-view button, open
 * the editor only when AppConfig.vipType is 2. Otherwise they store a "paylocation" value in MMKV
 * and open RechargeActivity.
 */
package com.seltaro.whale.account.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.base.BaseActivity;
import com.seltaro.whale.account.bean.AutomaticBookBean;
import com.seltaro.whale.account.databinding.ActivityAutomaticBookKeepingBinding;
import com.seltaro.whale.account.mine.adapter.AutomaticBookKeepAdapter;
import com.seltaro.whale.account.mine.contract.IAutoBookContract;
import com.seltaro.whale.account.mine.presenter.AutoBookPresenter;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.ClickDelay;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动记账
 */
public class AutomaticBookkeepingActivity extends BaseActivity<AutoBookPresenter, ActivityAutomaticBookKeepingBinding> implements IAutoBookContract.IAutoBookView {

    public AutomaticBookKeepAdapter automaticBookKeepAdapter;

    @Override
    public ActivityAutomaticBookKeepingBinding initLayout() {
        return ActivityAutomaticBookKeepingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Sets the status-bar spacer and the title bar before the list is set up.
        initStatus();

        automaticBookKeepAdapter = new AutomaticBookKeepAdapter(context, R.layout.rv_automatic_bill);
        binding.rvBill.setLayoutManager(new LinearLayoutManager(this));
        binding.rvBill.setAdapter(automaticBookKeepAdapter);

        // The tap goes through only when ClickDelay.isFastClick returns true for the view's id.
        // The editor then opens with add_auto 1 and the tapped bean, while adding a new entry
        // passes add_auto 0 and no bean.
        automaticBookKeepAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (ClickDelay.isFastClick(view.getId())) {
                    AutomaticBookBean automaticBookBean = automaticBookKeepAdapter.getData().get(position);
                    Intent intent = new Intent(context, AddAutomaticActivity.class);
                    intent.putExtra("add_auto", 1);
                    intent.putExtra("AutomaticBookBean", automaticBookBean);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * initData is empty, so the list is requested only here. It therefore loads on first display
     * and again each time the screen returns to the front, for example after the editor closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /***刷新列表*/
    public final void refreshData() {
        presenter.getAutoBookList();
    }

    @Override
    public AutoBookPresenter initPresenter() {
        return new AutoBookPresenter(this);
    }

    public final void initStatus() {
        // 沉浸式状态栏
        int statusHeight = ImmersionBar.getStatusBarHeight(this);
        // The cast requires viewStatus to sit inside a LinearLayout. Setting its height to the
        // status-bar height pushes the title bar below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.viewStatus.getLayoutParams();
        params.height = statusHeight;
        binding.viewStatus.setLayoutParams(params);

        binding.titleBar.ivBack.setImageResource(R.drawable.ic_add_account_back);
        binding.titleBar.tvCenterText.setText("自动记账");

        // 返回键
        binding.titleBar.ivBack.setOnClickListener(v -> {
            finish();
        });

        binding.titleBar.ivRight.setImageResource(R.drawable.ic_add_automatic_book);
        binding.titleBar.ivRight.setOnClickListener(view -> {
            // The title-bar icon writes "11-19" and the empty-view button writes "11-20", so
            // RechargeActivity can find which of the two led to it.
            if (AppConfig.vipType == 2) {
                Intent intent = new Intent(context, AddAutomaticActivity.class);
                intent.putExtra("add_auto", 0);
                startActivity(intent);
            } else {
                MmkvUtil.setString("paylocation", "11-19");
                RechargeActivity.startActivity(context);
            }

        });
    }

    /**
     * The save and delete callbacks do nothing, because this screen only handles list results.
     */
    @Override
    public void saveBookSuccess(String s) {

    }

    @Override
    public void deleteBookSuccess(String s) {

    }

    @Override
    public void autoBookListSuccess(List<AutomaticBookBean> automaticBookBeans) {
        // A null or empty result installs a new empty list, so the adapter never holds null, and
        // the empty view is shown. The empty view's text and button listener are set again on
        // every empty result.
        if (automaticBookBeans != null && automaticBookBeans.size() > 0) {
            automaticBookKeepAdapter.setNewInstance(automaticBookBeans);
            binding.emptyView.getRoot().setVisibility(View.GONE);

        } else {
            automaticBookKeepAdapter.setNewInstance(new ArrayList<>());
            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
            if (binding.emptyView.getRoot().getVisibility() == View.VISIBLE) {

                binding.emptyView.ivIcon.setImageResource(R.drawable.ic_automatic_yu);
                binding.emptyView.tvContent.setText("您可以添加固定的收入和支出\n在固定的时间会自动记账哦~");
                binding.emptyView.tvNextFun.setText("添加收支");
                binding.emptyView.tvNextFun.setOnClickListener(view -> {
                    if (AppConfig.vipType == 2) {
                        Intent intent = new Intent(context, AddAutomaticActivity.class);
                        intent.putExtra("add_auto", 0);
                        startActivity(intent);
                    } else {
                        MmkvUtil.setString("paylocation", "11-20");
                        RechargeActivity.startActivity(context);
                    }

                });
            }
        }
    }

    @Override
    public int statusBarBg() {
        return 0;
    }

    @Override
    public boolean statusBarTxtShade() {
        return false;
    }
}
