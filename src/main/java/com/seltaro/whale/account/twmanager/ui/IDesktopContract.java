/*
 * Callbacks that a membership purchase screen implements to receive the product list, a payment
 * failure message and the orders to pay.
 */
package com.seltaro.whale.account.twmanager.ui;

import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.bean.VipTypeBean;

import java.util.List;

public interface IDesktopContract {

    interface IDesktopView {
        void getVipTypeListSuccess(List<VipTypeBean> data, boolean isAgain);

        void payVipFailure(String msg);

        void alipayVipSuccess(List<AliPayBean> aliPayBeans);
    }
}
