/*
 * Gives other classes the application Context that AccountApp holds.
 */
package com.seltaro.whale.account.twmanager;

import android.content.Context;

import com.seltaro.whale.account.main.AccountApp;

public class TwManager {

    public static Context getAppContext() {
        return AccountApp.getContext();
    }
}
