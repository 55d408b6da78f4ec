/*
 * Gives the screen width in pixels from the context's display metrics.
 */
package com.seltaro.whale.account.utils;

import android.content.Context;

public class Util {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
