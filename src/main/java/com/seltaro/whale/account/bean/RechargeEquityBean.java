/*
 * Immutable icon and title pair; both are fixed in the constructor and only read afterwards.
 */
package com.seltaro.whale.account.bean;

public class RechargeEquityBean {
    private final int icon;
    private final String title;

    public RechargeEquityBean(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
