/*
 * Bare screen on activity_plain that sets the title text to "记一笔" and closes when the back view is
 * tapped.
 */
package com.seltaro.whale.account.book.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltaro.whale.account.abyzjl.R;

public class AddAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        ((TextView) findViewById(R.id.tv_title)).setText("记一笔");
        // finish removes this activity, revealing the one below it in the task.
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }
}
