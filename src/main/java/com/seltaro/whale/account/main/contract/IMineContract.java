/*
 * An empty view contract for the mine screen; it declares no methods.
 */
package com.seltaro.whale.account.main.contract;

public interface IMineContract {

    interface IMineView {
    }
}
