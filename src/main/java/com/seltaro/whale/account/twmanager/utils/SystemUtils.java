/*
 * Reads device and app facts: IMEI, Android ID, font scale, version name and package name. getImei
 * and getVersionName catch any exception and answer with an empty string; the methods without a
 * Context argument use the application context from TwManager.
 */
package com.seltaro.whale.account.twmanager.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.seltaro.whale.account.twmanager.TwManager;

public class SystemUtils {

    /** Empty where the system does not hand it out. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            // Without the needed phone permission the call throws SecurityException, which the
            // catch below turns into an empty string.
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        return Settings.Secure.getString(TwManager.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The user's font scale. */
    public static float getTextSize() {
        return TwManager.getAppContext().getResources().getConfiguration().fontScale;
    }

    public static String getVersionName(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package; the catch covers
            // it along with anything else.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
