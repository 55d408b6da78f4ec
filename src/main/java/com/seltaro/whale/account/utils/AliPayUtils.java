/*
 * Runs the payment SDK calls for server orders. alipayDouble reports 101 synchronously on the
 * caller's thread, then works through the orders on the io scheduler, choosing WeChat for pay type
 * 2 and Alipay for any other type, and delivers 102 and the final code on the main thread.
 */
package com.seltaro.whale.account.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.AliPayBean;
import com.seltaro.whale.account.twmanager.api.RxSchedulers;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Pays the orders the server returned. Codes given to the listener: 101 before the work, 102
 * after it, then 1 paid, 0 cancelled, -1 failed. A WeChat order handed to WeChat ends with 102
 * alone: WeChat answers later through WXPayEntryActivity as a WXPayEvent.
 */
public class AliPayUtils {

    private static final int PAID = 1;
    private static final int CANCELLED = 0;
    private static final int FAILED = -1;
    /**
     * Internal only: it suppresses the final code, so listeners never receive 2.
     */
    private static final int SENT_TO_WECHAT = 2;

    private static final AliPayUtils instance = new AliPayUtils();

    public static AliPayUtils getInstance() {
        return instance;
    }

    public interface OnPayInterface {
        void onPayInterface(Integer code);
    }

    public void alipayDouble(Activity activity, List<AliPayBean> orders, OnPayInterface listener) {
        listener.onPayInterface(101);
        // Orders are tried in turn off the main thread until one is paid, cancelled or sent.
        Observable.fromCallable(() -> {
            // Starting at FAILED makes an empty order list report -1.
            int code = FAILED;
            for (AliPayBean order : orders) {
                // Example: a WeChat order whose sendReq is rejected gives -1, so the next, an
                // Alipay order, is tried; if the user cancels there the loop stops with 0.
                code = order.getPayType() == 2 ? payWx(activity, order) : payAli(activity, order);
                if (code != FAILED) {
                    break;
                }
            }
            return code;
        }).compose(RxSchedulers.rxSchedulerHelper()).subscribe(code -> {
            listener.onPayInterface(102);
            if (code != SENT_TO_WECHAT) {
                listener.onPayInterface(code);
            }
        });
    }

    private int payAli(Activity activity, AliPayBean order) {
        // payV2 blocks until the Alipay flow ends, which is why this runs off the main thread;
        // true asks the SDK to show its loading view.
        Map<String, String> result = new PayTask(activity).payV2(order.getOrderInfo(), true);
        String status = result.get("resultStatus");
        if (TextUtils.equals(status, "9000")) {
            return PAID;
        }
        // Any other status, a missing one included, counts as failed.
        return TextUtils.equals(status, "6001") ? CANCELLED : FAILED;
    }

    private int payWx(Activity activity, AliPayBean order) {
        // The API object is created with the app's own WeChat id from resources, while the request
        // carries the appId the order supplies.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wx_app_id));
        PayReq req = new PayReq();
        req.appId = order.getAppId();
        req.partnerId = order.getPartnerId();
        req.prepayId = order.getPrepayId();
        req.packageValue = order.getPackageValue();
        req.nonceStr = order.getNonceStr();
        req.timeStamp = order.getTimeStamp();
        req.sign = order.getSign();
        // sendReq only tells whether the request reached WeChat, not whether the payment
        // succeeded.
        return api.sendReq(req) ? SENT_TO_WECHAT : FAILED;
    }
}
