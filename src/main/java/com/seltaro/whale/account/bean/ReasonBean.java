/*
 * Serializable, read-only pair of display text and an int value.
 */
package com.seltaro.whale.account.bean;

import java.io.Serializable;

public class ReasonBean implements Serializable {
    private String text;
    private int value;

    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }
}
