/*
 * Declares each server call as a POST whose only argument is a prebuilt RequestBody, in the shown
 * callers Api.getRequestBody of the CommonMapUtils common map, and whose result is an Observable
 * of BaseResponse wrapping the typed payload. Nothing is sent until an Observable is subscribed;
 * the shown callers add RxSchedulers.rxSchedulerHelper so the request runs on the io scheduler and
 * the answer reaches the main thread, then check code 0 before reading data.
 */
package com.seltaro.whale.account.twmanager.api;

import com.seltaro.whale.account.bean.AccountBookBean;
import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.bean.AnswerBean;
import com.seltaro.whale.account.bean.AppCsBean;
import com.seltaro.whale.account.bean.AutomaticBookBean;
import com.seltaro.whale.account.bean.BillCategoryBean;
import com.seltaro.whale.account.bean.PayNotesBeanItem;
import com.seltaro.whale.account.bean.ReasonBean;
import com.seltaro.whale.account.bean.UserInfoBean;
import com.seltaro.whale.account.bean.VipTypeBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app server's endpoints; every body is the JSON of the signed parameters.
 */
public interface ApiService {

    /**
     * The raw BaseResponse leaves data without a declared type.
     */
    @POST("app/log")
    Observable<BaseResponse> sendAppLog(@Body RequestBody body);

    @POST("vip/typeList")
    Observable<BaseResponse<List<VipTypeBean>>> getVipTypeList(@Body RequestBody body);

    /**
     * Returns a list of orders, which AliPayUtils.alipayDouble tries one after another.
     */
    @POST("vip/pay")
    Observable<BaseResponse<List<AliPayBean>>> alipayVip(@Body RequestBody body);

    @POST("vip/bcList")
    Observable<BaseResponse<List<String>>> bcList(@Body RequestBody body);

    @POST("vip/answer")
    Observable<BaseResponse<AnswerBean>> answer(@Body RequestBody body);

    @POST("user/info")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@Body RequestBody body);

    @POST("app/cs")
    Observable<BaseResponse<List<AppCsBean>>> getAppCs(@Body RequestBody body);

    @POST("book/list")
    Observable<BaseResponse<List<AccountBookBean>>> getAccountBookList(@Body RequestBody body);

    @POST("pay/notes")
    Observable<BaseResponse<List<PayNotesBeanItem>>> getPayNotes(@Body RequestBody body);

    @POST("refund/reasons")
    Observable<BaseResponse<List<ReasonBean>>> getRefundReasons(@Body RequestBody body);

    /**
     * submitRefund, saveAutoBook and deleteAutoBook read data as a plain String rather than a
     * bean.
     */
    @POST("refund/submit")
    Observable<BaseResponse<String>> submitRefund(@Body RequestBody body);

    @POST("autobook/list")
    Observable<BaseResponse<List<AutomaticBookBean>>> getAutoBookList(@Body RequestBody body);

    @POST("autobook/save")
    Observable<BaseResponse<String>> saveAutoBook(@Body RequestBody body);

    @POST("autobook/delete")
    Observable<BaseResponse<String>> deleteAutoBook(@Body RequestBody body);

    @POST("category/list")
    Observable<BaseResponse<List<BillCategoryBean>>> getCategoryList(@Body RequestBody body);
}
