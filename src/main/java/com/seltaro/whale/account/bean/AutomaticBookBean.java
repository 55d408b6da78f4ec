/*
 * Serializable, read-only scheduled bill: id, type, category id and name, amount, day and remark.
 * id is a boxed Long and can be null, while the primitive fields default to 0.
 */
package com.seltaro.whale.account.bean;

import java.io.Serializable;

public class AutomaticBookBean implements Serializable {
    private Long id;
    private int type;
    private int categoryId;
    private String categoryName;
    private double amount;
    private int day;
    private String remark;

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public double getAmount() {
        return amount;
    }

    public int getDay() {
        return day;
    }

    public String getRemark() {
        return remark;
    }
}
