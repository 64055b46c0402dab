/*
 * Runs as a WorkManager job that posts one notification on the scheduled_notification channel,
 * with the app name as title and the daily text as body. The intent comes from
 * DeviceUtils.createSplashIntent, and the job then reports success.
 */
package com.symedor.networktester.notification.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.symedor.networktester.R;
import com.symedor.networktester.application.BaseApplication;

import app.netutil.DeviceUtils;

/**
 * Scheduled by MainActivity; posts the app's notification, whose tap opens SplashActivity.
 */
public class NotificationWorkStart extends Worker {
    private static final String CHANNEL_ID = "scheduled_notification";

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The id comes from the application's generateId; notifications posted with an equal id
        // replace each other.
        DeviceUtils.showNotification(context, CHANNEL_ID, BaseApplication.getInstance().generateId(),
                context.getString(R.string.app_name), context.getString(R.string.notification_daily_text),
                DeviceUtils.createSplashIntent(context));
        // Success is returned once the call completes, so WorkManager does not retry this run.
        return Result.success();
    }
}
