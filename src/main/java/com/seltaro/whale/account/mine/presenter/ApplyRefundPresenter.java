/*
 * Submits a refund for the refund form. The caller's map is signed with getSign, wrapped by Api
 * into a request body and sent, and the reply is observed on the schedulers that RxSchedulers
 * applies.
 */
package com.seltaro.whale.account.mine.presenter;

import com.seltaro.whale.account.base.BasePresenter;
import com.seltaro.whale.account.mine.contract.IApplyRefundContract;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;
import com.seltaro.whale.account.twmanager.api.RxDefaultObserver;
import com.seltaro.whale.account.twmanager.api.RxSchedulers;

import java.util.Map;

public class ApplyRefundPresenter extends BasePresenter<IApplyRefundContract.IApplyRefundView> {

    public ApplyRefundPresenter(IApplyRefundContract.IApplyRefundView view) {
        super(view);
    }

    public void submitrefund(Map<String, Object> params) {
        Api.getDefault(1).submitRefund(Api.getRequestBody(getSign(params))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> apiResponse) {
                // Only code 0 reaches the view, with the reply's msg; any other code, or a failed
                // call, leaves the view uncalled.
                if (apiResponse.code == 0) {
                    view.submitrefundSuccess(apiResponse.msg);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
