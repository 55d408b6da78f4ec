/*
 * Read-only pair of an int type and a string val.
 */
package com.seltaro.whale.account.bean;

public class AppCsBean {
    private int type;
    private String val;

    public int getType() {
        return type;
    }

    public String getVal() {
        return val;
    }
}
