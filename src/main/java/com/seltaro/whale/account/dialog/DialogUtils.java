/*
 * Central entry point for the app's custom dialogs. Each show method builds one dialog from the
 * caller's context and data, attaches the caller's listeners and shows it at once, so callers
 * never keep a reference to the dialog. The singleton has no fields besides its own instance, so
 * calls don't affect one another, and every call creates a new dialog. The photo-picker method is
 * the exception: it returns its dialog without showing it.
 */
package com.seltaro.whale.account.dialog;

import android.content.Context;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.AccountBookBean;
import com.seltaro.whale.account.bean.BookLabelBean;
import com.seltaro.whale.account.bean.ReceiptListBean;
import com.seltaro.whale.account.bean.VipTypeBean;

import java.util.List;

/**
 * 自定义弹窗统一管理类
 */
public class DialogUtils {

    public static DialogUtils mInstance;

    /**
     * Creates the instance lazily on first use. The second null check runs while holding the class
     * lock, so a thread that waited on the lock returns the instance another thread just created
     * instead of building a second one.
     */
    public static DialogUtils getInstance() {
        if (mInstance == null) {
            synchronized (DialogUtils.class) {
                if (mInstance == null) {
                    mInstance = new DialogUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 选择月份/年份弹窗
     * @param mContext
     */
    public void showSelectMYDialog(Context mContext,int[] dateValues,int type,DateMonthOrYearDialog.OnSelectYMClickListener listener){
        // dateValues and type are passed to the dialog unchanged. DateMonthOrYearDialog decides
        // how they set the starting date and whether months or years are offered.
        DateMonthOrYearDialog dialog = new DateMonthOrYearDialog(mContext,dateValues,type);
        dialog.setOnSelectYMClickListener(listener);
        dialog.show();
    }

    /**
     * 日历方式 选月
     * @param mContext
     */
    public void showCalendarSelectMDialog(Context mContext,int[] dateValues,CalendarSelectMDialog.OnCalendarSelectListener listener){
        CalendarSelectMDialog dialog = new CalendarSelectMDialog(mContext,dateValues);
        dialog.setOnCalendarSelectListener(listener);
        dialog.show();
    }

    /**
     * 添加账单-选择照片弹窗
     * @param mContext
     */
    public AddAccountSelectImgDialog showAddAccountSelectImgDialog(Context mContext,String title){
        // Unlike the other methods, this one does not call show(). The caller must show the
        // returned dialog, and can configure it first.
        return new AddAccountSelectImgDialog(mContext,title);
    }

    /**
     * Here, and in most methods below, listeners are attached before show(), so they are in place
     * before the dialog can be tapped.
     */
    public void showSelectAccountBookDialog(Context mContext,List<AccountBookBean> mData,AccountBookBean selectBean,SelectAccountBookDialog.OnItemClickListener listener){
        SelectAccountBookDialog dialog = new SelectAccountBookDialog(mContext,mData,selectBean);
        dialog.setOnItemClickListener(listener);
        dialog.show();
    }

    /**
     * 选择账本标签
     * @param mContext
     * @param mData
     * @param selectIds
     * @param listener
     */
    public void showSelectAccountLabelDialog(Context mContext,List<BookLabelBean> mData,String selectIds,SelectAccountLabelDialog.OnConfirmClickListener listener,SelectAccountLabelDialog.OnShowVipListener showVipListener){
        // selectIds is passed as a single string, and SelectAccountLabelDialog interprets it. Two
        // separate listeners are wired: one for confirming the selection and one for the VIP
        // prompt.
        SelectAccountLabelDialog dialog = new SelectAccountLabelDialog(mContext,mData,selectIds);
        dialog.setOnConfirmClickListener(listener);
        dialog.setOnShowVipListener(showVipListener);
        dialog.show();
    }

    /**
     * 记一笔添加标签--暂无标签弹窗
     * @param mContext
     */
    public void showAddBillNoLabelDialog(Context mContext){
        AddBillNoLabelDialog dialog = new AddBillNoLabelDialog(mContext);
        dialog.show();
    }

    /**
     * 统计首页选中收支点击时间 展示当天账单列表
     * @param mContext
     * @param responseBean
     * @param bookBean
     */
    public void showReceiptListDialog(Context mContext, ReceiptListBean responseBean,AccountBookBean bookBean){
        // responseBean and bookBean must both be non-null, because ReceiptListDialog reads both in
        // onCreate while it is being shown.
        ReceiptListDialog dialog = new ReceiptListDialog(mContext,responseBean,bookBean);
        dialog.show();
    }


    /**
     * 账单详情删除弹窗
     * @param mContext
     */
    public void showDeleteBillDialog(Context mContext,DeleteBillDialog.OnDeleteClickListener listener){
        // DeleteBillDialog reads the listener only when delete is tapped, so passing null makes
        // delete simply close the dialog.
        DeleteBillDialog dialog = new DeleteBillDialog(mContext);
        dialog.setOnDeleteClickListener(listener);
        dialog.show();
    }

    /**
     * 选择张本分类进行导出弹窗
     * @param mContext
     */
    public void showBillExportSelectBookDialog(Context mContext, List<AccountBookBean> bookList,BillExportSelectBookDialog.OnDefineClickListener listener){
        BillExportSelectBookDialog dialog = new BillExportSelectBookDialog(mContext,bookList);
        dialog.setOnDefineClickListener(listener);
        dialog.show();
    }



    /**
     * 首次启动同意 用户隐私政策协议弹窗
     * @param mContext
     * @param listener 同意
     * @param disagreeClickListener 不同意
     */
    public void showSplashDialog(Context mContext, SplashDialog.AgreeClickListener listener, SplashDialog.DisagreeClickListener disagreeClickListener){
        SplashDialog dialog = new SplashDialog(mContext);
        dialog.setAgreeClickListener(listener);
        dialog.setDisagreeClickListener(disagreeClickListener);
        dialog.show();
    }

    /**
     * 首次开通会员弹窗
     * @param mContext
     * @param vipTypeBean
     * @param listener
     */
    public void showBecomeVipMainDialog(Context mContext, VipTypeBean vipTypeBean,BecomeVipMainDialog.OnRechargeClickListener listener){
        BecomeVipMainDialog dialog = new BecomeVipMainDialog(mContext,vipTypeBean);
        dialog.setOnRechargeClickListener(listener);
        dialog.show();
    }

    /**
     * 会员充值弹窗
     * @param mContext
     * @param vipTypeBeans
     */
    public void showRechargeVipEquityDialog(Context mContext,int from, List<VipTypeBean> vipTypeBeans,RechargeVipEquityDialog.OnRechargeClickListener listener){
        RechargeVipEquityDialog dialog = new RechargeVipEquityDialog(mContext,from,"",vipTypeBeans);
        dialog.setOnRechargeClickListener(listener);
        dialog.show();
    }

    /**
     * 首页点击标签弹窗
     * @param mContext
     * @param vipTypeBeans
     */
    public void showTryVipDialog(Context mContext, List<VipTypeBean> vipTypeBeans,TryVipDialog.OnAlipayClickListener listener){
        TryVipDialog dialog = new TryVipDialog(mContext,vipTypeBeans);
        dialog.setOnAlipayClickListener(listener);
        dialog.show();
    }

    /**
     * 超出月预算弹窗
     * @param mContext
     * @param amount --超出的 金额
     */
    public void showOverBudgetDialog(Context mContext,double amount){
        // amount is shown as the overspent sum. OverBudgetDialog formats it through a string
        // resource, so that format decides its rounding and sign.
        OverBudgetDialog dialog = new OverBudgetDialog(mContext,amount);
        dialog.show();
    }
    /**
     * 优惠挽留弹窗
     * @param context
     */
    public void showRetentionDialog(Context context,VipTypeBean vipTypeBean,RetentionDialog.OnCloseClickListener listener,RetentionDialog.OnRechargeClickListener rechargeClickListener){
        RetentionDialog dialog = new RetentionDialog(context,vipTypeBean);
        dialog.setOnCloseClickListener(listener);
        dialog.setOnRechargeClickListener(rechargeClickListener);
        dialog.show();
    }

    /**
     * 导出loading
     * @param mContext
     * @param path
     */
    public void showBillExportDialog(Context mContext,String path){
        BillExportDialog dialog = new BillExportDialog(mContext,path);
        dialog.show();
    }

    /**
     * 联系客服弹窗
     * @param mContext
     */
    public void showContactServiceDialog(Context mContext, String number, int type, boolean isThisActivity, ContactServiceDialog.ContactServiceClickListener listener){
        // R.style.dialog_base_style is passed here as the dialog theme, whereas the other methods
        // leave the theme to each dialog's constructor.
        ContactServiceDialog dialog = new ContactServiceDialog(mContext,number,type,isThisActivity, R.style.dialog_base_style);
        dialog.show();
        dialog.setContactServiceClickListener(listener);
    }

    /**
     * 三方平台充值时，底部充值弹窗
     * @param mContext
     * @param vipTypeBean
     */
    public void showRechargeThirdDialog(Context mContext,VipTypeBean vipTypeBean,RechargeThirdDialog.OnRechargeClickListener listener){
        // RechargeThirdDialog calls this listener when the recharge button is tapped, and also on
        // its own when its countdown runs out.
        RechargeThirdDialog dialog = new RechargeThirdDialog(mContext,vipTypeBean);
        dialog.setOnRechargeClickListener(listener);
        dialog.show();
    }
}
