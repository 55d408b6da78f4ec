/*
 * Keeps the view that a presenter drives and builds signed request parameters. getSign starts from
 * the common map and adds the caller's entries over it, so on equal keys the caller's value wins.
 * It then MD5-hashes every key=value& pair in key order and stores the hex digest under "sign". If
 * hashing fails, the map comes back without a sign.
 */
package com.seltaro.whale.account.base;

import com.seltaro.whale.account.utils.CommonMapUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class BasePresenter<V> {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    /**
     * The common request parameters plus the caller's (null for none), with "sign", the MD5 of
     * the sorted key=value pairs.
     */
    public Map<String, Object> getSign(Map<String, Object> params) {
        Map<String, Object> map = CommonMapUtils.getInstance().getCommonMap();
        if (params != null) {
            map.putAll(params);
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // %032x keeps leading zero digits, so the sign is always 32 hex characters.
            map.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
