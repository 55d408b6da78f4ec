/*
 * Posts every task to the main looper, even from the main thread, so it never runs inline.
 */
package com.seltaro.whale.account.weight.pickerview.utils;

import android.os.Handler;
import android.os.Looper;

public class Utils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        MAIN.post(task);
    }
}
