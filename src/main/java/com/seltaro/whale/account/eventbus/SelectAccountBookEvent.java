/*
 * Immutable carrier of one AccountBookBean: it is set in the constructor, and getBean returns that
 * same reference.
 */
package com.seltaro.whale.account.eventbus;

import com.seltaro.whale.account.bean.AccountBookBean;

public class SelectAccountBookEvent {
    private final AccountBookBean bean;

    public SelectAccountBookEvent(AccountBookBean bean) {
        this.bean = bean;
    }

    public AccountBookBean getBean() {
        return bean;
    }
}
