package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

import java.util.concurrent.Callable;

/**
 * Stand-in for the vendor's feedback SDK (not served; its web service can't be had): keeps the
 * settings and opens {@link FeedbackActivity}, a plain page that calls the back and close
 * callbacks as the user leaves it.
 */
public class FeedbackAPI {
    static Application application;
    static int backIcon;
    static int titleBarHeight;
    static IActivityCallback activityCallback;
    static Callable<Void> onBack;
    static Callable<Void> onClose;

    public static void init(Application app, String appKey, String appSecret) {
        application = app;
    }

    public static void setBackIcon(int icon) {
        backIcon = icon;
    }

    public static void setTitleBarHeight(int height) {
        titleBarHeight = height;
    }

    public static void setActivityCallback(IActivityCallback callback) {
        activityCallback = callback;
    }

    public static void openFeedbackActivity(Callable<Void> back, Callable<Void> close) {
        onBack = back;
        onClose = close;
        if (application == null) {
            throw new IllegalStateException("FeedbackAPI.init must be called first");
        }
        application.startActivity(new Intent(application, FeedbackActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static void call(Callable<Void> callable) {
        try {
            if (callable != null) {
                callable.call();
            }
        } catch (Exception ignored) {
            // the SDK swallows the callbacks' failures
        }
    }
}
