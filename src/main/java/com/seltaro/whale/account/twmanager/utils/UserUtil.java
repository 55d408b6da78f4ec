package com.seltaro.whale.account.twmanager.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class UserUtil {

    /** A random id made on first use and kept, so the server knows this install again. */
    public static String getDeviceId(Context context) {
        String id = MmkvUtil.getString("device_id", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            MmkvUtil.setString("device_id", id);
        }
        return id;
    }
}
