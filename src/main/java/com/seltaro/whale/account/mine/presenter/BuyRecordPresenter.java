/*
 * Fetches the two lists the purchase record screen needs: the user's pay notes and the refund
 * reasons. Both go out as parameterless signed requests through Api on the RxSchedulers
 * schedulers. They run independently and can arrive in either order, and each code-0 success goes
 * to its own view callback.
 */
package com.seltaro.whale.account.mine.presenter;

import com.seltaro.whale.account.base.BasePresenter;
import com.seltaro.whale.account.bean.PayNotesBeanItem;
import com.seltaro.whale.account.bean.ReasonBean;
import com.seltaro.whale.account.mine.contract.IBuyRecordContract;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;
import com.seltaro.whale.account.twmanager.api.RxDefaultObserver;
import com.seltaro.whale.account.twmanager.api.RxSchedulers;

import java.util.List;

public class BuyRecordPresenter extends BasePresenter<IBuyRecordContract.IBuyRecordView> {

    public BuyRecordPresenter(IBuyRecordContract.IBuyRecordView view) {
        super(view);
    }

    /**
     * Called when the screen starts and again after each refund event; each code-0 reply replaces
     * what the view shows.
     */
    public void getPayNotes() {
        Api.getDefault(1).getPayNotes(Api.getRequestBody(getSign(null))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<PayNotesBeanItem>>>() {
            @Override
            public void onSuccess(BaseResponse<List<PayNotesBeanItem>> apiResponse) {
                if (apiResponse.code == 0) {
                    view.getPayNotesSuccess(apiResponse.data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    public void getRefundReasons() {
        Api.getDefault(1).getRefundReasons(Api.getRequestBody(getSign(null))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<ReasonBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ReasonBean>> apiResponse) {
                if (apiResponse.code == 0) {
                    // Non-zero codes and failed calls are dropped, so the view keeps its previous
                    // reasons, or none on the first load.
                    view.getRefundReasonsSuccess(apiResponse.data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
