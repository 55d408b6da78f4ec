/*
 * Read-only name and content pair, the element type of the answerArr list in AnswerBean.DataBean.
 */
package com.seltaro.whale.account.bean;

public class AnswerArrBean {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
