/*
 * Account book with readable id, name and defaultFlag, plus a mutable checked flag that
 * SelectAccountBookAdapter reads when binding.
 */
package com.seltaro.whale.account.bean;

public class AccountBookBean {
    private Long id;
    private String name;
    private int defaultFlag;
    private boolean checked;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
