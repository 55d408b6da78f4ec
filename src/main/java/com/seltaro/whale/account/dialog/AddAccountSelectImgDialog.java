/*
 * Lays out dialog_add_account_select_img as a full-width sheet pinned to the bottom of the screen
 * and fills its title from the field set in the constructor.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;

/**
 * Bottom sheet: title, take photo, album and cancel. No caller handles a choice, so every
 * button only dismisses.
 */
public class AddAccountSelectImgDialog extends Dialog {
    /**
     * Read only in onCreate, so changing it after the dialog was first created does not update the
     * visible title.
     */
    public String title;

    public AddAccountSelectImgDialog(@NonNull Context context, String title) {
        super(context, R.style.dialog_base_style);
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_account_select_img);
        // Gravity BOTTOM together with a MATCH_PARENT width and a WRAP_CONTENT height makes the
        // window span the screen width and sit against the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        View.OnClickListener close = view -> dismiss();
        findViewById(R.id.tvCamera).setOnClickListener(close);
        findViewById(R.id.tvAlbum).setOnClickListener(close);
        findViewById(R.id.tvCancel).setOnClickListener(close);
    }
}
