/*
 * Finds the trial membership product. It reads the product list cached in MMKV under
 * UserDataManager.VIP_TYPE_LIST and fetches it from vip/typeList only when that cache is empty.
 * This class never refreshes a filled cache, so it does not see a changed server list.
 */
package com.seltaro.whale.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltaro.whale.account.bean.VipTypeBean;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.api.BaseResponse;
import com.seltaro.whale.account.twmanager.api.RxDefaultObserver;
import com.seltaro.whale.account.twmanager.api.RxSchedulers;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;

import java.util.List;

public class RechargeManager {

    private static final RechargeManager instance = new RechargeManager();

    public static RechargeManager getInstance() {
        return instance;
    }

    public interface TryVipListener {
        void tryVipBean(VipTypeBean vipTypeBean);
    }

    /**
     * The trial product of the cached product list, the last of pay type 4 or 0 as on the recharge
     * page, fetching and caching the list when there is none; null when the list has no trial.
     */
    public void getTryVipBeanOfCache(Context context, TryVipListener listener) {
        String cache = MmkvUtil.getString(UserDataManager.VIP_TYPE_LIST, "");
        // A cache hit answers at once on the caller's thread; a fetch answers later on the main
        // thread.
        if (!TextUtils.isEmpty(cache)) {
            listener.tryVipBean(pickTryVip(new Gson().fromJson(cache, new TypeToken<List<VipTypeBean>>() {
            }.getType())));
            return;
        }
        Api.getDefault(1).getVipTypeList(Api.getRequestBody(CommonMapUtils.getInstance().getCommonMap())).compose(RxSchedulers.rxSchedulerHelper()).subscribe(new RxDefaultObserver<BaseResponse<List<VipTypeBean>>>() {
            @Override
            public void onSuccess(BaseResponse<List<VipTypeBean>> response) {
                // Only code 0 writes the cache and calls back; any other code, or a network
                // failure, leaves the listener uncalled.
                if (response.code == 0) {
                    // Stored as Gson JSON, the same form the cache branch parses back with a
                    // TypeToken.
                    MmkvUtil.setString(UserDataManager.VIP_TYPE_LIST, new Gson().toJson(response.data));
                    listener.tryVipBean(pickTryVip(response.data));
                }
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    /**
     * The last match wins: for pay types [1, 4, 0] the bean with type 0 is returned.
     */
    private VipTypeBean pickTryVip(List<VipTypeBean> list) {
        VipTypeBean trial = null;
        for (VipTypeBean bean : list) {
            if (bean.getPayType() == 4 || bean.getPayType() == 0) {
                trial = bean;
            }
        }
        return trial;
    }
}
