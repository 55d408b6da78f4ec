/*
 * Presenter for the mine screen's view; it only passes the view to BasePresenter and makes no
 * requests of its own.
 */
package com.seltaro.whale.account.main.presenter;

import com.seltaro.whale.account.base.BasePresenter;
import com.seltaro.whale.account.main.contract.IMineContract;

public class MinePresenter extends BasePresenter<IMineContract.IMineView> {

    public MinePresenter(IMineContract.IMineView view) {
        super(view);
    }
}
