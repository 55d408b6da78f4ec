/*
 * Android service that, on creation, replaces the views of every home-screen widget instance tied
 * to WidgetProvider with a freshly inflated widget_layout, and refuses binding.
 */
package com.seltaro.whale.account.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.seltaro.whale.account.abyzjl.R;

public class WidgetService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs only in onCreate, so starting an already-running service does not refresh the
        // widgets again.
        updateView(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service can only be started.
        return null;
    }

    public final void updateView(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        ComponentName componentName = new ComponentName(this, WidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        // Updating by ComponentName applies these views to all instances of the provider at once.
        manager.updateAppWidget(componentName, views);
    }
}
