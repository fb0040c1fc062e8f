// Stand-in for React Native's Callback: how a native module answers a JavaScript call.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
