package com.alibaba.sdk.android.feedback.impl;

import android.app.Activity;

/**
 * Stand-in for the feedback SDK's activity callback (see FeedbackAPI).
 */
public interface IActivityCallback {
    void onCreate(Activity activity);
}
