/*
 * Callbacks that BuyRecordPresenter uses to deliver the purchase records and the refund reasons,
 * each from its own request.
 */
package com.seltaro.whale.account.mine.contract;

import com.seltaro.whale.account.bean.PayNotesBeanItem;
import com.seltaro.whale.account.bean.ReasonBean;

import java.util.List;

public interface IBuyRecordContract {

    interface IBuyRecordView {
        void getPayNotesSuccess(List<PayNotesBeanItem> list);

        void getRefundReasonsSuccess(List<ReasonBean> list);
    }
}
