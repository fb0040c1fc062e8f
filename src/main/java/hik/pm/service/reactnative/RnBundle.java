/*
 * Plain data holder with three public mutable fields: a script type from AsyncReactActivity, an
 * entry file and a script name.
 */
package hik.pm.service.reactnative;

import com.facebook.react.AsyncReactActivity;

public class RnBundle {
    public AsyncReactActivity.ScriptType scriptType;
    public String entryFile;
    public String scriptName;
}
