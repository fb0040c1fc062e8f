/*
 * Receives the feedback screen's creation, back and close events from AliFeedbackApi.
 */
package hik.pm.third.feedback;

import android.app.Activity;

public interface FeedbackCallback {
    void onActivityCreated(Activity activity);
    void onBack();
    void onClose();
}
