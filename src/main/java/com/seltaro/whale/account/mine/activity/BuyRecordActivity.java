/*
 * initData sends two independent requests: one fills the adapter with purchase records, the other
 * fills a local list of refund reasons. Tapping a record opens ApplyRefundActivity with that
 * record and the reasons. An ApplyRefundEvent on the EventBus reloads the records so their refund
 * state updates.
 */
package com.seltaro.whale.account.mine.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.seltaro.whale.account.base.BaseActivity;
import com.seltaro.whale.account.bean.PayNotesBeanItem;
import com.seltaro.whale.account.bean.ReasonBean;
import com.seltaro.whale.account.databinding.ActivityBuyRecordBinding;
import com.seltaro.whale.account.eventbus.ApplyRefundEvent;
import com.seltaro.whale.account.mine.adapter.BuyRecordAdapter;
import com.seltaro.whale.account.mine.contract.IBuyRecordContract;
import com.seltaro.whale.account.mine.presenter.BuyRecordPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买记录: a record opens the refund form with the refund reasons.
 */
public class BuyRecordActivity extends BaseActivity<BuyRecordPresenter, ActivityBuyRecordBinding> implements IBuyRecordContract.IBuyRecordView {

    private BuyRecordAdapter adapter;
    /**
     * Final and refilled in place by each reply. If a record is tapped before the reasons arrive,
     * the refund form receives an empty list.
     */
    private final ArrayList<ReasonBean> reasonList = new ArrayList<>();

    @Override
    public ActivityBuyRecordBinding initLayout() {
        return ActivityBuyRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        binding.head.setOnBackClickListener(() -> finish());
        adapter = new BuyRecordAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, ApplyRefundActivity.class);
            intent.putExtra("data", adapter.getData().get(position));
            intent.putExtra("ReasonList", reasonList);
            startActivity(intent);
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        presenter.getPayNotes();
        presenter.getRefundReasons();
    }

    @Override
    public BuyRecordPresenter initPresenter() {
        return new BuyRecordPresenter(this);
    }

    @Override
    public void getPayNotesSuccess(List<PayNotesBeanItem> list) {
        // setNewInstance replaces the whole list with the reply, so a reload after a refund shows
        // fresh rows instead of appending.
        adapter.setNewInstance(list);
    }

    @Override
    public void getRefundReasonsSuccess(List<ReasonBean> list) {
        reasonList.clear();
        reasonList.addAll(list);
    }

    @Subscribe
    public void onApplyRefundEvent(ApplyRefundEvent event) {
        presenter.getPayNotes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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
