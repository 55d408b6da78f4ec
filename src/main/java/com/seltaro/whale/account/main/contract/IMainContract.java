/*
 * Callbacks the main screen implements for a VIP payment: the Alipay result list on success and a
 * message on failure.
 */
package com.seltaro.whale.account.main.contract;

import com.seltaro.whale.account.bean.AliPayBean;

import java.util.List;

public interface IMainContract {

    interface IMainView {
        void alipayVipSuccess(List<AliPayBean> aliPayBeans);

        void payVipFailure(String msg);
    }
}
