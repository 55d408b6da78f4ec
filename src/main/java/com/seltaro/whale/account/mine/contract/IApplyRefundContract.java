/*
 * Callback for the refund form's view, called with the server's message after a successful submit.
 */
package com.seltaro.whale.account.mine.contract;

public interface IApplyRefundContract {

    interface IApplyRefundView {
        void submitrefundSuccess(String msg);
    }
}
