/*
 * Requests an Alipay membership order for the main screen and reports the result to its view. The
 * caller's map is signed with getSign, wrapped by Api into a request body and sent, and the reply
 * is observed on the schedulers that RxSchedulers applies.
 */
package com.seltaro.whale.account.main.presenter;

import com.seltaro.whale.account.base.BasePresenter;
import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.main.contract.IMainContract;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;
import com.seltaro.whale.account.twmanager.api.RxDefaultObserver;
import com.seltaro.whale.account.twmanager.api.RxSchedulers;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;

import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<IMainContract.IMainView> {

    public MainPresenter(IMainContract.IMainView view) {
        super(view);
    }

    public void alipayVip(Map<String, Object> params) {
        // Writes into the caller's map; an unset "paylocation" sends an empty "paySite" rather
        // than leaving the key out.
        params.put("paySite", MmkvUtil.getString("paylocation", ""));
        Api.getDefault(1).alipayVip(Api.getRequestBody(getSign(params))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<AliPayBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AliPayBean>> apiResponse) {
                // A non-zero code passes the server's msg to payVipFailure, the same callback a
                // failed call uses with its error text.
                if (apiResponse.code == 0) {
                    view.alipayVipSuccess(apiResponse.data);
                } else {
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
