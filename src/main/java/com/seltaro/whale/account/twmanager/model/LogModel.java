/*
 * Sends a prebuilt log body to app/log through Api's shared service; the caller must subscribe and
 * choose the threads.
 */
package com.seltaro.whale.account.twmanager.model;

import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;

public class LogModel {

    public static Observable<BaseResponse> sendAppLog(RequestBody body) {
        return Api.getDefault(1).sendAppLog(body);
    }
}
