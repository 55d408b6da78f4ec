package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain stand-in for the pay call of Alipay's SDK. Alipay is a billing service whose app or
 * web page does the paying; it is not rebuilt here. With no Alipay to pay through, every order
 * answers unpaid: resultStatus "6001" (cancelled by the user).
 */
public class PayTask {

    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }

    /** For tests only: the status the next pay calls answer. */
    public static void setResultForTest(String status) {
        resultStatus = status;
    }
}
