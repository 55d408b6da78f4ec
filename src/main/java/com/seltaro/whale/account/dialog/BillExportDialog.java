/*
 * Centered, full-width, dimmed dialog that tells the user where an exported bill file was saved,
 * showing the constructor's path after a label in which one word is colored through an HTML font
 * tag. Its single image button only closes it.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.utils.Util;

public class BillExportDialog extends Dialog {
    public Context mContext;
    /**
     * Read once in onCreate and appended after the label's colon.
     */
    public String path;

    public BillExportDialog(@NonNull Context context,String path) {
        super(context);
        this.mContext = context;
        this.path = path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setDimAmount(0.8f);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Util.getScreenWidth(mContext);

        window.setAttributes(layoutParams);

        this.setContentView(R.layout.dialog_bill_export);
        TextView tvContent = this.findViewById(R.id.tvContent);
        ImageView ivBtn = this.findViewById(R.id.ivBtn);
        // The whole string, path included, is parsed as HTML, and the font tag colors only the
        // middle word of the label.
        tvContent.setText(Html.fromHtml("文件已<font color='#F7625E'>保存至</font>："+path));

        ivBtn.setOnClickListener((View view)->{
            dismiss();
        });
    }
}
