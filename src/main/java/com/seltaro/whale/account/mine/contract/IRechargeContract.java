/*
 * Callbacks that RechargePresenter uses to deliver the recharge screen's data: plans for the page
 * or for the equity dialog, the bcList strings, the answer bean, the Alipay order, and payment
 * failures.
 */
package com.seltaro.whale.account.mine.contract;

import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.bean.AnswerBean;
import com.seltaro.whale.account.bean.VipTypeBean;

import java.util.List;

public interface IRechargeContract {

    interface IRechargeView {
        void getVipTypeListSuccess(List<VipTypeBean> vipTypeBeans);

        void showRechargeVipEquityDialog(List<VipTypeBean> list);

        void bcListSuccess(List<String> bcList);

        void payVipFailure(String msg);

        void answerSuccess(AnswerBean answerBean);

        void alipayVipSuccess(List<AliPayBean> alipayVip);
    }
}
