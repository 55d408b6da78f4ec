/*
 * Payment parameters: payType, orderInfo, and appId, partnerId, prepayId, packageValue, nonceStr,
 * timeStamp and sign. There are only getters, so the class never assigns these fields; each stays
 * null or 0 unless it is filled from outside.
 */
package com.seltaro.whale.account.bean;

public class AliPayBean {
    private int payType;
    private String orderInfo;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public int getPayType() {
        return payType;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
