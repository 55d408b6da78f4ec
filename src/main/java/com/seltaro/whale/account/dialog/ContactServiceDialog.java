/*
 * Bottom-anchored, full-width sheet that shows a customer-service contact number, with its title,
 * action label and icon chosen by an integer type. Type 1 draws R.drawable.ic_qq to the left of
 * the number and uses a contact label. Types 2 and 3 use a copy label with no icon and differ only
 * in title. The action button only calls the listener and dismisses, so any copying or contacting
 * is left to the caller. A purchase-record entry opens BuyRecordActivity when clicked.
 */
package com.seltaro.whale.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.mine.activity.BuyRecordActivity;
import com.seltaro.whale.account.utils.Util;

public class ContactServiceDialog extends Dialog {
    public Context mContext;
    public ContactServiceClickListener contactServiceClickListener;
    public String number;
    public int type;
    /**
     * Read only when setting the purchase-record entry's visibility.
     */
    public boolean isThisActivity;

    /**
     * With this constructor number is null and type is 0.
     */
    public ContactServiceDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }
    public ContactServiceDialog(@NonNull Context context, String number, int type, boolean isThisActivity,int theme) {
        super(context,theme);
        this.mContext = context;
        this.number = number;
        this.type = type;
        this.isThisActivity = isThisActivity;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = Util.getScreenWidth(mContext);

        window.setAttributes(layoutParams);

        this.setContentView(R.layout.dialog_contact_service);
        TextView tvTitle = this.findViewById(R.id.title);
        TextView tvContact = this.findViewById(R.id.tvContact);
        ImageView ivClose = this.findViewById(R.id.ivClose);
        ivClose.setOnClickListener((View view) ->{
            dismiss();
        });
        TextView tvNumber = this.findViewById(R.id.tvNumber);
        // A null number is rendered by this concatenation as the text null.
        tvNumber.setText(number+"");

        TextView tvPurchaseRecord = this.findViewById(R.id.tvPurchaseRecord);
        tvPurchaseRecord.setVisibility(isThisActivity?View.GONE:View.VISIBLE);
        tvPurchaseRecord.setVisibility(View.GONE);
        tvPurchaseRecord.setOnClickListener((View view) ->{
            Intent intent = new Intent(mContext, BuyRecordActivity.class);
            mContext.startActivity(intent);
            dismiss();
        });
        // Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, draws the drawable at its existing bounds.
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_qq);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // Any other type, including 0 from the one-argument constructor, keeps the layout's own
        // title, label and compound drawables.
        if(type==3){
            tvTitle.setText("官方客服电话");
            tvContact.setText("复制");
            tvNumber.setCompoundDrawables(null,null,null,null);
        }else if(type==2){
            tvTitle.setText("官方客服手机号");
            tvContact.setText("复制");
            tvNumber.setCompoundDrawables(null,null,null,null);
        }else if(type==1){
            tvTitle.setText("官方客服QQ号");
            tvContact.setText("联系");
            tvNumber.setCompoundDrawables(drawable, null, null, null);
        }

        // The sheet is dismissed even when no listener is set, so the button then just closes it.
        tvContact.setOnClickListener((View view) ->{
            if(contactServiceClickListener!=null)
                contactServiceClickListener.contactService();
            dismiss();
        });
    }

    public void setContactServiceClickListener(ContactServiceClickListener contactServiceClickListener) {
        this.contactServiceClickListener = contactServiceClickListener;
    }

    public interface ContactServiceClickListener{
        void contactService();
    }
}
