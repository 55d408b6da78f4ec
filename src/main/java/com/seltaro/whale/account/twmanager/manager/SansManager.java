/*
 * Reaches the system JobScheduler through the application context that TwManager provides.
 */
package com.seltaro.whale.account.twmanager.manager;

import android.app.job.JobScheduler;
import android.content.Context;

import com.seltaro.whale.account.twmanager.TwManager;

public class SansManager {

    /** Cancels the app's scheduled jobs. */
    public static void clearJobS() {
        JobScheduler scheduler = (JobScheduler) TwManager.getAppContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getSystemService can return null, so cancelAll runs only on a real scheduler.
        if (scheduler != null) {
            scheduler.cancelAll();
        }
    }
}
