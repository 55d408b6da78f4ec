/*
 * Label with id and name plus a checked flag; checked is the only field with a setter, so it alone
 * can change on an instance.
 */
package com.seltaro.whale.account.bean;

public class BookLabelBean {
    private int id;
    private String name;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
