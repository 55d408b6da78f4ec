/*
 * Validates and submits one monthly automatic entry. In edit mode, initView pre-fills the fields
 * from the passed bean and shows delete. The category arrives asynchronously as a
 * SelectCategoryEvent and is stored through setCategory. save hands a map to AutoBookPresenter,
 * and a save or delete success shows the server's text and closes the screen.
 */
package com.seltaro.whale.account.mine.activity;

import android.view.View;
import android.widget.Toast;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.base.BaseActivity;
import com.seltaro.whale.account.bean.AutomaticBookBean;
import com.seltaro.whale.account.bean.BillCategoryBean;
import com.seltaro.whale.account.databinding.ActivityAddAutomaticBinding;
import com.seltaro.whale.account.dialog.DialogUtils;
import com.seltaro.whale.account.eventbus.SelectCategoryEvent;
import com.seltaro.whale.account.mine.contract.IAutoBookContract;
import com.seltaro.whale.account.mine.presenter.AutoBookPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds (extra add_auto 0) or edits (add_auto 1 with the AutomaticBookBean extra) an automatic
 * entry: a category, an amount, the day of the month and a remark.
 */
public class AddAutomaticActivity extends BaseActivity<AutoBookPresenter, ActivityAddAutomaticBinding> implements IAutoBookContract.IAutoBookView {

    /**
     * Non-null only in edit mode; when present, save adds its "id" so the server changes that
     * entry instead of adding one.
     */
    private AutomaticBookBean editBean;
    /**
     * 1 means income; any other value means expense, both in the label here and in
     * AutomaticBookKeepAdapter.
     */
    private int type;
    private int categoryId;
    /**
     * Stays null until a category is chosen or pre-filled, and save treats null as "no category
     * yet".
     */
    private String categoryName;

    @Override
    public ActivityAddAutomaticBinding initLayout() {
        return ActivityAddAutomaticBinding.inflate(getLayoutInflater());
    }

    @Override
    public AutoBookPresenter initPresenter() {
        return new AutoBookPresenter(this);
    }

    @Override
    public void initView() {
        // Registered now: the category screen posts its event just before it finishes.
        EventBus.getDefault().register(this);
        binding.titleBar.ivBack.setImageResource(R.drawable.ic_add_account_back);
        binding.titleBar.ivBack.setOnClickListener(v -> finish());
        binding.tvCategory.setOnClickListener(v -> startActivity(AutomaticSelectCategoryActivity.class));
        binding.tvSave.setOnClickListener(v -> save());

        if (getIntent().getIntExtra("add_auto", 0) == 1) {
            // Precondition: add_auto 1 must come with this extra, because the lines below read
            // from it directly.
            editBean = (AutomaticBookBean) getIntent().getSerializableExtra("AutomaticBookBean");
            binding.titleBar.tvCenterText.setText("编辑自动记账");
            setCategory(editBean.getType(), editBean.getCategoryId(), editBean.getCategoryName());
            binding.etAmount.setText(String.valueOf(editBean.getAmount()));
            binding.etDay.setText(String.valueOf(editBean.getDay()));
            binding.etRemark.setText(editBean.getRemark());
            binding.tvDelete.setVisibility(View.VISIBLE);
            // After the user confirms in the dialog, only the entry's id is sent; the result comes
            // back through deleteBookSuccess.
            binding.tvDelete.setOnClickListener(v -> DialogUtils.getInstance().showDeleteBillDialog(context, () -> {
                Map<String, Object> params = new HashMap<>();
                params.put("id", editBean.getId());
                presenter.deleteAutoBook(params);
            }));
        } else {
            binding.titleBar.tvCenterText.setText("添加自动记账");
        }
    }

    @Override
    public void initData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCategoryEvent(SelectCategoryEvent event) {
        BillCategoryBean bean = event.getBean();
        setCategory(bean.getType(), bean.getId(), bean.getName());
    }

    private void setCategory(int type, int categoryId, String categoryName) {
        this.type = type;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        binding.tvCategory.setText((type == 1 ? "收入 · " : "支出 · ") + categoryName);
    }

    private void save() {
        String amount = binding.etAmount.getText().toString().trim();
        String day = binding.etDay.getText().toString().trim();
        if (categoryName == null) {
            Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
            return;
        }
        // A lone "." is not an amount.
        if (!amount.matches("\\d+\\.?\\d*|\\.\\d+") || Double.parseDouble(amount) <= 0) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, "7" passes and "0" and "32" fail the range; "100" is refused by the length
        // check before any parsing.
        if (day.isEmpty() || day.length() > 2 || Integer.parseInt(day) < 1 || Integer.parseInt(day) > 31) {
            Toast.makeText(this, "请输入1-31的日期", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (editBean != null) {
            params.put("id", editBean.getId());
        }
        params.put("type", type);
        params.put("categoryId", categoryId);
        params.put("categoryName", categoryName);
        // Amount and day are parsed again here and sent as a double and an int, not as the typed
        // text; the remark may be empty.
        params.put("amount", Double.parseDouble(amount));
        params.put("day", Integer.parseInt(day));
        params.put("remark", binding.etRemark.getText().toString().trim());
        presenter.saveAutoBook(params);
    }

    @Override
    public void saveBookSuccess(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void deleteBookSuccess(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void autoBookListSuccess(List<AutomaticBookBean> automaticBookBeans) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it, the bus would keep delivering to
        // this finished activity.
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
