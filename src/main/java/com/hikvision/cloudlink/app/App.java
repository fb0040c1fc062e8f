/*
 * Sets up the process at start and tracks which activity is in front. onCreate publishes the
 * instance and one AppPresenter through static getters. It registers lifecycle callbacks that keep
 * appCurrentActivity on the newest created or resumed activity. It then runs the start-up task
 * synchronously, then configures FlutterBoost and its plugins and the feedback service. Other
 * classes reach the application, its context, the presenter and the front activity only through
 * these statics, so these work only after onCreate has set them.
 */
package com.hikvision.cloudlink.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dalsabex.alarm.smbg_alarm_message.SmbgAlarmMessagePlugin;
import com.dalsabex.flutter_share_plugin.FlutterSharePlugin;
import com.hikvision.cloudlink.app.domain.task.InitializeAppTask;
import com.hikvision.cloudlink.app.presentation.AppPresenter;
import com.hikvision.cloudlink.app.presentation.IAppContract;
import com.hikvision.cloudlink.fluttet.FlutterBoostConfig;
import com.hikvision.flutter_storage_lib.FlutterStorageLibPlugin;
import com.idlefish.flutterboost.FlutterBoost;

import hik.pm.frame.gaia.extensions.error.ErrorPair;

import hik.pm.third.feedback.AliFeedbackApi;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.TaskHandler;
import hik.pm.tool.utils.LogUtil;
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2;

/**
 * The application: runs the start-up before the first activity and keeps the activity on top.
 */
public class App extends Application {
    private static App instance;
    private static IAppContract.IPresenter presenter;

    /**
     * The activity most recently created or resumed; cleared when it is destroyed.
     */
    public Activity appCurrentActivity;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static IAppContract.IPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so code reached from the steps below that calls
        // getInstance or getContext finds this instance instead of null.
        instance = this;
        presenter = new AppPresenter();
        // Registered before any activity exists, so the first activity's creation is recorded as
        // well.
        registerActivityLifecycleCallbacks(new CurrentActivityCallbacks());
        SharedPreferenceUtil2.init("sentinels_prefs2", this);
        // The start-up runs before the first activity: LoadingActivity reads what it sets up.
        TaskHandler.getInstance().executeSync(new InitializeAppTask(), null,
                new BaseTask.TaskCallback<Void, ErrorPair>() {
                    @Override
                    public void onSuccess(Void result) {
                    }

                    @Override
                    public void onError(ErrorPair error) {
                        LogUtil.info("App start-up failed: " + error);
                    }
                });
        // FlutterBoost is configured first because the plugin additions below go through its
        // engine provider.
        FlutterBoostConfig.INSTANCE.initFlutterBoost(this);
        FlutterBoost.instance().engineProvider().getPlugins().add(new FlutterSharePlugin());
        FlutterBoost.instance().engineProvider().getPlugins().add(new FlutterStorageLibPlugin());
        FlutterBoost.instance().engineProvider().getPlugins().add(new SmbgAlarmMessagePlugin());
        AliFeedbackApi.init(this, "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
    }

    /**
     * Both created and resumed set the field, so going back to an older activity makes it current
     * again. Paused, stopped and saved-state events leave it unchanged.
     */
    private class CurrentActivityCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            appCurrentActivity = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            appCurrentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the recorded activity clears the field. Example: A is resumed, B is created
            // over it, and A is destroyed later; B stays current.
            if (appCurrentActivity == activity) {
                appCurrentActivity = null;
            }
        }
    }
}
