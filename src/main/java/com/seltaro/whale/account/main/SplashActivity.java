package com.seltaro.whale.account.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.bean.UserInfoBean;
import com.seltaro.whale.account.dialog.DialogUtils;
import com.seltaro.whale.account.mine.activity.RechargeActivity;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.utils.UserDataManager;

/** The launcher: asks for privacy consent once, then opens the main screen (and the first-time offer). */
public class SplashActivity extends AppCompatActivity {

    public static final String AGREE_PRIVACY = "agree_privacy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.splashStartTime = System.currentTimeMillis();
        TextView tvName = new TextView(this);
        tvName.setText(R.string.app_name);
        tvName.setTextSize(32);
        tvName.setTextColor(0xFFF7625E);
        tvName.setGravity(Gravity.CENTER);
        setContentView(tvName);
        if (MmkvUtil.getBoolean(AGREE_PRIVACY, false)) {
            enterApp();
        } else {
            DialogUtils.getInstance().showSplashDialog(this, () -> {
                MmkvUtil.setBoolean(AGREE_PRIVACY, true);
                enterApp();
            }, this::finish);
        }
    }

    /**
     * The user's membership state and offer mode come first: both screens read them when they open.
     * Without the server they open all the same, with AppConfig as it was.
     */
    private void enterApp() {
        UserDataManager.getInstance().getUserInfoOfClient(this, new UserDataManager.UserInfoListener() {
            @Override
            public void userInfoSuccess(UserInfoBean userInfoBean) {
                openScreens();
            }

            @Override
            public void userInfoFailure() {
                openScreens();
            }
        });
    }

    private void openScreens() {
        // Until RechargeActivity has been seen once, it opens over the main screen and logs the timing.
        AppConfig.isFirstEnterVip = MmkvUtil.getBoolean("firstvip", true) ? 1 : 2;
        startActivity(new Intent(this, MainActivity.class));
        if (AppConfig.isFirstEnterVip == 1) {
            RechargeActivity.startActivity(this);
        }
        finish();
    }
}
