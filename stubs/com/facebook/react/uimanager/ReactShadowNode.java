// Stand-in for React Native's ReactShadowNode (layout node of a native view); named by the view
// managers' type only.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
}
