// Stand-in for react-native-gesture-handler's root view: a ReactRootView (no gestures reach a
// JavaScript component on the JVM).
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {
    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
