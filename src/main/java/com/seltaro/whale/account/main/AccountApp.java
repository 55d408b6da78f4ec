/*
 * Process-wide setup and shared state. onCreate first stores the instance that getInstance and
 * getContext return, then initializes MMKV. After that it records the network type in AppConfig,
 * initializes SdkUMManager and SdkBDTJManager, sends a log and starts WidgetService. The shared
 * connection keeps the MusicService once a bind completes.
 */
package com.seltaro.whale.account.main;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.seltaro.whale.account.twmanager.manager.LogManager;
import com.seltaro.whale.account.twmanager.manager.SdkBDTJManager;
import com.seltaro.whale.account.twmanager.manager.SdkUMManager;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.twmanager.utils.MmkvUtil;
import com.seltaro.whale.account.twmanager.utils.NetWorkUtils;
import com.seltaro.whale.account.weight.MusicService;
import com.seltaro.whale.account.widget.WidgetService;
import com.tencent.mmkv.MMKV;

public class AccountApp extends Application {

    private static AccountApp instance;
    /**
     * Null until a bind through getConnection completes and null again after a disconnect, so
     * callers of getMusicService must check for null.
     */
    private MusicService musicService;

    /** One connection for bind and unbind; it starts the music when the bgmusic setting is on. */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            musicService = ((MusicService.MusicBinder) service).getService();
            // Music starts only at connect time; when the setting is off, the service is bound but
            // idle.
            if (MmkvUtil.getBoolean("bgmusic", false)) {
                musicService.iniPlayerMusic();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // MMKV has to be initialized before any MMKV storage is used, so this call stays ahead of
        // everything that follows.
        MMKV.initialize(this);
        AppConfig.netType = NetWorkUtils.getNetType(this);
        SdkUMManager.init(this);
        SdkBDTJManager.init(this);
        LogManager.sendLog();
        startService(new Intent(this, WidgetService.class));
    }

    public static AccountApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public ServiceConnection getConnection() {
        return connection;
    }

    public MusicService getMusicService() {
        return musicService;
    }
}
