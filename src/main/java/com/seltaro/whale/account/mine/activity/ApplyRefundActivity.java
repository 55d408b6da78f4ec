/*
 * Collects a refund request for the order passed in the intent and sends it to the server through
 * the presenter. The order item and the list of reasons come from the "data" and "ReasonList"
 * extras, and the user picks a reason from a drop-down popup. Submitting checks name, phone and
 * reason before building a request map for ApplyRefundPresenter. When the presenter calls
 * submitrefundSuccess, an ApplyRefundEvent is posted, the success screen opens and this screen
 * closes. The customer-service link reads cached contact entries and shows a dialog for one of
 * them, where confirming copies the value or opens a QQ chat.
 */
package com.seltaro.whale.account.mine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.base.BaseActivity;
import com.seltaro.whale.account.bean.AppCsBean;
import com.seltaro.whale.account.bean.PayNotesBeanItem;
import com.seltaro.whale.account.bean.ReasonBean;
import com.seltaro.whale.account.databinding.ActivityApplyRefundBinding;
import com.seltaro.whale.account.dialog.DialogUtils;
import com.seltaro.whale.account.dialog.ToastUtils;
import com.seltaro.whale.account.eventbus.ApplyRefundEvent;
import com.seltaro.whale.account.mine.adapter.RefundCauseAdapter;
import com.seltaro.whale.account.mine.contract.IApplyRefundContract;
import com.seltaro.whale.account.mine.presenter.ApplyRefundPresenter;
import com.seltaro.whale.account.utils.CommonMapUtils;
import com.seltaro.whale.account.utils.UserDataManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退款
 */
public class ApplyRefundActivity extends BaseActivity<ApplyRefundPresenter, ActivityApplyRefundBinding> implements IApplyRefundContract.IApplyRefundView {

    /**
     * Taken from the "data" extra; its order number is shown on screen and sent as orderNo.
     */
    public PayNotesBeanItem payItem;
    /**
     * Loaded into popAdapter only once, when the popup is first built in showReasonPop.
     */
    public List<ReasonBean> reasonList;
    public RefundCauseAdapter popAdapter;
    public PopupWindow popupWindow;
    /**
     * Set by a tap in the reason popup; submission is refused while it is null, and its value is
     * sent as refundReason.
     */
    public ReasonBean selectReason;

