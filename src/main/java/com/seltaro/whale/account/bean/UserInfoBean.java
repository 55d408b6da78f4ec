/*
 * Read-only user profile: numeric id, nickname, head image string, bill day and bill counts, plus
 * the int fields isVip and dykf; isVip is an int rather than a boolean.
 */
package com.seltaro.whale.account.bean;

public class UserInfoBean {
    private long id;
    private String nickname;
    private String headImg;
    private int billDays;
    private int billCount;
    private int isVip;
    private int dykf;

    public long getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getBillDays() {
        return billDays;
    }

    public int getBillCount() {
        return billCount;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getDykf() {
        return dykf;
    }
}
