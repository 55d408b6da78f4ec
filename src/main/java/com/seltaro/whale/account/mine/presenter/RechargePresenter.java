/*
 * Loads membership data for the recharge screen and pays for it. Every call signs its parameters
 * with getSign, sends them through Api and observes the reply through RxSchedulers. Plans, the
 * bcList strings and the answer bean reach the view only when the reply code is 0. The Alipay
 * order is the one request that also reports failures, both for a non-zero code and for a failed
 * call, through payVipFailure.
 */
package com.seltaro.whale.account.mine.presenter;

import com.seltaro.whale.account.base.BasePresenter;
import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.bean.AnswerBean;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.mine.contract.IRechargeContract;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;
import com.seltaro.whale.account.twmanager.api.RxDefaultObserver;
import com.seltaro.whale.account.twmanager.api.RxSchedulers;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;

import java.util.List;
import java.util.Map;

public class RechargePresenter extends BasePresenter<IRechargeContract.IRechargeView> {

    public RechargePresenter(IRechargeContract.IRechargeView view) {
        super(view);
    }

    /**
     * type 0 fills the page; 1 opens the equity dialog with the list.
     */
    public void getVipTypeList(int type) {
        Api.getDefault(1).getVipTypeList(Api.getRequestBody(getSign(null))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<VipTypeBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<VipTypeBean>> apiResponse) {
                if (apiResponse.code == 0) {
                    // type is captured per call, so two requests with different types can be in
                    // flight together and each delivers to its own target; any value other than 0,
                    // not just 1, opens the dialog.
                    if (type == 0) {
                        view.getVipTypeListSuccess(apiResponse.data);
                    } else {
                        view.showRechargeVipEquityDialog(apiResponse.data);
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    public void bcList() {
        Api.getDefault(1).bcList(Api.getRequestBody(getSign(null))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<String>>>() {
            @Override
            public void onSuccess(BaseResponse<List<String>> apiResponse) {
                if (apiResponse.code == 0) {
                    view.bcListSuccess(apiResponse.data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    public void answer() {
        Api.getDefault(1).answer(Api.getRequestBody(getSign(null))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<AnswerBean>>() {
            @Override
            public void onSuccess(BaseResponse<AnswerBean> apiResponse) {
                if (apiResponse.code == 0) {
                    view.answerSuccess(apiResponse.data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    public void alipayVip(Map<String, Object> params) {
        // Added to the caller's map before getSign is called, so the signed map includes it; an
        // unset "paylocation" sends an empty string.
        params.put("paySite", MmkvUtil.getString("paylocation", ""));
        Api.getDefault(1).alipayVip(Api.getRequestBody(getSign(params))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<AliPayBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AliPayBean>> apiResponse) {
                if (apiResponse.code == 0) {
                    view.alipayVipSuccess(apiResponse.data);
                } else {
                    // A non-zero code passes the server's msg, so server refusals and network
                    // errors reach the view through the same failure callback.
                    view.payVipFailure(apiResponse.msg);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                view.payVipFailure(errorMsg);
            }
        });
    }
}
