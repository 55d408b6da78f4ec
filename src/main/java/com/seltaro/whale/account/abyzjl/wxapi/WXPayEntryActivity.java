/*
 * Receives WeChat SDK callbacks. onCreate builds the IWXAPI with the app id from the wx_app_id
 * string and hands it the launching intent. onNewIntent first stores a re-delivered intent with
 * setIntent and then hands it over the same way. The SDK then calls onReq, which does nothing, or
 * onResp, which posts pay results on the default EventBus as a WXPayEvent carrying errCode.
 */
package com.seltaro.whale.account.abyzjl.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seltaro.whale.account.abyzjl.R;
import com.seltaro.whale.account.eventbus.WXPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen with the result of a payment; the result is posted as a WXPayEvent.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent only reaches an instance that already exists, so the field is
     * set by then.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WXPayEvent(resp.errCode));
        }
        // The screen closes after every response, whether it is a payment or not.
        finish();
    }
}
