package com.seltaro.whale.account.twmanager.utils;

/**
 * Values the screens share while the app runs.
 */
public class AppConfig {
    /** The user's membership state from the server: 2 is a member. */
    public static int vipType;
    /** The server's offer mode: 1 countdown offer, 3 third-party trial. */
    public static int dykf;
    /** Which screen logs the start timing: 2 MainActivity, 1 RechargeActivity, 0 none. */
    public static int isFirstEnterVip;
    public static long splashStartTime;
    public static String netType = "";
    /** Seconds between log uploads. */
    public static long logIntervalTime = 60;
}
