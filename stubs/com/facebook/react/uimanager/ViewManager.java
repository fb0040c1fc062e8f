// Stand-in for React Native's ViewManager (the native side of a JavaScript view); named by the
// packages' type only: the app's packages add none.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> extends BaseJavaModule {
}
