/*
 * Read-only count plus a list of DataBean, each holding an answerArr list of AnswerArrBean pairs.
 */
package com.seltaro.whale.account.bean;

import java.util.List;

public class AnswerBean {
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<AnswerArrBean> answerArr;

        public List<AnswerArrBean> getAnswerArr() {
            return answerArr;
        }
    }
}
