/*
 * Lets the user pick a bill category from two tabs, expense and income. Each tab is an
 * AddAccountFragment inside a ViewPager that is linked to a TabLayout with custom tab views. When
 * a fragment reports a choice through selectItem, the bean is posted as a SelectCategoryEvent on
 * the default EventBus and the screen finishes. The result therefore reaches the caller through
 * the event rather than an activity result. There is no presenter.
 */
package com.seltaro.whale.account.mine.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.base.BaseActivity;
import com.seltaro.whale.account.base.BasePresenter;
import com.seltaro.whale.account.bean.BillCategoryBean;
import com.seltaro.whale.account.book.adapter.AddFragmentAdapter;
import com.seltaro.whale.account.book.fragment.AddAccountFragment;
import com.seltaro.whale.account.databinding.ActivitySetCategoryBudgetBinding;
import com.seltaro.whale.account.eventbus.SelectCategoryEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 分类
 */
public class AutomaticSelectCategoryActivity extends BaseActivity<BasePresenter, ActivitySetCategoryBudgetBinding> implements AddAccountFragment.SelectItemListener {
    public List<String> titles;
    public List<Fragment> fragments;
    public AddFragmentAdapter fragmentAdapter;
    /**
     * Index of the tab that getTabView styles as selected when the tabs are first built; it stays
     * 0 in this class.
     */
    public int selectTabPos = 0;
    /**
     * Follows the current page: -1 for page 0 and 1 for page 1, matching the type passed to each
     * fragment. It is only logged here.
     */
    public int upType = -1;

    /**
     * No presenter is created, since this screen only relays a selection.
     */
    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public ActivitySetCategoryBudgetBinding initLayout() {
        return ActivitySetCategoryBudgetBinding.inflate(getLayoutInflater());
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStatus();
        titles = new ArrayList<>();
        titles.add("支出");
        titles.add("收入");
        fragments = new ArrayList<>();
        // The argument -1 marks the 支出 page and 1 the 收入 page. Their order must match titles,
        // because the adapter pairs pages and titles by index.
        fragments.add(AddAccountFragment.newInstance(-1, ""));
        fragments.add(AddAccountFragment.newInstance(1, ""));

        fragmentAdapter = new AddFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        binding.viewPager.setAdapter(fragmentAdapter);
        // A limit of 2 keeps both pages created while the user switches between them.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Custom views are set after setupWithViewPager because that call rebuilds the tabs from
        // the adapter titles.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            binding.tabLayout.getTabAt(i).setCustomView(getTabView(i));
        }

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                upType = i == 0 ? -1 : 1;
                Log.e("TAG", "upType=" + upType);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Selected tabs turn red and bold, and unselected tabs turn 333333 and normal. Every tab
        // needs a custom view containing R.id.tv, which the loop above provides.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tv);
                textView.setTextColor(getResources().getColor(R.color.color_F7625E));
                textView.setTypeface(null, Typeface.BOLD);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.tv);
                textView.setTextColor(getResources().getColor(R.color.color_333333));
                textView.setTypeface(null, Typeface.NORMAL);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The pager is already on page 0, so onPageSelected does not fire here, and upType keeps
        // its initial -1, which matches page 0.
        binding.viewPager.setCurrentItem(0);

    }

    /**
     * Builds a new tab view for each call, using the title at the same index in titles. It styles
     * the view as selected only when its position equals selectTabPos.
     */
    public final View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.add_account_tab_item, null);
        ImageView imageView = view.findViewById(R.id.iv);
        TextView textView = view.findViewById(R.id.tv);
        textView.setText(titles.get(position));
        if (position == selectTabPos) {
            textView.setTextColor(getResources().getColor(R.color.color_F7625E));
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTextColor(getResources().getColor(R.color.color_333333));
            textView.setTypeface(null, Typeface.NORMAL);
        }
        return view;
    }

    public final void initStatus() {
        // 沉浸式状态栏
        int statusHeight = ImmersionBar.getStatusBarHeight(this);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.viewStatus.getLayoutParams();
        params.height = statusHeight;
        binding.viewStatus.setLayoutParams(params);

        binding.titleBar.ivBack.setImageResource(R.drawable.ic_add_account_back);
        binding.titleBar.tvCenterText.setText("分类");

        // 返回键
        binding.titleBar.ivBack.setOnClickListener(v -> {
            finish();
        });
    }


    /**
     * The chosen bean reaches the caller only through the posted event; finishing right after
     * returns the user to the previous screen.
     */
    @Override
    public void selectItem(int position, BillCategoryBean bean) {
        EventBus.getDefault().post(new SelectCategoryEvent(bean));
        finish();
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
