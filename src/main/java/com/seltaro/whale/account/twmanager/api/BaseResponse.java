package com.seltaro.whale.account.twmanager.api;

/**
 * The server's reply: code 0 is success, msg explains any other code.
 */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
