/*
 * Lists, saves and deletes automatic bookkeeping entries on the server. Each method signs its
 * parameters with getSign, sends them through Api and observes the reply through RxSchedulers.
 * Only replies with code 0 reach the IAutoBookView; any other code or a failed call leaves the
 * view uncalled, so a screen waiting on the result stays as it is.
 */
package com.seltaro.whale.account.mine.presenter;

import com.seltaro.whale.account.base.BasePresenter;
import com.seltaro.whale.account.bean.AutomaticBookBean;
import com.seltaro.whale.account.mine.contract.IAutoBookContract;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;
import com.seltaro.whale.account.twmanager.api.RxDefaultObserver;
import com.seltaro.whale.account.twmanager.api.RxSchedulers;

import java.util.List;
import java.util.Map;

public class AutoBookPresenter extends BasePresenter<IAutoBookContract.IAutoBookView> {

    public AutoBookPresenter(IAutoBookContract.IAutoBookView view) {
        super(view);
    }

    public void getAutoBookList() {
        // Passes null to getSign because the list request has no parameters of its own.
        Api.getDefault(1).getAutoBookList(Api.getRequestBody(getSign(null))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<AutomaticBookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AutomaticBookBean>> apiResponse) {
                if (apiResponse.code == 0) {
                    view.autoBookListSuccess(apiResponse.data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /** A new entry without "id", or the changed entry with its "id". */
    public void saveAutoBook(Map<String, Object> params) {
        Api.getDefault(1).saveAutoBook(Api.getRequestBody(getSign(params))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> apiResponse) {
                if (apiResponse.code == 0) {
                    // The view gets the reply's data string, not its msg; AddAutomaticActivity
                    // shows it as a toast before closing.
                    view.saveBookSuccess(apiResponse.data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * Expects a map holding the entry's "id"; the result comes back through deleteBookSuccess.
     */
    public void deleteAutoBook(Map<String, Object> params) {
        Api.getDefault(1).deleteAutoBook(Api.getRequestBody(getSign(params))).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> apiResponse) {
                if (apiResponse.code == 0) {
                    view.deleteBookSuccess(apiResponse.data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }
}
