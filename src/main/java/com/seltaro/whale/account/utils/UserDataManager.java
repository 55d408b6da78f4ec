/*
 * Fetches the user, the account books and the customer-service contacts from the server and hands
 * them to one-method listeners. User info and account books live in public fields of the single
 * instance, replaced on each successful fetch; contacts go to an MMKV cache that is read first and
 * filled only on a miss. Each fetch subscribes through RxSchedulers, so callbacks run on the main
 * thread, and only a reply with code 0 counts as success.
 */
package com.seltaro.whale.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltaro.whale.account.bean.AccountBookBean;
import com.seltaro.whale.account.bean.AppCsBean;
import com.seltaro.whale.account.bean.UserInfoBean;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;
import com.seltaro.whale.account.twmanager.api.RxDefaultObserver;
import com.seltaro.whale.account.twmanager.api.RxSchedulers;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;

import java.util.List;

/**
 * The user's data from the server, kept for the screens.
 */
public class UserDataManager {

    /** MMKV keys: the product list and the customer-service contacts, as JSON. */
    public static final String VIP_TYPE_LIST = "vip_type_list";
    public static final String APP_CS_LIST = "app_cs_list";
    /**
     * Key under which putSelectAccountBean stores the chosen book as Gson JSON.
     */
    public static final String SELECT_ACCOUNT_BOOK = "select_account_book";

    private static final UserDataManager instance = new UserDataManager();

    /**
     * Null until getUserInfoOfClient succeeds; overwritten by each later success.
     */
    public UserInfoBean userInfo;
    /**
     * Null until getAccountBookOfClient succeeds; a failed fetch keeps the previous list.
     */
    public List<AccountBookBean> accountBooks;

    public static UserDataManager getInstance() {
        return instance;
    }

    public interface UserInfoListener {
        void userInfoSuccess(UserInfoBean userInfoBean);

        /** The server was out of reach or refused; the user and AppConfig stay as they were. */
        default void userInfoFailure() {
        }
    }

    public interface AccountBookListener {
        void accountBookSuccess(List<AccountBookBean> accountBookBeans);
    }

    public interface AppCsListener {
        void appCsSuccess(List<AppCsBean> appCsBeans);
    }

    /** Fetches the user, keeps it, sets the membership state and offer mode, then calls back. */
    public void getUserInfoOfClient(Context context, UserInfoListener listener) {
        // Unlike the contacts, the user is never cached: each call sends a request with the common
        // parameters.
        Api.getDefault(1).getUserInfo(Api.getRequestBody(CommonMapUtils.getInstance().getCommonMap())).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean> response) {
                if (response.code == 0) {
                    userInfo = response.data;
                    // AppConfig is set before the callback, so the listener already reads the
                    // updated vipType and dykf.
                    AppConfig.vipType = userInfo.getIsVip();
                    AppConfig.dykf = userInfo.getDykf();
                    listener.userInfoSuccess(userInfo);
                } else {
                    listener.userInfoFailure();
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                listener.userInfoFailure();
            }
        });
    }

    /** The cached contacts, or fetched and cached when there are none. */
    public void getAppCsOfCache(AppCsListener listener) {
        String cache = MmkvUtil.getString(APP_CS_LIST, "");
        // A cached list, even an empty JSON array, skips the request; only an empty or missing
        // string triggers a fetch.
        if (!TextUtils.isEmpty(cache)) {
            listener.appCsSuccess(new Gson().fromJson(cache, new TypeToken<List<AppCsBean>>() {
            }.getType()));
            return;
        }
        Api.getDefault(1).getAppCs(Api.getRequestBody(CommonMapUtils.getInstance().getCommonMap())).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<AppCsBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AppCsBean>> response) {
                // A non-zero code or a failure leaves the cache empty and the listener uncalled,
                // so the next call tries again.
                if (response.code == 0) {
                    MmkvUtil.setString(APP_CS_LIST, new Gson().toJson(response.data));
                    listener.appCsSuccess(response.data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    public void getAccountBookOfClient(AccountBookListener listener) {
        // Account books are not cached in MMKV; only the field keeps the last list.
        Api.getDefault(1).getAccountBookList(Api.getRequestBody(CommonMapUtils.getInstance().getCommonMap())).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<AccountBookBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AccountBookBean>> response) {
                // Failures and non-zero codes keep accountBooks as it was and skip the callback.
                if (response.code == 0) {
                    accountBooks = response.data;
                    listener.accountBookSuccess(accountBooks);
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /** Keeps the chosen account book. */
    public void putSelectAccountBean(AccountBookBean bean) {
        // A null bean is written as the JSON text null.
        MmkvUtil.setString(SELECT_ACCOUNT_BOOK, new Gson().toJson(bean));
    }
}
