package com.seltaro.whale.account.eventbus;

/** WeChat's pay result: 0 paid, -2 cancelled, anything else failed. */
public class WXPayEvent {

    private final int code;

    public WXPayEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