    @Override
    public ActivityApplyRefundBinding initLayout() {
        return ActivityApplyRefundBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        binding.head.setOnBackClickListener(() -> finish());
        payItem = (PayNotesBeanItem) getIntent().getSerializableExtra("data");
        if (payItem != null) {
            binding.tvOrderNumber.setText(payItem.getOrderNo());
        }

        // The extra is cast without a type check, so the caller must put a serializable list whose
        // elements are ReasonBean.
        reasonList = (List<ReasonBean>) getIntent().getSerializableExtra("ReasonList");

        popAdapter = new RefundCauseAdapter();
        // A tap stores the chosen reason, shows its text in the field and closes the popup if one
        // has been built.
        popAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectReason = popAdapter.getData().get(position);
            binding.tvRefundCause.setText(popAdapter.getData().get(position).getText());
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });
        binding.tvRefundCause.setOnClickListener(view -> {
            showReasonPop();
        });

        // The checks run in order name, phone, reason, and the first one that fails shows its
        // toast and returns, so each tap shows at most one message.
        binding.tvSubmitApply.setOnClickListener(view -> {
            if (TextUtils.isEmpty(binding.edName.getText().toString())) {
                ToastUtils.getInstance().showAddAccountToast(this, "请输入名称");
                return;
            }
            if (TextUtils.isEmpty(binding.edPhone.getText().toString())) {
                ToastUtils.getInstance().showAddAccountToast(this, "请输入手机号");
                return;
            }
            if (selectReason == null) {
                ToastUtils.getInstance().showAddAccountToast(this, "请选择退款原因");
                return;
            }

            // The remark is not validated, so it may be sent as an empty string.
            Map<String, Object> map = new HashMap<>();
            map.put("orderNo", payItem.getOrderNo());
            map.put("userName", binding.edName.getText().toString().trim());
            map.put("mobile", binding.edPhone.getText().toString().trim());
            map.put("refundReason", selectReason.getValue());
            map.put("remark", binding.edProposeComplain.getText().toString().trim());
            presenter.submitrefund(map);
        });

        // The HTML font tag colours only the 联系客服 part of the text.
        binding.tvContactService.setText(Html.fromHtml("如有疑问，请<font color='#F7625E'>联系客服</font>"));
        // The cached contact list is passed to getAppCsSuccess, which picks the entry to show.
        binding.tvContactService.setOnClickListener(view -> {
            //获取客服方式
            UserDataManager.getInstance().getAppCsOfCache(appCsBeans -> getAppCsSuccess(appCsBeans));
        });
    }

    @Override
    public ApplyRefundPresenter initPresenter() {
        return new ApplyRefundPresenter(this);
    }


    /**
     * Builds the popup on the first call and reuses it afterwards, so addData runs once and the
     * reasons are not added again each time it opens. The background drawable, outside touch and
     * focus settings let a tap outside the popup dismiss it.
     */
    public void showReasonPop() {
        if (popupWindow == null) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.pop_refund_cause, null, false);
            // The width is read from selectLayout at the moment of the first tap, so the popup
            // matches the width of the field.
            popupWindow = new PopupWindow(itemView, binding.selectLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_ffffff_500301_5));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            RecyclerView popRecyclerView = itemView.findViewById(R.id.popRecyclerView);
            popRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            popRecyclerView.setAdapter(popAdapter);
            popAdapter.addData(reasonList);
        }
        popupWindow.showAsDropDown(binding.selectLayout);

    }

    /**
     * Other screens are notified through the default EventBus before this one finishes, and finish
     * keeps the Back button from returning to the submitted form.
     */
    @Override
    public void submitrefundSuccess(String s) {
        EventBus.getDefault().post(new ApplyRefundEvent());
        startActivity(new Intent(this, ApplyRefundSuccessActivity.class));
        finish();
    }


    //获取客服方式成功
    public void getAppCsSuccess(List<AppCsBean> appCsBeans) {
        // Types are tried in the order 3, 2, 1, and entries of other types are ignored. For
        // example, a list with types 1 and 2 shows the type 2 value. A null or empty list does
        // nothing.
        if (appCsBeans == null || appCsBeans.size() <= 0) return;
        if (getAppCsBeanForType(appCsBeans, 3) != null) {
            AppCsBean appCsBean = getAppCsBeanForType(appCsBeans, 3);
            showServiceDialog(appCsBean.getVal(), 3);
        } else if (getAppCsBeanForType(appCsBeans, 2) != null) {
            AppCsBean appCsBean = getAppCsBeanForType(appCsBeans, 2);
            showServiceDialog(appCsBean.getVal(), 2);
        } else if (getAppCsBeanForType(appCsBeans, 1) != null) {
            AppCsBean appCsBean = getAppCsBeanForType(appCsBeans, 1);
            showServiceDialog(appCsBean.getVal(), 1);
        }
    }

    /**
     * Scans the list in order and returns the first entry of the given type, or null if there is
     * none.
     */
    public AppCsBean getAppCsBeanForType(List<AppCsBean> appCsBeans, int type) {
        for (int i = 0; i < appCsBeans.size(); i++) {
            if (appCsBeans.get(i).getType() == type) {
                return appCsBeans.get(i);
            }
        }
        return null;
    }

    //联系客服类型弹框
    public final void showServiceDialog(String text, int type) {
        // When the dialog is confirmed, types 3 and 2 copy the text to the clipboard. Type 1 opens
        // a QQ chat, and any exception thrown while starting it is caught and ignored.
        DialogUtils.getInstance().showContactServiceDialog(this, text, type, true, () -> {
            if (type == 3) {
                copyPhone(text);
            } else if (type == 2) {
                copyPhone(text);
            } else if (type == 1) {//QQ
                try {
                    openQQChat(text);
                } catch (Exception e) {
                }
            }
        });
    }

    //复制到剪切板
    public final void copyPhone(String text) {
        // Puts the text on the system clipboard as a plain-text clip with the label "Label", then
        // confirms with a toast.
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", text);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData);
        Toast.makeText(this, "已复制在剪切板", Toast.LENGTH_SHORT).show();

    }

    /**
     * QQ客服
     *
     * @param qq
     */
    public final void openQQChat(String qq) {
        // The chat is opened through an ACTION_VIEW intent for the mqqwpa URI, with the given
        // number as uin. This only happens if CommonMapUtils reports the QQ client as available;
        // otherwise a toast shows the no_find_install_qq string.
        if (CommonMapUtils.getInstance().isQQClientAvailable(this)) {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_find_install_qq), Toast.LENGTH_SHORT).show();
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
