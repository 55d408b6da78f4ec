/*
 * Log event kinds whose event name is the constant's own name.
 */
package com.seltaro.whale.account.twmanager.utils;

public enum AppLogType {
    ap_home, ap_mine, ap_vip;

    public String getEventName() {
        return name();
    }
}
