package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in page of the feedback SDK (see FeedbackAPI): a title bar text, the back and close
 * callbacks.
 */
public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Feedback");
        title.setMinHeight(FeedbackAPI.titleBarHeight);
        if (FeedbackAPI.backIcon != 0) {
            title.setCompoundDrawablesWithIntrinsicBounds(FeedbackAPI.backIcon, 0, 0, 0);
        }
        setContentView(title);
        if (FeedbackAPI.activityCallback != null) {
            FeedbackAPI.activityCallback.onCreate(this);
        }
    }

    @Override
    public void onBackPressed() {
        FeedbackAPI.call(FeedbackAPI.onBack);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        FeedbackAPI.call(FeedbackAPI.onClose);
        super.onDestroy();
    }
}
