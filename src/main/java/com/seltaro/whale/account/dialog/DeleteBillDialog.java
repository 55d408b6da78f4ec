/*
 * Shows a centred, screen-wide confirmation dialog for deleting a bill, with a cancel button and a
 * delete button. The caller registers an OnDeleteClickListener, usually through
 * DialogUtils.showDeleteBillDialog. The delete button calls that listener and then closes the
 * dialog, while cancel only closes it.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.utils.Util;

/**
 * 账单详情-删除弹窗
 */
public class DeleteBillDialog extends Dialog {

    public Context mContext;
    /**
     * Read when delete is tapped, not when the view is built, so it can be set before or after
     * show(). If it is null, delete just closes the dialog.
     */
    public OnDeleteClickListener onDeleteClickListener;
    public DeleteBillDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//弹输入法同时布局上移
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE); //去除标题，显示无边框的弹窗，防止底部有白色背景
        window.setDimAmount(0.8f);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = Util.getScreenWidth(mContext);
        window.setAttributes(wl);

        // setContentView has to follow the requestFeature call above, because a window feature can
        // only be requested before content is added.
        setContentView(R.layout.dialog_delete_bill_detail);
        TextView tvDel = findViewById(R.id.tvDel);
        findViewById(R.id.tvCancel).setOnClickListener(view -> dismiss());
        tvDel.setOnClickListener(view -> {
            if (onDeleteClickListener != null){
                onDeleteClickListener.delete();
            }
            // Dismiss runs after the callback and runs even when no listener is set, so the delete
            // button always closes the dialog.
            dismiss();
        });
    }

    public interface OnDeleteClickListener{
        void delete();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }
}
