/*
 * Mutable state of one SelectMYAdapter cell: type 0 shows the month and other types the year. now
 * marks the current one, which is drawn bold, and checked marks the selected one. Every field has
 * a setter and starts at 0 or false.
 */
package com.seltaro.whale.account.bean;

public class SelectYMBean {
    private int year;
    private int month;
    private int type;
    private boolean now;
    private boolean checked;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isNow() {
        return now;
    }

    public void setNow(boolean now) {
        this.now = now;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
