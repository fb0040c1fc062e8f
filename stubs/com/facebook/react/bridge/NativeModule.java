// Stand-in for React Native's NativeModule (a host: no JavaScript runs on the JVM).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
