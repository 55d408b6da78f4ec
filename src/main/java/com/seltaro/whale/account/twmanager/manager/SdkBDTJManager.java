/*
 * Starts Baidu Mobile Statistics for the app with a fixed app key, under the "whaleaccount"
 * channel.
 */
package com.seltaro.whale.account.twmanager.manager;

import android.app.Application;

import com.baidu.mobstat.StatService;

public class SdkBDTJManager {

    public static void init(Application app){
        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        StatService.setAppChannel(app,"whaleaccount",true);
        StatService.start(app);
    }
}
