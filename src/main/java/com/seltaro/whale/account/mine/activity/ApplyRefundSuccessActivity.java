/*
 * Confirms a submitted refund: the shared plain layout gets a fixed title and a fixed confirmation
 * message in tv_content. The back text finishes the activity.
 */
package com.seltaro.whale.account.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltaro.whale.account.abyzjl.R;

public class ApplyRefundSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText("申请退款");
        ((TextView) findViewById(R.id.tv_content)).setText("退款申请已提交，我们会尽快处理");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
