/*
 * Builds the Retrofit client behind ApiService, with Gson converting replies and RxJava2
 * Observables as call results, and turns parameter maps into JSON request bodies with fastjson.
 */
package com.seltaro.whale.account.twmanager.api;

import com.alibaba.fastjson.JSON;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.twmanager.TwManager;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    /** The server's address: the server_url setting unless set here. */
    public static String baseUrl;
    /**
     * The address the cached service was built for; getDefault compares it on each call.
     */
    private static String serviceUrl;
    private static ApiService service;

    public static ApiService getDefault(int hostType) {
        String url = baseUrl != null ? baseUrl : TwManager.getAppContext().getString(R.string.server_url);
        // Rebuilds only when no service exists yet or the address changed, so assigning baseUrl
        // switches servers on the next call without a restart.
        if (service == null || !url.equals(serviceUrl)) {
            serviceUrl = url;
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(ApiService.class);
        }
        return service;
    }

    /** The parameters as a JSON body. */
    public static RequestBody getRequestBody(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(params));
    }
}
