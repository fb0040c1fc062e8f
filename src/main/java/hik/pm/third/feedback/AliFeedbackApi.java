/*
 * Wraps the Alibaba feedback SDK in static calls: init hands the app key and secret to
 * FeedbackAPI, and openFeedback styles the feedback screen, then routes its creation, back and
 * close events to one FeedbackCallback.
 */
package hik.pm.third.feedback;

import android.app.Activity;
import android.app.Application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.IActivityCallback;

import java.util.concurrent.Callable;

public class AliFeedbackApi {
    public static void init(Application application, String appKey, String appSecret) {
        FeedbackAPI.init(application, appKey, appSecret);
    }

    /**
     * The callback must not be null, because each SDK hook calls it without a check.
     */
    public static void openFeedback(int backIcon, int titleBarHeight, final FeedbackCallback callback) {
        FeedbackAPI.setBackIcon(backIcon);
        FeedbackAPI.setTitleBarHeight(titleBarHeight);
        FeedbackAPI.setActivityCallback(new IActivityCallback() {
            @Override
            public void onCreate(Activity activity) {
                callback.onActivityCreated(activity);
            }
        });
        // The first Callable forwards to onBack and the second to onClose; each returns null to
        // satisfy Callable<Void>.
        FeedbackAPI.openFeedbackActivity(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                callback.onBack();
                return null;
            }
        }, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                callback.onClose();
                return null;
            }
        });
    }
}
