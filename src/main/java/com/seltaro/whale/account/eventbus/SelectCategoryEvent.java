/*
 * Immutable: the bean is fixed at construction, and getBean returns the same reference, not a
 * copy.
 */
package com.seltaro.whale.account.eventbus;

import com.seltaro.whale.account.bean.BillCategoryBean;

/** The category chosen in AutomaticSelectCategoryActivity. */
public class SelectCategoryEvent {
    private final BillCategoryBean bean;

    public SelectCategoryEvent(BillCategoryBean bean) {
        this.bean = bean;
    }

    public BillCategoryBean getBean() {
        return bean;
    }
}
