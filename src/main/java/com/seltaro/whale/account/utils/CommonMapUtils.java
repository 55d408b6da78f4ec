/*
 * Builds the parameter map that every server request starts from, and checks for QQ clients among
 * the installed packages.
 */
package com.seltaro.whale.account.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.seltaro.whale.account.twmanager.TwManager;
import com.seltaro.whale.account.twmanager.utils.SystemUtils;
import com.seltaro.whale.account.twmanager.utils.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonMapUtils {

    private static final CommonMapUtils instance = new CommonMapUtils();

    public static CommonMapUtils getInstance() {
        return instance;
    }

    /** A new map of the parameters every request carries. */
    public Map<String, Object> getCommonMap() {
        Context context = TwManager.getAppContext();
        // A fresh HashMap on each call lets callers add request-specific keys without affecting
        // other requests.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", UserUtil.getDeviceId(context));
        map.put("appChannel", "whaleaccount");
        map.put("appVersion", SystemUtils.getVersionName(context));
        // Milliseconds since the epoch, taken when the map is built rather than when the request
        // is sent.
        map.put("timestamp", System.currentTimeMillis());
        return map;
    }

    /** Whether QQ or TIM is installed. */
    public boolean isQQClientAvailable(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        // Returns at the first match; an empty package list gives false.
        for (PackageInfo info : packages) {
            if (info.packageName.equals("com.tencent.mobileqq") || info.packageName.equals("com.tencent.tim")) {
                return true;
            }
        }
        return false;
    }
}
