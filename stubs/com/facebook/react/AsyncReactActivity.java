// Stand-in for the multi-bundle ReactActivity (loads a bundle before showing its component). Only
// its script types are named by the app (RnBundle).
package com.facebook.react;

public abstract class AsyncReactActivity extends ReactActivity {

    public enum ScriptType {
        ASSET, FILE, NETWORK
    }
}
