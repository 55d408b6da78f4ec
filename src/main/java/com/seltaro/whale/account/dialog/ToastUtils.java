/*
 * Eager singleton around Toast: each showAddAccountToast call builds and shows a new short toast
 * with the given context and text.
 */
package com.seltaro.whale.account.dialog;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static final ToastUtils instance = new ToastUtils();

    public static ToastUtils getInstance() {
        return instance;
    }

    public void showAddAccountToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
