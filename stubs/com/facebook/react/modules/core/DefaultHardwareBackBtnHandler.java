// Stand-in for React Native's DefaultHardwareBackBtnHandler: the activity's own back, run when
// JavaScript does not take the back press.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
