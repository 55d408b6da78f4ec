/*
 * Sets a fixed title on the shared plain layout for this screen and loads nothing else. The back
 * text finishes the activity.
 */
package com.seltaro.whale.account.mine.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltaro.whale.account.abyzjl.R;

public class LabelManagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText("标签管理");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
