/*
 * Membership option with read-only id, name, amount, payType and wxpayFlag, plus a checked flag
 * with a setter for marking the chosen option in a list.
 */
package com.seltaro.whale.account.bean;

public class VipTypeBean {
    private int id;
    private String name;
    private double amount;
    private int payType;
    private int wxpayFlag;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public int getPayType() {
        return payType;
    }

    public int getWxpayFlag() {
        return wxpayFlag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
