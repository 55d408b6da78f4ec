/*
 * Serializable, read-only purchase record: order number, product name, amount, pay time kept as
 * text, and an int refund status. There are no setters, so the values arrive from outside the
 * class.
 */
package com.seltaro.whale.account.bean;

import java.io.Serializable;

public class PayNotesBeanItem implements Serializable {
    private String orderNo;
    private String productName;
    private double amount;
    private String payTime;
    private int refundStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public String getProductName() {
        return productName;
    }

    public double getAmount() {
        return amount;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getRefundStatus() {
        return refundStatus;
    }
}
