/*
 * Callbacks that AutoBookPresenter uses to pass save, delete and list results for automatic
 * entries back to its view.
 */
package com.seltaro.whale.account.mine.contract;

import com.seltaro.whale.account.bean.AutomaticBookBean;

import java.util.List;

public interface IAutoBookContract {

    interface IAutoBookView {
        void saveBookSuccess(String msg);

        void deleteBookSuccess(String msg);

        void autoBookListSuccess(List<AutomaticBookBean> list);
    }
}
