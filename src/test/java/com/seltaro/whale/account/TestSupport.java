package com.seltaro.whale.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.seltaro.whale.account.stub.StubServer;
import com.seltaro.whale.account.twmanager.api.Api;
import com.seltaro.whale.account.twmanager.utils.AppConfig;
import com.seltaro.whale.account.weight.MusicService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared test set-up: the stub server on a free port with the app pointed at it, requests run
 * synchronously, MusicService bound for real, AppConfig and the default EventBus (with the
 * screens of earlier tests) reset.
 */
public final class TestSupport {
    public static StubServer server;

    public static void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(0);
        }
        server.reset();
        Api.baseUrl = "http://127.0.0.1:" + server.port + "/";
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Robolectric binds with a null binder unless told which service answers.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
                Robolectric.buildService(MusicService.class).create().get().onBind(null));
        AppConfig.vipType = 0;
        AppConfig.dykf = 0;
        AppConfig.isFirstEnterVip = 0;
        AppConfig.splashStartTime = 0;
    }

    /** Runs the work posted to the main thread. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
