/*
 * Presenter for the desktop screen's two payment requests, both made through Api.getDefault(1)
 * with a getSign body and run through RxSchedulers. The VIP type list goes to
 * getVipTypeListSuccess, and the Alipay order goes to alipayVipSuccess; failures of either go to
 * payVipFailure.
 */
package com.seltaro.whale.account.twmanager.ui;

import com.seltaro.whale.account.base.BasePresenter;
import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;
import com.seltaro.whale.account.twmanager.api.RxDefaultObserver;
import com.seltaro.whale.account.twmanager.api.RxSchedulers;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;

import java.util.List;
import java.util.Map;

public class DesktopPresenter extends BasePresenter<IDesktopContract.IDesktopView> {

    public DesktopPresenter(IDesktopContract.IDesktopView view) {
        super(view);
    }

    /**
     * isAgain goes to the view unchanged. A network failure is shown as a failed payment; a
     * non-zero code reaches the view not at all.
     */
    public void getVipTypeList(boolean isAgain) {
        // The body has no fields of its own, only what getSign(null) produces.
        Api.getDefault(1).getVipTypeList(Api.getRequestBody(getSign(null))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<VipTypeBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<VipTypeBean>> apiResponse) {
                // A response with a non-zero code ends the flow with no callback to the view, so
                // pay does nothing visible.
                if (apiResponse.code == 0) {
                    view.getVipTypeListSuccess(apiResponse.data, isAgain);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                view.payVipFailure(errorMsg);
            }
        });
    }

    public void alipayVip(Map<String, Object> params) {
        // Written into the caller's map; paySite is the location stored when the payment started,
        // or "" if none was ever stored.
        params.put("paySite", MmkvUtil.getString("paylocation", ""));
        Api.getDefault(1).alipayVip(Api.getRequestBody(getSign(params))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<AliPayBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AliPayBean>> apiResponse) {
                // A non-zero code passes the server message on as a failure, as onFailure does for
                // transport failures.
                if (apiResponse.code == 0) {
                    view.alipayVipSuccess(apiResponse.data);
                } else {
                    view.payVipFailure(apiResponse.msg);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Transport failures reach the same view method as server-side failures, so the
                // view cannot tell them apart.
                view.payVipFailure(errorMsg);
            }
        });
    }

}
